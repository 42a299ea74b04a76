/*
 * A checked text view that measures its height against the same constraint as its width.
 */
package com.prilenor.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckedTextView;

public class SquareCheckedTextView extends AppCompatCheckedTextView {

	public SquareCheckedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Unlike SquareButton, the measured width is not copied to the height, so under an AT_MOST
		// width spec the height is only capped by the available width.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}

}
