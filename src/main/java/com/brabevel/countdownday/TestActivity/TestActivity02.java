/*
 * Shows the activity_test01 layout, the same one TestActivity01 uses, so edits to that layout
 * change both screens.
 */
package com.brabevel.countdownday.TestActivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.brabevel.countdownday.R;

public class TestActivity02 extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test01);
    }
}
