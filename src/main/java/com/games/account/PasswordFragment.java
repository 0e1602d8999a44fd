/*
 * Lets a user whose SMS code was accepted choose a password and finish mobile registration. The
 * cached UserBean already carries the mobile number and the accepted code. It gets the password
 * added, and all of it is posted as one JSON request with device fields from GameSDKManager.
 * PasswordSubmitCallback handles the reply. Pressing Enter in the field and tapping the next
 * button both lead to submitPassword.
 */
package com.games.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.games.GameSDKManager;
import com.games.bean.UserBean;
import com.games.fragment.BaseFragment;
import com.games.net.HttpUtil;
import com.games.net.ObjectCache;
import com.games.net.ResourceUtil;
import com.games.net.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordFragment extends BaseFragment {

    EditText passwordEdit;

    UserBean user;

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "fgmt_register_mobile"), container, false);
        setupMenuWithTitle(v, "设置密码");

        // This user holds the mobile number and the code that ValidateSmsCallback saved.
        // PasswordSubmitCallback later updates this same field through the owner reference.
        user = ObjectCache.getObject(getActivity(), UserBean.class);

        passwordEdit = v.findViewById(ResourceUtil.getIdId(getActivity(), "password"));
        passwordEdit.setOnKeyListener(new PasswordEnterKeyListener(this));

        focusEditText(passwordEdit);
        showKeyboardDelayed(passwordEdit);

        this.bindClickListenersByIds(v, new int[]{
                ResourceUtil.getIdId(getActivity(), "next")
        });

        v.setOnTouchListener(this);

        return v;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getIdId(activity, "next")) {
            submitPassword();
        }
    }

    /**
     * Works only when more than clickInterval ms have passed since lastClickTime. The time is
     * refreshed on throttled calls and after a send, but not when the length check returns early,
     * so a too-short entry can be fixed and retried at once.
     */
    void submitPassword() {
        if (System.currentTimeMillis() - lastClickTime > clickInterval) {
            String password = passwordEdit.getText().toString();
            // Only length is checked. A five-character entry shows the toast and sends nothing,
            // while six or more pass.
            if (password.length() < 6) {
                Toast.makeText(getActivity(), "长度需要6位及以上", Toast.LENGTH_LONG).show();
                return;
            }
            // The password is set on the shared user before the request, so it stays set even if
            // registration is refused.
            user.setPassword(password);

            String smsValid = user.getSmsValid();

            JSONObject obj = new JSONObject();
            try {
                obj.put("type", "mobile");
                obj.put("mobile", user.getMobile());
                obj.put("valid", smsValid);
                obj.put("password", user.getPassword());
                obj.put("imeil", GameSDKManager.getImeil());
                obj.put("deviceinfo", GameSDKManager.getDeviceinfo());
                obj.put("os", GameSDKManager.getOs());

                // PasswordSubmitCallback moves on to profile editing on code 1, and otherwise
                // shows the server's message.
                HttpUtil.postJsonData(SdkConfig.registerUrl, obj,
                        new PasswordSubmitCallback(this));

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Runs even when building the JSON failed and nothing was sent.
            hideKeyboardDelayed(passwordEdit);
        }

        lastClickTime = System.currentTimeMillis();
    }

}
