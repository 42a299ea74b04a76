package app.bill

import app.core.UiUpdateCoroutine
import com.prilenor.app.v3.ui.bill.BillFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlin.coroutines.Continuation

/**
 * A custom loader class responsible for loading phone bill data and handling the UI state
 * for the BillFragment.
 *
 * @property fragment The BillFragment instance that holds the UI and view binding.
 */
class BillPhoneLoader(
    private val fragment: BillFragment,
    completion: Continuation<*>?,
    private val caseIndex: Int
) : suspend (CoroutineScope) -> Unit {
    // Launched as a coroutine block: new BillPhoneLoader(fragment, null, caseIndex).
    override suspend fun invoke(scope: CoroutineScope) = load()

    // Asynchronous function to load data for the UI
    suspend fun load() {
        // Case 0 loads once. Any other index collects uiState and suspends until the calling
        // coroutine is cancelled.
        when (caseIndex) {
            // The phone is shown before loadBill runs, so it is visible while the bill loads. A
            // null customer or phone leaves the text empty.
            0 -> {
                // Set the phone number text in the fragment's binding view
                fragment.binding.txtSvcNo.text = fragment.getViewModel().app.customer?.phone
                fragment.getViewModel().loadBill()
            }

            else -> {
                // Collect UI update coroutine
                fragment.getViewModel().uiState.collectLatest(UiUpdateCoroutine(fragment, null, 23) as suspend (Any?) -> Unit)
            }
        }
    }
}
