/*
 * Drags the floating view with the finger and, on release, starts a snap to the nearer side of the
 * screen. A gesture counts as a drag only once a move arrives more than 100 ms after the down
 * event. That sets the owner's touching flag, which FloatClickListener checks. Returning false
 * leaves the view's own click handling active, so taps still reach the click listener.
 */
package com.games.floatwindow;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

class FloatTouchListener implements OnTouchListener {
	long downTime;
	int touchX;
	long moveTime;
	int touchY;
	final FloatViewManager owner;

	FloatTouchListener(FloatViewManager pFloatViewManager) {
		owner = pFloatViewManager;
	}

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downTime = System.currentTimeMillis();
			// A new touch starts as a tap; an earlier drag no longer counts.
			owner.touching = false;
			break;
		case MotionEvent.ACTION_MOVE:
			moveTime = System.currentTimeMillis();
			// A move 80 ms after the press is treated as a tap wobble: touching stays false and
			// the view does not move.
			if (100 < moveTime - downTime) {
				// Pending snap frames are dropped and full opacity is restored, so the animation
				// does not fight the finger.
				FloatViewManager.animHandler.removeMessages(0);
				FloatViewManager.floatView.setAlpha(1f);
				touchX = (int) event.getRawX();
				touchY = (int) event.getRawY();
				owner.touching = true;
				// The finger's y is clamped to at least minY (50 dp), which stops the view being
				// dragged too far up.
				if (touchY < FloatViewManager.minY) {
					touchY = FloatViewManager.minY;
				}
				// The view is centered horizontally under the finger, with its bottom edge at the
				// finger's height.
				FloatViewManager.layoutParams.x = touchX - FloatViewManager.touchView.getMeasuredWidth() / 2;
				FloatViewManager.layoutParams.y = touchY - FloatViewManager.touchView.getMeasuredHeight();
				FloatViewManager.windowManager.updateViewLayout(FloatViewManager.floatView, FloatViewManager.layoutParams);
			} else {
				owner.touching = false;
			}
			break;
		case MotionEvent.ACTION_UP:
			// Every release, even after a tap, chooses a side by where the finger left the screen.
			// The first animation frame follows 10 ms later.
			FloatViewManager.snapToEdge(event.getRawX());
			FloatViewManager.animHandler.sendEmptyMessageDelayed(0, 10);
			break;
		}
		return false;
	}
}
