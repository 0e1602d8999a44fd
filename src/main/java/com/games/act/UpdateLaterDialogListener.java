/*
 * Handles the later button of the optional-update dialog: it dismisses the dialog and moves
 * ApproveActivity to step 3, which opens the login screen after 50 ms.
 */
package com.games.act;

import android.content.DialogInterface;

class UpdateLaterDialogListener implements DialogInterface.OnClickListener {
    final ApproveActivity activity;

    UpdateLaterDialogListener(ApproveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int arg1) {
        dialog.dismiss();
        activity.flag =3;
        activity.handler.sendEmptyMessageDelayed(300, 50);
    }
}
