/*
 * Draws the scanner viewfinder and on each draw sizes a frame view to the framing rectangle and
 * starts a line sweeping down. scanLine and scanFrame are public fields that must be assigned
 * before the first draw, because onDraw uses both without a null check.
 */
package com.prilenor.app.activity.esim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import me.dm7.barcodescanner.core.ViewFinderView;

public final class EsimScanOverlay extends ViewFinderView {

    ////////////
    // Fields //
    ////////////

    public View scanLine;
    public RelativeLayout scanFrame;

    //////////////////
    // Constructors //
    //////////////////

    public EsimScanOverlay(Context context) {
        super(context);
    }

    /////////////
    // Methods //
    /////////////

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The rectangle comes from the base class; for example, left 100 and right 700 give the
        // frame a width of 600 px.
        Rect frame = getFramingRect();

        // Set the scan frame's width and height
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scanFrame.getLayoutParams();
        params.width = frame.right - frame.left;
        params.height = frame.bottom - frame.top;

        // Add animation to the scan line
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 1);
        // Relative to the parent, X stays at 0 while Y goes from 0 to 1, so the line crosses the
        // full parent height every 2000 ms and jumps back to the top on each repeat.
        animation.setDuration(2000L);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);

        // Start animation
        scanLine.startAnimation(animation);

        scanLine.setVisibility(View.VISIBLE);
        scanFrame.setVisibility(View.VISIBLE);
    }
}
