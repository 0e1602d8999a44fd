/*
 * Handles the password-login response. Gson parses it into a UserBean, and on code 1 the
 * fragment's user is updated with NotNullSet, marked logged in and saved to ObjectCache before
 * navigateAfterLogin runs. Any other code shows the server's msg in a toast.
 */
package com.games.account;

import android.widget.Toast;

import com.games.bean.UserBean;
import com.games.listener.CompleteLister;
import com.games.net.ObjectCache;
import com.google.gson.Gson;

class PasswordLoginCallback implements CompleteLister {
    final PasswordLoginFragment owner;

    PasswordLoginCallback(PasswordLoginFragment pf) {
        owner = pf;
    }

    @Override
    public void Complete(String json) {
        Gson gson = new Gson();
        UserBean ruser = gson.fromJson(json, UserBean.class);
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
