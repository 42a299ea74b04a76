package app.bill

import app.core.UiUpdateCoroutine
import com.prilenor.app.v3.ui.bill.BillUsageFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * A custom loader class responsible for loading phone bill data and handling the UI state
 * for the BillUsageFragment.
 *
 * @property fragment The BillUsageFragment instance that holds the UI and view binding.
 */
class BillUsageLoader(
    private val caseIndex: Int,
    private val fragment: BillUsageFragment
) {
    // Function to load UI data asynchronously
    suspend fun load() {
        // Case 0 fills the phone text and starts the load. Other indices collect uiState and
        // suspend until the calling coroutine is cancelled.
        when (caseIndex) {
            0 -> {
                // Set the phone number text in TextView
                fragment.binding.txtSvcNo.text = fragment.viewModel.app.customer?.phone

                // Load usage details for the selected bill date
                val v = fragment.viewModel
                // Details are loaded for the billDate held at this moment, and a later change to
                // it does not reload them here.
                v.loadUsageDetails(v.sharedState.billDate.value)
            }

            else -> {
                // Collect UI state updates
                fragment.viewModel.uiState.collectLatest(
                    UiUpdateCoroutine(fragment, null, 25)
                )
            }
        }
    }
}
