/*
 * Posted to the main thread by the bridge's callBack: presses back on the host activity, then
 * calls the page's beforeCallback function.
 */
package com.games.view;

class CallbackRunnable implements Runnable {
    final JavaScriptInertFace face;

    CallbackRunnable(JavaScriptInertFace face) {
        this.face = face;
    }

    @Override
    public void run() {
        this.face.webView.act.onBackPressed();
        this.face.webView.loadUrl("javascript:beforeCallback()");
    }
}
