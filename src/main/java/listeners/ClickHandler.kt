package listeners

import android.view.View
import androidx.fragment.app.Fragment

/**
 * Click listener of the 86Easy screens, chosen by kind: 11 (re-activate back arrow) and 13
 * (success confirm) close the screen's activity.
 */
class ClickHandler(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            11, 13 -> fragment.requireActivity().finish()
            else -> throw IllegalArgumentException("No click listener of kind $kind")
        }
    }
}
