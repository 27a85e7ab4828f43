/*
 * Wraps ViewPager's two touch entry points in the same guard. An IllegalArgumentException from the
 * superclass is caught, and the event is reported as not handled or not intercepted, so paging
 * goes on with the next event instead of crashing.
 */
package com.ixmeto.shentongapp.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for browsing zoomable images: multi-touch on a zoomed child can make ViewPager throw
 * IllegalArgumentException ("pointerIndex out of range"), which is swallowed here.
 */
public class ShowImagesViewPager extends ViewPager {

    public ShowImagesViewPager(Context context) {
        super(context);
    }

    public ShowImagesViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // false leaves the event with the child, so a zooming image keeps the gesture.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
