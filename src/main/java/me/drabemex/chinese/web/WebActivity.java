/*
 * An in-app page whose title and address come from the intent. The toolbar gives a back action,
 * and the WebView keeps its default settings, so JavaScript stays off.
 */
package me.drabemex.chinese.web;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import me.drabemex.chinese.R;
import me.drabemex.chinese.analytics.DeviceUtils;
import me.drabemex.chinese.base.BaseActivity;

/**
 * Shows the page of the "url" extra under a toolbar titled with the "title" extra.
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DeviceUtils.setupToolbarBack(toolbar, this);
        // setTitle on the activity updates the support toolbar set just above.
        setTitle(getIntent().getStringExtra("title"));

        WebView webView = findViewById(R.id.webView);
        // Links open in this page rather than in another browser
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
