package app.bill

import app.core.UiUpdateCoroutine
import com.prilenor.app.v3.ui.bill.BillCallDetailsFragment
import kotlinx.coroutines.flow.collectLatest

/**
 * A custom loader class responsible for loading UI data asynchronously for the BillCallDetailsFragment.
 * Handles fetching bill details and updating the UI state.
 *
 * @property fragment The BillCallDetailsFragment instance that holds the UI and view model.
 */
class BillCallDetailsLoader(
    private val caseIndex: Int,
    private val fragment: BillCallDetailsFragment
) {
    // Asynchronous function to load data for the UI
    suspend fun load() {
        // Case 0 runs the single fetch. Any other index collects UI state and stays suspended for
        // as long as the calling coroutine lives.
        when (caseIndex) {
            0 -> {
                fragment.viewModel.fetchBillItem()
            }

            else -> {
                // collectLatest cancels an unfinished UI update when a newer state arrives.
                fragment.viewModel.uiStateFlow.collectLatest(UiUpdateCoroutine(fragment, null, 21))
            }
        }
    }
}
