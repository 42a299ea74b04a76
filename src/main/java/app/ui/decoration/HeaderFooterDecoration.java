package app.ui.decoration;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.e1;
import androidx.recyclerview.widget.h1_2;
import androidx.recyclerview.widget.t1_2;
import androidx.recyclerview.widget.w0_2;
import androidx.recyclerview.widget.x1_2;
import kotlin.jvm.functions.Function1;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.prilenor.app.R;

import dc.k_2;

import logging.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import m7.b_2;

/**
 * mode selects the behaviour. Mode 0 draws a header and footer view, and mode 1 draws keyline
 * lines. drawTarget and footer change type with mode, so every cast must match mode.
 */
public final class HeaderFooterDecoration extends e1 {
  // 0: header/footer views, 1: carousel keyline debug lines
  public final int mode;
  // Header view in mode 0, Paint in mode 1
  public final Object drawTarget;
  // Footer view in mode 0, keyline list in mode 1
  public final Object footer;

  /**
   * Mode 1. The keyline list is empty and cannot be modified. Stroke width 5 is only a starting
   * value, because drawing replaces it with a dimension resource.
   */
  public HeaderFooterDecoration() {
    this.mode = 1;
    this.drawTarget = new Paint();
    this.footer = Collections.unmodifiableList(new ArrayList<>());
    ((Paint) drawTarget).setStrokeWidth(5.0F);
    ((Paint) drawTarget).setColor(-65281);
  }

  /**
   * Mode 0. The footer is always null here, so only the header gets an offset and is drawn.
   */
  public HeaderFooterDecoration(Context context, Function1 manager) {
    this.mode = 0;
    LayoutInflater inflater = (LayoutInflater) LayoutInflater.from(context);
    // Inflated with no parent, so it may have no layout params. The next step then sets them to
    // MATCH_PARENT width and WRAP_CONTENT height.
    drawTarget = inflater.inflate(Integer.valueOf(R.layout.item_title_header_myfile).intValue(), null);
    View headerView = (View) drawTarget;
    if (headerView.getLayoutParams() == null) {
      headerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
    }

    footer = null;
    manager.invoke(headerView);
    View measureView = (View) drawTarget;
    // Both specs are UNSPECIFIED with size 0, so the header takes its natural size. This gives a
    // measured height for offsets before the first draw.
    int x = View.MeasureSpec.makeMeasureSpec(0, 0);
    int y = View.MeasureSpec.makeMeasureSpec(0, 0);
    measureView.measure(x, y);
    View allocView = (View) drawTarget;
    int right = allocView.getMeasuredWidth();
    int bottom = allocView.getMeasuredHeight();
    allocView.layout(0, 0, right, bottom);
  }

  /**
   * In mode 0, the offsets from super are overwritten only on the sides set here. A view with no
   * holder gets position -1, which never matches item 0.
   */
  @Override
  public void a(Rect outRect, View view, RecyclerView parent, t1_2 state) {
    switch (mode) {
      case 0: {
        View footerView = (View) footer;
        k_2.e(outRect, "outRect");
        k_2.e(view, "view");
        k_2.e(state, "state");
        super.a(outRect, view, parent, state);
        View headerView = (View) drawTarget;
        if (headerView != null) {
          x1_2 viewHolder = RecyclerView.M(view);
          int position = (viewHolder != null) ? viewHolder.getAbsoluteAdapterPosition() : -1;
          // Only adapter position 0 is pushed down, by the header's current measured height.
          if (position == 0) {
            int headerHeight = headerView.getMeasuredHeight();
            outRect.top = headerHeight;
          }
        }
        if (footerView != null) {
          w0_2 adapter = parent.getAdapter();
          if (adapter != null) {
            int count = adapter.getItemCount();
            x1_2 viewHolder = RecyclerView.M(view);
            int position = (viewHolder != null) ? viewHolder.getAbsoluteAdapterPosition() : -1;
            // Only the last adapter item gets bottom space, equal to the footer's measured height.
            if (position == count - 1) {
              int footerHeight = footerView.getMeasuredHeight();
              outRect.bottom = footerHeight;
            }
          }
        }
        break;
      }
      default: {
        super.a(outRect, view, parent, state);
        break;
      }
    }
  }

