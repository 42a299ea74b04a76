/*
 * Draws an inflated header view, and a footer view when one is set, behind a RecyclerView's items
 * and reserves room for them through item offsets. The constructor inflates and pre-measures the
 * header after letting the caller's function configure it. getItemOffsets then pushes adapter
 * position 0 down by the header's measured height, and onDraw re-measures the header against the
 * parent's width and padding before drawing it at the top. Because onDraw re-measures, offsets
 * computed after a draw use that width-constrained height rather than the constructor's
 * unconstrained one.
 */
package app.ui.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.functions.Function1;

import com.prilenor.app.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

/**
 * mode selects the behaviour. Mode 0, the only mode constructed, draws a header and footer view
 * (the merged class's carousel keyline debug mode is left out).
 */
public final class HeaderFooterDecoration extends RecyclerView.ItemDecoration {
  // 0: header/footer views
  public final int mode;
  // Header view in mode 0
  public final Object drawTarget;
  // Footer view in mode 0
  public final Object footer;

  public HeaderFooterDecoration(Context context, Function1 manager) {
    this.mode = 0;
    LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(context);
    // The header is inflated with a null parent, so it gets no layout parameters from a container;
    // the next check supplies them.
    drawTarget = inflater.inflate(Integer.valueOf(R.layout.item_title_header_myfile).intValue(), null);
    View headerView = (View) drawTarget;
    if (headerView.getLayoutParams() == null) {
      // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; onDraw reads these values when
      // building its measure specs, so they must be present.
      headerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
    }

    footer = null;
    // The callback runs before measuring, so any text or views it sets on the header count toward
    // the first measured height.
    manager.invoke(headerView);
    View measureView = (View) drawTarget;
    // Size 0 with mode 0 is an UNSPECIFIED spec, so the header measures to its own preferred size
    // with no width limit.
    int x = View.MeasureSpec.makeMeasureSpec(0, 0);
    int y = View.MeasureSpec.makeMeasureSpec(0, 0);
    measureView.measure(x, y);
    View allocView = (View) drawTarget;
    int right = allocView.getMeasuredWidth();
    int bottom = allocView.getMeasuredHeight();
    // Laying out at the origin gives the header bounds that match its measured size.
    allocView.layout(0, 0, right, bottom);
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    switch (mode) {
      case 0: {
        View footerView = (View) footer;
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(state, "state");
        super.getItemOffsets(outRect, view, parent, state);
        View headerView = (View) drawTarget;
        if (headerView != null) {
          RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
          // A child with no view holder yields -1, which never matches position 0, so it gets no
          // header space.
          int position = (viewHolder != null) ? viewHolder.getAbsoluteAdapterPosition() : -1;
          if (position == 0) {
            int headerHeight = headerView.getMeasuredHeight();
            // Only the top is set; the other sides keep what super.getItemOffsets wrote, which in
            // the base class is zero.
            outRect.top = headerHeight;
          }
        }
        if (footerView != null) {
          RecyclerView.Adapter adapter = parent.getAdapter();
          if (adapter != null) {
            int count = adapter.getItemCount();
            RecyclerView.ViewHolder viewHolder = parent.getChildViewHolder(view);
            int position = (viewHolder != null) ? viewHolder.getAbsoluteAdapterPosition() : -1;
            // Matches the last adapter item; with ten items, position 9 gets a bottom offset equal
            // to the footer's measured height.
            if (position == count - 1) {
              int footerHeight = footerView.getMeasuredHeight();
              outRect.bottom = footerHeight;
            }
          }
        }
        break;
      }
      default: {
        super.getItemOffsets(outRect, view, parent, state);
        break;
      }
    }
  }

  @Override
  public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    int mode = this.mode;
    Object footer = this.footer;
    Object drawTarget = this.drawTarget;

