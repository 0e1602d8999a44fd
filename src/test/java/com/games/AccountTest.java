/*
 * Exercises the account side of the SDK under Robolectric, with SdkTest's game activity and test
 * server. The areas covered are password login with sub-accounts, the welcome and menu pagers
 * whose tabs follow server switches, the float button, the user centre with its password,
 * nickname, sub-account and order screens, and the settings page. Helpers chain the usual steps:
 * logging in through to ToolsActivity, opening the menu from the float button, and opening the
 * user centre. This lets each test start where its checks begin. Tests that need a feature switch
 * add it to the server's switches before logging in.
 */
package com.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.daliplay.assist.SoUtils;
import com.games.account.ReadDemoAccountFragment;
import com.games.account.RegisterFragment;
import com.games.account.UserAgreementFragment;
import com.games.account.UserCenterFragment;
import com.games.account.UserInfoEditFragment;
import com.games.account.WebViewFragment;
import com.games.account.WelcomeFragment;
import com.games.act.ApproveActivity;
import com.games.act.FloatActivity;
import com.games.act.ToolsActivity;
import com.games.bean.AppBean;
import com.games.bean.SettingBean;
import com.games.bean.UserBean;
import com.games.floatwindow.FloatViewManager;
import com.games.fragment.BaseFragment;
import com.games.net.CommonUtils;
import com.games.net.HttpUtil;
import com.games.net.ObjectCache;
import com.games.net.ResourceUtil;
import com.games.net.SdkConfig;
import com.games.order.ui.OrderListFragment;
import com.games.panel.MenuFragment;
import com.games.panel.SmallListFragment;
import com.games.view.HunkWebView;

