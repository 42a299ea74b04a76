package com.prilenor.app.activity;

import android.os.Handler;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.ListPopupWindow;

import com.prilenor.app.view.DebitNoteAdWebView;


/**
 * One touch listener serves several targets, and the kind selects the target type.
 */
public final class TouchForwarder implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public TouchForwarder(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 0:
                // This returns the detector's verdict, so a recognised gesture consumes the event.
                return ((BaseActivity) this.target).gestureDetector.onTouchEvent(motionEvent);
            case 1:
                return ((DebitNoteAdWebView) this.target).gestureDetector.onTouchEvent(motionEvent);
            default: {
                ListPopupWindow window = (ListPopupWindow) this.target;
                // The window itself is the token of the posted resize, so lifting the finger
                // removes exactly that task.
                Handler handler = view.getHandler();
                int action = motionEvent.getAction();
                // The coordinates are relative to the touched view (the popup's list), so they are
                // compared against its size.
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                // A press inside the showing popup schedules the task; lifting the finger cancels it
                if (action == MotionEvent.ACTION_DOWN && handler != null && window.isShowing() && x >= 0 && x < view.getWidth() && y >= 0
                        && y < view.getHeight()) {
                    // The resize fires only if the finger is still down after 250 ms: the list then
                    // stops making room for the keyboard.
                    handler.postAtTime(() -> {
                        window.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
                        window.show();
                    }, window, SystemClock.uptimeMillis() + 250L);
                } else if (action == MotionEvent.ACTION_UP && handler != null) {
                    handler.removeCallbacksAndMessages(window);
                }
                // The event is never consumed here, so normal touch handling still runs.
                return false;
            }
        }
    }
}
