/*
 * Submits the password on Enter and consumes the key. Both the down and the up event call
 * submitPassword, and its click-interval check may drop the second.
 */
package com.games.account;

import android.view.KeyEvent;
import android.view.View;

class PasswordKeyListener implements View.OnKeyListener {
    final PasswordLoginFragment owner;

    PasswordKeyListener(PasswordLoginFragment pf) {
        owner = pf;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            owner.submitPassword();
            return true;
        }
        return false;
    }
}
