package app.core

import app.topup.TopupSuspendLambda
import app.account.ServiceRequestViewModel
import app.account.StatusViewModel
import app.bill.BillPayViewModel
import app.usage.WrappedFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import com.prilenor.app.NWApplication
import app.callbacks.UsageViewModel
import app.bill.BillCallDetailsViewModel
import kotlin.coroutines.Continuation

import com.prilenor.app.v3.ui.account.ChangePasswordFragment
import com.prilenor.app.v3.ui.account.MyAccountConExpFragment
import com.prilenor.app.v3.ui.setting.SettingsFragment

// Runs the coroutine body selected by kind on the given argument, as the block of a launch.
// [continuation] is the continuation slot of the lambda and is not used. Only the kinds that
// callers construct (4, 8, 9 and 12) are kept of the merged class.
class SuspendTask(
    val argument: Any?,
    val continuation: Continuation<*>?,
    val kind: Int) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) { run() }

    /**
     * The argument's type must match kind, or the cast throws ClassCastException. Any kind other
     * than 4, 8 and 9 is treated as a BillPayViewModel.
     */
    suspend fun run(): Any? = when (kind) {
        3 -> {
            val repository = (argument as UsageViewModel).repository
            val appLanguageCode = NWApplication.currentLanguage.code
            // This is true only when no rows are counted for the current app language code.
            repository.database.dataUsageDao().getAllCount(appLanguageCode) == 0
        }

        4 -> {
            val fragment = argument as SettingsFragment
            val source = fragment.getViewModel().uiState
            val observer = UiUpdateCoroutine(fragment, null, 5)
            source.collectWith(observer)
        }

        8 -> {
            val fragment = argument as ChangePasswordFragment
            val source = (fragment.viewModel.value as ServiceRequestViewModel).state
            val observer = UiUpdateCoroutine(fragment, null, 11)
            source.collectWith(observer)
        }

        9 -> {
            val fragment = argument as MyAccountConExpFragment
            val source = (fragment.viewModel.value as StatusViewModel).state
            val observer = UiUpdateCoroutine(fragment, null, 14)
            source.collectWith(observer)
        }

        10 -> {
            val viewModel = argument as StatusViewModel
            val repository = viewModel.repository
            val appLanguageCode = NWApplication.currentLanguage.code
            // The DAO flow is moved onto repository.dispatcher before it is collected.
            // WrappedFlow variant 0 turns its rows into the (voice, bill, renewal) triple kind 15 reads.
            WrappedFlow(
                repository.database.serviceUsageDao().loadAll(
                    appLanguageCode), 0)
                .flowOn(repository.dispatcher)
                .collectWith(UiUpdateCoroutine(viewModel, null, 15))
        }

        11 -> (argument as BillCallDetailsViewModel).fetchBillItem()

        else -> {
            val source = (argument as BillPayViewModel).uiState
            val observer = TopupSuspendLambda(2, null, 2)
            source.collectWith(observer)
        }
    }

    /** Collects the latest values with a coroutine body written as a Java suspend lambda. */
    @Suppress("UNCHECKED_CAST")
    private suspend fun Flow<*>.collectWith(action: Any) =
        collectLatest(action as suspend (Any?) -> Unit)
}
