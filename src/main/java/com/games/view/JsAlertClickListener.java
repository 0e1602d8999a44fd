/*
 * OK button handler for JavaScript alert dialogs: closes the dialog and cancels the JsResult,
 * which for an alert only releases the waiting page.
 */
package com.games.view;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertClickListener implements DialogInterface.OnClickListener {
    final HunkChromeClient chromeClient;
    final JsResult result;

    JsAlertClickListener(HunkChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        result.cancel();
    }
}
