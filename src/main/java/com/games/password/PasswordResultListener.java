/*
 * Handles the password-change reply: a code of 1 saves the new password into the cached UserBean,
 * closes the dialog and hides the keyboard; any other code shows the server's msg.
 */
package com.games.password;

import android.view.View;

import com.games.bean.ResultBean;
import com.games.listener.CompleteLister;
import com.games.net.Logger;
import com.games.net.ObjectCache;
import com.google.gson.Gson;

/**
 * 设置密码结果处理.
 **/
class PasswordResultListener implements CompleteLister {
    final PasswordFragment host;
    /**
     * Captured at submit time, so edits made while the request runs do not change what is saved.
     */
    final String newPassword;

    PasswordResultListener(PasswordFragment host, String newPassword) {
        this.host = host;
        this.newPassword = newPassword;
    }

    @Override
    public void Complete(String response) {
        Logger.log(response);
        ResultBean result = new Gson().fromJson(response, ResultBean.class);
        if (result.getCode() == 1) {
            host.user.setPassword(newPassword);
            ObjectCache.saveObject(host.activity, host.user);
            host.popFragment();
            host.hideKeyboard();
        } else {
            host.msgView.setVisibility(View.VISIBLE);
            host.msgView.setText(result.getMsg());
        }
    }
}
