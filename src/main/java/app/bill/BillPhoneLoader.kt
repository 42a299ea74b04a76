package app.bill

import app.core.UiUpdateCoroutine
import com.prilenor.app.v3.ui.bill.BillFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * A custom loader class responsible for loading phone bill data and handling the UI state
 * for the BillFragment.
 *
 * @property fragment The BillFragment instance that holds the UI and view binding.
 */
class BillPhoneLoader(
    private val caseIndex: Int,
    private val fragment: BillFragment
) {
    // Asynchronous function to load data for the UI
    suspend fun load() {
        // Case 0 loads once. Any other index collects uiState and suspends until the calling
        // coroutine is cancelled.
        when (caseIndex) {
            // The phone is shown before loadBill runs, so it is visible while the bill loads. A
            // null customer or phone leaves the text empty.
            0 -> {
                // Set the phone number text in the fragment's binding view
                fragment.binding.txtSvcNo.text = fragment.viewModel.app.customer?.phone
                fragment.viewModel.loadBill()
            }

            else -> {
                // Collect UI update coroutine
                fragment.viewModel.uiState.collectLatest(UiUpdateCoroutine(fragment, null, 23))
            }
        }
    }
}
