/*
 * Shrinks the activity's content view to the visible window height when the soft keyboard covers
 * more than a quarter of the screen, and gives it the full screen height otherwise. attach
 * registers a ResizeListener on the content view's global layout events. Each event calls resize,
 * which acts only when the visible height has changed.
 */
package com.games.floatwindow;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

public class KeyboardResizer {
	public static void attach(Activity activity) {
		new KeyboardResizer(activity);
	}

	private FrameLayout.LayoutParams contentParams;
	private View contentView;
	/**
	 * Starts at 0, so the first layout pass with any visible area always applies a height.
	 */
	private int visibleHeight;

	/**
	 * Requires the content frame to have a first child whose layout params are FrameLayout params.
	 */
	private KeyboardResizer(Activity activity) {
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		contentView = content.getChildAt(0);

		contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ResizeListener(this));
		contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
	}

	final void resize() {

		int current = computeVisibleHeight();

		if (current != visibleHeight) {

			int screen = contentView.getRootView().getHeight();
			int input = screen - current;

			// On a 1920-pixel screen, a visible height of 1100 leaves 820 pixels covered, more
			// than 480, so the content becomes 1100 high. A visible height of 1800 leaves only
			// 120, so the full 1920 is used.
			if (input > screen / 4) {
				contentParams.height = screen - input;
			} else {
				contentParams.height = screen;
			}

			contentView.requestLayout();
			visibleHeight = current;
		}
	}

	private int computeVisibleHeight() {
		Rect r = new Rect();
		contentView.getWindowVisibleDisplayFrame(r);
		return r.bottom - r.top;
	}
}
