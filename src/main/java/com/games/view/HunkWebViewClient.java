package com.games.view;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class HunkWebViewClient extends WebViewClient {
    final HunkWebView webView;

    HunkWebViewClient(HunkWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        if (this.webView.titleView != null) {
            this.webView.titleView.setText(view.getTitle());
        }
    }

}
