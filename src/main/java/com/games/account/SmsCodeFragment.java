/*
 * Runs the SMS verification step of mobile registration. Four one-digit fields collect the code,
 * which is posted with the cached user's mobile number for checking. Two handlers loop on the
 * thread that created the fragment while it is started. SmsInputWatcher polls the fields every 50
 * ms to move focus and submit automatically, and CountdownHandler redraws the resend label from
 * lastSendTime. onStart begins both loops and onStop cancels them. RequestSmsCallback and
 * ValidateSmsCallback handle the two kinds of reply.
 */
package com.games.account;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.games.bean.UserBean;
import com.games.fragment.BaseFragment;
import com.games.net.HttpUtil;
import com.games.net.ObjectCache;
import com.games.net.ResourceUtil;
import com.games.net.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsCodeFragment extends BaseFragment {

    TextView sendView;

    /**
     * Each field holds one digit, and submitSmsCode joins them in order from 1 to 4.
     */
    EditText codeEdit1;
    EditText codeEdit2;
    EditText codeEdit3;
    EditText codeEdit4;

    UserBean user;

    /**
     * Last value SmsInputWatcher saw in each field: -2 before the first poll, -1 once seen empty,
     * otherwise the digit. Focus moves back only when a field goes from a value of 0 or more to
     * empty.
     */
    int lastDigit1 = -2;
    int lastDigit2 = -2;
    int lastDigit3 = -2;
    int lastDigit4 = -2;

    /**
     * A no-argument Handler binds to the looper of the thread that builds the fragment. Message
     * 123 is its poll tick.
     */
    Handler inputHandler = new SmsInputWatcher(this);

    /**
     * Stays 0 until a send reply arrives. The countdown math then treats the last send as long
     * ago, so no wait applies.
     */
    long lastSendTime;
    /**
     * Minimum gap between sends, in seconds.
     */
    long countdownSeconds = 60;

    Handler countdownHandler = new CountdownHandler(this);

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "fgmt_register_accept_sms"), container, false);
        setupMenuWithTitle(v, "短信验证");

        user = ObjectCache.getObject(getActivity(), UserBean.class);

        TextView textView = v.findViewById(ResourceUtil.getIdId(getActivity(), "text"));
        textView.setText(String.format("短信验证码已发送至 %s", user.getMobile()));

        sendView = v.findViewById(ResourceUtil.getIdId(getActivity(), "send"));

        codeEdit1 = v.findViewById(ResourceUtil.getIdId(getActivity(), "valid1"));
        codeEdit2 = v.findViewById(ResourceUtil.getIdId(getActivity(), "valid2"));
        codeEdit3 = v.findViewById(ResourceUtil.getIdId(getActivity(), "valid3"));
        codeEdit4 = v.findViewById(ResourceUtil.getIdId(getActivity(), "valid4"));
        focusEditText(codeEdit1);
        showKeyboardDelayed(codeEdit1);

        codeEdit1.setOnKeyListener(new SmsDigit1KeyListener(this));
        codeEdit2.setOnKeyListener(new SmsDigit2KeyListener(this));
        codeEdit3.setOnKeyListener(new SmsDigit3KeyListener(this));
        codeEdit4.setOnKeyListener(new SmsDigit4KeyListener(this));

        // Requests the first code automatically, which is why the label above already says a code
        // was sent.
        v.postDelayed(new RequestSmsRunnable(this), 300);

        this.bindClickListenersByIds(v, new int[]{
                ResourceUtil.getIdId(getActivity(), "send"),
                ResourceUtil.getIdId(getActivity(), "next"),
                ResourceUtil.getIdId(getActivity(), "delete")
        });

        v.setOnTouchListener(this);

        return v;
    }

    @Override
    public void onStop() {
        // Cancels both loops so no tick touches the views while the screen is stopped.
        inputHandler.removeMessages(123);
        countdownHandler.removeMessages(1000);
        super.onStop();
    }

    @Override
    public void onStart() {
        // Polling resumes after 50 ms and the countdown redraws at once. A countdown still running
        // picks up from the clock rather than from a stored count.
        inputHandler.sendEmptyMessageDelayed(123, 50);
        countdownHandler.sendEmptyMessageDelayed(1000, 0);
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceUtil.getIdId(activity, "send")) {
            requestSmsCode();
        } else if (v.getId() == ResourceUtil.getIdId(activity, "next")) {
            submitSmsCode();
        }
    }

    /**
     * Checks the fields in order, so the first empty one gets focus and the toast. With fields 2
     * and 4 empty, focus goes to field 2. Those early returns leave lastClickTime unchanged.
     * SmsInputWatcher also calls this, so the same throttle applies to automatic submits.
     */
    void submitSmsCode() {
        if (System.currentTimeMillis() - lastClickTime > clickInterval) {
            if (codeEdit1.getText().toString().isEmpty()) {
                focusEditText(codeEdit1);
                Toast.makeText(getActivity(), "请完整填写验证码", Toast.LENGTH_LONG).show();
                return;
            }
            if (codeEdit2.getText().toString().isEmpty()) {
                focusEditText(codeEdit2);
                Toast.makeText(getActivity(), "请完整填写验证码", Toast.LENGTH_LONG).show();
                return;
            }
            if (codeEdit3.getText().toString().isEmpty()) {
                focusEditText(codeEdit3);
                Toast.makeText(getActivity(), "请完整填写验证码", Toast.LENGTH_LONG).show();
                return;
            }
            if (codeEdit4.getText().toString().isEmpty()) {
                focusEditText(codeEdit4);
                Toast.makeText(getActivity(), "请完整填写验证码", Toast.LENGTH_LONG).show();
                return;
            }

            // Example: digits 3, 0, 7 and 1 give "3071". ValidateSmsCallback receives this string
            // and stores it for the password step.
            String valid = codeEdit1.getText().toString() + codeEdit2.getText().toString() + codeEdit3.getText().toString() + codeEdit4.getText().toString();

            JSONObject obj = new JSONObject();
            try {
                obj.put("mobile", user.getMobile());
                obj.put("valid", valid);

                HttpUtil.postJsonData(SdkConfig.checkSmsValidUrl, obj,
                        new ValidateSmsCallback(this, valid));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        lastClickTime = System.currentTimeMillis();
    }

    /**
     * Called by the send button and by RequestSmsRunnable. Example: with 60 s and 15 s since the
     * last send, delay is 45 and the method returns without sending.
     */
    void requestSmsCode() {
        if (System.currentTimeMillis() - lastClickTime > clickInterval) {
            // Still counting down since the last send
            long delay = countdownSeconds - (System.currentTimeMillis() - lastSendTime) / 1000;
            if (delay > 0) {
                return;
            }

            JSONObject obj = new JSONObject();
            try {
                obj.put("mobile", user.getMobile());

                HttpUtil.postJsonData(SdkConfig.smsSendRegisterUrl, obj,
                        new RequestSmsCallback(this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // lastClickTime is shared with submitSmsCode, so a send and a submit in quick succession
        // throttle each other.
        lastClickTime = System.currentTimeMillis();
    }

}
