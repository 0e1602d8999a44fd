package com.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.games.account.PasswordLoginFragment;
import com.games.account.RegisterFragment;
import com.games.account.SmallSelectFragment;
import com.games.act.ApproveActivity;
import com.games.act.BaseActivity;
import com.games.bean.ErrorInfo;
import com.games.bean.LoginInfo;
import com.games.bean.PaymentInfo;
import com.games.bean.SmallBean;
import com.games.floatwindow.FloatViewManagerAccess;
import com.games.fragment.BaseFragment;
import com.games.listener.OnLoginListener;
import com.games.listener.OnPaymentListener;
import com.games.net.ObjectCache;
import com.games.net.ResourceUtil;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import sdkstub.SdkServer;

/**
 * Starts the stand-in server once, points the SDK at it, and gives each test a fresh cache and a
 * plain host activity that has called GameSDKManager.init, as a game does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTest implements OnLoginListener, OnPaymentListener {
	protected static SdkServer server;
	protected Activity game;
	protected LoginInfo loginInfo;
	protected PaymentInfo paymentInfo;
	protected ErrorInfo error;

	@Before
	public void startSdk() throws Exception {
		// server is static, so one server and its port serve every test in the run. Port 0 lets
		// the system pick a free port.
		if (server == null) {
			server = new SdkServer(0);
			server.start();
			System.setProperty("gamesdk.baseUrl", server.getBaseUrl());
		}
		// The shared server keeps whatever earlier tests set. appInfo copies app over its own code
		// and msg, so a leftover code or msg would change every App/info reply.
		server.app.remove("code");
		server.app.remove("msg");
		server.app.addProperty("version_code", 0);
		server.app.addProperty("ismust", 0);
		server.app.addProperty("discount", 1.0);
		// Keys are copied to an array first, because removing from keySet while iterating it would
		// throw ConcurrentModificationException.
		for (String key : server.switches.keySet().toArray(new String[0])) {
			server.switches.remove(key);
		}
		// The cache is static, so it outlives the previous test's activity.
		forgetCache();
		FloatViewManagerAccess.reset();
		game = Robolectric.setupActivity(Activity.class);
		GameSDKManager.init(game, "1", "100");
	}

	/** Drops what ObjectCache holds in memory, as a restart of the game does; its files stay. */
	protected static void forgetCache() throws ReflectiveOperationException {
		// Reads the private static field by its name; renaming the field makes every test fail
		// with NoSuchFieldException.
		Field cache = ObjectCache.class.getDeclaredField("cache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}

	/** Builds the activity that `from` just started, as Android would. */
	protected static <T extends Activity> ActivityController<T> launched(Activity from, Class<T> type) {
		// Takes the intent off Robolectric's queue, so each started activity can be launched only
		// once. With none started this is null, and the next line throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		idle(100);
		return controller;
	}

	protected ActivityController<ApproveActivity> startLogin() {
		GameSDKManager.login(game, this);
		return launched(game, ApproveActivity.class);
	}

	/** Logs in by password; the sub-account screen is showing with its list loaded. */
	protected ActivityController<ApproveActivity> loginByPassword(String mobile) {
		// Each call adds a new user. A number reused from an earlier test gives a second user with
		// the same mobile, and the server matches the first one.
		server.addUser(mobile, "secret9");
		ActivityController<ApproveActivity> login = startLogin();
		ApproveActivity approve = login.get();
		PasswordLoginFragment password = LoginTest.afterNumber(approve, mobile, PasswordLoginFragment.class);
		type(password, "password", "secret9");
		click(password, "next");
		subAccounts(approve);
		return login;
	}

	/** Logs in with a new quick account and picks its first sub-account, as a player would. */
	protected void quickAccount() {
		SmallBean small = quickAccount(startLogin());
		// The usid of the picked sub-account must be the userid that loginSuccess reported.
		assertEquals(small.getUsid(), loginInfo.getUserid());
	}

	/** Returns the sub-account that was picked; the login screens are closed. */
	protected static SmallBean quickAccount(ActivityController<ApproveActivity> approve) {
		click(waitForScreen(approve.get(), RegisterFragment.class), "demo_account");
		// Row 0 is the new account's only sub-account; row 1 is the add row.
		SmallBean small = (SmallBean) subAccounts(approve.get()).getAdapter().getItem(0);
		choose(approve, 0, false);
		return small;
	}

	/** The list of the sub-account screen, once it holds the account's one sub-account and the "add" row. */
	static ListView subAccounts(ApproveActivity approve) {
		ListView list = view(waitForScreen(approve, SmallSelectFragment.class), "list_view");
		// An account with more than one sub-account never reaches a count of 2, so this times out.
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		return list;
	}

	static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** Picks a sub-account on the open sub-account screen; the login screens close. */
	static ApproveActivity choose(ActivityController<ApproveActivity> login, int position, boolean remember) {
		ApproveActivity approve = login.get();
		SmallSelectFragment select = (SmallSelectFragment) screen(approve);
		((CheckBox) view(select, "remember_small")).setChecked(remember);
		row(view(select, "list_view"), position).performClick();
		// close asserts isFinishing, so wait for the activity to finish first.
		waitUntil(approve::isFinishing);
		close(login);
		return approve;
	}

	/** Ends an activity that has called finish(), as Android would. */
	protected static void close(ActivityController<?> controller) {
		assertTrue(controller.get().isFinishing());
		controller.pause().stop().destroy();
	}

	/**
	 * Runs the main looper for that long. The screens measure taps with the real clock and post
	 * their work on the looper's, so both move on together.
	 */
	protected static void idle(long millis) {
		sleep(millis);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main looper (and its clock) until the condition holds, waiting for the server. */
	protected static void waitUntil(BooleanSupplier condition) {
		waitUntil("timed out", condition);
	}

	protected static void waitUntil(String what, BooleanSupplier condition) {
		// The deadline is 15 s of real time. fail throws, which ends the loop.
		long deadline = System.nanoTime() + 15_000_000_000L;
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() > deadline) {
				fail(what);
			}
			// Short steps, so the condition is checked about every 20 ms on both clocks.
			idle(20);
		}
	}

	protected static BaseFragment screen(Activity activity) {
		return ((BaseActivity) activity).getSelectFragment();
	}

	protected static <T extends BaseFragment> T waitForScreen(Activity activity, Class<T> type) {
		// The fragment's view must exist too; view() looks ids up in it.
		waitUntil(type.getSimpleName() + " not shown", () -> type.isInstance(screen(activity)) && screen(activity).getView() != null);
		idle(100);
		return type.cast(screen(activity));
	}

	protected static <V extends View> V view(BaseFragment fragment, String id) {
		return fragment.getView().findViewById(ResourceUtil.getIdId(fragment.getActivity(), id));
	}

	protected static void type(BaseFragment fragment, String id, String text) {
		((EditText) view(fragment, id)).setText(text);
	}

	/** A tap, after the 300 ms that the screens ignore repeated taps for. */
	protected static void click(BaseFragment fragment, String id) {
		idle(310);
		view(fragment, id).performClick();
	}

	protected static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	@Override
	public void loginSuccess(LoginInfo data) {
		loginInfo = data;
	}

	/**
	 * error is shared by the login and payment callbacks and holds whichever was reported last.
	 */
	@Override
	public void loginError(ErrorInfo data) {
		error = data;
	}

	@Override
	public void paymentSuccess(PaymentInfo data) {
		paymentInfo = data;
	}

	@Override
	public void paymentError(ErrorInfo data) {
		error = data;
	}
}
