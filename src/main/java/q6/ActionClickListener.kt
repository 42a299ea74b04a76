package q6

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.prilenor.app.ui.dialog.DaypassDetailDialogFragment
import com.prilenor.app.ui.fragment.ServicePlanFragment

/**
 * Clicks of the China roaming top-up and the service plan, chosen by kind: 17 goes back; 23 (a
 * day pass row, its name in the tag) shows that day pass's purchase and usage records.
 */
class ActionClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            17 -> NavHostFragment.findNavController(fragment).navigateUp()
            23 -> {
                val plan = fragment as ServicePlanFragment
                val passes = ServicePlanFragment.SerializableMap().apply { daypasses = HashMap(plan.daypassMap) }
                DaypassDetailDialogFragment().apply {
                    arguments = Bundle().apply {
                        putString("name", v?.tag?.toString())
                        putSerializable("map", passes)
                    }
                }.show(fragment.childFragmentManager, "daypass")
            }
            else -> throw IllegalArgumentException("No click listener of kind $kind")
        }
    }
}
