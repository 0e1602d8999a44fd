/*
 * Posted by SmsCodeFragment 300 ms after its view is built, so the first code is requested without
 * a tap.
 */
package com.games.account;

class RequestSmsRunnable implements Runnable {
    final SmsCodeFragment owner;

    RequestSmsRunnable(SmsCodeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.requestSmsCode();
    }
}
