/*
 * Drives the resend countdown label on the SMS code screen. Each message 1000 works out the
 * seconds left from the owner's lastSendTime and posts itself again every half second until the
 * count reaches zero.
 */
package com.games.account;

import android.os.Handler;
import android.os.Message;

import com.games.net.ResourceUtil;

class CountdownHandler extends Handler {
    final SmsCodeFragment owner;

    CountdownHandler(SmsCodeFragment smsCodeFragment) {
        this.owner = smsCodeFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1000) {
            // Integer division drops fractions. Example: with countdownSeconds 60 and 12.7 s since
            // the send, 12700/1000 is 12, so the label shows 48. Before any send lastSendTime is
            // 0, so delay is far below zero and the resend text shows at once.
            long delay = owner.countdownSeconds - (System.currentTimeMillis() - owner.lastSendTime) / 1000;
            if (delay > 0) {
                owner.sendView.setText(delay + "秒后可重发验证码");
                owner.sendView.setTextColor(owner.getActivity().getResources().getColor(ResourceUtil.getColorId(owner.activity, "font_secondary")));
                // Polling every 500 ms keeps the shown number within half a second of the real
                // remaining time.
                sendEmptyMessageDelayed(1000, 500);
            } else {
                owner.sendView.setText("重新发送验证码");
                owner.sendView.setTextColor(owner.getActivity().getResources().getColor(ResourceUtil.getColorId(owner.activity, "font")));
                // Drops any queued tick so the loop ends. RequestSmsCallback or onStart starts it
                // again.
                removeMessages(1000);
            }
        }

        super.handleMessage(msg);
    }
}
