package app.bill

import androidx.lifecycle.lifecycleScope
import app.vas.CommonUtils
import com.prilenor.app.v3.ui.bill.BillPayFragment
import kotlinx.coroutines.launch
import logging.AppLogger

/**
 * Answer of the session check for the bill-pay screen: true (logged in again) loads the screen
 * anew in the view's lifecycle scope, false leaves the screen. Kind 1 is the only kind constructed.
 */
class BillPayActions(private val fragment: BillPayFragment, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(loggedIn: Boolean) {
        if (loggedIn) {
            fragment.viewLifecycleOwner.lifecycleScope.launch { BillPayPhoneLoader(fragment, null, 0).load() }
        } else {
            try {
                CommonUtils.findNavController(fragment).popBackStack()
            } catch (e: Exception) {
                AppLogger.warn("tryCatch " + e.message)
            }
        }
    }
}
