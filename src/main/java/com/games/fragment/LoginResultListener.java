/*
 * Handles the reply to the sub-account login. On code 1 it stores the chosen usid into the user
 * and calls leaveLoginFlow; on any other code it shows the server message.
 */
package com.games.fragment;

import android.widget.Toast;

import com.games.bean.ResultBean;
import com.games.bean.UserBean;
import com.games.net.ObjectCache;
import com.games.listener.CompleteLister;
import com.google.gson.Gson;

class LoginResultListener implements CompleteLister {
    final BaseFragment fragment;
    final UserBean user;
    final int usid;

    LoginResultListener(BaseFragment fragment, UserBean user, int usid) {
        this.fragment = fragment;
        this.user = user;
        this.usid = usid;
    }

    @Override
    public void Complete(String result) {
        Gson gson = new Gson();
        ResultBean rb = gson.fromJson(result, ResultBean.class);
        if (rb.getCode() == 1) {
            // This is the same UserBean instance read when the request was built; it is saved back
            // with the new usid.
            user.setUsid(usid);
            ObjectCache.saveObject(fragment.activity, user);
            fragment.leaveLoginFlow();
        } else {
            Toast.makeText(fragment.activity, rb.getMsg(), Toast.LENGTH_LONG).show();
        }
    }
}
