/*
 * Shows the password login screen for the mobile number in the cached UserBean and posts the typed
 * password to the login endpoint. A submit starts from the next button or the Enter key, requires
 * at least 6 characters, and hands the reply to PasswordLoginCallback. The sms_valid button opens
 * SmsLoginFragment instead. Both actions share BaseFragment's lastClickTime debounce.
 */
package com.games.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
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

public class PasswordLoginFragment extends BaseFragment {
    UserBean user;
    EditText passwordInput;


    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int resourceId = ResourceUtil.getLayoutId(getActivity(), "fgmt_login_input_password");
        View pview = inflater.inflate(resourceId, container, false);
        setupMenuWithTitle(pview, "密码登录");
        // The cached user supplies the mobile shown in the prompt and sent in the request, and
        // submitPassword also writes the password into it.
        user = ObjectCache.getObject(getActivity(), UserBean.class);
        ((TextView) pview.findViewById(ResourceUtil.getIdId(getActivity(), "text")))
                .setText(String.format("请输入 %s 账号的密码", user.getMobile()));

        passwordInput = (EditText) pview.findViewById(ResourceUtil.getIdId(getActivity(), "password"));
        passwordInput.setOnKeyListener(new PasswordKeyListener(this));
        focusEditText(passwordInput);
        showKeyboardDelayed(passwordInput);
        bindClickListenersByIds(pview, new int[]{
                ResourceUtil.getIdId(activity, "next"),
                ResourceUtil.getIdId(activity, "sms_valid")});
        pview.setOnTouchListener(this);
        return pview;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getIdId(activity, "next")) {
            submitPassword();
        } else if (v.getId() == ResourceUtil.getIdId(activity, "sms_valid")) {
            openSmsCodeFragment();
        }
    }

    void openSmsCodeFragment() {
        // lastClickTime is refreshed even when a tap is ignored, so rapid taps keep being dropped
        // until the gap between them exceeds clickInterval.
        if (System.currentTimeMillis() - lastClickTime > clickInterval) {
            activity.addFragment(SmsLoginFragment.class.getName());
        }
        lastClickTime = System.currentTimeMillis();
    }

    void submitPassword() {
        if (System.currentTimeMillis() - lastClickTime > clickInterval) {
            String pwd = passwordInput.getText().toString();

            // A password that is too short returns before lastClickTime is updated, so the user
            // can retry right after the toast.
            if (pwd.length() < 6) {
                Toast.makeText(getActivity(), "长度需要6位及以上", Toast.LENGTH_LONG).show();
                return;
            }

            user.setPassword(pwd);
            JSONObject json = new JSONObject();
            try {
                json.put("type", "mobile");
                json.put("mobile", user.getMobile());
                json.put("password", user.getPassword());
                json.put("imeil", GameSDKManager.getImeil());
                json.put("deviceinfo", GameSDKManager.getDeviceinfo());
                json.put("os", GameSDKManager.getOs());
                // The post is made inside the try, so if a put throws JSONException nothing is
                // sent, but the keyboard is still hidden below.
                HttpUtil.postJsonData(SdkConfig.loginUrl, json, new PasswordLoginCallback(this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            hideKeyboardDelayed(passwordInput);
        }
        lastClickTime = System.currentTimeMillis();
    }
}
