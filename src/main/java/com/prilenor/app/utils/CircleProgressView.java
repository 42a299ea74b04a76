package com.prilenor.app.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A usage ring: the used part of the entitlement (currentValue of maxValue) as an arc, the VAS
 * part of it in a second colour when showVas is set, and in the middle the used amount with its
 * unit (or the unlimited text) above the title.
 */
public class CircleProgressView extends View {
    public float maxValue;
    public float currentValue;
    public boolean showVas;
    public float vasValue;
    public String unit = "";
    public String unlimitedText = "";
    private String title = "";

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint usedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint vasPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Size of the unit after the number; 0 draws the unit at the number's size.
    private float unitTextSize;
    private final RectF ring = new RectF();

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        for (Paint paint : new Paint[]{trackPaint, usedPaint, vasPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(10 * density);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
        trackPaint.setColor(Color.rgb(0xE0, 0xE0, 0xE0));
        usedPaint.setColor(Color.rgb(0xF5, 0x82, 0x20));
        vasPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        valuePaint.setColor(Color.rgb(0x21, 0x21, 0x21));
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(22 * density);
        titlePaint.setColor(Color.rgb(0x61, 0x61, 0x61));
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(13 * density);
    }

    /** The ring of used out of total (in unit); unlimited is the plan's text for no limit ("" if it has one). */
    public void setTotalUnlimitedText(float total, float used, String unit, String unlimited) {
        maxValue = total;
        currentValue = used;
        this.unit = unit == null ? "" : unit;
        unlimitedText = unlimited == null ? "" : unlimited;
        invalidate();
    }

    /** The used amount the ring shows. */
    public float getProgressValue() {
        return currentValue;
    }

    public String getProgressUnit() {
        return unit;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
        invalidate();
    }

    /** Sizes (px) of the number, of its unit and of the title. */
    public void setTextSizes(float valueSize, float unitSize, float titleSize) {
        valuePaint.setTextSize(valueSize);
        unitTextSize = unitSize;
        titlePaint.setTextSize(titleSize);
        invalidate();
    }

    /** The text in the middle: the unlimited text when set, else the used amount and unit. */
    public String getValueText() {
        if (unlimitedText != null && unlimitedText.length() != 0) {
            return unlimitedText;
        }
        float value = currentValue;
        String number = value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
        return number + (unit == null ? "" : unit);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = trackPaint.getStrokeWidth();
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2 + stroke / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2 + stroke / 2;
        ring.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(ring, 0, 360, false, trackPaint);
        float max = maxValue > 0 ? maxValue : 0;
        if (max > 0) {
            float used = Math.max(0, Math.min(currentValue, max));
            float vas = showVas ? Math.max(0, Math.min(vasValue, used)) : 0;
            // The main usage starts at the top; the VAS part follows it.
            canvas.drawArc(ring, -90, 360 * (used - vas) / max, false, usedPaint);
            if (vas > 0) {
                canvas.drawArc(ring, -90 + 360 * (used - vas) / max, 360 * vas / max, false, vasPaint);
            }
        }
        float cx = ring.centerX();
        float cy = ring.centerY();
        String text = getValueText();
        boolean splitUnit = unitTextSize > 0 && (unlimitedText == null || unlimitedText.length() == 0) && unit != null && unit.length() != 0;
        if (!splitUnit) {
            canvas.drawText(text, cx, cy, valuePaint);
        } else {
            // The number and its smaller unit are centred together.
            String number = text.substring(0, text.length() - unit.length());
            Paint unitPaint = new Paint(valuePaint);
            unitPaint.setTextSize(unitTextSize);
            unitPaint.setTextAlign(Paint.Align.LEFT);
            float numberWidth = valuePaint.measureText(number);
            float start = cx - (numberWidth + unitPaint.measureText(unit)) / 2;
            Paint numberPaint = new Paint(valuePaint);
            numberPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(number, start, cy, numberPaint);
            canvas.drawText(unit, start + numberWidth, cy, unitPaint);
        }
        canvas.drawText(title, cx, cy + titlePaint.getTextSize() * 1.5f, titlePaint);
    }
}
