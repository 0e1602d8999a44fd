/*
 * Clears the first code field on delete key-down. It returns false so the key still reaches the
 * field's own handling, and every key code is logged.
 */
package com.games.account;

import android.view.KeyEvent;
import android.view.View;

import com.games.net.Logger;

class SmsDigit1KeyListener implements View.OnKeyListener {
    final SmsCodeFragment owner;

    SmsDigit1KeyListener(SmsCodeFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Logger.log("validEdit1 key down : " + keyCode);

        // Only the down event acts, so one press clears once instead of twice.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            owner.codeEdit1.setText("");
        }

        return false;
    }

}
