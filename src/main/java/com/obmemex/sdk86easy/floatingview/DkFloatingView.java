package com.obmemex.sdk86easy.floatingview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The floating in-call bubble: the given layout, whose taps go to a ViewClickListener.
 */
public class DkFloatingView extends FrameLayout {
    public interface ViewClickListener {
        void onClick(View v);
    }

    public DkFloatingView(Context context, int layoutId) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId, this, true);
    }

    public void setViewClickListener(ViewClickListener listener) {
        setOnClickListener(listener == null ? null : listener::onClick);
    }
}
