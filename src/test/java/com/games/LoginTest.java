/*
 * Drives the login screens of ApproveActivity with Robolectric against the server that SdkTest
 * starts. Each test starts a login, types into fragments by view id, taps, and waits for the next
 * fragment before it checks the UserBean held in ObjectCache or the values the login callbacks
 * stored. afterNumber is the shared first step. Tests that expect the password screen register the
 * number with server.addUser first, and the others use a fresh number. Toast texts are read
 * through toastAfter.
 */
package com.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.games.account.AutoLoginFragment;
import com.games.account.PasswordFragment;
import com.games.account.PasswordLoginFragment;
import com.games.account.RegisterFragment;
import com.games.account.SmallSelectFragment;
import com.games.account.SmsCodeFragment;
import com.games.account.SmsLoginFragment;
import com.games.account.UserInfoEditFragment;
import com.games.act.ApproveActivity;
import com.games.bean.UserBean;
import com.games.fragment.BaseFragment;
import com.games.net.ObjectCache;
import com.games.panel.LoadingFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends SdkTest {
	/**
	 * Fills the four one-digit boxes valid1 to valid4 from the first four characters of code, so
	 * "0427" types 0, 4, 2 and 7. A code shorter than four characters throws
	 * StringIndexOutOfBoundsException.
	 */
	static void typeCode(BaseFragment fragment, String code) {
		for (int i = 0; i < 4; i++) {
			type(fragment, "valid" + (i + 1), code.substring(i, i + 1));
		}
	}

	/**
	 * Resetting first matters: otherwise a toast left over from an earlier step would end the wait
	 * at once and be returned instead of the one the action shows. If no toast comes, waitUntil
	 * fails with "no message" after its 15 s deadline.
	 */
	static String toastAfter(Runnable action) {
		ShadowToast.reset();
		action.run();
		waitUntil("no message", () -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Read again on every call, so assertions see whatever the SDK stored last.
	 */
	UserBean user() {
		return ObjectCache.getObject(game, UserBean.class);
	}

	/** Types the number on the first screen; returns the screen that the server's check leads to. */
	static <T extends BaseFragment> T afterNumber(ApproveActivity approve, String mobile, Class<T> next) {
		RegisterFragment register = waitForScreen(approve, RegisterFragment.class);
		type(register, "input_text", mobile);
		click(register, "next");
		// waitForScreen fails with "<Class> not shown" if the server's answer leads to another
		// screen, which is how a test notices a number routed the wrong way.
		return waitForScreen(approve, next);
	}

	PasswordLoginFragment passwordScreen(ApproveActivity approve, String mobile) {
		return afterNumber(approve, mobile, PasswordLoginFragment.class);
	}

	/** The code screen of a new number, once the server has sent the code. */
	SmsCodeFragment smsScreen(ApproveActivity approve, String mobile) {
		SmsCodeFragment sms = afterNumber(approve, mobile, SmsCodeFragment.class);
		// The code screen can appear before the server has stored a code. Waiting here guarantees
		// that server.smsCode(mobile) is non-null for callers such as typeCode.
		waitUntil(() -> server.smsCode(mobile) != null);
		return sms;
	}

	@Test
	public void registerByMobile() {
		// Full registration of a new number: SMS code, then password, then nickname and gender,
		// ending on the sub-account screen.
		ApproveActivity approve = startLogin().get();
		SmsCodeFragment sms = smsScreen(approve, "13800000001");
		typeCode(sms, server.smsCode("13800000001"));
		click(sms, "next");
		PasswordFragment password = waitForScreen(approve, PasswordFragment.class);
		type(password, "password", "secret1");
		click(password, "next");
		UserInfoEditFragment edit = waitForScreen(approve, UserInfoEditFragment.class);
		type(edit, "nickname", "玩家一");
		click(edit, "female");
		click(edit, "next");
		waitForScreen(approve, SmallSelectFragment.class);
		assertTrue(user().isLogin());
		assertEquals("玩家一", user().getNickname());
		// Tapping "female" is expected to store gender 2.
		assertEquals(2, user().getGender());
	}

	@Test
	public void keyBeforeTheFirstScreenIsIgnored() {
		GameSDKManager.login(game, this);
		// Builds ApproveActivity by hand instead of using startLogin, so no idle runs before the
		// key press and the menu key arrives before the first screen can have shown.
		ApproveActivity approve = Robolectric.buildActivity(ApproveActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		// The test passes as long as this key neither crashes the activity nor stops
		// RegisterFragment from appearing.
		approve.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		waitForScreen(approve, RegisterFragment.class);
	}

	@Test
	public void deleteInACodeBoxClearsOnlyThatBox() {
		ApproveActivity approve = startLogin().get();
		SmsCodeFragment sms = smsScreen(approve, "13800000006");
		type(sms, "valid1", "1");
		// Typing one digit is expected to move focus to the next box, and the idle lets that focus
		// change run.
		idle(100);
		assertTrue(view(sms, "valid2").hasFocus());
		// DEL goes to the still-empty valid2 box as a down and up pair with time between. Focus
		// must step back to valid1 without erasing its digit.
		approve.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		idle(50);
		approve.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
		assertTrue(view(sms, "valid1").hasFocus());
		assertEquals("1", ((TextView) view(sms, "valid1")).getText().toString());
	}

	@Test
	public void wrongSmsCodeStaysOnCodeScreen() {
		ApproveActivity approve = startLogin().get();
		SmsCodeFragment sms = smsScreen(approve, "13800000002");
		// Picks a four-digit code that surely differs from the one sent: "1111" when the sent code
		// is "0000", else "0000".
		String wrong = server.smsCode("13800000002").equals("0000") ? "1111" : "0000";
		assertEquals("验证码错误", toastAfter(() -> {
			typeCode(sms, wrong);
			click(sms, "next");
		}));
		assertTrue(screen(approve) instanceof SmsCodeFragment);
	}

	@Test
	public void shortPhoneNumberIsRefused() {
		ApproveActivity approve = startLogin().get();
		RegisterFragment register = waitForScreen(approve, RegisterFragment.class);
		// Seven digits, short of the 11-digit form, so the tap must show a toast and leave the
		// screen where it is.
		type(register, "input_text", "1380000");
		assertEquals("请输入正确的手机号码", toastAfter(() -> click(register, "next")));
		assertTrue(screen(approve) instanceof RegisterFragment);
	}

	@Test
	public void loginByMobileAndPassword() {
		server.addUser("13800000003", "secret3");
		ActivityController<ApproveActivity> approveController = startLogin();
		ApproveActivity approve = approveController.get();
		PasswordLoginFragment login = passwordScreen(approve, "13800000003");
		// Leaving the game and coming back keeps the screen the player is on.
		approveController.pause().stop().restart().start().resume();
		// The test compares by identity: the same fragment instance must still be showing, not a
		// recreated one.
		idle(200);
		assertTrue(screen(approve) == login);
		type(login, "password", "secret3");
		click(login, "next");
		waitForScreen(approve, SmallSelectFragment.class);
		assertTrue(user().isLogin());
		assertEquals("13800000003", user().getMobile());
	}

	@Test
	public void loginWithoutPhoneStatePermission() {
		// With READ_PHONE_STATE refused, loginByPassword must still reach the sub-account list,
		// which it waits for.
		shadowOf(game.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
		loginByPassword("13800000007");
		assertTrue(user().isLogin());
	}

	@Test
	public void wrongPasswordIsRefused() {
		server.addUser("13800000004", "secret4");
		ApproveActivity approve = startLogin().get();
		PasswordLoginFragment login = passwordScreen(approve, "13800000004");
		// "secret0" has six characters, so it passes the length rule and is refused with "密码错误".
		type(login, "password", "secret0");
		assertEquals("密码错误", toastAfter(() -> click(login, "next")));
		assertFalse(user().isLogin());
		// Five characters. The expected toast differs from the server's own "密码长度需要6位及以上", so this
		// refusal comes from the screen before any request.
		type(login, "password", "12345");
		assertEquals("长度需要6位及以上", toastAfter(() -> click(login, "next")));
	}

	@Test
	public void loginBySmsCode() {
		server.addUser("13800000005", "secret5");
		ApproveActivity approve = startLogin().get();
		// "sms_valid" on the password screen switches a known number to code login.
		click(passwordScreen(approve, "13800000005"), "sms_valid");
		SmsLoginFragment sms = waitForScreen(approve, SmsLoginFragment.class);
		waitUntil(() -> server.smsCode("13800000005") != null);
		// The countdown text on the send button shows that the code request has been answered.
		waitUntil(() -> ((TextView) view(sms, "send")).getText().toString().endsWith("秒后可重发验证码"));
		idle(310);
		// No "next" tap follows: filling the fourth box is expected to submit the code by itself.
		typeCode(sms, server.smsCode("13800000005"));
		waitForScreen(approve, SmallSelectFragment.class);
		assertTrue(user().isLogin());
		// The server sets mobile_valid only in its SMS-login route, so a non-null value shows this
		// path was taken.
		assertNotNull(user().getMobile_valid());
	}

	@Test
	public void quickAccountLogsIn() {
		quickAccount();
		// A non-empty fastid shows that the quick account got an id from the server.
		assertFalse(user().getFastid().isEmpty());
	}

	@Test
	public void savedAccountLogsInAutomatically() throws Exception {
		quickAccount();
		// Only the in-memory cache is cleared, so this login must read the saved account back, as
		// after a game restart.
		forgetCache();
		ActivityController<ApproveActivity> login = startLogin();
		ApproveActivity approve = login.get();
		AutoLoginFragment auto = waitForScreen(approve, AutoLoginFragment.class);
		// "快捷账号" in the message marks the saved account as a quick account.
		assertTrue(((TextView) view(auto, "msg")).getText().toString().contains("快捷账号"));
		// A dialog over the screen pauses it without stopping it; the countdown goes on after.
		login.pause().resume();
		waitForScreen(approve, SmallSelectFragment.class);
	}

	@Test
	public void switchAccountLeavesAutoLogin() {
		quickAccount();
		ApproveActivity approve = startLogin().get();
		// switch_account abandons the automatic login and returns to the number screen.
		click(waitForScreen(approve, AutoLoginFragment.class), "switch_account");
		waitForScreen(approve, RegisterFragment.class);
	}

	@Test
	public void updateDialogLaterGoesOnToLogin() {
		// A server version_code of 5 is expected to be above the app's own, so an update dialog
		// comes before login. ismust stays 0 from startSdk, so the update can be put off.
		server.app.addProperty("version_code", 5);
		ApproveActivity approve = startLogin().get();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button's text "下次再说" confirms that it is the put-off choice.
		assertEquals("下次再说", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitForScreen(approve, RegisterFragment.class);
	}

	@Test
	public void mustUpdateOnlyOffersDownload() {
		server.app.addProperty("version_code", 5);
		// ismust 1 makes the update compulsory. The negative button is hidden, the positive one
		// opens the url, and the dialog stays up so login is never reached.
		server.app.addProperty("ismust", 1);
		server.app.addProperty("url", "http://127.0.0.1/game.apk");
		ApproveActivity approve = startLogin().get();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
		Intent download = shadowOf(approve).getNextStartedActivity();
		assertEquals("http://127.0.0.1/game.apk", download.getDataString());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertFalse(screen(approve) instanceof RegisterFragment);
	}

	@Test
	public void refusedAppInfoShowsTheMessageAndCloses() {
		// code 0 turns App/info into a refusal whose msg the loading screen shows. startSdk
		// removes code and msg again before the next test.
		server.app.addProperty("code", 0);
		server.app.addProperty("msg", "游戏维护中");
		ActivityController<ApproveActivity> approve = startLogin();
		LoadingFragment loading = waitForScreen(approve.get(), LoadingFragment.class);
		waitUntil(() -> view(loading, "btn").getVisibility() == View.VISIBLE);
		assertEquals("游戏维护中", ((TextView) view(loading, "text")).getText());
		click(loading, "btn");
		close(approve);
		// Closing after the refusal is expected to report code -1 through loginError.
		assertEquals(-1, error.getCode());
	}

	@Test
	public void cancelReportsLoginError() {
		ActivityController<ApproveActivity> approve = startLogin();
		waitForScreen(approve.get(), RegisterFragment.class);
		// Back on the first screen cancels the login. loginError gets -1, and loginSuccess is
		// never called, so loginInfo stays null on this test's fresh instance.
		approve.get().onBackPressed();
		close(approve);
		assertEquals(-1, error.getCode());
		assertNull(loginInfo);
	}
}
