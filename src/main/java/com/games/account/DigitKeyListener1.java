package com.games.account;

import android.view.KeyEvent;
import android.view.View;

import com.games.net.Logger;

class DigitKeyListener1 implements View.OnKeyListener {
    final SmsLoginFragment owner;

    DigitKeyListener1(SmsLoginFragment sf) {
        owner = sf;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        Logger.log("validEdit1 key down : " + keyCode);
        // DEL arrives for both key down and key up; only the down clears. Returning false lets
        // the EditText still process the key normally.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            owner.digitInput1.setText("");
        }
        return false;
    }
}
