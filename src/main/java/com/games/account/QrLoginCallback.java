/*
 * Handles the QR login response. On code 1 it loads the UserBean that submitQrLogin saved to
 * ObjectCache, updates it from the reply with NotNullSet, marks it logged in, saves it again and
 * calls navigateAfterLogin. Otherwise it toasts the server's msg.
 */
package com.games.account;

import android.widget.Toast;

import com.games.bean.UserBean;
import com.games.listener.CompleteLister;
import com.games.net.ObjectCache;
import com.google.gson.Gson;

class QrLoginCallback implements CompleteLister {
    final ReadDemoAccountFragment owner;

    QrLoginCallback(ReadDemoAccountFragment wd) {
        owner = wd;
    }

    @Override
    public void Complete(String json) {
        UserBean ruser = new Gson().fromJson(json, UserBean.class);
        if (ruser.getCode() == 1) {
            UserBean bean = ObjectCache.getObject(owner.getActivity(), UserBean.class);
            bean.NotNullSet(ruser);
            bean.setLogin(true);
            ObjectCache.saveObject(owner.getActivity(), bean);
            owner.navigateAfterLogin();
        } else {
            Toast.makeText(owner.getActivity(), ruser.getMsg(), Toast.LENGTH_LONG).show();
        }

    }
}
