/*
 * Navigation and title handling for HunkWebView. URLs under SdkConfig.baseUrl stay in the view,
 * others go to an external app through ACTION_VIEW, and each finished page's title is copied into
 * the title view when one is set.
 */
package com.games.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.games.net.SdkConfig;

class HunkWebViewClient extends WebViewClient {
    final HunkWebView webView;

    HunkWebViewClient(HunkWebView webView) {
        this.webView = webView;
    }

    /**
     * Only the SDK's own pages load here, where the page bridge reaches them; any other page opens
     * outside the SDK.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(SdkConfig.baseUrl)) {
            return false;
        }
        try {
            // If no app handles the URL, the error is only printed and the navigation is still
            // reported as handled, so nothing loads.
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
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
