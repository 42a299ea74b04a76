package listeners

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.prilenor.app.R
import com.prilenor.app.activity.account.CN86SubscribeActivity

/**
 * Click listener of the 86Easy screens, chosen by kind. The screens are hosted by their own
 * activities: 7 (no-service apply) opens the subscribe screen; 8, 9 and 10 (back arrows of the
 * setting, subscribe and success screens) close the screen's activity. The drawer's screens: 6
 * (bill details) and 17 (my files) go back; 13 (top-up terms agreed) closes the terms and ticks
 * the terms box.
 */
class BackClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            7 -> fragment.startActivity(Intent(fragment.requireContext(), CN86SubscribeActivity::class.java))
            8, 9, 10 -> fragment.requireActivity().finish()
            6, 17 -> NavHostFragment.findNavController(fragment).navigateUp()
            13 -> {
                val view = fragment.requireView()
                view.findViewById<View>(R.id.hold_layout).visibility = View.GONE
                view.findViewById<View>(R.id.btn_submit).isEnabled = true
                view.findViewById<View>(R.id.btn_cancel).isEnabled = true
                view.findViewById<CheckBox>(R.id.chkTC).isChecked = true
            }
            else -> throw IllegalArgumentException("No click listener of kind $kind")
        }
    }
}
