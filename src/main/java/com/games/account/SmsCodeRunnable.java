package com.games.account;

class SmsCodeRunnable implements Runnable {
    final SmsCodeFragment2 owner;

    SmsCodeRunnable(SmsCodeFragment2 sf) {
        owner = sf;
    }

    @Override
    public void run() {
        // This runs on the view's UI thread, so requestSmsCode can safely read the views.
        owner.requestSmsCode();
    }
}
