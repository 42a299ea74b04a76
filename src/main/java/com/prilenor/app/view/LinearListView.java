/*
 * Lays out every row of a BaseAdapter as a child of a LinearLayout, without scrolling or view
 * recycling. Listeners are only stored by their setters and are attached to rows when the rows are
 * built. They must therefore be set before setAdapter or refresh for the rows to get them.
 */
package com.prilenor.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.prilenor.app.activity.ShowKeyboardOnFocusListener;

public class LinearListView extends LinearLayout
{
    public BaseAdapter adapter;
    public OnClickListener onItemClickListener = null;
    public OnLongClickListener onItemLongClickListener = null;
    public OnFocusChangeListener onFocusChangeListener = null;

    public LinearListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A list built in code (the rows of the bill's call details table). */
    public LinearListView(Context context) {
        super(context);
    }

    /** Builds the rows again from the adapter as it now stands, with the listeners now set. */
    public void refresh() {
        removeAllViews();
        if (adapter != null) {
            populateViews();
        }
    }

    public void refreshViews() {
        refresh();
    }

    /**
     * Precondition: adapter is non-null, since setAdapter calls this without the null check that
     * refresh makes. Each row comes from a fresh getView with no convertView and no parent. Its id
     * is set to its position, so row 0 gets id 0 and row 1 gets id 1.
     */
    public final void populateViews() {
        final int adateSize = adapter.getCount();
        for (int i = 0; i < adateSize; ++i) {
            View v = adapter.getView(i, null, null);
            v.setId(i);
            // A click listener also brings the shared focus listener. Without one, the focus
            // listener is attached only if a focus-change listener was stored.
            if (null != onItemClickListener) {
                v.setOnFocusChangeListener(itemFocusListener);
                v.setOnClickListener(onItemClickListener);
            }else  if(null!=onFocusChangeListener){
                v.setOnFocusChangeListener(itemFocusListener);
            }
            if (null != onItemLongClickListener) {
                v.setOnLongClickListener(onItemLongClickListener);
            }
            this.addView(v, i);
        }
    }

    public BaseAdapter getAdpater() {
        return adapter;
    }

    @Override
    public View.OnFocusChangeListener getOnFocusChangeListener() {
        return onFocusChangeListener;
    }

    public View.OnClickListener getOnItemClickListner() {
        return onItemClickListener;
    }

    public View.OnLongClickListener getOnItemLongClickListener() {
        return onItemLongClickListener;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        this.populateViews();
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        this.onFocusChangeListener = l;
    }

    public void setOnItemClickListener(OnClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public final ShowKeyboardOnFocusListener itemFocusListener = new ShowKeyboardOnFocusListener(this, 3);
}
