/*
 * Handles the only button of the mandatory-update dialog: it opens the GameBean's url with
 * ACTION_VIEW, then shows the same builder's dialog again.
 */
package com.games.act;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.games.bean.GameBean;

class UpdateNowDialogListener implements DialogInterface.OnClickListener {
    final ApproveActivity activity;
    final GameBean bean;
    final AlertDialog.Builder builder;

    UpdateNowDialogListener(ApproveActivity activity, GameBean bean,
                            AlertDialog.Builder builder) {
        this.activity = activity;
        this.bean = bean;
        this.builder=builder;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(bean.getUrl()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        // Pressing the button closes the dialog, so showing it again keeps the user on it; flag
        // stays unchanged, so the login step is not reached from here.
        builder.show();
    }
}
