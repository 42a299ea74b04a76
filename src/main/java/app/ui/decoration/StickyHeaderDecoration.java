/*
 * Inflates a header layout on demand, reserves space above adapter position 0 for it, and draws it
 * just above that item while it is the first child, so the header moves with the list.
 * getItemOffsets caches the header it obtains, and onDraw reuses that cached view. The optional
 * callback customises the header once, when it is inflated.
 */
package app.ui.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    /**
     * Stays null until getItemOffsets first runs; onDraw draws nothing while it is null.
     */
    public View headerView;
    public final int layoutId;
    public final Function1 onHeaderInflated;

    // Bit 4 of flags marks the callback as omitted.
    public StickyHeaderDecoration(int layoutId, int flags, Function1 onHeaderInflated) {
        // A null callback makes obtainHeader skip customisation.
        Function1 callback = (flags & 4) != 0 ? null : onHeaderInflated;
        this.layoutId = layoutId;
        this.onHeaderInflated = callback;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(state, "state");
        // Assigning the result here is what caches the header, so later calls return the same
        // view.
        View header = this.headerView = this.obtainHeader(parent);
        RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        int position;
        if (holder != null) {
            position = holder.getAbsoluteAdapterPosition();
        } else {
            position = -1;
        }

        if (position == 0) {
            // set also zeroes left, right and bottom, replacing any earlier values in outRect.
            outRect.set(0, header.getMeasuredHeight(), 0, 0);
        }

    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        Intrinsics.checkNotNullParameter(state, "state");
        int position = parent.getChildCount();
        if (position > 0) {
            View firstChild = parent.getChildAt(0);
            RecyclerView.ViewHolder holder = parent.getChildViewHolder(firstChild);
            if (holder != null) {
                position = holder.getAbsoluteAdapterPosition();
            } else {
                position = -1;
            }

            // If the first child is any other item, the header is not drawn for this frame.
            if (position != 0) {
                return;
            }

            View currentHeader = this.headerView;
            // getHeight is the laid-out height set by obtainHeader's layout call; a missing header
            // gives 0 and no shift.
            int headerHeight = currentHeader != null ? currentHeader.getHeight() : 0;
            // Places the header just above item 0. For example, a top of 200 and a
            // header height of 150 give y 50.
            canvas.translate((float)parent.getPaddingStart(), (float)(firstChild.getTop() - headerHeight));
        } else {
            // With no children, a newly obtained header is not stored, so if none was cached
            // before, nothing is drawn below.
            this.obtainHeader(parent);
        }

        View header = this.headerView;
        if (header != null) {
            header.draw(canvas);
        }

    }

    // Returns the cached header, or inflates and measures a new one without caching it.
    public final View obtainHeader(RecyclerView parent) {
        View header = this.headerView;
        if (header == null) {
            // attachToRoot is false, so the parent only supplies layout parameters and the header
            // is never added as a child.
            header = LayoutInflater.from(parent.getContext()).inflate(this.layoutId, (ViewGroup)parent, false);
            Function1 callback = this.onHeaderInflated;
            if (callback != null) {
                Intrinsics.checkNotNull(header);
                // Runs before measuring, so content the callback sets is included in the measured
                // size.
                callback.invoke(header);
            }

            if (header.getLayoutParams() == null) {
                // Falls back to WRAP_CONTENT on both axes when inflation produced no layout
                // parameters.
                header.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
            }

            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), 1073741824);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), 0);
            widthSpec = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingStart() + parent.getPaddingEnd(), header.getLayoutParams().width);
            // Measures against the parent's exact width minus its horizontal padding and an
            // unspecified height, then lays the view out at its measured size so getHeight is
            // valid for onDraw.
            header.measure(widthSpec, ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(), header.getLayoutParams().height));
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }

        return header;
    }
}
