/*
 * Calls requestSmsCode, and onCreateView posts it to run 300 ms after the SMS login view is built.
 */
package com.games.account;

class SmsCodeRunnable implements Runnable {
    final SmsLoginFragment owner;

    SmsCodeRunnable(SmsLoginFragment sf) {
        owner = sf;
    }

    @Override
    public void run() {
        owner.requestSmsCode();
    }
}
