/*
 * Verifies a cached account without user input. It shows the cached nickname, counts down in 100
 * ms ticks through AutoLoginCountdownHandler, and near the end of the countdown posts a login
 * request whose reply AutoLoginCallback handles. The handler and the callback read and update this
 * fragment's package-level fields (user, the countdown counters, the text views), so onCreateView
 * must set them before the first tick. onResume starts the ticks, and onPause and onStop stop
 * them. The switch-account button leaves for RegisterFragment instead.
 */
package com.games.account;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.games.GameSDKManager;
import com.games.act.ApproveActivity;
import com.games.fragment.BaseFragment;
import com.games.bean.SettingBean;
import com.games.bean.UserBean;
import com.games.net.CommonUtils;
import com.games.net.HttpUtil;
import com.games.net.ObjectCache;
import com.games.net.ResourceUtil;
import com.games.net.SdkConfig;

import org.json.JSONObject;

public class AutoLoginFragment extends BaseFragment {
	
	UserBean user;
	TextView countdownText;
	TextView messageText;

	/**
	 * Countdown length in 100 ms ticks. At 30, the screen shows 3 seconds and the request goes out
	 * at tick 26, about 2.6 s after the first resume.
	 */
	int countdownTotal = 30;
	int countdownTick = 0;

	@SuppressLint("HandlerLeak")
	Handler handler = new AutoLoginCountdownHandler(this);

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(ResourceUtil.getLayoutId(getActivity(), "fgmt_auto_login"), container, false);
		
		// The cached user must exist, because the nickname check below and requestAutoLogin use it
		// without a null check.
		user = ObjectCache.getObject(getActivity(), UserBean.class);
		countdownText = (TextView) view.findViewById(ResourceUtil.getIdId(activity, "text"));
		messageText = (TextView) view.findViewById(ResourceUtil.getIdId(activity, "msg"));
		bindClickListenersByIds(view, new int[] { ResourceUtil.getIdId(getActivity(), "switch_account") });
		view.setOnTouchListener(this);
		if (user.getNickname() != null && !user.getNickname().isEmpty()) {
			messageText.setText("正在验证["+user.getNickname()+"]的账号,请稍后...");
		} else {
			messageText.setText("正在验证快捷账号,请稍后...");
		}
		hideKeyboardDelayed(view);
		return view;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == ResourceUtil.getIdId(activity, "switch_account")) {
			switchAccount();
		}
	}

	@Override
	public void onPause() {
		// Removing message 888 stops the countdown when the screen pauses; onResume starts it
		// again.
		handler.removeMessages(888);
		super.onPause();
	}

	@Override
	public void onResume() {
		// The first tick comes 100 ms after resume; countdownTick is not reset, so a restart
		// carries on from where it stopped, and once the request is sent no tick sends it again.
		if (countdownTick < countdownTotal - 4) {
			handler.sendEmptyMessageDelayed(888, 100);
		}
		super.onResume();
	}

	@Override
	public void onStop() {
		handler.removeMessages(888);
		super.onStop();
	}

	/**
	 * Runs once the handler reaches the request tick, which also ends the ticking. A JSON error is
	 * printed and no request is sent, so nothing moves the screen on.
	 */
	void requestAutoLogin() {
		try {
			JSONObject params = new JSONObject();
			CommonUtils.putLoginParams(user, params);
			params.put("imeil", GameSDKManager.getImeil());
			params.put("deviceinfo", GameSDKManager.getDeviceinfo());
			params.put("os", GameSDKManager.getOs());
			HttpUtil.postJsonData(SdkConfig.loginUrl, params, new AutoLoginCallback(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	void switchAccount() {
		// A tap within clickInterval of the previous one does nothing, even if that earlier tap
		// was itself ignored, because lastClickTime is updated on every call.
		if ((System.currentTimeMillis() - this.lastClickTime) > clickInterval) {
			SettingBean settings = new SettingBean();
			ObjectCache.saveObject(getActivity(), settings);
			if ((System.currentTimeMillis() - this.lastClickTime) > clickInterval) {
				((ApproveActivity) getActivity()).putFragment(RegisterFragment.class.getName());
			}
		}
		this.lastClickTime = System.currentTimeMillis();
	}
}
