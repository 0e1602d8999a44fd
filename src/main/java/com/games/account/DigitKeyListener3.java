/*
 * Clears the third code box when Delete goes down and moves focus back to the second box, so
 * deleting walks the code backward one box at a time.
 */
package com.games.account;

import android.view.KeyEvent;
import android.view.View;

import com.games.net.Logger;

class DigitKeyListener3 implements View.OnKeyListener {
    final SmsLoginFragment owner;

    DigitKeyListener3(SmsLoginFragment sf) {
        owner = sf;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Logger.log("validEdit3 key down : " + keyCode);
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            owner.focusEditText(owner.digitInput2);
            owner.digitInput3.setText("");
        }
        return false;
    }
}
