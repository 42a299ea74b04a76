package com.prilenor.app;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.prilenor.app.activity.BaseActivity;

/**
 * Swipe-back of a screen: a swipe to the right from the left third closes a screen opened L_R, a
 * swipe down closes one opened UP_DOWN.
 */
public final class GestureHandler extends GestureDetector.SimpleOnGestureListener {
    public static int screenWidth;
    public static int screenHeight;
    public BaseActivity activity;

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || activity == null) {
            return false;
        }
        float dx = e2.getX() - e1.getX();
        float dy = e2.getY() - e1.getY();
        if (Math.abs(dx) > Math.abs(dy)) {
            if (dx > screenWidth / 3.5f && e1.getX() <= screenWidth / 3
                    && activity.animType == BaseActivity.AnimType.L_R) {
                activity.onBackPressed();
            }
        } else if (dy > screenHeight / 5 && activity.animType == BaseActivity.AnimType.UP_DOWN) {
            activity.onBackPressed();
        }
        return false;
    }
}
