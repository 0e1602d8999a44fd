/*
 * Drives ExampleGameActivity through a whole login and payment in one Robolectric test, using
 * helpers inherited from SdkTest. It waits for each SDK screen the activity launches, prints
 * chosen labels through show, and clicks what a player would. The payment is finished by telling
 * the test's server that the shown order is paid, after which the result screen's button changes
 * and is clicked.
 */
package com.games.example;

import android.widget.TextView;

import com.games.SdkTest;
import com.games.account.RegisterFragment;
import com.games.floatwindow.FloatViewManagerAccess;
import com.games.act.ApproveActivity;
import com.games.act.RechargeActivity;
import com.games.fragment.BaseFragment;
import com.games.order.ui.PayResultFragment;
import com.games.order.ui.RechargeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs ExampleGameActivity under Robolectric against the stand-in server, taps what a player
 * would, and prints what the SDK shows:
 * mvn -q test -Dtest=ExampleGameRun -Dsurefire.failIfNoSpecifiedTests=false
 */
public class ExampleGameRun extends SdkTest {
	/**
	 * Prints the screen's class name and then each named view's text, joined by " | "; every id
	 * must name a TextView on that screen or the cast throws.
	 */
	static void show(BaseFragment screen, String... ids) {
		StringBuilder line = new StringBuilder("[sdk] " + screen.getClass().getSimpleName());
		for (String id : ids) {
			line.append(" | ").append(((TextView) view(screen, id)).getText());
		}
		System.out.println(line);
	}

	@Test
	public void play() {
		ExampleGameActivity example = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
		ActivityController<ApproveActivity> login = launched(example, ApproveActivity.class);
		show(waitForScreen(login.get(), RegisterFragment.class), "demo_account", "login_qq");
		quickAccount(login);
		System.out.println("[sdk] float button " + (FloatViewManagerAccess.touchView().isShown() ? "shown" : "hidden"));
		RechargeActivity recharge = launched(example, RechargeActivity.class).get();
		RechargeFragment pay = waitForScreen(recharge, RechargeFragment.class);
		waitUntil(() -> ((TextView) view(pay, "game_name")).getText().length() > 0);
		show(pay, "game_name", "original_price", "finally_money", "pay_btn");
		click(pay, "pay_btn");
		PayResultFragment result = waitForScreen(recharge, PayResultFragment.class);
		waitUntil(() -> ((TextView) view(result, "od_orderid")).getText().length() > 0);
		show(result, "btn", "od_orderid", "od_pay_amount");
		// The order id is read back from the result screen, so the wait above must already have
		// seen it filled in.
		server.markPaid(((TextView) view(result, "od_orderid")).getText().toString());
		System.out.println("[server] the payment provider reports the order paid");
		waitUntil(() -> "返回游戏".contentEquals(((TextView) view(result, "btn")).getText()));
		show(result, "btn");
		click(result, "btn");
	}
}
