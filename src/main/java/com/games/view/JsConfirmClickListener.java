/*
 * OK button handler for JavaScript confirm dialogs: closes the dialog and confirms the JsResult,
 * so the page's confirm() call returns true.
 */
package com.games.view;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmClickListener implements DialogInterface.OnClickListener {
    final HunkChromeClient chromeClient;
    final JsResult result;

    JsConfirmClickListener(HunkChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        result.confirm();
    }
}
