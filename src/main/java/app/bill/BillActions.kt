package app.bill

import androidx.lifecycle.lifecycleScope
import app.vas.CommonUtils
import com.prilenor.app.v3.ui.bill.BillFragment
import kotlinx.coroutines.launch
import logging.AppLogger

/**
 * Answer of the session check for the bill screen: true (logged in again) loads the bill anew in
 * the view's lifecycle scope, false leaves the screen. Kind 1 is the only kind constructed.
 */
class BillActions(private val fragment: BillFragment, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(loggedIn: Boolean) {
        if (loggedIn) {
            fragment.viewLifecycleOwner.lifecycleScope.launch { BillPhoneLoader(fragment, null, 0).load() }
        } else {
            try {
                CommonUtils.findNavController(fragment).popBackStack()
            } catch (e: Exception) {
                AppLogger.warn("tryCatch " + e.message)
            }
        }
    }
}
