package listeners

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import com.prilenor.app.activity.account.CN86SubscribeActivity

/**
 * Click listener of the 86Easy screens, chosen by kind. The screens are hosted by their own
 * activities: 7 (no-service apply) opens the subscribe screen; 8, 9 and 10 (back arrows of the
 * setting, subscribe and success screens) close the screen's activity.
 */
class BackClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            7 -> fragment.startActivity(Intent(fragment.requireContext(), CN86SubscribeActivity::class.java))
            8, 9, 10 -> fragment.requireActivity().finish()
            else -> throw IllegalArgumentException("No click listener of kind $kind")
        }
    }
}
