/*
 * Hosts a music web page inside the fragment. onCreateView inflates a toolbar and a WebView,
 * enables scripting and storage, lets the subclass add its own setup, then loads the subclass's
 * start page. While a page loads, the base progress dialog is shown from onPageStarted and
 * dismissed in onPageFinished. When loading reaches 100, the extra back button is shown or hidden
 * depending on whether the page is still the first one. Page titles replace the toolbar title.
 * Subclasses supply the setup step, the toolbar title and the start address.
 */
package com.sylarex.newthinker.jdplay.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sylarex.newthinker.view.CommonToolbar;
import com.wx.wheelview.R;

public abstract class JdPlayBaseWebViewMusicFragment extends JdPlayBaseOnlineFragment {

    /**
     * getClass() gives the concrete subclass, so log lines carry its name.
     */
    private final String tag = getClass().getSimpleName();

    protected CommonToolbar toolbar;

    private WebView webView;

    private View backUrlView;

    private View toolbarView;

    /**
     * Both values are replaced by setFirstUrl before the first load in onCreateView.
     */
    private String firstUrl = "http://www.x-focus.com/";
    private String currentUrl = "http://www.x-focus.com/";

    /**
     * isProgressEnabled returns this value; a subclass turns the back-button update off by
     * overriding that method.
     */
    private boolean progressEnabled = true;

    private void setFirstUrl(String url) {
        Log.d(tag, "setFirstUrl " + url);
        this.firstUrl = url;
        this.currentUrl = url;
    }

    public boolean isProgressEnabled() {
        return progressEnabled;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        toolbarView = inflater.inflate(com.npzhijialianhe.thksmart.R.layout.jdplay_webview_layout, null);
        toolbar = (CommonToolbar) toolbarView.findViewById(R.id.title);
        backUrlView = toolbarView.findViewById(com.npzhijialianhe.thksmart.R.id.back_url);
        webView = (WebView) toolbarView.findViewById(com.npzhijialianhe.thksmart.R.id.webView);
        toolbar.setMainTitle(getToolbarTitle());

        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Runs after scripting is enabled and before loadUrl, so script interfaces a subclass adds
        // here are present for the first page.
        setupWebView(webView);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebViewClient(new WebPageClient());
        webView.setWebChromeClient(chromeClient);
        // firstUrl must be set before the load, so that the progress check compares pages against
        // the one the subclass asked for.
        setFirstUrl(getFirstUrl());
        webView.loadUrl(currentUrl);
        backUrlView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (webView.canGoBack()) {
                    webView.goBack();
                }
            }
        });
        // The toolbar's left button first steps back in page history and leaves the fragment only
        // when there is no history.
        toolbar.setLeftClick(new CommonToolbar.LeftListener() {
            @Override public void leftClick() {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    popBackOrFinish();
                }
            }
        });

        return toolbarView;
    }

    @Override
    public void onDestroy() {
        // Child views are removed before destroy, and the WebView can't be used after this call.
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }

    private class WebPageClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            dismissProgressDialog();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // If a page starts while a dialog is still open, the existing dialog stays, because
            // showProgressDialog does not open a second one.
            showProgressDialog(getString(com.npzhijialianhe.thksmart.R.string.tip),
                    getString(com.judian.support.jdplay.R.string.loading));
        }
    }

    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override public void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            Log.v(tag, "onProgressChanged()...." + "progress = " + progress + " and view url = " + view.getUrl() + " first url " + firstUrl);
            // When this is disabled, the back button keeps whatever visibility it already had.
            if (!isProgressEnabled())
                return;
            if (progress == 100) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override public void run() {
                        // the back button is only shown once the page has left the first url
                        if (!firstUrl.equals(view.getUrl())) {
                            backUrlView.setVisibility(View.VISIBLE);
                        } else {
                            backUrlView.setVisibility(View.GONE);
                        }
                    }
                });
            }

        }


        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            Log.v(tag, "onShowCustomView()....");
            super.onShowCustomView(view, callback);
            // Reporting the custom view as hidden at once means full-screen content that a page
            // asks for is not kept on screen.
            callback.onCustomViewHidden();
        }

        @Override public void onReceivedTitle(WebView view, final String title) {
            super.onReceivedTitle(view, title);
            // Like the other UI updates here, the change is posted through runOnUiThread; each new
            // page title replaces the one set from getToolbarTitle.
            getActivity().runOnUiThread(new Runnable() {
                @Override public void run() {
                    toolbar.setMainTitle(title);
                }
            });
        }
    };

    public abstract void setupWebView(WebView webView);

    public abstract String getToolbarTitle();

    public abstract String getFirstUrl();
}
