/*
 * Loads the caller's page once the views are set up: initViews configures the WebView, then
 * initData loads the url. JavaScript and DOM storage are turned on and text defaults to UTF-8. The
 * WebView is destroyed together with the activity.
 */
package com.sc.jianlitea.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sc.jianlitea.R;

/**
 * Shows the page of extra "url" under a title bar with a back arrow and the optional extra
 * "title". Back steps back through the page history, then closes.
 */
public class WebActivity extends BaseActivity {

    @BindView(R.id.web)
    WebView web;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    @Override
    public void initViews() {
        String title = getIntent().getStringExtra("title");
        // Without the extra, the title keeps the layout's own text.
        if (title != null) {
            toolbarTitle.setText(title);
        }
        web.getSettings().setDefaultTextEncodingName("utf-8");
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDomStorageEnabled(true);
        // Links open inside this screen.
        web.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("url");
        // With no url the page stays blank.
        if (url != null) {
            web.loadUrl(url);
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // The toolbar arrow takes the same path as the system back key.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        if (web.canGoBack()) {
            web.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView when the screen goes away, before the activity's own teardown runs.
        web.destroy();
        super.onDestroy();
    }
}
