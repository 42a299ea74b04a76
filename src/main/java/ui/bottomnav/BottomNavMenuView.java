/*
 * A bottom navigation menu row that measures and lays out its item views side by side. onMeasure
 * fills menuItemWidths with one width per child, using 0 for GONE children. The widths are either
 * equal shares of the available width or, in shifting mode, a wider share for the selected item.
 * The widths are then applied as exact child measure specs, and the row's width is the sum of the
 * results. onLayout places visible children edge to edge in those measured widths, starting from
 * the right in RTL.
 */
package ui.bottomnav;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;

import com.prilenor.app.R;

import ui.view.t0_2;

import java.util.ArrayList;
import java.util.WeakHashMap;

import l.k_2;

import w7.e_2;

public final class BottomNavMenuView extends e_2 {
    /**
     * The four width bounds are read once from dimension resources in the constructor and never
     * change afterwards.
     */
    public final int activeMaxItemWidth;
    public final int activeMinItemWidth;
    public final int maxItemWidth;
    public final ArrayList<Integer> menuItemWidths;
    public final int minItemWidth;
    /**
     * Needed, together with the label visibility mode, to enter the shifting branch of onMeasure.
     */
    public boolean itemHorizontalTranslationEnabled;

    public BottomNavMenuView(Context context) {
        super(context);
        this.menuItemWidths = new ArrayList<>();
        // WRAP_CONTENT in both directions with center gravity, so a row narrower than its
        // FrameLayout parent sits in the middle.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -2);
        layoutParams.gravity = 17;
        setLayoutParams(layoutParams);
        Resources resources = getResources();
        this.maxItemWidth = resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_item_max_width);
        this.minItemWidth = resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_item_min_width);
        this.activeMaxItemWidth = resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_max_width);
        this.activeMinItemWidth = resources.getDimensionPixelSize(R.dimen.design_bottom_navigation_active_item_min_width);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int childCount = getChildCount();
        int width = right - left;
        int height = bottom - top;
        int usedWidth = 0;
        // GONE children take no space, and usedWidth grows only by visible children's measured
        // widths.
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            if (child.getVisibility() != 8) {
                WeakHashMap viewMap = t0_2.a;
                // Right-to-left layouts place the items from the right edge
                if (getLayoutDirection() == 1) {
                    child.layout((width - usedWidth) - child.getMeasuredWidth(), 0, width - usedWidth, height);
                } else {
                    child.layout(usedWidth, 0, child.getMeasuredWidth() + usedWidth, height);
                }
                usedWidth += child.getMeasuredWidth();
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        k_2 menu = getMenu();
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // The item count is taken from menu.l(). It may differ from childCount, which drives the
        // loops.
        int visibleItemCount = menu.l().size();
        int childCount = getChildCount();
        this.menuItemWidths.clear();
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // Every child is measured with an EXACTLY spec at the full given height.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, 1073741824);
        int labelVisibilityMode = getLabelVisibilityMode();
        // Shifting applies only when horizontal translation is enabled and the mode calls for it:
        // mode -1 with more than three items, or mode 0. Every other case takes the equal-width
        // branch.
        if (!(labelVisibilityMode == -1 ? visibleItemCount > 3 : labelVisibilityMode == 0) || !this.itemHorizontalTranslationEnabled) {
            // All items share the width equally; the remainder is spread one pixel at a time
            int itemWidth = Math.min(width / (visibleItemCount == 0 ? 1 : visibleItemCount), this.activeMaxItemWidth);
            int extraWidth = width - visibleItemCount * itemWidth;
            for (int index = 0; index < childCount; index++) {
                int childWidth = 0;
                if (getChildAt(index).getVisibility() != 8) {
                    if (extraWidth <= 0) {
                        childWidth = itemWidth;
                    } else {
                        childWidth = itemWidth + 1;
                        extraWidth--;
                    }
                }
                this.menuItemWidths.add(Integer.valueOf(childWidth));
            }
        } else {
            // Shifting mode: the selected item is wider than the others
            View selectedChild = getChildAt(getSelectedItemPosition());
            int activeWidth = this.activeMinItemWidth;
            if (selectedChild.getVisibility() != 8) {
                // The selected child is measured AT_MOST activeMaxItemWidth to find its natural
                // width, but it gets no less than activeMinItemWidth.
                selectedChild.measure(View.MeasureSpec.makeMeasureSpec(this.activeMaxItemWidth, Integer.MIN_VALUE), heightSpec);
                activeWidth = Math.max(activeWidth, selectedChild.getMeasuredWidth());
            }
            int inactiveCount = visibleItemCount - (selectedChild.getVisibility() != 8 ? 1 : 0);
            // Example: width 1000, four items, minItemWidth 80, activeMax 300, maxItemWidth 200,
            // selected measuring 150. Then activeItemWidth is 150, remaining is 850, inactive
            // width is 200, and extra is 250, so each of the four visible children gets one more
            // pixel.
            int activeItemWidth = Math.min(width - (this.minItemWidth * inactiveCount), Math.min(activeWidth, this.activeMaxItemWidth));
            int remainingWidth = width - activeItemWidth;
            int inactiveItemWidth = Math.min(remainingWidth / (inactiveCount != 0 ? inactiveCount : 1), this.maxItemWidth);
            int extraWidth = remainingWidth - (inactiveCount * inactiveItemWidth);
            for (int index = 0; index < childCount; index++) {
                int childWidth = 0;
                if (getChildAt(index).getVisibility() != 8) {
                    if (index == getSelectedItemPosition()) {
                        childWidth = activeItemWidth;
                    } else {
                        childWidth = inactiveItemWidth;
                    }
                    // The leftover pixels go one per visible child in index order, the selected
                    // one included.
                    if (extraWidth > 0) {
                        childWidth++;
                        extraWidth--;
                    }
                }
                this.menuItemWidths.add(Integer.valueOf(childWidth));
            }
        }
        // Each width is applied as an EXACTLY spec and copied into the child's layout params.
        // menuItemWidths holds one entry per child, so index lines up with getChildAt.
        int totalWidth = 0;
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            if (child.getVisibility() != 8) {
                child.measure(View.MeasureSpec.makeMeasureSpec(this.menuItemWidths.get(index).intValue(), 1073741824), heightSpec);
                child.getLayoutParams().width = child.getMeasuredWidth();
                totalWidth += child.getMeasuredWidth();
            }
        }
        // The measured width is the sum of the children, which can be less than the width that was
        // offered.
        setMeasuredDimension(totalWidth, height);
    }

    public void setItemHorizontalTranslationEnabled(boolean enabled) {
        this.itemHorizontalTranslationEnabled = enabled;
    }
}
