/*
 * Tests logins that hand over to another app and come back. One is a gallery pick that returns a
 * QR image; the others use the QQ or WeChat plug-in, which answers with a new intent. installApp
 * adds a resolver entry to Robolectric's package manager so that the SDK finds an app for the
 * intent. Answers are fed back with receiveResult or ActivityController.newIntent. The QR tests
 * draw a real QR code with ZXing and save it as a PNG in the cache directory.
 */
package com.games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;

import com.games.account.ReadDemoAccountFragment;
import com.games.account.RegisterFragment;
import com.games.account.SmallSelectFragment;
import com.games.account.UserInfoEditFragment;
import com.games.act.ApproveActivity;
import com.games.bean.QQUserBean;
import com.games.bean.UserBean;
import com.games.bean.WechatBean;
import com.games.net.ObjectCache;
import com.games.net.SdkConfig;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

/** Logins that go through another app: the QR image picker and the QQ / WeChat plug-in. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PluginLoginTest extends SdkTest {
	/**
	 * Makes intent resolve to an activity named packageName + ".Main" of packageName. Nothing is
	 * launched; the SDK only finds an app for the intent.
	 */
	static void installApp(Intent intent, String packageName) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".Main";
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
	}

	Uri qrImage(String text) throws Exception {
		// Encodes text as a 300x300 QR matrix and copies it pixel by pixel, black where a module
		// is set and white otherwise. The result is written to qr.png, so each call overwrites the
		// same file.
		BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
		Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		for (int y = 0; y < 300; y++) {
			for (int x = 0; x < 300; x++) {
				bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
			}
		}
		File file = new File(game.getCacheDir(), "qr.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return Uri.fromFile(file);
	}

	ReadDemoAccountFragment pickQr(ApproveActivity approve, Uri image) {
		installApp(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), "com.example.gallery");
		click(waitForScreen(approve, RegisterFragment.class), "read_demo_account");
		ReadDemoAccountFragment qr = waitForScreen(approve, ReadDemoAccountFragment.class);
		click(qr, "next");
		// Answers the pick as the gallery would: RESULT_OK with the image Uri as data.
		ShadowActivity.IntentForResult pick = shadowOf(approve).getNextStartedActivityForResult();
		shadowOf(approve).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
		return qr;
	}

	@Test
	public void qrCodeLogsIn() throws Exception {
		quickAccount();
		UserBean other = ObjectCache.getObject(game, UserBean.class);
		// Takes the quick account's fastid and password into JSON, then saves an empty UserBean.
		// The device then looks logged out while the server keeps the account.
		String json = "{\"fastid\":\"" + other.getFastid() + "\",\"password\":\"" + other.getPassword() + "\"}";
		ObjectCache.saveObject(game, new UserBean());
		ApproveActivity approve = startLogin().get();
		// The QR text is Base64 of the UTF-8 JSON. The screen is expected to decode it and log in
		// as that account, which the uid comparison checks.
		pickQr(approve, qrImage(Base64.encodeToString(json.getBytes("UTF-8"), Base64.DEFAULT)));
		waitForScreen(approve, SmallSelectFragment.class);
		assertEquals(other.getUid(), ObjectCache.getObject(game, UserBean.class).getUid());
	}

	@Test
	public void qrCodeWithoutAccountIsRefused() throws Exception {
		ApproveActivity approve = startLogin().get();
		// The JSON holds a fastid but no password, so the pick must be refused with the parse
		// message.
		String text = Base64.encodeToString("{\"fastid\":\"1\"}".getBytes("UTF-8"), Base64.DEFAULT);
		assertEquals("未能解析到二维码中的数据，请重新选择图片",
				LoginTest.toastAfter(() -> pickQr(approve, qrImageUnchecked(text))));
		// A second refusal: a Uri to none.png, which is never written, must give the same toast.
		assertEquals("未能解析到二维码中的数据，请重新选择图片",
				LoginTest.toastAfter(() -> shadowOf(approve).receiveResult(
						new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), Activity.RESULT_OK,
						new Intent().setData(Uri.fromFile(new File(game.getCacheDir(), "none.png"))))));
	}

	/**
	 * Turns qrImage's checked exceptions into an AssertionError so that it can run inside a
	 * Runnable lambda.
	 */
	Uri qrImageUnchecked(String text) {
		try {
			return qrImage(text);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void withoutPluginOffersInstall() {
		ApproveActivity approve = startLogin().get();
		click(waitForScreen(approve, RegisterFragment.class), "login_qq");
		// With no plug-in app installed, tapping QQ is expected to show a dialog. Its positive
		// button opens a market page, and the check requires only that the URL ends with
		// "details?id=" and the plug-in's package.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
		Intent market = shadowOf(approve).getNextStartedActivity();
		assertTrue(market.getDataString().endsWith("details?id=" + SdkConfig.functionInterface.getPackageName()));
	}

	@Test
	public void qqPluginAnswerLogsIn() {
		// Registers the QQ plug-in under SdkConfig.functionInterfaceAlt, so the dialog path is
		// skipped.
		installApp(new Intent(Intent.ACTION_VIEW).setComponent(SdkConfig.functionInterfaceAlt),
				SdkConfig.functionInterfaceAlt.getPackageName());
		ActivityController<ApproveActivity> login = startLogin();
		ApproveActivity approve = login.get();
		click(waitForScreen(approve, RegisterFragment.class), "login_qq");
		// The SDK starts the plug-in for a result with type "qq". ComponentPck and ComponentCls
		// name the component the answer must be sent to.
		Intent toPlugin = shadowOf(approve).getNextStartedActivityForResult().intent;
		assertEquals("qq", toPlugin.getStringExtra("type"));
		QQUserBean qq = new QQUserBean();
		qq.setNickname("企鹅");
		Intent answer = new Intent().setClassName(toPlugin.getStringExtra("ComponentPck"),
				toPlugin.getStringExtra("ComponentCls"));
		answer.putExtra("type", "qqcallback").putExtra("openid", "OPENID1").putExtra("data", qq);
		// The answer arrives through newIntent rather than as an activity result. For an unknown
		// QQ id the server makes a new account from the profile's nickname, which leads to
		// UserInfoEditFragment.
		login.newIntent(answer);
		waitForScreen(approve, UserInfoEditFragment.class);
		assertEquals("企鹅", ObjectCache.getObject(game, UserBean.class).getNickname());
	}

	@Test
	public void wechatPluginAnswerLogsIn() {
		installApp(new Intent(Intent.ACTION_VIEW).setComponent(SdkConfig.functionInterface),
				SdkConfig.functionInterface.getPackageName());
		ActivityController<ApproveActivity> login = startLogin();
		ApproveActivity approve = login.get();
		click(waitForScreen(approve, RegisterFragment.class), "login_wechat");
		// WeChat is started with plain startActivity, not for a result. Its answer, type
		// "wechatcallback" with a WechatBean, also arrives through newIntent.
		assertEquals("wechat", shadowOf(approve).getNextStartedActivity().getStringExtra("type"));
		WechatBean wechat = new WechatBean();
		wechat.setOpenid("WX1");
		wechat.setNickname("微信玩家");
		login.newIntent(new Intent().putExtra("type", "wechatcallback").putExtra("data", wechat));
		waitForScreen(approve, UserInfoEditFragment.class);
		assertTrue(ObjectCache.getObject(game, UserBean.class).isLogin());
	}
}
