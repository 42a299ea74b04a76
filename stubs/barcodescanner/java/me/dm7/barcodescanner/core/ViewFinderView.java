// Stand-in for me.dm7.barcodescanner:core's ViewFinderView (the library is not served): draws the
// dimmed mask around the framing rect, its corner borders and, when enabled, the laser line.
package me.dm7.barcodescanner.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ViewFinderView extends View implements IViewFinder {
    private Rect framingRect;
    protected Paint mLaserPaint = new Paint();
    protected Paint mFinderMaskPaint = new Paint();
    protected Paint mBorderPaint = new Paint();
    protected int mBorderLineLength = 60;
    protected boolean mSquareViewFinder;
    private boolean laserEnabled = true;
    private int viewFinderOffset;

    public ViewFinderView(Context context) {
        super(context);
        init();
    }

    public ViewFinderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        mLaserPaint.setColor(Color.RED);
        mLaserPaint.setStyle(Paint.Style.FILL);
        mFinderMaskPaint.setColor(0x60000000);
        mBorderPaint.setColor(Color.GREEN);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(4);
    }

    @Override public void setLaserColor(int laserColor) { mLaserPaint.setColor(laserColor); }
    @Override public void setMaskColor(int maskColor) { mFinderMaskPaint.setColor(maskColor); }
    @Override public void setBorderColor(int borderColor) { mBorderPaint.setColor(borderColor); }
    @Override public void setBorderStrokeWidth(int borderStrokeWidth) { mBorderPaint.setStrokeWidth(borderStrokeWidth); }
    @Override public void setBorderLineLength(int borderLineLength) { mBorderLineLength = borderLineLength; }
    @Override public void setLaserEnabled(boolean isLaserEnabled) { laserEnabled = isLaserEnabled; }
    /**
     * Rounded corners and their radius are ignored in this stub, whereas the library's view finder
     * applies them to the border paint.
     */
    @Override public void setBorderCornerRounded(boolean isBorderCornersRounded) { }
    @Override public void setBorderAlpha(float alpha) { mBorderPaint.setAlpha((int) (alpha * 255)); }
    @Override public void setBorderCornerRadius(int borderCornersRadius) { }
    @Override public void setViewFinderOffset(int offset) { viewFinderOffset = offset; }
    @Override public void setSquareViewFinder(boolean isSquareViewFinder) { mSquareViewFinder = isSquareViewFinder; }

    @Override
    public void setupViewFinder() {
        updateFramingRect();
        invalidate();
    }

    @Override
    public Rect getFramingRect() {
        if (framingRect == null) {
            updateFramingRect();
        }
        return framingRect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        updateFramingRect();
    }

    /** A centred rect of 5/8 of the smaller side (square) or 5/8 x 3/8 of the view. */
    private synchronized void updateFramingRect() {
        int width = getWidth();
        int height = getHeight();
        int frameWidth = mSquareViewFinder ? Math.min(width, height) * 5 / 8 : width * 5 / 8;
        int frameHeight = mSquareViewFinder ? frameWidth : height * 3 / 8;
        int left = (width - frameWidth) / 2;
        int top = (height - frameHeight) / 2;
        framingRect = new Rect(left + viewFinderOffset, top + viewFinderOffset,
                left + frameWidth - viewFinderOffset, top + frameHeight - viewFinderOffset);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Rect frame = getFramingRect();
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        canvas.drawRect(0, 0, width, frame.top, mFinderMaskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, mFinderMaskPaint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, mFinderMaskPaint);
        canvas.drawRect(0, frame.bottom + 1, width, height, mFinderMaskPaint);
        // Only the top-left and bottom-right corners get border lines in this stub, whereas the
        // library draws all four corners.
        canvas.drawLine(frame.left, frame.top, frame.left + mBorderLineLength, frame.top, mBorderPaint);
        canvas.drawLine(frame.left, frame.top, frame.left, frame.top + mBorderLineLength, mBorderPaint);
        canvas.drawLine(frame.right, frame.bottom, frame.right - mBorderLineLength, frame.bottom, mBorderPaint);
        canvas.drawLine(frame.right, frame.bottom, frame.right, frame.bottom - mBorderLineLength, mBorderPaint);
        // The laser is drawn once, steady, with no blinking and no repeated redraw, unlike the
        // library's, which animates its alpha.
        if (laserEnabled) {
            int middle = frame.height() / 2 + frame.top;
            canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, mLaserPaint);
        }
    }
}
