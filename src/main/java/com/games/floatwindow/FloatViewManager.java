/*
 * Manages one floating button drawn over the current activity in an application-level window. Its
 * state lives in static fields that the listener, handler and task classes in this package read
 * and write directly. getInstance moves the view to a new activity's window whenever the activity
 * changes, and the view is then centered by FloatCenterTask. snapToEdge sets the target that
 * EdgeSnapHandler animates toward, while show and hide post tasks to the view's queue.
 */
package com.games.floatwindow;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.games.net.DensityUtil;
import com.games.net.Logger;
import com.games.net.ResourceUtil;

public class FloatViewManager {
	/**
	 * The layout params are replaced on each createView. Every class that moves the view writes x
	 * and y here and then calls updateViewLayout.
	 */
	static WindowManager.LayoutParams layoutParams;
	static WindowManager windowManager;
	static Point screenSize;
	static RelativeLayout floatView;
	static View touchView;
	/**
	 * This flag belongs to the instance, unlike the other state. FloatTouchListener writes it and
	 * FloatClickListener reads it to tell a drag from a click.
	 */
	boolean touching = false;
	OnTouchListener touchListener = new FloatTouchListener(this);
	/**
	 * The animation's end values: targetX is chosen by snapToEdge, and the view settles at half
	 * opacity.
	 */
	static float targetX = 0;
	static float restAlpha = 0.5f;
	static float alpha = 1f;
	static float currentX = 0;
	static Handler animHandler = new EdgeSnapHandler();
	/**
	 * Set to 50 dp in pixels in createView and used by FloatTouchListener as the lowest y the
	 * finger may drag to.
	 */
	static int minY;
	static int centerX;
	static int centerY;


	/**
	 * The last activity the view was attached to. Comparing it with the argument of getInstance
	 * decides whether to attach again.
	 */
	static Activity activity;
	static FloatViewManager instance = null;

	private FloatViewManager() {
	};

	/**
	 * Creates the manager lazily. It rebuilds the window attachment only when a different activity
	 * is passed, so repeated calls with the same activity change nothing.
	 */
	public static FloatViewManager getInstance(Activity pActivity) {
		if (instance == null) {
			instance = new FloatViewManager();
		}
		if (pActivity != activity) {
			activity = pActivity;
			instance.createView();
		}
		return instance;
	}

	void createView() {
		try {
			Logger.log("onCreateView :: onCreateView");
			minY = DensityUtil.dpToPx(activity, 50f);
			LayoutInflater inflate = LayoutInflater.from(activity);
			layoutParams = new WindowManager.LayoutParams();
			// The one view leaves the previous activity's window before it joins this one.
			if (floatView != null && floatView.getParent() != null) {
				windowManager.removeViewImmediate(floatView);
			}
			windowManager = (WindowManager) activity.getSystemService(Activity.WINDOW_SERVICE);
			screenSize = new Point();
			windowManager.getDefaultDisplay().getSize(screenSize);
			layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
			layoutParams.format = PixelFormat.RGBA_8888;
			// NOT_FOCUSABLE keeps key input with the activity. NO_LIMITS lets x go negative, so
			// the button can rest half off screen.
			layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			// Top-left gravity makes x and y plain pixel offsets from the window's top-left
			// corner, which all the position math assumes.
			layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
			layoutParams.x = 0;
			layoutParams.y = 0;
			layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
			layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
			// Inflates once. Later calls move the same view to the new activity's window
			// manager.
			if (floatView == null) {
				floatView = (RelativeLayout) inflate.inflate(ResourceUtil.getLayoutId(activity, "float"), null);
				touchView = floatView.findViewById(ResourceUtil.getIdId(activity, "touch"));
				touchView.setOnTouchListener(touchListener);
				touchView.setOnClickListener(clickListener);
				Logger.log("onCreateView :: floatView is null");
			} else {
				Logger.log("onCreateView :: floatView is exp");
			}
			try {
				Logger.log("onCreateView :: floatView is addView st");
				// A failed addView is caught here so that measuring and the centering task below
				// still run.
				windowManager.addView(floatView, layoutParams);
				Logger.log("onCreateView :: floatView is addView ed");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Centering waits 100 ms and is queued on the view, so it uses the measured size.
			floatView.postDelayed(new FloatCenterTask(this), 100);
			// Measuring with UNSPECIFIED gives the view its wrap-content size at once, so
			// snapToEdge and the touch code can read the measured sizes before a layout pass.
			int w = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			try {
				floatView.measure(w, w);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Restores full opacity, starts from the current x and picks a target that leaves half the
	 * view off screen. On a 1080-pixel screen with a 100-pixel view, pX 700 is past 540 and gives
	 * 1030, while pX 300 gives -50.
	 */
	static void snapToEdge(float pX) {
		alpha = 1;
		currentX = layoutParams.x;
		if (pX > screenSize.x / 2) {
			targetX = screenSize.x - floatView.getMeasuredWidth() / 2;
		} else {
			targetX = -floatView.getMeasuredWidth() / 2;
		}
	}

	OnClickListener clickListener = new FloatClickListener(this);

	/**
	 * Does nothing before the view exists. Otherwise the change is posted to the view's queue
	 * rather than applied directly.
	 */
	public static void hide() {
		if (floatView != null) {
			floatView.postDelayed(new HideFloatTask(), 0);
		}
	}

	/**
	 * When no view exists yet, this only creates and centers one and does not run ShowFloatTask's
	 * checks.
	 */
	public static void show(final Activity activity) {
		if (floatView != null) {
			floatView.postDelayed(new ShowFloatTask(), 0);
		} else {
			FloatViewManager.getInstance(activity);
		}
	}
}
