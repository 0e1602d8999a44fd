/*
 * ViewPager that ignores all touch input: both handlers return false, so swipes never change pages
 * and child views still get their touches; pages change only through code.
 */
package com.games.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HunkViewPager extends ViewPager {

    public HunkViewPager(Context context) {
        super(context);
    }

    public HunkViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
