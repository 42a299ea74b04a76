package badge

import android.content.Context

/** The launcher icon's badge count (the app's AppUtils.setBadgeCount). */
object BadgeUtils {
    @JvmStatic
    fun setCount(context: Context, count: Int) = app.util.AppUtils.setBadgeCount(context, count)
}