    switch (mode) {
      case 0: {
        Canvas c = canvas;
        Intrinsics.checkNotNullParameter(c, "c");
        Intrinsics.checkNotNullParameter(state, "state");
        View headerView = (View)drawTarget;
        if (headerView != null) {
          // save and restore keep this translation from carrying over into the footer drawing or
          // any later drawing on the canvas.
          c.save();
          int parentWidth = parent.getWidth();
          // 1073741824 is MeasureSpec.EXACTLY, so the starting width spec is exactly the parent's
          // width, while the height spec is UNSPECIFIED.
          int widthSpec = View.MeasureSpec.makeMeasureSpec(parentWidth, 1073741824);
          int parentHeight = parent.getHeight();
          int heightSpec = View.MeasureSpec.makeMeasureSpec(parentHeight, 0);
          int parentPaddingStart = parent.getPaddingStart();
          int parentPaddingEnd = parent.getPaddingEnd();
          int totalPaddingX = parentPaddingStart + parentPaddingEnd;
          ViewGroup.LayoutParams hlp = headerView.getLayoutParams();
          int childWidth = hlp.width;
          // getChildMeasureSpec removes the padding and applies the header's MATCH_PARENT width; a
          // 1080 wide parent with 32 start and 32 end padding gives exactly 1016.
          widthSpec = ViewGroup.getChildMeasureSpec(widthSpec, totalPaddingX, childWidth);
          int parentPaddingTop = parent.getPaddingTop();
          int parentPaddingBottom = parent.getPaddingBottom();
          int totalPaddingY = parentPaddingTop + parentPaddingBottom;
          ViewGroup.LayoutParams hlp1 = headerView.getLayoutParams();
          int childHeight = hlp1.height;
          int headerSpecHeight = ViewGroup.getChildMeasureSpec(heightSpec, totalPaddingY, childHeight);
          headerView.measure(widthSpec, headerSpecHeight);
          int measuredWidth = headerView.getMeasuredWidth();
          int measuredHeight = headerView.getMeasuredHeight();
          headerView.layout(0, 0, measuredWidth, measuredHeight);
          int paddingStart = parent.getPaddingStart();
          float paddingTop = (float) parent.getPaddingTop();
          // The header is drawn at the parent's top-left padding corner, a position that does not
          // depend on any child's location.
          c.translate(paddingStart, paddingTop);
          headerView.draw(c);
          c.restore();
        }


        View footerView = (View)footer;
        if (footerView != null) {
          c.save();
          int parentWidth = parent.getWidth();
          int widthSpec = View.MeasureSpec.makeMeasureSpec(parentWidth, 1073741824);
          int parentHeight = parent.getHeight();
          int heightSpec = View.MeasureSpec.makeMeasureSpec(parentHeight, 0);
          AppLogger logger = AppLogger.INSTANCE;
          // Logs the footer's size before measuring, then the computed specs and the size after
          // measuring, to trace how measurement changes it.
          String message = "footerView0: " + footerView.getMeasuredWidth() + ", " + footerView.getMeasuredHeight();
          AppLogger.debug(message);
          int parentPaddingStart = parent.getPaddingStart();
          int parentPaddingEnd = parent.getPaddingEnd();
          int totalPaddingX = parentPaddingStart + parentPaddingEnd;
          ViewGroup.LayoutParams flp = footerView.getLayoutParams();
          int childWidth = flp.width;
          widthSpec = ViewGroup.getChildMeasureSpec(widthSpec, totalPaddingX, childWidth);
          int parentPaddingTop = parent.getPaddingTop();
          int parentPaddingBottom = parent.getPaddingBottom();
          int totalPaddingY = parentPaddingTop + parentPaddingBottom;
          ViewGroup.LayoutParams flp1 = footerView.getLayoutParams();
          int childHeight = flp1.height;
          heightSpec = ViewGroup.getChildMeasureSpec(heightSpec, totalPaddingY, childHeight);
          String message1 = "footerView1: " + widthSpec + ", " + heightSpec;
          AppLogger.debug(message1);
          footerView.measure(widthSpec, heightSpec);
          String message2 = "footerView2: " + footerView.getMeasuredWidth() + ", " + footerView.getMeasuredHeight();
          AppLogger.debug(message2);
          int measuredWidth = footerView.getMeasuredWidth();
          int measuredHeight = footerView.getMeasuredHeight();
          footerView.layout(0, 0, measuredWidth, measuredHeight);
          float paddingStart = (float) parent.getPaddingStart();
          float parentHeightF = (float) parent.getHeight();
          float footerViewHeight = (float) footerView.getMeasuredHeight();
          float parentPaddingBottomF = (float) parent.getPaddingBottom();
          // Pins the footer's bottom to the parent's bottom padding edge; a 2000 high parent with
          // a 120 high footer and 16 bottom padding gives y 1864.
          float paddingTop = parentHeightF - footerViewHeight - parentPaddingBottomF;
          c.translate(paddingStart, paddingTop);
          footerView.draw(c);
          c.restore();
        }
        return;
      }
      // Any mode other than 0 draws nothing.
      default: {
        break;
      }
    }
  }
}
