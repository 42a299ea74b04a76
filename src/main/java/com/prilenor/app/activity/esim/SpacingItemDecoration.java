/*
 * Gives every item the same inset on all four sides, so two neighbours are separated by twice
 * spacing; for example, 8dp per side gives 16dp gaps.
 */
package com.prilenor.app.activity.esim;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
