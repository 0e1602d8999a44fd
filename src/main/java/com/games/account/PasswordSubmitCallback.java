/*
 * Handles the registration reply for PasswordFragment. On code 1 it applies the reply to the
 * fragment's user, marks it logged in, saves it and opens UserInfoEditFragment. Any other code
 * shows the server's message.
 */
package com.games.account;

import android.widget.Toast;

import com.games.act.BaseActivity;
import com.games.bean.UserBean;
import com.games.listener.CompleteLister;
import com.games.net.ObjectCache;
import com.google.gson.Gson;

class PasswordSubmitCallback implements CompleteLister {
    final PasswordFragment owner;

    PasswordSubmitCallback(PasswordFragment passwordFragment) {
        this.owner = passwordFragment;
    }

    @Override
    public void Complete(String result) {
        UserBean resultBean = new Gson().fromJson(result, UserBean.class);
        if (resultBean.getCode() == 1) {
            // NotNullSet is applied before setLogin and the save, so the cached copy gets both the
            // reply's data and the login flag in one write.
            owner.user.NotNullSet(resultBean);
            owner.user.setLogin(true);
            ObjectCache.saveObject(owner.getActivity(), owner.user);
            ((BaseActivity) owner.getActivity()).putFragment(UserInfoEditFragment.class.getName());
        } else {
            Toast.makeText(owner.getActivity(), resultBean.getMsg(), Toast.LENGTH_LONG).show();
        }
    }
}
