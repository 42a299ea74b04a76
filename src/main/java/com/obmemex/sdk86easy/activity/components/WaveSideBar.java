/*
 * Draws 27 index labels, A to Z and then "#", stacked evenly down the view's full height. On a
 * touch down or move, it maps the finger's y position to the label under it. It then reports that
 * label to the listener, repeatedly while the finger slides.
 */
package com.obmemex.sdk86easy.activity.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A-Z index beside the contact list. Touching or sliding over a letter tells the listener that
 * letter.
 */
public class WaveSideBar extends View {
    private static final String[] INDEX_ITEMS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSelectIndexItemListener listener;

    public interface OnSelectIndexItemListener {
        void onSelectIndexItem(String index);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(SizeUtils.dp2px(context, 11));
        paint.setColor(context.getResources().getColor(AppVariantUtil.getSidebar_TextColor(), null));
    }

    public void setOnSelectIndexItemListener(OnSelectIndexItemListener listener) {
        this.listener = listener;
    }

    /**
     * Each label gets an equal slot of the view's height; for example, 540 px divided by 27 gives
     * 20 px per slot.
     */
    private float itemHeight() {
        return (float) getHeight() / INDEX_ITEMS.length;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < INDEX_ITEMS.length; i++) {
            // The baseline sits 0.7 of the way down each slot, so label 0 draws at 14 px when
            // slots are 20 px tall. It is centred horizontally because the paint aligns text to
            // the centre.
            canvas.drawText(INDEX_ITEMS[i], getWidth() / 2f, itemHeight() * (i + 0.7f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Truncation picks the slot; y = 125 with 20 px slots gives 6, which is "G". A y
            // slightly above the top, such as -5, truncates to 0 and reports "A". Any y at or
            // below the full height gives 27 or more and is skipped by the bounds check.
            int index = (int) (event.getY() / itemHeight());
            if (listener != null && index >= 0 && index < INDEX_ITEMS.length) {
                listener.onSelectIndexItem(INDEX_ITEMS[index]);
            }
            // Consuming the down event is what makes the view receive the following move events.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
