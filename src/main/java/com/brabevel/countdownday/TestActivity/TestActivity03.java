/*
 * Shows the activity_test03 layout with no view binding or logic; TestActivity05 inflates the same
 * layout.
 */
package com.brabevel.countdownday.TestActivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.brabevel.countdownday.R;

public class TestActivity03 extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test03);
    }
}
