/*
 * Runs the SMS code login. It shows the cached user's mobile, requests a code 300 ms after the
 * view is built, and collects the code across four boxes. DigitPollHandler and the four
 * DigitKeyListener classes move focus between the boxes through the shared fields here.
 * submitSmsLogin posts a complete code and SmsLoginCallback handles the reply.
 * SmsLoginCountdownHandler shows the seconds left before a new code may be requested, and
 * requestSmsCode refuses to send before then. Both handler loops run only between onStart and
 * onStop.
 */
package com.games.account;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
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
import com.games.net.Logger;
import com.games.net.ObjectCache;
import com.games.net.ResourceUtil;
import com.games.net.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsLoginFragment extends BaseFragment {
    UserBean user;
    TextView sendCodeView;
    EditText digitInput1, digitInput2, digitInput3, digitInput4;
    /**
     * Holds the last number DigitPollHandler saw in each box, where -1 means the box was seen
     * empty. The initial -2 never equals a parsed value, so the first number typed always counts
     * as a change.
     */
    int lastValue1 = -2;
    int lastValue2 = -2;
    int lastValue3 = -2;
    int lastValue4 = -2;

    Handler pollHandler = new DigitPollHandler(this);
    /**
     * Time of the last code request in milliseconds. While it is 0, the remaining-time formula
     * goes negative, so a code may be requested at once.
     */
    long lastSendTime;
    long countdownSeconds = 60;//60s间隔
    Handler countdownHandler = new SmsLoginCountdownHandler(this);

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int resourceId = ResourceUtil.getLayoutId(getActivity(), "fgmt_register_accept_sms");
        View pview = inflater.inflate(resourceId, container, false);

        user = ObjectCache.getObject(getActivity(), UserBean.class);
        setupMenuWithTitle(pview, "验证码登录");
        ((TextView) pview.findViewById(ResourceUtil.getIdId(getActivity(), "text"))).setText(String.format("短信验证码已发送至 %s", user.getMobile()));
        sendCodeView = (TextView) pview.findViewById(ResourceUtil.getIdId(getActivity(), "send"));
        digitInput1 = (EditText) pview.findViewById(ResourceUtil.getIdId(getActivity(), "valid1"));
        digitInput2 = (EditText) pview.findViewById(ResourceUtil.getIdId(getActivity(), "valid2"));
        digitInput3 = (EditText) pview.findViewById(ResourceUtil.getIdId(getActivity(), "valid3"));
        digitInput4 = (EditText) pview.findViewById(ResourceUtil.getIdId(getActivity(), "valid4"));
        // Focus and the keyboard start on the first box, where DigitPollHandler's forward moves
        // begin.
        focusEditText(digitInput1);
        showKeyboardDelayed(digitInput1);
        digitInput1.setOnKeyListener(new DigitKeyListener1(this));
        digitInput2.setOnKeyListener(new DigitKeyListener2(this));
        digitInput3.setOnKeyListener(new DigitKeyListener3(this));
        digitInput4.setOnKeyListener(new DigitKeyListener4(this));

        // The first code request is deferred through SmsCodeRunnable and passes the same debounce
        // and countdown checks as the send button.
        pview.postDelayed(new SmsCodeRunnable(this), 300);
        bindClickListenersByIds(pview, new int[]{
                ResourceUtil.getIdId(getActivity(), "send"),
                ResourceUtil.getIdId(getActivity(), "next"),
                ResourceUtil.getIdId(getActivity(), "delete")});
        pview.setOnTouchListener(this);
        return pview;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getIdId(activity, "send")) {
            requestSmsCode();
        } else if (v.getId() == ResourceUtil.getIdId(activity, "next")) {
            submitSmsLogin();
        } else if (v.getId() == ResourceUtil.getIdId(activity, "delete")) {
            Logger.log("validEdit1 " + digitInput1.isFocusable());
            Logger.log("validEdit2 " + digitInput2.isFocusable());
            Logger.log("validEdit3 " + digitInput3.isFocusable());
            Logger.log("validEdit4 " + digitInput4.isFocusable());
            // The delete button clears the first box, checking in order from 1 to 4, whose
            // isFocusable is true. Except for the first box, it then moves focus one box back.
            if (digitInput1.isFocusable()) {
                digitInput1.setText("");
            } else if (digitInput2.isFocusable()) {
                digitInput2.setText("");
                focusEditText(digitInput1);
            } else if (digitInput3.isFocusable()) {
                digitInput3.setText("");
                focusEditText(digitInput2);
            } else if (digitInput4.isFocusable()) {
                digitInput4.setText("");
                focusEditText(digitInput3);
            }
        }

    }

    @Override
    public void onStop() {
        // Both loops are stopped so no polling or label updates run while the fragment is stopped,
        // and onStart posts them again.
        pollHandler.removeMessages(123);
        countdownHandler.removeMessages(1000);
        super.onStop();
    }

    @Override
    public void onStart() {
        pollHandler.sendEmptyMessageDelayed(123, 50);
        // A zero delay refreshes the resend label right away instead of half a second later.
        countdownHandler.sendEmptyMessageDelayed(1000, 0);
        super.onStart();
    }

    @Override
    public void handleKeyEvent(int keyCode, KeyEvent event) {
        Logger.log(" key Code " + keyCode);
        super.handleKeyEvent(keyCode, event);
    }

    void submitSmsLogin() {
        // The boxes are checked in order, and the first empty one gets focus and a toast. That
        // early return skips the lastClickTime update below.
        if (System.currentTimeMillis() - lastClickTime > clickInterval) {
            String s1 = digitInput1.getText().toString();
            String s2 = digitInput2.getText().toString();
            String s3 = digitInput3.getText().toString();
            String s4 = digitInput4.getText().toString();
            if (s1.isEmpty()) {
                focusEditText(digitInput1);
                Toast.makeText(getActivity(), "请完整填写验证码", Toast.LENGTH_LONG).show();
                return;
            }
            if (s2.isEmpty()) {
                focusEditText(digitInput2);
                Toast.makeText(getActivity(), "请完整填写验证码", Toast.LENGTH_LONG).show();
                return;
            }
            if (s3.isEmpty()) {
                focusEditText(digitInput3);
                Toast.makeText(getActivity(), "请完整填写验证码", Toast.LENGTH_LONG).show();
                return;
            }
            if (s4.isEmpty()) {
                focusEditText(digitInput4);
                Toast.makeText(getActivity(), "请完整填写验证码", Toast.LENGTH_LONG).show();
                return;
            }

            // The box texts are joined in order, so 1, 2, 3 and 4 give 1234.
            String smsCode = s1 + s2 + s3 + s4;


            JSONObject json = new JSONObject();
            try {
                json.put("mobile", user.getMobile());
                json.put("valid", smsCode);
                json.put("imeil", GameSDKManager.getImeil());
                json.put("deviceinfo", GameSDKManager.getDeviceinfo());
                json.put("os", GameSDKManager.getOs());
                HttpUtil.postJsonData(SdkConfig.smsLoginUrl, json, new SmsLoginCallback(this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        lastClickTime = System.currentTimeMillis();
    }


    void requestSmsCode() {
        if (System.currentTimeMillis() - lastClickTime > clickInterval) {
            // This is the same formula as SmsLoginCountdownHandler. With a send 20 s ago, 60 - 20
            // = 40 is above 0, so the call returns without a request and without touching
            // lastClickTime.
            long leftSeconds = countdownSeconds - (System.currentTimeMillis() - lastSendTime) / 1000;
            if (leftSeconds > 0) {
                return;
            }

            JSONObject json = new JSONObject();
            try {
                json.put("mobile", user.getMobile());
                HttpUtil.postJsonData(SdkConfig.smsSendRegisterUrl, json, new CountdownListener(this));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        lastClickTime = System.currentTimeMillis();
    }
}
