package app.bill

import android.view.View
import calldetails.BillCallDetailsBinding
import app.callbacks2.ToolbarHelper
import logging.AppLogger
import display.ScreenUtils
import com.prilenor.app.R
import com.prilenor.app.v3.LandingMainActivity
import com.prilenor.app.v3.ui.bill.BillCallDetailsFragment

/**
 * A custom OnLayoutChangeListener for adjusting the height
 * of the hosting activity's toolbar background image based on the layout changes of a TextView.
 *
 * This listener recalculates and sets the dynamic height of the associated
 * ImageView whenever layout changes are detected in the anchor view.
 *
 * @property binding The data binding object containing references
 *                   to the UI components in the layout
 * @property fragment The fragment hosting the layout
 */
class BillCallDetailsLayoutListener(
    private val binding: BillCallDetailsBinding,
    private val fragment: BillCallDetailsFragment
) : View.OnLayoutChangeListener {
    /**
     * Runs on every layout pass of the view it is attached to, but it only acts when that view's
     * size changes.
     */
    override fun onLayoutChange(
        v: View,
        left: Int, top: Int,
        right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int,
        oldRight: Int, oldBottom: Int
    ) {
        //check if size of textview affected and resize the toolbar background image
        val sizeChanged = (right - left) != (oldRight - oldLeft)
                || (bottom - top) != (oldBottom - oldTop)
        // A pure move, with the same width and height at a new position, is ignored, so the
        // background is not resized on every layout pass.
        if (sizeChanged) {
            // The height always comes from numberText, whichever view this listener is attached
            // to.
            val anchorHeight = binding.txtContent.measuredHeight
            // Under any other activity there is no toolbar background to adjust, so nothing
            // happens.
            if (fragment.activity is LandingMainActivity) {
                val activity = fragment.activity as LandingMainActivity
                val ivHeight = ScreenUtils.dpToPx(210) + anchorHeight
                val background = activity.binding.toolbarBackground
                val layoutParams = background.layoutParams
                // Toolbar height including the top inset
                val topInset = ToolbarHelper.statusBarHeight
                val toolbarHeight =
                    background.context.resources.getDimensionPixelSize(R.dimen.action_bar_size) + topInset
                // For example, at density 1 with action_bar_size 56px, a 24px inset and a
                // 40px-tall text: 30 + (56 + 24) + (210 + 40) = 360px.
                layoutParams.height = ScreenUtils.dpToPx(30) + toolbarHeight + ivHeight
                background.layoutParams = layoutParams
                AppLogger.log(
                    "updateToolbarBackgroundHeight=${background.layoutParams.height},${ToolbarHelper.statusBarHeight}," +
                            "${background.context.resources.getDimensionPixelSize(R.dimen.action_bar_size)}"
                )
            }
        }
    }
}
