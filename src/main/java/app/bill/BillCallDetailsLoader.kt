package app.bill

import app.core.UiUpdateCoroutine
import com.prilenor.app.v3.ui.bill.BillCallDetailsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlin.coroutines.Continuation

/**
 * A custom loader class responsible for loading UI data asynchronously for the BillCallDetailsFragment.
 * Handles fetching bill details and updating the UI state.
 *
 * @property fragment The BillCallDetailsFragment instance that holds the UI and view model.
 */
class BillCallDetailsLoader(
    private val fragment: BillCallDetailsFragment,
    completion: Continuation<*>?,
    private val caseIndex: Int
) : suspend (CoroutineScope) -> Unit {
    // Launched as a coroutine block: new BillCallDetailsLoader(fragment, null, caseIndex).
    override suspend fun invoke(scope: CoroutineScope) = load()

    // Asynchronous function to load data for the UI
    suspend fun load() {
        // Case 0 runs the single fetch. Any other index collects UI state and stays suspended for
        // as long as the calling coroutine lives.
        when (caseIndex) {
            0 -> {
                fragment.getViewModel().fetchBillItem()
            }

            else -> {
                // collectLatest cancels an unfinished UI update when a newer state arrives.
                fragment.getViewModel().uiStateFlow.collectLatest(UiUpdateCoroutine(fragment, null, 21) as suspend (Any?) -> Unit)
            }
        }
    }
}
