package listeners

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.fragment.NavHostFragment

/** Dialog buttons of the drawer's screens, chosen by kind: 5 (contact details saved) back to the drawer's home. */
class DialogClickListener(private val fragment: Fragment, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            5 -> backHome(fragment)
            else -> throw IllegalArgumentException("No dialog listener of kind $kind")
        }
    }

    companion object {
        /** The drawer's home (its start destination), with the screens above it closed. */
        @JvmStatic
        fun backHome(fragment: Fragment) {
            val controller = NavHostFragment.findNavController(fragment)
            controller.popBackStack(controller.graph.findStartDestination().id, false)
        }
    }
}
