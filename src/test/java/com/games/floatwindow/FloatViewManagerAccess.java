package com.games.floatwindow;

import android.view.View;

/** What the tests read of the float button's static state, and its reset between tests. */
public class FloatViewManagerAccess {
	public static View touchView() {
		return FloatViewManager.touchView;
	}

	public static int x() {
		return FloatViewManager.layoutParams.x;
	}

	/**
	 * These fields are static, so without this one test's float view and host activity would carry
	 * into the next.
	 */
	public static void reset() {
		FloatViewManager.floatView = null;
		FloatViewManager.activity = null;
	}
}
