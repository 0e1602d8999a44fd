/*
 * Long-press handler that consumes every long click by returning true, so WebView's default
 * long-press action never runs.
 */
package com.games.view;

import android.view.View;

/**
 * 禁止长按事件
 */
class WebLongClickListener implements View.OnLongClickListener {
    final HunkWebView webView;

    WebLongClickListener(HunkWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }

}
