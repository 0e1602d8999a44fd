/*
 * Makes the shared floating view invisible. It keeps its window, its layout and its position.
 */
package com.games.floatwindow;

import android.view.View;

final class HideFloatTask implements Runnable {
	public void run() {
		FloatViewManager.floatView.setVisibility(View.INVISIBLE);
	}
}
