/*
 * Makes the floating view visible only when the cached user is logged in and both the app and
 * per-user settings allow the float view. It then moves the view back to the center saved by
 * FloatCenterTask and starts a snap from there. The snap uses the same path EdgeSnapHandler
 * animates after a drag, starting after 150 ms.
 */
package com.games.floatwindow;

import android.view.View;

import com.games.bean.AppBean;
import com.games.bean.SettingBean;
import com.games.bean.UserBean;
import com.games.net.ObjectCache;

final class ShowFloatTask implements Runnable {
	public void run() {
		UserBean user = ObjectCache.getObject(FloatViewManager.activity, UserBean.class);
		AppBean app = ObjectCache.getObject(FloatViewManager.activity, AppBean.class);
		SettingBean setting = ObjectCache.getObject(FloatViewManager.activity, SettingBean.class);
		if (user != null && user.isLogin()&&app.isFloatView()&&setting.isFloatView()) {

			FloatViewManager.floatView.setVisibility(View.VISIBLE);
			FloatViewManager.layoutParams.x = FloatViewManager.centerX;
			FloatViewManager.layoutParams.y = FloatViewManager.centerY;
			FloatViewManager.windowManager.updateViewLayout(FloatViewManager.floatView, FloatViewManager.layoutParams);
			// Passing 0 can never be greater than half the screen width, so the snap from the
			// center goes to the left edge.
			FloatViewManager.snapToEdge(0f);
			FloatViewManager.animHandler.sendEmptyMessageDelayed(0, 150);
		}
	}
}
