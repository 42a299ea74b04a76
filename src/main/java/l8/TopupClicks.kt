package l8

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.prilenor.app.R
import com.prilenor.app.http.json.dto.Lable

/** Back arrows of the drawer's top-up and plan screens, chosen by kind: 15 (top-up menu), 18 (service plan). */
class ClickHandler(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            15, 18 -> NavHostFragment.findNavController(fragment).navigateUp()
            else -> throw IllegalArgumentException("No click listener of kind $kind")
        }
    }
}

/**
 * Buttons of the China roaming top-up, chosen by kind: 11 (a plan's button, its Lable in the tag:
 * code as lable, text as value) opens the confirmation of that plan, which sends INTENT_CONTENT_DATA
 * as the plan code.
 */
class BackClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            11 -> {
                val plan = v?.tag as? Lable ?: return
                val args = Bundle()
                args.putString("INTENT_CONTENT_DATA", plan.lable)
                args.putString("INTENT_CONTENT_DATA_1", plan.value)
                args.putBoolean("INTENT_CHINAROAMING_VALUE", true)
                NavHostFragment.findNavController(fragment).navigate(R.id.nav_data_topup_submit, args)
            }
            else -> throw IllegalArgumentException("No click listener of kind $kind")
        }
    }
}
