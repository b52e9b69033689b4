/*
 * A one-step web page: onCreate finds the WebView, keeps navigation inside it and loads the URL
 * taken from the launching intent.
 */
package com.example.transtion.my5th.AHomeActivity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.transtion.my5th.R;

/**
 * Plain web page: its WebView loads the "address" extra.
 */
public class WebActivity extends Activity {

    private WebView web;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_web);
        web = (WebView) findViewById(R.id.live_web);
        //链接在本页内打开
        web.setWebViewClient(new WebViewClient());
        // The page is loaded only here, so a recreated activity loads it again from the same
        // intent extra.
        web.loadUrl(getIntent().getStringExtra("address"));
    }
}
