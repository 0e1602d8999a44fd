/*
 * Clears the fourth code box when Delete goes down and moves focus back to the third box, so
 * deleting walks the code backward one box at a time.
 */
package com.games.account;

import android.view.KeyEvent;
import android.view.View;

import com.games.net.Logger;

class DigitKeyListener4 implements View.OnKeyListener {
    final SmsLoginFragment owner;

    DigitKeyListener4(SmsLoginFragment sf) {
        owner = sf;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Logger.log("validEdit4 key down : " + keyCode);
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            owner.focusEditText(owner.digitInput3);
            owner.digitInput4.setText("");
        }
        return false;
    }
}
