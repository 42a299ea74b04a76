package g2

import androidx.appcompat.app.AppCompatActivity
import androidx.customview.widget.Openable
import androidx.navigation.NavDestination
import androidx.navigation.ui.AppBarConfiguration

/**
 * Navigation UI's AppBarConfiguration as MainActivity builds and reads it: the top-level
 * destinations, the drawer (b) and the fallback when up has nowhere to go (c); a(destination)
 * tells whether a destination is top-level.
 */
class c_2(topLevelDestinations: Set<Int>, openable: Openable?, fallback: () -> Boolean) {
    val configuration = AppBarConfiguration.Builder(topLevelDestinations).setOpenableLayout(openable)
        .setFallbackOnNavigateUpListener { fallback() }.build()

    val b: Openable? get() = configuration.openableLayout
    val c: Fallback = Fallback(fallback)

    fun a(destination: NavDestination?): Boolean = destination != null && configuration.isTopLevelDestination(destination)

    /** The up fallback: b() runs it. */
    class Fallback(private val fallback: () -> Boolean) {
        fun b(): Boolean = fallback()
    }
}
