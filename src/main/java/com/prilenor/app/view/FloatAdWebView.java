/*
 * An ad view that can be dragged inside its parent, and that for float ads with a duration posts a
 * message to its handler once that time has passed. Dragging does not move the view itself but
 * scrolls the parent's content. The fields left, top, right and bottom track where the view would
 * sit, so each move can be kept within the parent's right and bottom edges. These bounds are read
 * once, on the first touch, and reused for every later drag.
 */
package com.prilenor.app.view;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import common.AppUtils;

import com.prilenor.app.http.dto.LandingBean;

import java.util.Timer;
import java.util.TimerTask;

import ui.BaseAdView;

public class FloatAdWebView extends BaseAdView {

	/**
	 * Set on the first ACTION_DOWN once the view and parent bounds are captured; this class never
	 * clears it, so later layout changes are not picked up.
	 */
	public boolean initialized;

	/**
	 * Raw screen coordinates of the previous touch point, from which each move's delta is taken.
	 */
	public int lastX;
	public int lastY;

	/**
	 * The view's tracked bounds in parent coordinates, starting from its layout bounds and shifted
	 * by every accepted drag step.
	 */
	public int left;
	public int top;
	public int right;
	public int bottom;
	public View parent;
	public int parentRight;
	public int parentBottom;

	@Override
	public final void loadAd(LandingBean.AdBean adBean) {
		super.loadAd(adBean);
		if (!(adBean instanceof LandingBean.FloadAdBean)) {
			return;
		}
		// The value is a count of seconds. A null or blank value skips the timer, and text that is
		// not a plain integer makes parseInt throw NumberFormatException.
		String duration = ((LandingBean.FloadAdBean) adBean).getDuration();
		if (duration != null && duration.trim().length() > 0) {
			final int duration_millis = Integer.parseInt(duration);
			String durationInfo = Intrinsics.stringPlus("duration(seconds)=", duration_millis);
			AppUtils.logInfo(tag, durationInfo);
			final Timer timer = new Timer();
			// Runs once after duration * 1000 ms, so "5" gives 5000 ms. The task cancels its own
			// timer and then sends message 1 to the inherited handler from the timer thread.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					timer.cancel();
					handler.sendEmptyMessage(1);
				}
			}, duration_millis * 1000);
		}
	}

	@Override
	public final void initView(Context context) {
		super.initView(context);
		OnTouchListener onTouchListener = new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						// Bounds are read on the first touch, when the view is already laid out
						// and attached to a parent.
						if (!initialized) {
							left = getLeft();
							top = getTop();
							right = getRight();
							bottom = getBottom();
							parent = (View) getParent();
							parentRight = parent.getRight();
							parentBottom = parent.getBottom();
							initialized = true;
							String initLocation = "initLocation: "
									+ left + ","
									+ right + ","
									+ top + ","
									+ bottom + ", "
									+ "Parent=" + parentRight + "," + parentBottom;
							AppUtils.logInfo(tag, initLocation);
						}
						lastX = (int) event.getRawX();
						lastY = (int) event.getRawY();
						break;
					case MotionEvent.ACTION_MOVE:
						int rawX = (int) event.getRawX();
						int rawY = (int) event.getRawY();
						// The delta is old minus new, so dragging right by 20 px gives dx = -20.
						// left then grows by 20, and scrolling the parent by -20 shifts its
						// content, and this view, to the right.
						int dx = lastX - rawX;
						int dy = lastY - rawY;
						boolean scrollX = false;
						// An axis moves only if the whole view stays within 0..parentRight or
						// 0..parentBottom; for example, left = 10 with dx = 20 would give -10, so
						// x is held. A blocked axis gets delta 0, while the other axis can still
						// move.
						if (left - dx >= 0 && right - dx <= parentRight) {
							left -= dx;
							right -= dx;
							scrollX = true;
						}
						boolean scrollY = false;
						if (top - dy >= 0 && bottom - dy <= parentBottom) {
							top -= dy;
							bottom -= dy;
							scrollY = true;
						}
						dx = scrollX ? dx : 0;
						dy = scrollY ? dy : 0;
						doScrollBy(dx, dy);
						// The last point is updated even when an axis was blocked, so the view
						// resumes from the finger's new position rather than catching up.
						lastX = rawX;
						lastY = rawY;
						break;
				}
				// Every event is also passed to the inherited gesture detector, and its result
				// decides whether the touch is consumed.
				return gestureDetector.onTouchEvent(event);
			}
		};
		view.setOnTouchListener(onTouchListener);
	}

	private void doScrollBy(int x, int y) {
		String scrollBy = "doScrollBy: " + x + "," + y;
		AppUtils.logDebug(tag, scrollBy);
		// parent is set only on the first ACTION_DOWN, so this depends on a down event having come
		// before any move.
		parent.scrollBy(x, y);
	}

	public FloatAdWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
