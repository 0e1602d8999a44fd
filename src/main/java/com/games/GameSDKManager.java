package com.games;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.games.act.ApproveActivity;
import com.games.act.RechargeActivity;
import com.games.bean.AppBean;
import com.games.bean.RoleInfo;
import com.games.bean.SettingBean;
import com.games.floatwindow.FloatViewManager;
import com.games.listener.OnLoginListener;
import com.games.listener.OnPaymentListener;
import com.games.net.AppUtils;
import com.games.net.ObjectCache;

/**
 * The SDK's start: the game calls init once, then login, setRoleInfo, pay and the float button.
 */
public class GameSDKManager {
	/**
	 * The app's feature switches: the cached ones until App/info answers with the server's.
	 */
	public static AppBean appBean;

	static Context context;
	static String appid;
	static String gameid;
	static String agent;
	static OnLoginListener loginListener;
	static OnPaymentListener paymentListener;

	/**
	 * Keeps the ids and reads the channel (agent) from the game's package.
	 */
	public static void init(Context ctx, String appId, String gameId) {
		// The application context is kept, not the activity, so this static field doesn't hold the
		// game's screen alive.
		context = ctx.getApplicationContext();
		appid = appId;
		gameid = gameId;
		agent = AppUtils.getChannel(context);
		appBean = ObjectCache.getObject(context, AppBean.class);
		// The first run creates default switches and saves them, so later reads from the cache
		// find an AppBean.
		if (appBean == null) {
			appBean = new AppBean();
			ObjectCache.saveObject(context, appBean);
		}
		// Defaults are written only when no settings are cached, so a later init keeps the user's
		// choices.
		if (ObjectCache.getObject(context, SettingBean.class) == null) {
			ObjectCache.saveObject(context, new SettingBean());
		}
	}

	/**
	 * Opens the login screens; the listener hears the result when they close.
	 */
	public static void login(Activity activity, OnLoginListener listener) {
		// Only one listener is kept. A second login call replaces the first one's listener.
		loginListener = listener;
		activity.startActivity(new Intent(activity, ApproveActivity.class));
	}

	/**
	 * Opens the recharge screen for one product; amount is in cents.
	 */
	public static void pay(Activity activity, int amount, String name, String description,
			String callbackurl, String attach, OnPaymentListener listener) {
		// Only the latest payment listener is kept; an earlier pay call's listener hears nothing
		// more.
		paymentListener = listener;
		Intent intent = new Intent(activity, RechargeActivity.class);
		intent.putExtra("amount", amount);
		intent.putExtra("name", name);
		intent.putExtra("description", description);
		intent.putExtra("callbackurl", callbackurl);
		intent.putExtra("attach", attach);
		activity.startActivity(intent);
	}

	/**
	 * The role that recharges are made for; the game sets it after login.
	 */
	public static void setRoleInfo(RoleInfo role) {
		// Call this only after init, since it saves with the context that init stored.
		ObjectCache.saveObject(context, role);
	}

	public static void showFloat(Activity activity) {
		FloatViewManager.show(activity);
	}

	public static void hideFloat() {
		FloatViewManager.hide();
	}

	public static Context getContext() {
		return context;
	}

	public static String getAppid() {
		return appid;
	}

	public static String getGameid() {
		return gameid;
	}

	public static String getAgent() {
		return agent;
	}

	public static String getImeil() {
		return AppUtils.getImei(context);
	}

	public static String getOs() {
		// This is always "android", whatever the device.
		return "android";
	}

	public static String getDeviceinfo() {
		return AppUtils.getDeviceInfoJson();
	}

	public static OnLoginListener getLoginListener() {
		return loginListener;
	}

	public static OnPaymentListener getPaymentListener() {
		return paymentListener;
	}
}
