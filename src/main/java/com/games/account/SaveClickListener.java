/*
 * Positive button of the leave dialog. It runs saveUserInfo, with the same nickname checks and
 * click throttle as the next button.
 */
package com.games.account;

import android.content.DialogInterface;

class SaveClickListener implements android.content.DialogInterface.OnClickListener {
final UserInfoEditFragment owner;

SaveClickListener(UserInfoEditFragment f) {
	this.owner = f;
}

@Override
public void onClick(DialogInterface dialog, int which) {
	owner.saveUserInfo();
}
}
