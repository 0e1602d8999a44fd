/*
 * Writes a title into the web view's title label when run, and does nothing if the web view has no
 * title label.
 */
package com.games.view;

class TitleRunnable implements Runnable {
    final JavaScriptInertFace face;
    final String title;

    TitleRunnable(JavaScriptInertFace face, String title) {
        this.face = face;
        this.title = title;
    }

    @Override
    public void run() {
        if (this.face.webView.titleView != null) {
            this.face.webView.titleView.setText(title);
        }
    }
}
