package com.prilenor.app.activity;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.prilenor.app.view.DebitNoteAdWebView;

import widget.PopupDismissTask;
import widget.PopupListWindow;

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
                PopupListWindow window = (PopupListWindow) this.target;
                PopupDismissTask task = window.dismissTask;
                Handler handler = window.handler;
                PopupWindow popup = window.popup;
                int action = motionEvent.getAction();
                // The coordinates are relative to the touched view, so they are compared against
                // the popup's own size.
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                // A press inside the showing popup schedules the task; lifting the finger cancels it
                if (action == MotionEvent.ACTION_DOWN && popup != null && popup.isShowing() && x >= 0 && x < popup.getWidth() && y >= 0
                        && y < popup.getHeight()) {
                    // The dismiss task fires only if the finger is still down after 250 ms.
                    handler.postDelayed(task, 250L);
                } else if (action == MotionEvent.ACTION_UP) {
                    handler.removeCallbacks(task);
                }
                // The event is never consumed here, so normal touch handling still runs.
                return false;
            }
        }
    }
}
