/*
 * Chrome client for HunkWebView that mirrors page titles into the optional title view and replaces
 * JavaScript alert and confirm with native dialogs. Each dialog hands the page's JsResult to its
 * button and cancel listeners, which settle it.
 */
package com.games.view;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class HunkChromeClient extends WebChromeClient {

    final HunkWebView webView;

    HunkChromeClient(HunkWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // titleView stays null until setTitleView is called, so titles are simply dropped before
        // then.
        if (this.webView.titleView != null) {
            this.webView.titleView.setText(title);
        }
        super.onReceivedTitle(view, title);
    }


    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }


    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        new AlertDialog.Builder(view.getContext())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new JsAlertClickListener(this, result))
                .setOnCancelListener(new JsAlertCancelListener(this, result))
                .create()
                .show();
        // Returning true tells WebView the dialog is handled here, so the page stays blocked until
        // one of the listeners settles the result.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        new AlertDialog.Builder(view.getContext())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new JsConfirmClickListener(this, result))
                .setOnCancelListener(new JsConfirmCancelListener(this, result))
                .create()
                .show();
        return true;
    }
}
