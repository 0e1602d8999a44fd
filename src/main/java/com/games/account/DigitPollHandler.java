/*
 * Polls the four code boxes of SmsLoginFragment every 50 ms. It moves focus forward when a box
 * gets a new number, moves it back when a filled box empties, and submits the login when the last
 * box changes. The last number seen in each box lives in the fragment's lastValue fields, which
 * this handler and the fragment share.
 */
package com.games.account;

import android.os.Handler;
import android.os.Message;

class DigitPollHandler extends Handler {
    final SmsLoginFragment owner;

    DigitPollHandler(SmsLoginFragment sf) {
        owner = sf;
    }

    @Override
    public void handleMessage(Message msg) {

        // Each box has its own try block, so text that Integer.parseInt rejects only skips that
        // box for this tick and leaves its lastValue unchanged.
        if (msg.what == 123) {
            //遍历验证码输入框，如果两次值变化了，就自动切换至下一个

            try {

                if (!owner.digitInput1.getText().toString().isEmpty()) {
                    int val1 = Integer.parseInt(owner.digitInput1.getText().toString());
                    if (val1 != owner.lastValue1) {
                        owner.focusEditText(owner.digitInput2);
                    }
                    owner.lastValue1 = val1;
                } else {
                    owner.lastValue1 = -1;

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {

                if (!owner.digitInput2.getText().toString().isEmpty()) {
                    int val2 = Integer.parseInt(owner.digitInput2.getText().toString());
                    if (val2 != owner.lastValue2) {

                        owner.focusEditText(owner.digitInput3);
                    }
                    owner.lastValue2 = val2;
                } else {
                    // A value of 0 or more means the box held a number on the previous tick, so
                    // emptying it moves focus back. For example, box 2 going from 5 to empty
                    // focuses box 1 and stores -1, and later ticks see -1 and stay put.
                    if (owner.lastValue2 >= 0) {
                        owner.focusEditText(owner.digitInput1);
                    }
                    owner.lastValue2 = -1;

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {

                if (!owner.digitInput3.getText().toString().isEmpty()) {
                    int val3 = Integer.parseInt(owner.digitInput3.getText().toString());
                    if (val3 != owner.lastValue3) {
                        owner.focusEditText(owner.digitInput4);

                    }
                    owner.lastValue3 = val3;
                } else {
                    if (owner.lastValue3 >= 0) {
                        owner.focusEditText(owner.digitInput2);
                    }
                    owner.lastValue3 = -1;

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {

                if (!owner.digitInput4.getText().toString().isEmpty()) {
                    int val4 = Integer.parseInt(owner.digitInput4.getText().toString());
                    if (val4 != owner.lastValue4) {
                        // Any new value in the last box, including a retyped one, triggers a
                        // submit, and submitSmsLogin itself checks that the other three boxes are
                        // filled.
                        owner.submitSmsLogin();
                    }
                    owner.lastValue4 = val4;
                } else {
                    if (owner.lastValue4 >= 0) {
                        owner.focusEditText(owner.digitInput3);
                    }
                    owner.lastValue4 = -1;

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reposts itself, so the loop keeps running until onStop removes message 123.
            owner.pollHandler.sendEmptyMessageDelayed(123, 50);
        }
        super.handleMessage(msg);
    }
}
