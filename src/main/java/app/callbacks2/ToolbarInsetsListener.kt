package app.callbacks2

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import logging.AppLogger
import com.google.android.gms.internal.measurement.q4_2
import com.google.android.material.appbar.MaterialToolbar
import ui.view.WindowInsetsCompat2

/**
 * Sets the toolbar's top margin to the status bar inset once. binding.x must be a MaterialToolbar
 * with MarginLayoutParams, or the casts throw.
 */
class ToolbarInsetsListener(private val binding: q4_2) : View.OnApplyWindowInsetsListener {

    //顶部状态栏动态适配屏幕
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        val mToolbar = binding.x as MaterialToolbar
        val systemWindowInsetTop: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsCompat2.getInsets(insets).top
        } else {
            @Suppress("DEPRECATION")
            insets.systemWindowInsetTop
        }
        AppLogger.info("ToolbarM3Binding.setStatusBarMarginTop systemWindowInsetTop=$systemWindowInsetTop, mStatusBarSize:${StatusBarHelper.mStatusBarSize}")
        val layoutParams: ViewGroup.MarginLayoutParams = mToolbar.layoutParams as ViewGroup.MarginLayoutParams
        // Replaces any existing top margin rather than adding to it.
        layoutParams.topMargin = systemWindowInsetTop
        // Reassigning the params requests a layout so the new margin applies.
        mToolbar.layoutParams = layoutParams
        // 只处理一次
        mToolbar.setOnApplyWindowInsetsListener(null)
        // Returned unconsumed so other views still receive them.
        return insets
    }

}