  /**
   * In mode 0, the header and footer are measured again on every draw, so changes to the parent's
   * size are picked up.
   */
  @Override
  public final void c(Canvas canvas, RecyclerView parent, t1_2 state) {
    int mode = this.mode;
    Object footer = this.footer;
    Object drawTarget = this.drawTarget;

    switch (mode) {
      case 0: {
        Canvas c = canvas;
        k_2.e(c, "c");
        k_2.e(state, "state");
        View headerView = (View)drawTarget;
        if (headerView != null) {
          c.save();
          int parentWidth = parent.getWidth();
          // EXACTLY the parent width and UNSPECIFIED height; the child spec then subtracts
          // padding. For example, width 1080 with 24 padding on each side and MATCH_PARENT gives
          // an exact width of 1032.
          int widthSpec = View.MeasureSpec.makeMeasureSpec(parentWidth, 1073741824);
          int parentHeight = parent.getHeight();
          int heightSpec = View.MeasureSpec.makeMeasureSpec(parentHeight, 0);
          int parentPaddingStart = parent.getPaddingStart();
          int parentPaddingEnd = parent.getPaddingEnd();
          int totalPaddingX = parentPaddingStart + parentPaddingEnd;
          ViewGroup.LayoutParams hlp = headerView.getLayoutParams();
          int childWidth = hlp.width;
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
          // The header is drawn at the parent's top padding, not at item 0, so it stays fixed
          // while the list scrolls.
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
          // This pins the footer to the bottom inside the padding. For example, height 1000,
          // footer 120 and bottom padding 16 give a y offset of 864.
          float paddingTop = parentHeightF - footerViewHeight - parentPaddingBottomF;
          c.translate(paddingStart, paddingTop);
          footerView.draw(c);
          c.restore();
        }
        return;
      }
      default: {
        Paint paint = (Paint)drawTarget;
        Resources resources = parent.getResources();
        // The stroke width is read from resources on every draw, replacing the 5 set in the
        // constructor.
        float strokeWidth = resources.getDimension(R.dimen.m3_carousel_debug_keyline_width);
        paint.setStrokeWidth(strokeWidth);
        Iterator decorationIterator = ((List<b_2>)footer).iterator();
        while (decorationIterator.hasNext()) {
          b_2 decoration = (b_2) decorationIterator.next();
          ThreadLocal colorBuffer = y1.a_2.a;
          int baseColor = -65281;
          int overlayColor = -16776961;
          // The overlay has weight 0, so each channel equals the base color's channel. The int
          // casts lose nothing, because every value is a whole number times 1.
          int alpha1 = Color.alpha(baseColor);
          float weightedAlpha1 = (1.0F - 0.0F) * (float) alpha1;
          int alpha2 = Color.alpha(overlayColor);
          float weightedAlpha2 = 0.0F * (float) alpha2;
          float mixedAlpha = weightedAlpha1 + weightedAlpha2;
          int red1 = Color.red(baseColor);
          float weightedRed1 = (1.0F - 0.0F) * (float) red1;
          int red2 = Color.red(overlayColor);
          float weightedRed2 = 0.0F * (float) red2;
          float mixedRed = weightedRed1 + weightedRed2;
          int green1 = Color.green(baseColor);
          float weightedGreen1 = (1.0F - 0.0F) * (float) green1;
          int green2 = Color.green(overlayColor);
          float weightedGreen2 = 0.0F * (float) green2;
          float mixedGreen = weightedGreen1 + weightedGreen2;
          int blue1 = Color.blue(baseColor);
          float weightedBlue1 = (1.0F - 0.0F) * (float) blue1;
          int blue2 = Color.blue(overlayColor);
          float weightedBlue2 = 0.0F * (float) blue2;
          float mixedBlue = weightedBlue1 + weightedBlue2;
          paint.setColor(Color.argb((int)mixedAlpha, (int)mixedRed, (int)mixedGreen, (int)mixedBlue));
          // The layout manager must be a CarouselLayoutManager, or this cast throws
          // ClassCastException. One branch draws a vertical line at x 0, and the other a
          // horizontal line at y 0.
          if(((CarouselLayoutManager)parent.getLayoutManager()).D0()) {
            m7.a_2 carouselState = ((CarouselLayoutManager)parent.getLayoutManager()).q;
            float start;
            // The value of b decides which bounds of c give the line's start and end.
            switch (carouselState.b) {
              case 0: {
                start = 0.0F;
                break;
              }
              default: {
                start = (float) carouselState.c.F();
                break;
              }
            }
            m7.a_2 carouselState2 = ((CarouselLayoutManager)parent.getLayoutManager()).q;
            float end;
            switch (carouselState2.b) {
              case 0: {
                end = (float) carouselState2.c.o;
                break;
              }
              default: {
                h1_2 layoutManager = carouselState2.c;
                int dim = layoutManager.o;
                int facade = layoutManager.C();
                end = (float) (dim - facade);
                break;
              }
            }
            canvas.drawLine(0.0F, start, 0.0F, end, paint);
            continue;
          }
          m7.a_2 carouselState = ((CarouselLayoutManager)parent.getLayoutManager()).q;
          float start;
          switch (carouselState.b) {
            case 0: {
              start = (float) carouselState.c.D();
              break;
            }
            default: {
              start = 0.0F;
              break;
            }
          }
          m7.a_2 carouselState2 = ((CarouselLayoutManager)parent.getLayoutManager()).q;
          float end;
          switch (carouselState2.b) {
            case 0: {
              h1_2 layoutManager = carouselState2.c;
              int dim = layoutManager.n;
              int facade = layoutManager.E();
              end = (float) (dim - facade);
              break;
            }
            default: {
              end = (float) carouselState2.c.n;
              break;
            }
          }
          canvas.drawLine(start, 0.0F, end, 0.0F, paint);
        }
        return;
      }
    }
  }
}
