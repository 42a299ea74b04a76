/*
 * Holds a grid item's view and two public slots for its icon and title, which the constructor
 * leaves unset.
 */
package com.prilenor.app.activity.esim;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class EsimViewHolder extends RecyclerView.ViewHolder {

    public ImageView iconView;
    public TextView titleText;

    public EsimViewHolder(View itemView) {
        super(itemView);
    }
}
