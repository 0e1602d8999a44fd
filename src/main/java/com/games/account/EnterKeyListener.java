/*
 * Turns the Enter key into a phone-login submit on its RegisterFragment and consumes only that
 * key; every other key passes through.
 */
package com.games.account;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
final RegisterFragment owner;

EnterKeyListener(RegisterFragment f) {
	this.owner = f;
}

public boolean onKey(View v, int keyId, KeyEvent event) {
	if (keyId == KeyEvent.KEYCODE_ENTER) {
		owner.submitPhoneLogin();
		return true;
	}
	return false;
}
}
