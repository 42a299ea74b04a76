package listeners

import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.prilenor.app.R
import com.prilenor.app.ui.fragment.CN86SubscribeFragment

/**
 * Click listener of the 86Easy screens, chosen by kind: 11 (re-activate back arrow) and 13
 * (success confirm) close the screen's activity; 12 (subscribe disclaimer agree) closes the
 * disclaimer and enables confirm again. The drawer's screens: 14 (autopay terms' close icon)
 * closes the terms and lets the buttons work again; 19 (unbilled usage) goes back.
 */
class ClickHandler(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            11, 13 -> fragment.requireActivity().finish()
            12 -> {
                (fragment as CN86SubscribeFragment).contentLayout.visibility = View.GONE
                fragment.mView.findViewById<View>(R.id.confirm_btn)!!.isEnabled = true
            }
            14 -> {
                val view = fragment.requireView()
                view.findViewById<View>(R.id.hold_layout).visibility = View.GONE
                view.findViewById<View>(R.id.btnCamera).isEnabled = true
                view.findViewById<View>(R.id.btnSubmit).isEnabled = true
            }
            19 -> NavHostFragment.findNavController(fragment).navigateUp()
            else -> throw IllegalArgumentException("No click listener of kind $kind")
        }
    }
}
