/*
 * Handles the update button of the optional-update dialog by dismissing it and opening the
 * GameBean's url with ACTION_VIEW. The flag is left unchanged, so nothing here moves the flow on
 * to login.
 */
package com.games.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.games.bean.GameBean;

class UpdateDownloadDialogListener implements DialogInterface.OnClickListener {
    final ApproveActivity activity;
    final GameBean bean;

    UpdateDownloadDialogListener(ApproveActivity activity, GameBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onClick(DialogInterface dialog, int arg1) {
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(bean.getUrl()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
