/*
 * UI-thread task posted by refreshPage that reloads the web view's current page.
 */
package com.games.view;

class ReloadRunnable implements Runnable {
    final JavaScriptInertFace face;

    ReloadRunnable(JavaScriptInertFace face) {
        this.face = face;
    }

    @Override
    public void run() {
        this.face.webView.reload();
    }
}
