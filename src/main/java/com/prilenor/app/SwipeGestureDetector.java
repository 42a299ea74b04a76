/*
 * Adapts Android's gesture callbacks to a SwipeListener: down and fling events are passed straight
 * to it with their return values, and each swipe direction it reports is converted to a
 * GestureDirection and handed to the callback given at construction.
 */
package com.prilenor.app;

import android.view.GestureDetector;
import android.view.MotionEvent;

import gesture.SwipeListener;

/**
 * The swipe detection of the 3.3.9 screens (the address map): the app's SwipeListener, its
 * directions reported to a GestureCallback.
 */
public final class SwipeGestureDetector extends GestureDetector.SimpleOnGestureListener {
    public enum GestureDirection { GESTURE_LEFT, GESTURE_RIGHT, GESTURE_DOWN, GESTURE_UP }

    public interface GestureCallback {
        void onGesture(GestureDirection gestureDirection);
    }

    public final SwipeListener swipe;

    public SwipeGestureDetector(final GestureCallback callback) {
        swipe = new SwipeListener(new SwipeListener.NavigationListener() {
            @Override
            public void onNavigation(SwipeListener.SwipeDirection direction) {
                // The conversion goes by ordinal, so both enums must list their four directions in
                // the same order; reordering either one makes the callback receive the wrong
                // direction.
                callback.onGesture(GestureDirection.values()[direction.ordinal()]);
            }
        });
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return swipe.onDown(e);
    }

    @Override
    public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        return swipe.onFling(start, end, velocityX, velocityY);
    }
}
