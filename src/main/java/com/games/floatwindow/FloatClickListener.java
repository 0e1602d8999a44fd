/*
 * Opens FloatActivity from the current activity when the touch view is clicked, unless the gesture
 * was a drag. The drag check reads the touching flag that FloatTouchListener sets. Both directions
 * of the screen transition use the "empty" animation resource.
 */
package com.games.floatwindow;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.games.act.FloatActivity;
import com.games.net.Logger;
import com.games.net.ResourceUtil;

class FloatClickListener implements OnClickListener {
	final FloatViewManager owner;

	FloatClickListener(FloatViewManager pFloatViewManager) {
		owner = pFloatViewManager;
	}

	public void onClick(View v) {
		// Touching is set true only by a move that counts as a drag, and ACTION_DOWN clears it, so
		// a plain tap gets through.
		if (v.getId() == FloatViewManager.touchView.getId() && !owner.touching) {
			Logger.log("点击");
			Intent it = new Intent(FloatViewManager.activity, FloatActivity.class);
			FloatViewManager.activity.startActivity(it);
			FloatViewManager.activity.overridePendingTransition(ResourceUtil.getAnimId(FloatViewManager.activity, "empty"),
					ResourceUtil.getAnimId(FloatViewManager.activity, "empty"));
		}
	}
}
