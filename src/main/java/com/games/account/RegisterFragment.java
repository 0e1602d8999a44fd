/*
 * Drives the account entry screen: a phone number check, a one-tap fast account, and QQ or WeChat
 * sign-in through an external plugin activity. onClick dispatches each button, and a 300 ms
 * debounce on the inherited lastClickTime guards the actions. Each action then either opens
 * another fragment or builds a JSON body, posts it with HttpUtil and hands the reply to a callback
 * object that holds this fragment. Third-party sign-in results come back through handleIntent,
 * where saveQqUser or saveWechatUser caches a UserBean in ObjectCache before posting to the
 * register endpoint. Fast accounts are read from or stored into ObjectCache, then posted to the
 * login or register endpoint.
 */
package com.games.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.games.GameSDKManager;
import com.games.bean.AppBean;
import com.games.bean.FastAccountBean;
import com.games.bean.QQUserBean;
import com.games.bean.UserBean;
import com.games.bean.WechatBean;
import com.games.fragment.BaseFragment;
import com.games.net.AppUtils;
import com.games.net.Encryption;
import com.games.net.HttpUtil;
import com.games.net.Logger;
import com.games.net.ObjectCache;
import com.games.net.ResourceUtil;
import com.games.net.SdkConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterFragment extends BaseFragment {

	@Override
	public boolean onBackPressed() {
		// Returning false means this screen does no back handling of its own and leaves the back
		// key to the host.
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout and every view id are resolved from string names through ResourceUtil, so
		// these names must match the resources.
		View mView = inflater.inflate(ResourceUtil.getLayoutId(this.getActivity(), "fgmt_approve"), container, false);
		inputText = (EditText) mView.findViewById(ResourceUtil.getIdId(this.getActivity(), "input_text"));
		inputText.setOnKeyListener(new EnterKeyListener(RegisterFragment.this));
		
		// The fast and other register sections are hidden only when an AppBean is cached and its
		// flag is off; with no cached AppBean both stay visible. The inherited activity field is
		// already set here, because onCreate runs before onCreateView.
		AppBean app = ObjectCache.getObject(activity, AppBean.class);
		if(app!=null&&!app.isFastRegister()){
			mView.findViewById(ResourceUtil.getIdId(activity, "layout_fast_register")).setVisibility(View.GONE);
		}
		if(app!=null&&!app.isOtherRegister()){
			mView.findViewById(ResourceUtil.getIdId(activity, "layout_other_register")).setVisibility(View.GONE);
		}
		// Every listed id must exist in the inflated layout, because bindClickListenersByIds uses
		// each lookup directly. onClick dispatches on the same names.
		bindClickListenersByIds(mView, 
				ResourceUtil.getIdId(activity, "next"), 
				ResourceUtil.getIdId(activity, "demo_account"), 
				ResourceUtil.getIdId(activity, "read_demo_account"), 
				ResourceUtil.getIdId(activity, "login_qq"), 
				ResourceUtil.getIdId(activity, "login_wechat"), 
				ResourceUtil.getIdId(activity, "user_agreement"));

		// The inherited onTouch returns true, so touches on the root view are consumed here.
		mView.setOnTouchListener(this);
		return mView;
	}

	/**
	 * Holds the phone number input. It gets an enter-key listener in onCreateView and is read by
	 * submitPhoneLogin.
	 */
	EditText inputText;

	@Override
	public void onClick(View v) {
		// Ids are resolved again on every click and compared in order; a view matching none of
		// these names does nothing.
		if (v.getId() == ResourceUtil.getIdId(activity, "next")) {
			submitPhoneLogin();
		} else if (v.getId() == ResourceUtil.getIdId(activity, "demo_account")) {
			loginWithFastAccount();
		} else if (v.getId() == ResourceUtil.getIdId(activity, "read_demo_account")) {
			this.openReadDemoAccount();
		} else if (v.getId() == ResourceUtil.getIdId(activity, "login_qq")) {
			this.loginWithQq();
		} else if (v.getId() == ResourceUtil.getIdId(activity, "login_wechat")) {
			this.loginWithWechat();
		} else if (v.getId() == ResourceUtil.getIdId(activity, "login_weibo")) {
			// 没有
		} else if (v.getId() == ResourceUtil.getIdId(activity, "user_agreement")) {
			this.openUserAgreement();
		}
	}

	/*
	 * data里面应该带着登录信息
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a RESULT_OK reply to request code 2345 is examined; loginWithQq starts the plugin
		// with that code. The serializable extra is read inside a try, so a missing bundle or a
		// wrong type is printed rather than thrown.
		if (resultCode == Activity.RESULT_OK) {
			// 2345 为QQ登录的请求码
			if (requestCode == 2345) {
				if (data != null) {
					try {
						Bundle ext = data.getExtras();
						QQUserBean user = (QQUserBean) ext.getSerializable("data");
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	public void handleIntent(Intent intent) {
		// The plugin's reply carries a type extra: wechatcallback goes to saveWechatUser, and
		// qqcallback goes to saveQqUser together with its openid extra. Any other type, or missing
		// extras, is ignored.
		Bundle ext = intent.getExtras();
		Logger.log(" ext is null " + (ext == null));
		if (ext != null) {
			if (ext.getString("type", "").equals("wechatcallback")) {
				this.saveWechatUser((WechatBean) ext.getSerializable("data"));
			} else if (ext.getString("type", "").equals("qqcallback")) {
				this.saveQqUser(ext.getString("openid", ""), (QQUserBean) ext.getSerializable("data"));
			}
		}
	}


	void openReadDemoAccount() {

		// Debounce: the action runs only if more than clickInterval (300 ms) has passed since the
		// last click. lastClickTime is updated even when the action is skipped, so taps at 200 and
		// 400 ms after a run each reset the clock and are both skipped.
		if (System.currentTimeMillis() - lastClickTime > clickInterval) {
			openFragment(ReadDemoAccountFragment.class.getName());
		}
		lastClickTime = System.currentTimeMillis();
	}

	/**
	 * 打开用户协议界面
	 */
	void openUserAgreement() {

		// Same debounce as openReadDemoAccount; the agreement screen is added on top through
		// openFragment.
		if (System.currentTimeMillis() - lastClickTime > clickInterval) {
			openFragment(UserAgreementFragment.class.getName());
		}
		lastClickTime = System.currentTimeMillis();
	}

	void showPluginInstallDialog() {
		// Shown when the sign-in activity cannot be resolved. The dialog is cancelable, and
		// dismissing it without a button runs nothing in this class.
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity(), AlertDialog.THEME_HOLO_DARK);
		builder.setMessage("需要安装插件，下载插件");
		builder.setCancelable(true);
		builder.setNegativeButton("下次再说", new DismissDialogListener(this));
		builder.setPositiveButton("现在安装", new InstallPluginListener(this));
		builder.show();

	}

	void loginWithQq() {

		if (System.currentTimeMillis() - lastClickTime > clickInterval) {
			// Explicit intent to the SdkConfig.functionInterfaceAlt component. The type extra
			// selects QQ, and ComponentPck and ComponentCls carry this app's package and the host
			// activity's class name.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setComponent(SdkConfig.functionInterfaceAlt);

			intent.putExtra("type", "qq");
			intent.putExtra("ComponentPck", this.getActivity().getPackageName());
			intent.putExtra("ComponentCls", this.getActivity().getClass().getName());

			// queryIntentActivities returns an empty list when no activity matches. That case
			// leads to the install dialog instead of letting startActivityForResult throw
			// ActivityNotFoundException.
			java.util.List<ResolveInfo> resolveInfos = this.getActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
			if (resolveInfos.size() > 0) {
				// 跳转到登录界面进行登录
				this.startActivityForResult(intent, 2345);
			} else {
				this.showPluginInstallDialog();
			}
		}
		lastClickTime = System.currentTimeMillis();
	}

	void loginWithWechat() {
		if (System.currentTimeMillis() - lastClickTime > clickInterval) {
			// Unlike QQ, WeChat targets SdkConfig.functionInterface and is started without a
			// request code; its reply arrives through handleIntent as wechatcallback.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setComponent(SdkConfig.functionInterface);
			intent.putExtra("type", "wechat");
			intent.putExtra("ComponentPck", this.getActivity().getPackageName());
			intent.putExtra("ComponentCls", this.getActivity().getClass().getName());

			java.util.List<ResolveInfo> resolveInfos = this.getActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
			if (resolveInfos.size() > 0) {
				// 跳转到登录界面进行登录
				this.startActivity(intent);
			} else {
				this.showPluginInstallDialog();
			}
		}
		lastClickTime = System.currentTimeMillis();
	}

	void saveQqUser(String openid, QQUserBean user) {
		// The UserBean is cached before the request is sent. Its key is the openid with a fixed
		// prefix, passed through Encryption.encrypt. If any step throws, filling stops, and
		// whatever data already holds is still posted by submitLogin.
		JSONObject data = new JSONObject();
		try {
			UserBean ub = new UserBean();
			ub.setQq("QQ_" + openid);
			ub.setQqpassword(Encryption.encrypt(("QQ_SHW_" + openid).getBytes()));
			ub.setNickname(user.getNickname());
			ObjectCache.saveObject(this.getActivity(), ub);

			data.put("type", "qq");
			data.put("qq", ub.getQq());
			data.put("qqkey", ub.getQqpassword());
			data.put("qqext", user.toJSONObject().toString());
			data.put("imeil", GameSDKManager.getImeil());
			data.put("deviceinfo", GameSDKManager.getDeviceinfo());
			data.put("os", GameSDKManager.getOs());
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.submitLogin(data);
	}

	void saveWechatUser(WechatBean user) {
		// Mirrors saveQqUser with Wechat prefixes and the WeChat extras. Only JSONException is
		// caught here, so other exceptions propagate before anything is posted.
		JSONObject data = new JSONObject();
		try {
			UserBean ub = new UserBean();
			ub.setWechat("Wechat_" + user.getOpenid());
			ub.setWechatpassword(Encryption.encrypt(("wechat_SHW_" + user.getOpenid()).getBytes()));
			ub.setNickname(user.getNickname());
			ObjectCache.saveObject(this.getActivity(), ub);

			data.put("type", "wechat");
			data.put("wechat", ub.getWechat());
			data.put("wechatkey", ub.getWechatpassword());
			data.put("wechatext", user.toJSONObject().toString());
			data.put("imeil", GameSDKManager.getImeil());
			data.put("deviceinfo", GameSDKManager.getDeviceinfo());
			data.put("os", GameSDKManager.getOs());
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.submitLogin(data);
	}

	/**
	 * 提交注册
	 */
	void submitLogin(JSONObject data) {
		// Both third-party sign-ins post to the register URL, and LoginResultCallback receives the
		// reply.
		HttpUtil.postJsonData(SdkConfig.registerUrl, data, new LoginResultCallback(this));
	}

	/**
	 * 点击提交按钮后验证手机号码是否有效
	 */
	void submitPhoneLogin() {
		// Input rejected by AppUtils.isLongString returns before lastClickTime is updated, so the
		// user can retry at once. The request body carries the trimmed text, while
		// MobileResultCallback receives the untrimmed phone string.
		if (System.currentTimeMillis() - lastClickTime > clickInterval) {
			final String phone = inputText.getText().toString();
			if (!AppUtils.isLongString(phone)) {
				Toast.makeText(this.getActivity(), "请输入正确的手机号码", Toast.LENGTH_LONG).show();
				return;
			}
			showLoading();
			JSONObject data = new JSONObject();
			try {
				data.put("mobile", inputText.getText().toString().trim());
				HttpUtil.postJsonData(SdkConfig.checkMobileUrl, data, new MobileResultCallback(this, phone));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		lastClickTime = System.currentTimeMillis();
	}

	/**
	 * 请求获得随机账号
	 */
	void requestFastAccount() {
		// time is the clock in tenths of a second; for example, 12,345 ms sends 123 because of
		// long division.
		if (System.currentTimeMillis() - lastClickTime > clickInterval) {
			showLoading();
			JSONObject data = new JSONObject();
			try {
				data.put("time", System.currentTimeMillis() / 100);
				data.put("imeil", AppUtils.getImei(this.getActivity()));
				HttpUtil.postJsonData(SdkConfig.fastIdUrl, data, new FastAccountCallback(this));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		lastClickTime = System.currentTimeMillis();
	}

	void saveFastAccount(FastAccountBean fa) {
		// Caches the issued fast id and password as the current UserBean, then posts them to the
		// register URL with RefreshUserCallback. On JSONException nothing is posted.
		JSONObject data = new JSONObject();
		try {
			UserBean ub = new UserBean();
			ub.setFastid(fa.getFastid());
			ub.setPassword(fa.getPassword());
			ObjectCache.saveObject(this.getActivity(), ub);

			data.put("type", "fastid");
			data.put("fastid", ub.getFastid());
			data.put("password", ub.getPassword());
			data.put("imeil", GameSDKManager.getImeil());
			data.put("deviceinfo", GameSDKManager.getDeviceinfo());
			data.put("os", GameSDKManager.getOs());

			HttpUtil.postJsonData(SdkConfig.registerUrl, data, new RefreshUserCallback(this));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	void loginWithFastAccount() {

		if (System.currentTimeMillis() - lastClickTime > clickInterval) {
			// 有保存的帐号登录，无帐号获取新的帐号然后登录
			FastAccountBean fab = ObjectCache.getObject(activity, FastAccountBean.class);
			// A cached bean with a non-empty fastid logs in directly; otherwise a new account is
			// requested. In the second branch, requestFastAccount's own debounce check still
			// passes, because lastClickTime is updated only after it returns.
			if (fab != null && !fab.getFastid().isEmpty()) {

				showLoading();
				this.loginFastAccount(fab);
				Toast.makeText(activity, "已有账户，登录已注册账号", Toast.LENGTH_LONG).show();
			} else {
				// 去获取帐号
				showLoading();
				this.requestFastAccount();
			}
		}
		lastClickTime = System.currentTimeMillis();
	}

	void loginFastAccount(FastAccountBean fab) {
		// Builds the same body as saveFastAccount but posts it to the login URL with
		// UserInfoCallback. The whole build is in one try, so a failure sends nothing.
		try {
			JSONObject data = new JSONObject();
			UserBean ub = new UserBean();
			ub.setFastid(fab.getFastid());
			ub.setPassword(fab.getPassword());
			ObjectCache.saveObject(this.getActivity(), ub);

			data.put("type", "fastid");
			data.put("fastid", ub.getFastid());
			data.put("password", ub.getPassword());
			data.put("imeil", GameSDKManager.getImeil());
			data.put("deviceinfo", GameSDKManager.getDeviceinfo());
			data.put("os", GameSDKManager.getOs());

			HttpUtil.postJsonData(SdkConfig.loginUrl, data, new UserInfoCallback(this));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

}