import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AccountTest extends SdkTest {
	/** The label reads on the white layouts of the see-through login and menu screens. */
	static void assertDark(TextView label) {
		// Color.luminance runs from 0 for black to 1 for white, so a value below 0.5 means the
		// text is darker than mid grey and readable on white.
		assertTrue(Color.luminance(label.getCurrentTextColor()) < 0.5f);
	}

	/**
	 * Logs in by password with the given number and chooses sub-account row 0 with the given
	 * remember flag. It returns the ToolsActivity that the login screen then starts.
	 */
	ActivityController<ToolsActivity> loginToWelcome(String mobile, boolean remember) {
		return launched(choose(loginByPassword(mobile), 0, remember), ToolsActivity.class);
	}

	/**
	 * The 200 ms idle lets the float button come up before it is tapped. The menu is then awaited
	 * in the FloatActivity that the tap starts.
	 */
	MenuFragment openMenu() {
		GameSDKManager.showFloat(game);
		idle(200);
		tap(viewOfFloat());
		return waitForScreen(launched(game, FloatActivity.class).get(), MenuFragment.class);
	}

	/** A finger's tap: down, up. */
	static void tap(View touch) {
		long down = SystemClock.uptimeMillis();
		touch.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
		touch.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, 10, 10, 0));
		idle(100);
	}

	static View viewOfFloat() {
		return com.games.floatwindow.FloatViewManagerAccess.touchView();
	}

	/** Builds the screen's view again while the screen itself stays, as a return from the back stack does. */
	static android.support.v4.view.ViewPager rebuiltPager(BaseFragment screen) {
		android.support.v4.app.FragmentManager manager = screen.getActivity().getSupportFragmentManager();
		manager.beginTransaction().detach(screen).commit();
		manager.executePendingTransactions();
		manager.beginTransaction().attach(screen).commit();
		manager.executePendingTransactions();
		return view(screen, "viewpager");
	}

	/**
	 * Checks what init left behind: the ids it was given, a default AppBean with small accounts
	 * on, and a default SettingBean with the float button on. The == check needs ObjectCache to
	 * hand back the very AppBean instance init holds.
	 */
	@Test
	public void initKeepsIdsAndDefaultSwitches() {
		assertEquals("1", GameSDKManager.getAppid());
		assertEquals("100", GameSDKManager.getGameid());
		assertTrue(GameSDKManager.appBean.isSmallAccount());
		assertTrue(ObjectCache.getObject(game, AppBean.class) == GameSDKManager.appBean);
		assertTrue(ObjectCache.getObject(game, SettingBean.class).isFloatView());
	}

	@Test
	public void agreementAndHelpPagesOpen() throws Exception {
		ApproveActivity approve = startLogin().get();
		RegisterFragment register = waitForScreen(approve, RegisterFragment.class);
		click(register, "user_agreement");
		UserAgreementFragment agreement = waitForScreen(approve, UserAgreementFragment.class);
		assertEquals(SdkConfig.userAgreementUrl, shadowOf((HunkWebView) view(agreement, "webview")).getLastLoadedUrl());
		approve.onBackPressed();
		click(register, "read_demo_account");
		click(waitForScreen(approve, ReadDemoAccountFragment.class), "wechat_help");
		WebViewFragment help = waitForScreen(approve, WebViewFragment.class);
		HunkWebView page = view(help, "webview");
		assertEquals(SdkConfig.wechatHelpUrl, shadowOf(page).getLastLoadedUrl());
		// Links to the SDK's own pages load in place; other pages open outside the SDK.
		WebViewClient client = shadowOf(page).getWebViewClient();
		assertFalse(client.shouldOverrideUrlLoading(page, SdkConfig.newsUrl));
		// For an outside link the client returns true and starts an activity whose data is that
		// URL, read back here as the next started activity.
		assertTrue(client.shouldOverrideUrlLoading(page, "https://elsewhere.example/"));
		assertEquals("https://elsewhere.example/", shadowOf(approve).getNextStartedActivity().getDataString());
		// The page script names the page from the bridge's own thread.
		Object bridge = shadowOf(page).getJavascriptInterface("wjz");
		// Reflection reaches setTitle without naming the bridge's type; setAccessible lets it be
		// invoked even when that type is not public.
		Method setTitle = bridge.getClass().getMethod("setTitle", String.class);
		setTitle.setAccessible(true);
		AtomicReference<Throwable> failure = new AtomicReference<>();
		// The call runs on a plain thread, as a page script's would, and any exception it throws
		// is kept so it can be asserted to be null after the join.
		Thread script = new Thread(() -> {
			try {
				setTitle.invoke(bridge, "微信帮助");
			} catch (ReflectiveOperationException e) {
				failure.set(e.getCause());
			}
		});
		script.start();
		script.join();
		// The idle lets the main looper run any work the bridge posted before the title label is
		// read.
		idle(50);
		assertEquals(null, failure.get());
		assertEquals("微信帮助", ((TextView) view(help, "menu_title")).getText().toString());
	}

	@Test
	public void chosenSubAccountIsRememberedAndReported() {
		ActivityController<ApproveActivity> login = loginByPassword("13900000001");
		ListView list = view(screen(login.get()), "list_view");
		// Clicking row 1 makes the list grow to three rows, with row 1 then titled 小号2; the wait
		// lets the list refresh first.
		row(list, 1).performClick();
		waitUntil(() -> list.getAdapter().getCount() == 3);
		View second = row(list, 1);
		assertEquals("小号2", ((TextView) second.findViewById(ResourceUtil.getIdId(game, "title"))).getText());
		assertDark(view(screen(login.get()), "remember_small"));
		// After choosing row 1 with remember ticked, the usid in SettingBean must match both the
		// login result handed to the listener and the cached UserBean. Login then starts
		// ToolsActivity.
		ApproveActivity approve = choose(login, 1, true);
		int usid = ObjectCache.getObject(game, SettingBean.class).getUsid();
		assertEquals(usid, loginInfo.getUserid());
		assertEquals(usid, ObjectCache.getObject(game, UserBean.class).getUsid());
		assertNotNull(loginInfo.getSign());
		assertEquals(ToolsActivity.class.getName(), shadowOf(approve).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void welcomeTabsFollowTheAppSwitches() {
		// With menuApp on, the welcome screen shows menu5 and a fifth pager page while menu3 stays
		// hidden.
		server.switches.addProperty("menuApp", true);
		ToolsActivity tools = loginToWelcome("13900000002", false).get();
		WelcomeFragment welcome = waitForScreen(tools, WelcomeFragment.class);
		android.support.v4.view.ViewPager pager = view(welcome, "viewpager");
		// The pager opens on page 1, and menu5 moves it to page 4, the fifth page.
		assertEquals(1, pager.getCurrentItem());
		assertEquals(View.GONE, view(welcome, "menu3").getVisibility());
		assertEquals(View.VISIBLE, view(welcome, "menu5").getVisibility());
		click(welcome, "menu5");
		assertEquals(4, pager.getCurrentItem());
		// After a rebuild the adapter must still count five pages, as it does when the screen
		// returns from the back stack.
		assertEquals(5, rebuiltPager(welcome).getAdapter().getCount());
		click(welcome, "user");
		waitForScreen(tools, UserCenterFragment.class);
	}

	@Test
	public void floatButtonSnapsToTheNearerEdgeAndOpensTheMenu() {
		quickAccount();
		GameSDKManager.showFloat(game);
		idle(200);
		View touch = viewOfFloat();
		View button = touch.getRootView();
		// A down, a 150 ms pause, then a move of 200 px right and 100 px down before the up make a
		// drag, not a tap.
		long down = SystemClock.uptimeMillis();
		touch.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
		sleep(150);
		touch.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, 300, 200, 0));
		touch.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, 300, 200, 0));
		// The long idle lets the snap finish. The expected x lies half the button's width short of
		// the right edge, so with a 480 px screen and a 100 px button it must be 430.
		idle(2000);
		int width = game.getResources().getDisplayMetrics().widthPixels;
		assertEquals(width - button.getMeasuredWidth() / 2, com.games.floatwindow.FloatViewManagerAccess.x());
		// hideFloat leaves the button's window in place but INVISIBLE, and showFloat makes the
		// same view VISIBLE again.
		GameSDKManager.hideFloat();
		idle(50);
		assertEquals(View.INVISIBLE, button.getVisibility());
		GameSDKManager.showFloat(game);
		idle(50);
		assertEquals(View.VISIBLE, button.getVisibility());
		tap(touch);
		waitForScreen(launched(game, FloatActivity.class).get(), MenuFragment.class);
		// A second game activity takes the button over from the first one's window.
		Activity next = Robolectric.setupActivity(Activity.class);
		// Getting the manager for the new activity is enough; the button's layout params must then
		// carry that activity's window token.
		FloatViewManager.getInstance(next);
		assertEquals(next.getWindow().getAttributes().token, ((WindowManager.LayoutParams) button.getLayoutParams()).token);
	}

	@Test
	public void userCentreShowsAccountAndChangesPassword() {
		loginToWelcome("13900000003", true);
		UserCenterFragment centre = openUserCentre();
		assertEquals("13900000003", ((TextView) view(centre, "phone")).getText());
		assertEquals("未绑定", ((TextView) view(centre, "qq")).getText());
		// The login remembered a sub-account, and clean_small is shown; clicking it sets the
		// stored usid back to 0.
		assertEquals(View.VISIBLE, view(centre, "clean_small").getVisibility());
		click(centre, "clean_small");
		assertEquals(0, ObjectCache.getObject(game, SettingBean.class).getUsid());
		click(centre, "layout_password");
		com.games.password.PasswordFragment change = waitForScreen(centre.getActivity(), com.games.password.PasswordFragment.class);
		type(change, "password1", "newpass1");
		type(change, "password2", "newpass2");
		click(change, "ok");
		// Two different entries keep the user on the screen with this message. Matching entries
		// return to the user centre, and the new password lands in the cached UserBean.
		assertEquals("两次密码输入不一致，请重新输入", ((TextView) view(change, "msg")).getText());
		type(change, "password2", "newpass1");
		click(change, "ok");
		waitForScreen(centre.getActivity(), UserCenterFragment.class);
		assertEquals("newpass1", ObjectCache.getObject(game, UserBean.class).getPassword());
	}

	@Test
	public void nicknameIsSetFromTheUserCentre() {
		loginToWelcome("13900000007", false);
		UserCenterFragment centre = openUserCentre();
		// A new account has no nickname, so the label offers to set one. The edit screen opened
		// from here hides its skip button.
		assertEquals("未设置，点击设置", ((TextView) view(centre, "nickname")).getText());
		click(centre, "nickname");
		UserInfoEditFragment edit = waitForScreen(centre.getActivity(), UserInfoEditFragment.class);
		assertEquals(View.GONE, view(edit, "skip").getVisibility());
		type(edit, "nickname", "新名字");
		click(edit, "next");
		waitForScreen(centre.getActivity(), UserCenterFragment.class);
		// Saving returns to the user centre and writes the nickname into the cached UserBean.
		assertEquals("新名字", ObjectCache.getObject(game, UserBean.class).getNickname());
	}

	UserCenterFragment openUserCentre() {
		MenuFragment menu = openMenu();
		click(menu, "user");
		return waitForScreen(menu.getActivity(), UserCenterFragment.class);
	}

	@Test
	public void subAccountsAreListedFromTheUserCentre() {
		loginToWelcome("13900000004", false);
		UserCenterFragment centre = openUserCentre();
		click(centre, "small_list");
		SmallListFragment smalls = waitForScreen(centre.getActivity(), SmallListFragment.class);
		ListView list = view(smalls, "list_view");
		// The adapter can still be null while the list loads, so the wait checks for it before
		// counting the single sub-account.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals("小号1", ((TextView) row(list, 0).findViewById(ResourceUtil.getIdId(game, "title"))).getText());
	}

	@Test
	public void orderListPagesAndContinuesAnUnpaidOrder() throws Exception {
		loginToWelcome("13900000005", false);
		UserBean user = ObjectCache.getObject(game, UserBean.class);
		AtomicInteger placed = new AtomicInteger();
		// Thirty-one orders are posted straight through HttpUtil with the user's login params.
		// Amounts run from 100 to 130, and only the last order uses card while the rest use
		// alipay.
		for (int i = 0; i < 31; i++) {
			JSONObject order = new JSONObject();
			CommonUtils.putLoginParams(user, order);
			order.put("amount", 100 + i).put("name", "订单" + i).put("pay_type", i == 30 ? "card" : "alipay");
			HttpUtil.postJsonData(SdkConfig.orderUrl, order, result -> placed.incrementAndGet());
		}
		// The posts answer asynchronously, so all 31 replies are awaited before the list is
		// opened.
		waitUntil(() -> placed.get() == 31);
		UserCenterFragment centre = openUserCentre();
		click(centre, "order_list");
		OrderListFragment orders = waitForScreen(centre.getActivity(), OrderListFragment.class);
		ListView list = view(orders, "list_view");
		// With a footer, the wrapping adapter counts it too, so 31 here is 30 orders plus the
		// footer. Clicking position 30 clicks that footer, which loads the remaining order and
		// removes the footer, leaving 31 orders.
		waitUntil(() -> list.getFooterViewsCount() == 1);
		assertEquals(31, list.getAdapter().getCount());
		list.getAdapter().getView(30, null, list).performClick();
		waitUntil(() -> list.getAdapter().getCount() == 31 && list.getFooterViewsCount() == 0);
		View unpaid = row(list, 30);
		TextView pay = unpaid.findViewById(ResourceUtil.getIdId(game, "pay"));
		assertEquals("继续付款", pay.getText());
		assertEquals("订单0", ((TextView) unpaid.findViewById(ResourceUtil.getIdId(game, "title"))).getText());
		pay.performClick();
		waitUntil(() -> PayTask.getLastOrder() != null && PayTask.getLastOrder().startsWith("alipay://"));
	}

	@Test
	public void settingsSwitchFloatAndSetSpeed() {
		server.switches.addProperty("menuSetting", true);
		server.switches.addProperty("gameSpeed", true);
		loginToWelcome("13900000006", true);
		MenuFragment menu = openMenu();
		// menuSetting and gameSpeed switched on before login give the menu pager six pages, a
		// count that must survive a rebuilt view.
		assertEquals(6, rebuiltPager(menu).getAdapter().getCount());
		click(menu, "menu5");
		idle(200);
		FloatActivity activity = (FloatActivity) menu.getActivity();
		Switch floatSwitch = activity.findViewById(ResourceUtil.getIdId(game, "switch_float"));
		assertDark(floatSwitch);
		// Unchecking the switch is written to SettingBean at once, and setting the seek bar to 7
		// makes SoUtils report a velocity of 7.
		floatSwitch.setChecked(false);
		assertFalse(ObjectCache.getObject(game, SettingBean.class).isFloatView());
		((SeekBar) activity.findViewById(ResourceUtil.getIdId(game, "seekbar"))).setProgress(7);
		assertEquals(7, SoUtils.getVelocity());
		// clean_small on the settings page also sets the remembered usid back to 0.
		activity.findViewById(ResourceUtil.getIdId(game, "clean_small")).performClick();
		assertEquals(0, ObjectCache.getObject(game, SettingBean.class).getUsid());
	}
}
