/*
 * Dialog button listener that only closes the dialog it is attached to.
 */
package com.games.account;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
final RegisterFragment owner;

DismissDialogListener(RegisterFragment f) {
	this.owner = f;
}

@Override
public void onClick(DialogInterface dialog, int which) {
	dialog.dismiss();
}
}
