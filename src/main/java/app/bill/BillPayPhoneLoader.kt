package app.bill

import app.core.UiUpdateCoroutine
import com.prilenor.app.v3.ui.bill.BillPayFragment
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import mc.e0_2

/**
 * A custom loader class responsible for loading phone bill data and handling the UI state
 * for the BillPayFragment.
 *
 * @property fragment The BillPayFragment instance that holds the UI and view binding.
 */
class BillPayPhoneLoader(
    private val caseIndex: Int,
    private val fragment: BillPayFragment
) {
    // Asynchronous function to load data for the UI
    suspend fun load() {
        when (caseIndex) {
            0 -> {
                // Set the phone number text in the fragment's binding view
                fragment.binding.txtSvcNo.text = fragment.viewModel.application.customer?.phone

                // The fragment's view model is passed to PayAmountLoader together with the pay
                // date.
                val v = fragment.viewModel

                // billDate is read once here, so later changes to it are not seen by this load.
                val payDateStr = v.sharedState.billDate.value
                // This runs PayAmountLoader under e0_2.a, and load resumes only after it
                // completes.
                withContext(
                    e0_2.a,
                    PayAmountLoader(payDateStr, v, null)
                )
            }

            else -> {
                // Collect UI update coroutine
                fragment.viewModel.state.collectLatest(UiUpdateCoroutine(fragment, null, 24))
            }
        }
    }
}
