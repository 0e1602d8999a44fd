package com.games.account;

import android.os.Handler;
import android.os.Message;

/**
 * Drives the auto login countdown through message 888.
 */
class AutoLoginCountdownHandler extends Handler {
/**
 * The handler reads and writes the fragment's countdown fields directly.
 */
final AutoLoginFragment owner;

AutoLoginCountdownHandler(AutoLoginFragment f) {
	this.owner = f;
}

@Override
public void handleMessage(Message msg) {
	if (msg.what == 888) {
		// one tick every 100 ms; the login request starts a few ticks before the countdown ends
		owner.countdownTick++;
		// Example with total 30: tick 1 shows (40-1)/10 = 3, and tick 26 shows 14/10 = 1.
		int second = (owner.countdownTotal + 10 - owner.countdownTick) / 10;
		owner.countdownText.setText("" + second + "秒");

		// At tick 26 (total minus 4) the request is sent and no further tick is queued, so it runs
		// once.
		if (owner.countdownTick >= (owner.countdownTotal - 4)) {
			// With countdownTotal of 5 or less, the very first tick already sends the request.
			owner.requestAutoLogin();
		} else {
			owner.handler.sendEmptyMessageDelayed(888, 100);
		}
	}
	// Messages other than 888 are passed on untouched.
	super.handleMessage(msg);
}
}
