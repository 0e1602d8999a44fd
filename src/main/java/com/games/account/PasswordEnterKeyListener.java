/*
 * Submits the password when Enter is pressed in the password field and consumes that key. Every
 * other key is left to the field's normal handling.
 */
package com.games.account;

import android.view.KeyEvent;
import android.view.View;

class PasswordEnterKeyListener implements View.OnKeyListener {
    final PasswordFragment owner;

    PasswordEnterKeyListener(PasswordFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The action is not checked, so a single press calls submitPassword on both key-down and
        // key-up. Only its click-interval check can drop the second call.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            owner.submitPassword();
            return true;
        }
        return false;
    }
}
