package app.bill

import app.core.UiUpdateCoroutine
import com.prilenor.app.v3.ui.bill.BillUsageFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlin.coroutines.Continuation

/**
 * A custom loader class responsible for loading phone bill data and handling the UI state
 * for the BillUsageFragment.
 *
 * @property fragment The BillUsageFragment instance that holds the UI and view binding.
 */
class BillUsageLoader(
    private val fragment: BillUsageFragment,
    completion: Continuation<*>?,
    private val caseIndex: Int
) : suspend (CoroutineScope) -> Unit {
    // Launched as a coroutine block: new BillUsageLoader(fragment, null, caseIndex).
    override suspend fun invoke(scope: CoroutineScope) = load()

    // Function to load UI data asynchronously
    suspend fun load() {
        // Case 0 fills the phone text and starts the load. Other indices collect uiState and
        // suspend until the calling coroutine is cancelled.
        when (caseIndex) {
            0 -> {
                // Set the phone number text in TextView
                fragment.binding.txtSvcNo.text = fragment.getViewModel().app.customer?.phone

                // Load usage details for the selected bill date
                val v = fragment.getViewModel()
                // Details are loaded for the billDate held at this moment, and a later change to
                // it does not reload them here.
                v.loadUsageDetails(v.billDate.value ?: return)
            }

            else -> {
                // Collect UI state updates
                fragment.getViewModel().uiState.collectLatest(
                    UiUpdateCoroutine(fragment, null, 25) as suspend (Any?) -> Unit
                )
            }
        }
    }
}
