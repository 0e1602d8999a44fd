/*
 * Tests the recharge screen that GameSDKManager.pay opens: the price after discount, coupon and
 * balance, the Alipay path, the order fields sent to the server, and the early exits when payment
 * cannot start. player logs in a quick account and sets role info, which pay needs; pay then
 * builds the RechargeActivity that the call started. Amounts are in cents, so pay(600) shows as
 * 6.0 yuan.
 */
package com.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.games.act.RechargeActivity;
import com.games.bean.RoleInfo;
import com.games.bean.UserBean;
import com.games.net.ObjectCache;
import com.games.net.ResourceUtil;
import com.games.order.ui.PayResultFragment;
import com.games.order.ui.RechargeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class RechargeTest extends SdkTest {
	UserBean player() {
		quickAccount();
		RoleInfo role = new RoleInfo();
		role.setRoleid("role-7");
		role.setServerid("s1");
		// Without role info the screen ends with "请先设置角色信息", as screenEndsWhenItCannotPay checks.
		GameSDKManager.setRoleInfo(role);
		return ObjectCache.getObject(game, UserBean.class);
	}

	ActivityController<RechargeActivity> pay(int amount) {
		GameSDKManager.pay(game, amount, "钻石", "60颗钻石", "http://127.0.0.1/cb", "a1", this);
		return launched(game, RechargeActivity.class);
	}

	static String text(com.games.fragment.BaseFragment f, String id) {
		return ((TextView) view(f, id)).getText().toString();
	}

	/** The recharge screen once the game info and the balance have arrived. */
	static RechargeFragment loaded(RechargeActivity activity) {
		RechargeFragment recharge = waitForScreen(activity, RechargeFragment.class);
		// "???" is expected in the balance checkbox text until the balance arrives. Waiting on
		// both fields keeps assertions off a half-loaded price.
		waitUntil(() -> text(recharge, "game_name").startsWith("测试游戏") && !text(recharge, "ptb_checkbox").contains("???"));
		return recharge;
	}

	@Test
	public void alipayOrderIsPolledUntilPaid() {
		player();
		RechargeActivity activity = pay(600).get();
		RechargeFragment recharge = loaded(activity);
		assertEquals("支付(6.0元)", text(recharge, "pay_btn"));
		((RadioGroup) view(recharge, "pay_group")).check(ResourceUtil.getIdId(activity, "pay_alipay"));
		click(recharge, "pay_btn");
		PayResultFragment result = waitForScreen(activity, PayResultFragment.class);
		waitUntil(() -> "继续支付".equals(text(result, "btn")));
		String orderid = text(result, "od_orderid");
		// The order string handed to PayTask contains the order id, which shows that pay was
		// called for this order.
		waitUntil(() -> PayTask.getLastOrder() != null && PayTask.getLastOrder().contains(orderid));
		idle(1200);
		// After 1.2 s the button still offers to continue, because the server still has status 0.
		assertEquals("继续支付", text(result, "btn"));
		server.markPaid(orderid);
		// markPaid sets status 1, and the screen is expected to poll the order and switch to
		// "返回游戏".
		waitUntil(() -> "返回游戏".equals(text(result, "btn")));
		click(result, "btn");
		assertEquals(orderid, paymentInfo.getOrderid());
		assertEquals(600, paymentInfo.getAmount());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void discountCouponAndBalanceMakeThePrice() {
		UserBean user = player();
		server.app.addProperty("discount", 0.8);
		server.setBalance(user.getUid(), 150);
		server.addCoupon(user.getUid(), "满减券", 100, 0);
		RechargeActivity activity = pay(1000).get();
		RechargeFragment recharge = loaded(activity);
		waitUntil(() -> text(recharge, "text").contains("满减券"));
		((CheckBox) view(recharge, "ptb_checkbox")).setChecked(true);
		// 1000 cents at discount 0.8 gives 800. The coupon takes 100, leaving 700. The balance of
		// 150 covers part of that, leaving 550 cents, shown as "5.5元".
		assertEquals("还需再支付5.5元", text(recharge, "finally_money"));
		// The saving is 1000 - 700 = 300 cents, shown as "3.0". The balance used is 150, shown as
		// "1.5元", and a non-zero coupon id is shown as "有".
		assertEquals("3.0", text(recharge, "thrift"));
		click(recharge, "pay_btn");
		PayResultFragment result = waitForScreen(activity, PayResultFragment.class);
		waitUntil(() -> "5.5元".equals(text(result, "od_pay_amount")));
		assertEquals("1.5元", text(result, "od_balance"));
		assertEquals("有", text(result, "od_gcuid"));
	}

	@Test
	public void balanceCoveringThePriceNeedsNoPayment() {
		UserBean user = player();
		// A balance of 1000 covers 600 at discount 1.0. The server then sets status 1 and pay_task
		// "None" at once, so the result screen goes straight to "返回游戏".
		server.setBalance(user.getUid(), 1000);
		RechargeActivity activity = pay(600).get();
		RechargeFragment recharge = loaded(activity);
		((CheckBox) view(recharge, "ptb_checkbox")).setChecked(true);
		assertEquals("无需另外支付费用", text(recharge, "finally_money"));
		click(recharge, "pay_btn");
		PayResultFragment result = waitForScreen(activity, PayResultFragment.class);
		waitUntil(() -> "返回游戏".equals(text(result, "btn")));
		click(result, "btn");
		assertEquals(600, paymentInfo.getAmount());
	}

	@Test
	public void cancelReportsMinusOne() {
		player();
		ActivityController<RechargeActivity> recharge = pay(600);
		loaded(recharge.get());
		recharge.get().onBackPressed();
		// Back reports -1 through paymentError, and paymentSuccess is never called.
		close(recharge);
		assertEquals(-1, error.getCode());
		assertNull(paymentInfo);
	}

	@Test
	public void roleInfoIsSentWithTheOrder() {
		player();
		RechargeActivity activity = pay(300).get();
		click(loaded(activity), "pay_btn");
		PayResultFragment result = waitForScreen(activity, PayResultFragment.class);
		// The server's ids are "SDK" plus eight digits, and the role id set in player must be
		// stored with the order.
		waitUntil(() -> text(result, "od_orderid").startsWith("SDK"));
		assertEquals("role-7", server.order(text(result, "od_orderid")).get("roleid").getAsString());
	}

	@Test
	public void screenEndsWhenItCannotPay() {
		// Built with no intent at all, the activity ends with "非法调用".
		assertEquals("非法调用", LoginTest.toastAfter(() -> assertTrue(
				Robolectric.buildActivity(RechargeActivity.class).setup().get().isFinishing())));
		// Before player runs, no role info is set.
		assertEquals("请先设置角色信息", LoginTest.toastAfter(() -> assertTrue(pay(600).get().isFinishing())));
		player();
		// An amount of 0 is refused on the device with its own toast.
		assertEquals("充值金额不能为空", LoginTest.toastAfter(() -> assertTrue(pay(0).get().isFinishing())));
		// With an empty UserBean saved and role info still set, the screen ends without showing
		// any toast.
		ObjectCache.saveObject(game, new UserBean());
		ShadowToast.reset();
		assertTrue(pay(600).get().isFinishing());
		assertFalse(ShadowToast.shownToastCount() > 0);
	}
}
