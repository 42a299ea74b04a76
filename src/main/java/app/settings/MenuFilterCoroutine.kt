package app.settings

import app.account.PaymentViewModel
import androidx.room.v0_2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import mc.e0_2
import app.result.LoadResult

/**
 * A single class backs four flow lambdas, selected by caseId. captured holds the value each case
 * closes over.
 */
class MenuFilterCoroutine(
    private val caseId: Int,
    private val captured: Any?,
) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        when (caseId) {
            0 -> {
                // Without a customer, drop the change-password, my-file and logout entries
                val viewModel = captured as SettingsViewModel
                val uiState = viewModel._uiState
                // Retries until compareAndSet succeeds, so a concurrent change to the state is
                // re-filtered rather than overwritten.
                do {
                    val oldState = uiState.value
                    val filteredItems = ArrayList<SettingItem>()
                    for (item in oldState.items) {
                        if (viewModel.app.customer != null || (item.type != SettingItem.Type.CHANGE_PWD && item.type != SettingItem.Type.MY_FILE && item.type != SettingItem.Type.LOGOUT)) {
                            filteredItems.add(item)
                        }
                    }
                } while (!uiState.compareAndSet(oldState, UiState(filteredItems)))
                // A StateFlow never completes, so this keeps emitting menu updates for as long as
                // it is collected.
                return collector.emitAll(uiState.asStateFlow())
            }
            1 -> {
                val tmpCombine = (captured as suspend (Any?) -> Any?).invoke(value)
                return collector.emit(tmpCombine)
            }
            2 -> {
                // Expects a two-element array, whose entries become the two arguments.
                val pair = value as Array<out Any?>
                val tmpCombine = (captured as suspend (Any?, Any?) -> Any?).invoke(pair[0], pair[1])
                return collector.emit(tmpCombine)
            }
            else -> {
                val viewModel = captured as PaymentViewModel
                val pair = value as Pair<LoadResult?, LoadResult?>
                var selectedFlow = pair.first
                var isOneActive = pair.second

                // Only both null ends with no emission. If just one is null, the inner flow still
                // runs.
                if (selectedFlow == null && isOneActive == null) {
                    return collector.emitAll(emptyFlow())
                }

                return collector.emitAll(
                    flow(v0_2(selectedFlow, viewModel, isOneActive, null, 4) as suspend FlowCollector<Any?>.() -> Unit)
                        .flowOn(e0_2.a)
                )
            }
        }
    }
}
