package com.games.password;

import android.view.KeyEvent;
import android.view.View;

/**
 * 回车键点击监听
 **/

class EnterKeyListener implements View.OnKeyListener {
    final PasswordFragment host;

    EnterKeyListener(PasswordFragment host) {
        this.host = host;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // Enter comes as a key down and a key up; the password is sent once.
            if (event.getAction() == KeyEvent.ACTION_DOWN)
                host.submit();
            // Both Enter events are used up here, so the field never sees Enter; other keys pass
            // through.
            return true;
        }
        return false;
    }
}
