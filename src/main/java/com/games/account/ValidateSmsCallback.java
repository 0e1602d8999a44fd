/*
 * Handles the reply to the SMS code check. On code 1 it stores the code the user typed on the
 * cached user, saves it and opens PasswordFragment. Any other code shows the server's message.
 */
package com.games.account;

import android.widget.Toast;

import com.games.bean.ResultBean;
import com.games.listener.CompleteLister;
import com.games.net.ObjectCache;
import com.google.gson.Gson;

class ValidateSmsCallback implements CompleteLister {
    final SmsCodeFragment owner;
    /**
     * The joined code from submitSmsCode, kept here because the reply is not read for it.
     * PasswordFragment later sends it as "valid".
     */
    final String code;

    ValidateSmsCallback(SmsCodeFragment fragment, String valid) {
        this.owner = fragment;
        this.code = valid;
    }

    @Override
    public void Complete(String result) {
        ResultBean resultBean = new Gson().fromJson(result, ResultBean.class);
        if (resultBean.getCode() == 1) {
            owner.user.setSmsValid(code);
            ObjectCache.saveObject(owner.activity, owner.user);
            owner.openFragment(PasswordFragment.class.getName());
        } else {
            Toast.makeText(owner.getActivity(), resultBean.getMsg(), Toast.LENGTH_LONG).show();
        }
    }
}
