/*
 * Handles delete in the last code field. On key-down it focuses the third field and empties the
 * fourth, and it returns false so the key is not consumed.
 */
package com.games.account;

import android.view.KeyEvent;
import android.view.View;

import com.games.net.Logger;

class SmsDigit4KeyListener implements View.OnKeyListener {
    final SmsCodeFragment owner;

    SmsDigit4KeyListener(SmsCodeFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Logger.log("validEdit4 key down : " + keyCode);

        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Focus moves before the clear. SmsInputWatcher would also focus field 3 once it saw
            // field 4 go from a digit to empty.
            owner.focusEditText(owner.codeEdit3);
            owner.codeEdit4.setText("");
        }

        return false;
    }
}
