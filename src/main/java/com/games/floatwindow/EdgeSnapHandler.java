/*
 * Runs one frame of the edge-snap animation for each message it receives. It moves
 * FloatViewManager's shared currentX a sixth of the way to targetX and its alpha a twentieth of
 * the way to restAlpha. It reposts itself every 32 ms until the gap is within one pixel, then sets
 * both values exactly to their targets.
 */
package com.games.floatwindow;

import android.os.Handler;
import android.os.Message;

final class EdgeSnapHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		try {
			float xGap = FloatViewManager.currentX - FloatViewManager.targetX;
			float alphaGap = FloatViewManager.alpha - FloatViewManager.restAlpha;
			FloatViewManager.alpha -= alphaGap / 20f;
			// The gap is cut to five sixths each frame. For a gap of 60 pixels the frames move 10,
			// then about 8.3, and so on until the gap is 1 or less.
			FloatViewManager.currentX -= xGap / 6f;

			if (Math.abs(xGap) > 1) {
				// The frame is reposted before the view is updated, so the next step is queued
				// even if updateViewLayout throws into the catch below.
				FloatViewManager.animHandler.sendEmptyMessageDelayed(0, 32);
			} else {
				FloatViewManager.currentX = FloatViewManager.targetX;
				FloatViewManager.alpha = FloatViewManager.restAlpha;
			}

			FloatViewManager.floatView.setAlpha(FloatViewManager.alpha);
			FloatViewManager.layoutParams.x = ((int) FloatViewManager.currentX);
			FloatViewManager.windowManager.updateViewLayout(FloatViewManager.floatView, FloatViewManager.layoutParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.handleMessage(msg);
	}
}
