/*
 * Handles the SMS-code login response. On code 1 the fragment's user is updated from the parsed
 * UserBean with NotNullSet, marked logged in and saved to ObjectCache, then navigateAfterLogin is
 * called. Otherwise the server's msg is toasted.
 */
package com.games.account;

import android.widget.Toast;

import com.games.bean.UserBean;
import com.games.listener.CompleteLister;
import com.games.net.ObjectCache;
import com.google.gson.Gson;

class SmsLoginCallback implements CompleteLister {
    final SmsLoginFragment owner;

    SmsLoginCallback(SmsLoginFragment sf) {
        owner = sf;
    }

    @Override
    public void Complete(String json) {

        UserBean ruser = new Gson().fromJson(json, UserBean.class);
        if (ruser.getCode() == 1) {
            owner.user.NotNullSet(ruser);
            owner.user.setLogin(true);
            ObjectCache.saveObject(owner.getActivity(), owner.user);

            owner.navigateAfterLogin();
        } else {
            Toast.makeText(owner.getActivity(), ruser.getMsg(), Toast.LENGTH_LONG).show();
        }
    }
}
