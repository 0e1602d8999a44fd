/*
 * Handles the server reply to an SMS send for SmsLoginFragment: it shows the reply's message,
 * records lastSendTime and starts the fragment's countdown handler.
 */
package com.games.account;

import android.widget.Toast;

import com.games.bean.ResultBean;
import com.games.listener.CompleteLister;
import com.google.gson.Gson;

class CountdownListener implements CompleteLister {
    final SmsLoginFragment fragment;
    CountdownListener(SmsLoginFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void Complete(String result) {
        Gson gson = new Gson();
        ResultBean rb = gson.fromJson(result, ResultBean.class);
        Toast.makeText(fragment.getActivity(), rb.getMsg(), Toast.LENGTH_LONG).show();

        fragment.lastSendTime = System.currentTimeMillis();
        // The arguments are what = 1000 and delay = 0, so the countdown message is queued at once.
        fragment.countdownHandler.sendEmptyMessageDelayed(1000, 0);
    }
}
