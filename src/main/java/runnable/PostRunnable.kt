package runnable

import android.view.View
import androidx.fragment.app.Fragment
import com.prilenor.app.R

/**
 * Run once a screen's phone number bar is laid out, chosen by kind: 22 (autopay request), 25
 * (top-up confirmation), 26 (eSIM add) keep the screen's terms panel (R.id.hold_layout) below
 * the bar, so the number stays in view while the terms show.
 */
class PostRunnable(private val fragment: Fragment, private val kind: Int, private val bar: View) : Runnable {
    override fun run() {
        when (kind) {
            22, 25, 26 -> {
                val panel = fragment.view?.findViewById<View>(R.id.hold_layout) ?: return
                panel.setPadding(panel.paddingLeft, bar.bottom, panel.paddingRight, panel.paddingBottom)
            }
            else -> throw IllegalArgumentException("No post task of kind $kind")
        }
    }
}
