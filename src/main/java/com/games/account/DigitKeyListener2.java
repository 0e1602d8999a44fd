/*
 * Clears the second code box when Delete goes down and moves focus back to the first box, so
 * deleting walks the code backward one box at a time.
 */
package com.games.account;

import android.view.KeyEvent;
import android.view.View;

import com.games.net.Logger;

class DigitKeyListener2 implements View.OnKeyListener {
    final SmsLoginFragment owner;

    DigitKeyListener2(SmsLoginFragment sf) {
        owner = sf;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Logger.log("validEdit2 key down : " + keyCode);
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            owner.focusEditText(owner.digitInput1);
            owner.digitInput2.setText("");
        }
        return false;
    }
}
