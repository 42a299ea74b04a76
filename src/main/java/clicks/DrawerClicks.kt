package clicks

import android.view.View
import android.widget.BaseAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.prilenor.app.R
import com.prilenor.app.ui.fragment.CreditCardAutopayFragment

/**
 * Clicks of the drawer's screens, chosen by kind: 22 (contact details) goes back; 15 (a photo's
 * delete icon, its position in the tag) takes that photo off the autopay request.
 */
class ActionClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            22 -> NavHostFragment.findNavController(fragment).navigateUp()
            15 -> {
                val screen = fragment as CreditCardAutopayFragment
                val position = v?.tag as? Int ?: return
                if (position < screen.photos.size) {
                    screen.photos.removeAt(position)
                }
                val list = screen.mView.findViewById<ListView>(R.id.listview)
                (list.adapter as BaseAdapter).notifyDataSetChanged()
                if (screen.photos.isEmpty()) list.visibility = View.GONE
            }
            else -> throw IllegalArgumentException("No click listener of kind $kind")
        }
    }
}

/**
 * Clicks of the top-up confirmation, chosen by kind: 0 (back arrow) goes back; 1 (the terms'
 * close icon) closes the terms and lets the buttons work again.
 */
class DelegateClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> NavHostFragment.findNavController(fragment).navigateUp()
            1 -> {
                val view = fragment.requireView()
                view.findViewById<View>(R.id.hold_layout).visibility = View.GONE
                view.findViewById<View>(R.id.btn_submit).isEnabled = true
                view.findViewById<View>(R.id.btn_cancel).isEnabled = true
            }
            else -> throw IllegalArgumentException("No click listener of kind $kind")
        }
    }
}
