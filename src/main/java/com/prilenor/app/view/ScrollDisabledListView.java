/*
 * A ListView that drops drag motion and lets a touch through only when it ends on the same row it
 * started on.
 */
package com.prilenor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * Customized list view disabled scrolling function
 * 
 */
public class ScrollDisabledListView extends ListView {

	public int pressedPosition;

	@Override
	public final boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked() & MotionEvent.ACTION_MASK;
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				pressedPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				int newPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
				// A release or cancel over another row, or off every row, clears the pressed
				// highlight and consumes the event before the list sees it, so the tap is not
				// completed.
				if (newPosition != pressedPosition) {
					setPressed(false);
					invalidate();
					return true;
				}
				break;
			// Moves are consumed here, so the list never scrolls.
			case MotionEvent.ACTION_MOVE:
				return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	public ScrollDisabledListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
