package app.bill

import app.core.UiUpdateCoroutine
import com.prilenor.app.v3.ui.bill.BillPayFragment
import app.topup.FlowMapLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * A custom loader class responsible for loading phone bill data and handling the UI state
 * for the BillPayFragment.
 *
 * @property fragment The BillPayFragment instance that holds the UI and view binding.
 */
class BillPayPhoneLoader(
    private val fragment: BillPayFragment,
    completion: Continuation<*>?,
    private val caseIndex: Int
) : suspend (CoroutineScope) -> Unit {
    // Launched as a coroutine block: new BillPayPhoneLoader(fragment, null, caseIndex).
    override suspend fun invoke(scope: CoroutineScope) = load()

    // Asynchronous function to load data for the UI
    suspend fun load() {
        when (caseIndex) {
            0 -> {
                // Set the phone number text in the fragment's binding view
                fragment.binding.txtSvcNo.text = fragment.getViewModel().application.customer?.phone

                // The fragment's view model is passed to FlowMapLambda, the same load its billDate
                // flow runs, together with the pay date.
                val v = fragment.getViewModel()

                // billDate is read once here, so later changes to it are not seen by this load.
                val payDateStr = v.billDateFlow.value
                // This runs the load under Dispatchers.Default, and load resumes only after it
                // completes.
                withContext(Dispatchers.Default) {
                    FlowMapLambda(v)(payDateStr)
                }
            }

            else -> {
                // Collect UI update coroutine
                fragment.getViewModel().state.collectLatest(UiUpdateCoroutine(fragment, null, 24) as suspend (Any?) -> Unit)
            }
        }
    }
}
