/*
 * Runs the login entry screen as a small state machine. flag holds the current step, and
 * ApproveHandler advances it on each message 300. The screen shows a loading fragment and then
 * requests app info. The reply goes through checkUpdate, which either shows an update dialog or
 * moves to step 3, where checkMobileUser opens a login screen. On destruction, the activity
 * reports the cached user's login state to the SDK login listener.
 */
package com.games.act;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.games.GameSDKManager;
import com.games.account.AutoLoginFragment;
import com.games.account.RegisterFragment;
import com.games.bean.AppBean;
import com.games.bean.ErrorInfo;
import com.games.bean.GameBean;
import com.games.bean.LoginInfo;
import com.games.bean.UserBean;
import com.games.net.AppUtils;
import com.games.net.CommonUtils;
import com.games.net.HttpUtil;
import com.games.net.Logger;
import com.games.net.ObjectCache;
import com.games.net.ResourceUtil;
import com.games.net.SdkConfig;

import org.json.JSONObject;

public class ApproveActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Starts at 1, so the first message 300 shows the loading fragment; checkUpdate and
	 * UpdateLaterDialogListener set it to 3.
	 */
	int flag =1;
	/**
	 * Stays null until a successful app-info reply; step 2 sends the request only while it is
	 * null.
	 */
	AppBean appBean;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme( ResourceUtil.getStyleId(this, "transparent"));
		setContent();
	}

	@Override
	public void onStart() {
		// Starts the steps 100 ms after start. onStop removes pending 300 messages, and the next
		// start resumes from the current flag.
		handler.sendEmptyMessageDelayed(300, 100);
		super.onStart();
	}

	@Override
	public void onStop() {
		handler.removeMessages(300);
		super.onStop();
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Logger.log("Activity :: onKeyDown " + keyCode);
		if(getSelectFragment() != null)
			getSelectFragment().handleKeyEvent(keyCode, event);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Logger.log("Activity :: onKeyUp " + keyCode);
		return super.onKeyUp(keyCode, event);
	}

	public void onBackPressed() {
		Logger.log("onBackPressed Fragment is Null " + (mSelectFragment == null));
		// The selected fragment handles back first; the default handling runs only when it returns
		// false or no fragment is selected.
		if (mSelectFragment != null) {
			if (!mSelectFragment.onBackPressed()) {
				super.onBackPressed();
			}

		}else
			super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		UserBean userBean = ObjectCache.getObject(act, UserBean.class);
		// Every destruction reports one outcome: success carrying the cached logged-in user,
		// otherwise an error with code -1 and a user-cancel message.
		if(userBean != null && userBean.isLogin()){
			LoginInfo data = new LoginInfo(userBean);
			GameSDKManager.getLoginListener().loginSuccess(data);
		}else {
			ErrorInfo info = new ErrorInfo(-1, "用户取消");
			GameSDKManager.getLoginListener().loginError(info);
		}

		handler.removeMessages(300);
		super.onDestroy();
	}

	boolean checkMobileUser(){
		UserBean userBean = ObjectCache.getObject(this, UserBean.class);
		// A missing user is replaced by an empty cached one. A user with uid 0, such as that fresh
		// one, gets the register screen; any other uid gets the auto-login screen.
		if(userBean == null){
			userBean = new UserBean();
			ObjectCache.saveObject(this, userBean);
		}
		Logger.log(userBean.toString());
		if(userBean != null && userBean.getUid() !=0)
			putFragment(AutoLoginFragment.class.getName(),CommonUtils.getBottomAnimations(act));
		else
			putFragment(RegisterFragment.class.getName(),CommonUtils.getBottomAnimations(act));
		return true;
	}

	void checkAppinfo(){
		JSONObject jsonObj = new JSONObject();
		// The request body is an empty JSON object, and AppInfoListener receives the reply.
		HttpUtil.postJsonData(SdkConfig.appInfoUrl, jsonObj, new AppInfoListener(this));

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if(getSelectFragment() != null)
			getSelectFragment().handleIntent(intent);
	}

	void checkUpdate(GameBean info) {
		if(info == null)
			return;
		ObjectCache.saveObject(act, info);
		Logger.log(info.getVersion_code()+"   "+AppUtils.getVersionCode(this));
		// A dialog appears only when the server version_code is greater than the installed one;
		// for example, 5 against 4 shows a dialog, while 4 against 4 goes straight to step 3. When
		// ismust is 1 the dialog is non-cancelable with a single update button; any other value
		// gives a cancelable dialog with later and update buttons.
		if (info.getVersion_code() > AppUtils.getVersionCode(this)) {
			if (info.getIsmust() == 1) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(this,
						AlertDialog.THEME_HOLO_DARK);
				dialog.setTitle("赶快更新吧！");
				dialog.setMessage(info.getUpdate_log());
				dialog.setCancelable(false);
				dialog.setPositiveButton("现在更新", new UpdateNowDialogListener(this,info,dialog));
				dialog.show();
			}else{
				AlertDialog.Builder dialog = new AlertDialog.Builder(this,
						AlertDialog.THEME_HOLO_DARK);
				dialog.setTitle("有新版了，是否更新？");
				dialog.setMessage(info.getUpdate_log());
				dialog.setCancelable(true);
				dialog.setNegativeButton("下次再说",new UpdateLaterDialogListener(this));
				dialog.setPositiveButton("现在更新", new UpdateDownloadDialogListener(this, info));
				dialog.show();
				
			}
			
		}else{
			flag = 3;
			handler.sendEmptyMessageDelayed(300, 50);
		}
	}
	ApproveHandler handler = new ApproveHandler(this);
}
