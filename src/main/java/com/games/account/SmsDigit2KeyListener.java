/*
 * Handles delete in the second code field. On key-down it focuses the first field and empties the
 * second, and it returns false so the key is not consumed.
 */
package com.games.account;

import android.view.KeyEvent;
import android.view.View;

import com.games.net.Logger;

class SmsDigit2KeyListener implements View.OnKeyListener {
    final SmsCodeFragment owner;

    SmsDigit2KeyListener(SmsCodeFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Logger.log("validEdit2 key down : " + keyCode);

        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Focus moves before the clear. SmsInputWatcher would also focus field 1 once it saw
            // field 2 go from a digit to empty.
            owner.focusEditText(owner.codeEdit1);
            owner.codeEdit2.setText("");
        }

        return false;
    }
}
