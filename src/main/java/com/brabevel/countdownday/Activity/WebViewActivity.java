/*
 * Shows a web page inside the app: onCreate inflates the layout, sets the title bar text from the
 * "title" intent extra, wires the bar's back button to finish(), then loads the "url" extra into
 * the WebView.
 */
package com.brabevel.countdownday.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;

import com.brabevel.countdownday.R;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

/**
 * Shows the page given by the "url" extra under a title bar reading the "title" extra.
 */
public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.id_title_bar);
        titleBar.setTitle(getIntent().getStringExtra("title"));
        titleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                // Back closes this screen, so the user returns to whatever activity started it.
                finish();
            }

            // Menu and title taps are received but do nothing.
            @Override
            public void onMenuClick(View view) {
            }

            @Override
            public void onTitleClick(View view) {
            }
        });
        WebView webView = (WebView) findViewById(R.id.id_webview);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
