/*
 * On each touch of the view it is set on, hides the soft keyboard if a view in the activity has
 * focus, then passes the same event to the activity's own touch handling.
 */
package listeners;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.prilenor.app.activity.GenericActivity;

/** A touch on the screen's background closes the keyboard and goes to the screen's swipe handling. */
public final class ActivityTouchListener implements View.OnTouchListener {
    public final GenericActivity activity;

    public ActivityTouchListener(GenericActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // With no focused view there is no window token to close the keyboard from, so that step
        // is skipped.
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        // The activity's onTouchEvent result is returned, so the touch counts as consumed only
        // when the activity says so.
        return activity.onTouchEvent(event);
    }
}
