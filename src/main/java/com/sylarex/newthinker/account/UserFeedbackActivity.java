/*
 * Shows a web page in a WebView. The page address comes from the "WEB_URL" extra and the toolbar
 * title from "TITLE". Scripts and DOM storage are turned on. A WebViewClient keeps link clicks
 * inside this view, and a progress bar tracks loading. The back key steps back through the view's
 * history before it leaves the screen, and onDestroy releases the WebView.
 */
package com.sylarex.newthinker.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.sylarex.newthinker.base.BaseActivity;
import com.sylarex.newthinker.view.CommonToolbar;
import com.npzhijialianhe.thksmart.R;

/**
 * Web page opened from the account page (feedback form, help pages). Extras: "WEB_URL", the page
 * to load, and "TITLE", the toolbar title (the feedback title when absent).
 */
public class UserFeedbackActivity extends BaseActivity {

    private WebView webView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_feedback);
        initView();
    }

    @Override
    public void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.toolbar);
        initTitleBar(toolbar);
        String title = getIntent().getStringExtra("TITLE");
        toolbar.setMainTitle(TextUtils.isEmpty(title) ? getString(R.string.text_user_feedback) : title);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webView = (WebView) findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        // Pages that rely on scripts or on local storage need these two settings to work.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With a client set, links load inside this WebView instead of opening an outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // At 100 the bar hides, and any lower value shows it again, for example when a new
                // page starts loading.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        String url = getIntent().getStringExtra("WEB_URL");
        // An empty or missing URL leaves the view blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks back through the pages of the form.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity is torn down so its resources are released.
        webView.destroy();
        super.onDestroy();
    }
}
