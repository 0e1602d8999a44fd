/*
 * Handles delete in the third code field. On key-down it focuses the second field and empties the
 * third, and it returns false so the key is not consumed.
 */
package com.games.account;

import android.view.KeyEvent;
import android.view.View;

import com.games.net.Logger;

class SmsDigit3KeyListener implements View.OnKeyListener {
    final SmsCodeFragment owner;

    SmsDigit3KeyListener(SmsCodeFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Logger.log("validEdit3 key down : " + keyCode);

        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Focus moves before the clear. SmsInputWatcher would also focus field 2 once it saw
            // field 3 go from a digit to empty.
            owner.focusEditText(owner.codeEdit2);
            owner.codeEdit3.setText("");
        }

        return false;
    }
}
