/*
 * An edit field that shrinks its text, 1 sp at a time, until the text fits the view's width.
 * setText and append first reset the measuring paint and the size range through initialise.
 * refitText then runs on every text change and on width changes, measures with that copied paint,
 * and applies the chosen size in sp.
 */
package com.obmemex.sdk86easy.activity.components;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

public class AutoSizeEditText extends AppCompatEditText {
    private Paint testPaint;
    private static final float defaultMaxTextSize = 30F;
    private static final float defaultMinTextSize = 10F;
    private float maxTextSize;
    private float minTextSize;

    public AutoSizeEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Measuring uses a copy, so the paint on screen is left untouched. The start size is the
     * current size turned from pixels to sp and capped at 30; the floor is 10.
     */
    private void initialise() {
        this.testPaint = new Paint();
        this.testPaint.set(this.getPaint());
        this.maxTextSize = this.getTextSize() / getContext().getResources().getDisplayMetrics().scaledDensity;
        if (this.maxTextSize >= defaultMaxTextSize) {
            this.maxTextSize = defaultMaxTextSize;
        }
        this.minTextSize = defaultMinTextSize;
    }


    private void refitText(String text, int textWidth) {
        if (textWidth <= 0) {
            return;
        }

        int availableWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight();
        float trySize = this.maxTextSize;
        float scaledDensity = getContext().getResources().getDisplayMetrics().scaledDensity;
        testPaint.setTextSize(trySize * scaledDensity);

        // Besides stopping once the text fits, the loop can stop early: when the view height is at
        // least 1.75 line heights and that ratio is not below the width overflow. It then keeps
        // the size already lowered by one. Example: a 100 px height over a 40 px line gives 2.5,
        // and the text is 1.2 times too wide, so the loop stops.
        while ((trySize > minTextSize) && (testPaint.measureText(text) > availableWidth)) {
            float sizeAvailable = getHeight();
            trySize -= 1; // Reduce by 1.0 each time
            Paint.FontMetrics fontMetrics = testPaint.getFontMetrics();

            double textHeightRequired = Math.ceil(fontMetrics.descent - fontMetrics.top) + 2;
            float neededSize = (float) (sizeAvailable / textHeightRequired);
            float neededWidth = testPaint.measureText(text) / availableWidth;

            boolean isLargestFontMatch = false;
            if (neededSize >= 1.75) {
                isLargestFontMatch = true;
            }

            boolean isSmallestFontMatch = false;
            isSmallestFontMatch = neededSize >= neededWidth;
            if (isLargestFontMatch & isSmallestFontMatch) {
                break;
            }

            if (trySize > minTextSize) {
                testPaint.setTextSize(trySize * scaledDensity);
            } else {
                trySize = minTextSize;
                break;
            }
        }
        // A size given without a unit is read as sp.
        this.setTextSize(trySize);
    }

    @Override
    public void append(CharSequence text, int start, int end) {
        this.initialise();

        super.append(text, start, end);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A change in height alone keeps the current size.
        if (w != oldw) {
            this.refitText(this.getText().toString(), w);
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Before layout the width is 0, and refitText returns at once.
        this.refitText(text.toString(), this.getWidth());
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        this.initialise();
        super.setText(text, type);
    }
}
