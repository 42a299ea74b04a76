/*
 * Places the binding's toolbar below the system bars by using their top inset as its top margin,
 * with no extra offset. On API 30 and above it reads the inset by type, and earlier it uses the
 * deprecated system window inset.
 */
package app.callbacks2

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import logging.AppLogger
import com.google.android.material.appbar.MaterialToolbar

/**
 * Sets the toolbar's top margin to the status bar inset once. The binding's root must have
 * MarginLayoutParams, or the cast throws.
 */
class ToolbarInsetsListener(private val binding: ToolbarM3Binding) : View.OnApplyWindowInsetsListener {

    //顶部状态栏动态适配屏幕
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        val mToolbar: MaterialToolbar = binding.root
        val systemWindowInsetTop: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // This uses systemBars rather than statusBars, so any system bar with a top inset also
            // counts toward the toolbar's top inset.
            insets.getInsets(WindowInsets.Type.systemBars()).top
        } else {
            @Suppress("DEPRECATION")
            insets.systemWindowInsetTop
        }
        AppLogger.info("ToolbarM3Binding.setStatusBarMarginTop systemWindowInsetTop=$systemWindowInsetTop, mStatusBarSize:${ToolbarHelper.statusBarHeight}")
        val layoutParams: ViewGroup.MarginLayoutParams = mToolbar.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = systemWindowInsetTop
        // Assigning the params back is what makes the view lay out again with the new margin.
        mToolbar.layoutParams = layoutParams
        // 只处理一次
        mToolbar.setOnApplyWindowInsetsListener(null)
        return insets
    }

}
