/*
 * Shows the activity_test04 layout and nothing more; no views are looked up and no listeners are
 * set.
 */
package com.brabevel.countdownday.TestActivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.brabevel.countdownday.R;

public class TestActivity04 extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test04);
    }
}
