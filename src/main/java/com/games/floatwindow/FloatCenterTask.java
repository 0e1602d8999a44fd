/*
 * Puts the floating view at the horizontal middle of the screen and one view height above the
 * vertical middle. It runs after the view has been measured. The position is also stored in
 * centerX and centerY, which ShowFloatTask uses as the starting point of its snap.
 */
package com.games.floatwindow;

import com.games.net.Logger;

class FloatCenterTask implements Runnable {
	final FloatViewManager owner;

	FloatCenterTask(FloatViewManager pFloatViewManager) {
		owner = pFloatViewManager;
	}

	@Override
	public void run() {
		Logger.log(" " + FloatViewManager.screenSize.x + "  " + FloatViewManager.floatView.getMeasuredWidth());
		// For example, a 1080-pixel-wide screen and a 100-pixel-wide view give x = 540 - 50 = 490.
		FloatViewManager.centerX = FloatViewManager.layoutParams.x = (int) (FloatViewManager.screenSize.x / 2F - FloatViewManager.floatView.getMeasuredWidth() / 2F);
		FloatViewManager.centerY = FloatViewManager.layoutParams.y = (int) (FloatViewManager.screenSize.y / 2F - FloatViewManager.floatView.getMeasuredHeight());
		FloatViewManager.windowManager.updateViewLayout(FloatViewManager.floatView, FloatViewManager.layoutParams);
		Logger.log("onCreateView :: floatView updateViewLayout");
	}
}
