package gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns a fling into a swipe direction for the screen's NavigationListener (GenericActivity closes
 * a left-right screen on RIGHT and an up-down screen on DOWN).
 */
public final class SwipeListener extends GestureDetector.SimpleOnGestureListener {
    /** Shortest fling, in pixels, that counts as a swipe. */
    static final int MIN_DISTANCE = 120;

    public enum SwipeDirection { LEFT, RIGHT, DOWN, UP }

    public interface NavigationListener {
        void onNavigation(SwipeDirection direction);
    }

    public final NavigationListener listener;

    public SwipeListener(NavigationListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        if (start == null) {
            return false;
        }
        float dx = end.getX() - start.getX();
        float dy = end.getY() - start.getY();
        if (Math.abs(dx) >= Math.abs(dy) && Math.abs(dx) >= MIN_DISTANCE) {
            listener.onNavigation(dx > 0 ? SwipeDirection.RIGHT : SwipeDirection.LEFT);
            return true;
        }
        if (Math.abs(dy) > Math.abs(dx) && Math.abs(dy) >= MIN_DISTANCE) {
            listener.onNavigation(dy > 0 ? SwipeDirection.DOWN : SwipeDirection.UP);
            return true;
        }
        return false;
    }
}
