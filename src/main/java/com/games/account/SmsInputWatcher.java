/*
 * Each message 123 reads all four fields in order and compares them with the owner's lastDigit
 * values, then posts itself again 50 ms later. It keeps running until SmsCodeFragment.onStop
 * removes the pending message. Each field sits in its own try block, so a failure on one field
 * does not skip the rest.
 */
package com.games.account;

import android.os.Handler;
import android.os.Message;

// Polls the four digit fields, moving focus forward when a digit is entered
// and back when a field is cleared; a filled last field submits the code.
class SmsInputWatcher extends Handler {
    final SmsCodeFragment owner;

    SmsInputWatcher(SmsCodeFragment smsCodeFragment) {
        this.owner = smsCodeFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 123) {
            try {
                if (!owner.codeEdit1.getText().toString().isEmpty()) {
                    // Text that is not a number makes parseInt throw. The catch prints the error,
                    // and lastDigit1 keeps its old value.
                    int digit = Integer.parseInt(owner.codeEdit1.getText().toString());
                    // Focus moves only on a change, so a digit left in place does not pull focus
                    // forward on every poll. Example: lastDigit1 is -1 and the user types 5, so
                    // focus goes to field 2 and the record becomes 5. Later polls see 5 == 5 and
                    // do nothing.
                    if (digit != owner.lastDigit1) {
                        owner.focusEditText(owner.codeEdit2);
                    }
                    owner.lastDigit1 = digit;
                } else {
                    // There is no earlier field to return to, so an empty first field only resets
                    // the record.
                    owner.lastDigit1 = -1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (!owner.codeEdit2.getText().toString().isEmpty()) {
                    int digit = Integer.parseInt(owner.codeEdit2.getText().toString());
                    if (digit != owner.lastDigit2) {
                        owner.focusEditText(owner.codeEdit3);
                    }
                    owner.lastDigit2 = digit;
                } else {
                    // Moves back only on a digit-to-empty change. Example: lastDigit2 is 3 and the
                    // field is now empty, so focus goes to field 1 and the record becomes -1.
                    // Further empty polls see -1 and do nothing.
                    if (owner.lastDigit2 >= 0) {
                        owner.focusEditText(owner.codeEdit1);
                    }
                    owner.lastDigit2 = -1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (!owner.codeEdit3.getText().toString().isEmpty()) {
                    int digit = Integer.parseInt(owner.codeEdit3.getText().toString());
                    if (digit != owner.lastDigit3) {
                        owner.focusEditText(owner.codeEdit4);
                    }
                    owner.lastDigit3 = digit;
                } else {
                    if (owner.lastDigit3 >= 0) {
                        owner.focusEditText(owner.codeEdit2);
                    }
                    owner.lastDigit3 = -1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (!owner.codeEdit4.getText().toString().isEmpty()) {
                    int digit = Integer.parseInt(owner.codeEdit4.getText().toString());
                    if (digit != owner.lastDigit4) {
                        // A new digit in the last field submits instead of moving focus. The
                        // unchanged digit does not submit again on later polls, and submitSmsCode
                        // still applies its throttle and empty-field checks.
                        owner.submitSmsCode();
                    }
                    owner.lastDigit4 = digit;
                } else {
                    if (owner.lastDigit4 >= 0) {
                        owner.focusEditText(owner.codeEdit3);
                    }
                    owner.lastDigit4 = -1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Posted after all four blocks, so the loop continues even if every block threw.
            owner.inputHandler.sendEmptyMessageDelayed(123, 50);
        }

        super.handleMessage(msg);
    }
}
