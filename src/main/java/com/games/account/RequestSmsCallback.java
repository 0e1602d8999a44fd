/*
 * Handles the reply to an SMS code request by showing the server's message and starting the resend
 * countdown.
 */
package com.games.account;

import android.widget.Toast;

import com.games.bean.ResultBean;
import com.games.listener.CompleteLister;
import com.google.gson.Gson;

class RequestSmsCallback implements CompleteLister {
    final SmsCodeFragment owner;

    RequestSmsCallback(SmsCodeFragment smsCodeFragment) {
        this.owner = smsCodeFragment;
    }

    @Override
    public void Complete(String result) {
        ResultBean resultBean = new Gson().fromJson(result, ResultBean.class);

        Toast.makeText(owner.getActivity(), resultBean.getMsg(), Toast.LENGTH_LONG).show();

        // The code is not read, so the countdown starts on any reply. lastSendTime feeds both
        // CountdownHandler and the wait check in requestSmsCode.
        owner.lastSendTime = System.currentTimeMillis();
        // A zero delay redraws the label on the next pass of the loop.
        owner.countdownHandler.sendEmptyMessageDelayed(1000, 0);
    }
}
