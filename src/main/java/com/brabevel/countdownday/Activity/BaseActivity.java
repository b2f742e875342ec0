package com.brabevel.countdownday.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.brabevel.countdownday.MyApp.MyApp;

/**
 * Registers every screen that extends it with MyApp while it exists.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApp.getInstance().removeActivity(this);
    }
}
