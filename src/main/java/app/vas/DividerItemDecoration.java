/*
 * Draws a divider drawable from the theme under list rows and reserves room for it. getItemOffsets
 * pushes the next row down by the divider's intrinsic height, and onDraw paints the drawable into
 * that gap.
 */
package app.vas;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int[] ATTRS = new int[] { 16843284 };

    public final Drawable divider;

    public DividerItemDecoration(final Context context) {
        // Reads the drawable for the single attribute in ATTRS from the context's theme, then
        // recycles the TypedArray at once, as TypedArray requires.
        final TypedArray styledAttributes = context.obtainStyledAttributes(DividerItemDecoration.ATTRS);
        this.divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();
    }

    @Override
    public void getItemOffsets(final Rect rect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        final RecyclerView.ViewHolder holder = parent.getChildViewHolder(view);
        int position;
        if (holder != null) {
            position = holder.getAbsoluteAdapterPosition();
        }
        else {
            // A view with no holder gets position -1, which matches the last index only when the
            // adapter is empty.
            position = -1;
        }
        // 最后一项下方不留分隔线
        if (position == parent.getAdapter().getItemCount() - 1) {
            return;
        }
        // Only a bottom offset is added; left, top and right stay 0.
        rect.set(0, 0, 0, this.divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(final Canvas c, final RecyclerView parent) {
        final int paddingLeft = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        // Stops one short of the child count, so the last attached child gets no divider. Each
        // divider starts below the child's bottom margin and spans the parent's width inside its
        // horizontal padding.
        for (int childCount = parent.getChildCount(), i = 0; i < childCount - 1; ++i) {
            final View child = parent.getChildAt(i);
            // The cast requires each child's layout params to be RecyclerView.LayoutParams.
            final ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = layoutParams.bottomMargin + child.getBottom();
            final Drawable divider = this.divider;
            divider.setBounds(paddingLeft, top, right, divider.getIntrinsicHeight() + top);
            this.divider.draw(c);
        }
    }
}
