/*
 * Passes every global layout pass of the content view to KeyboardResizer.resize, which decides
 * whether anything changed.
 */
package com.games.floatwindow;

import android.view.ViewTreeObserver.OnGlobalLayoutListener;

class ResizeListener implements OnGlobalLayoutListener {
	final KeyboardResizer owner;

	ResizeListener(KeyboardResizer pKeyboardResizer) {
		owner = pKeyboardResizer;
	}

	public void onGlobalLayout() {
		owner.resize();
	}
}
