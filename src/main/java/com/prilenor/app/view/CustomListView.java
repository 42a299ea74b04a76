/*
 * A ListView that grows tall enough to show every row instead of scrolling, by replacing whatever
 * height constraint its parent passes in.
 */
package com.prilenor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * for inner list view to display all items
 */
public final class CustomListView extends ListView {

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits in the size bits of a MeasureSpec, and with AT_MOST the
        // ListView measures its rows up to that bound rather than to the parent's height.
        heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
