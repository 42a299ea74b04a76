@file:JvmName("UiUtilsKt")

package uiutils

import android.content.res.Resources

/** [value] density-independent pixels in pixels, on the device's display. */
fun dp(value: Int): Float = value * Resources.getSystem().displayMetrics.density
