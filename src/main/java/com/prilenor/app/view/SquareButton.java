/*
 * Sizes itself as a square whose side is the width it is given.
 */
package com.prilenor.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Customized button with 1:1 width and height ratio
 * 
 */
public class SquareButton extends AppCompatButton {

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both axes so the content is measured against the width; the
        // measured height is then forced to equal the measured width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    public SquareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
