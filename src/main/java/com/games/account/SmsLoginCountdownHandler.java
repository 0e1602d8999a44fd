/*
 * Drives the resend countdown from the fragment's lastSendTime and countdownSeconds, using message
 * 1000, which onStart posts and onStop removes.
 */
package com.games.account;

import android.os.Handler;
import android.os.Message;

import com.games.net.ResourceUtil;

/**
 * Refreshes the resend label of the SMS code login screen every 500 ms while its countdown runs.
 */
class SmsLoginCountdownHandler extends Handler {
    final SmsLoginFragment owner;

    SmsLoginCountdownHandler(SmsLoginFragment sf) {
        owner = sf;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1000) {
            // Integer division truncates the elapsed time. With 60 seconds and 12.7 s since the
            // last send, 12700 / 1000 is 12, which leaves 48. If lastSendTime is 0, the elapsed
            // time is huge, the result is negative and the resend label shows at once.
            long leftSeconds = owner.countdownSeconds - (System.currentTimeMillis() - owner.lastSendTime) / 1000;
            if (leftSeconds > 0) {
                owner.sendCodeView.setText(leftSeconds + "秒后可重发验证码");
                owner.sendCodeView.setTextColor(owner.getActivity().getResources().getColor(ResourceUtil.getColorId(owner.activity, "font_secondary")));
                sendEmptyMessageDelayed(1000, 500);

            } else {
                owner.sendCodeView.setText("重新发送验证码");
                owner.sendCodeView.setTextColor(owner.getActivity().getResources().getColor(ResourceUtil.getColorId(owner.activity, "font")));
                removeMessages(1000);


            }


        }
        super.handleMessage(msg);
    }
}
