/*
 * Cancel handler for JavaScript confirm dialogs: closes the dialog and cancels the JsResult, so
 * the page's confirm() call returns false.
 */
package com.games.view;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmCancelListener implements DialogInterface.OnCancelListener {
    final HunkChromeClient chromeClient;
    final JsResult result;

    JsConfirmCancelListener(HunkChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        result.cancel();
    }
}
