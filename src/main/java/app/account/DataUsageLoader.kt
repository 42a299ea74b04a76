/*
 * Runs a suspend task for a DataUsageFragment chosen by kind: LOAD asks the TopupViewModel to load
 * for the current type, and any other value collects its uiState into a UiUpdateCoroutine tagged
 * 12.
 */
package app.account

import app.core.UiUpdateCoroutine
import app.topup.TopupViewModel
import com.prilenor.app.v3.ui.account.DataUsageFragment
import kotlinx.coroutines.flow.collectLatest

class DataUsageLoader(
    private val fragment: DataUsageFragment,

    private val kind: Int

) {

    object Kind {
        const val LOAD = 0
        const val UI_STATE = 1
    }

    suspend operator fun invoke() = when (kind) {
        // Both branches cast the fragment's viewModel.value to TopupViewModel, so another type
        // there throws ClassCastException.
        Kind.LOAD -> (fragment.viewModel.value as TopupViewModel).loadForCurrentType()
        else -> (fragment.viewModel.value as TopupViewModel).uiState.collectLatest(
            UiUpdateCoroutine(fragment, null, 12) as suspend (Any?) -> Unit
        )
    }

}
