/*
 * Sets a view's top margin to the status bar's top inset plus a fixed extra amount, then
 * unregisters itself from that view so the margin is applied on the first inset dispatch only.
 */
package app.callbacks2

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import logging.AppLogger

class MarginInsetsListener(private val view: View, private val extraTopMargin: Int) : View.OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        val systemWindowInsetTop = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            insets.getInsets(WindowInsets.Type.statusBars()).top
        } else {
            @Suppress("DEPRECATION")
            insets.systemWindowInsetTop
        }
        AppLogger.info("View.setMarginTop4StatusBarToolbar systemWindowInsetTop=$systemWindowInsetTop+$extraTopMargin, mStatusBarSize:${ToolbarHelper.statusBarHeight}")
        // The margin is the sum of both values: a status bar inset of 63 with extraTopMargin 8
        // gives a topMargin of 71.
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = systemWindowInsetTop + extraTopMargin
        view.layoutParams = layoutParams
        // 只处理一次
        view.setOnApplyWindowInsetsListener(null)
        // The insets are returned unconsumed, so children still receive them.
        return insets;
    }
}
