/*
 * Unwraps load results for the usage screens and forwards a plain value to the wrapped collector.
 * On success it clears a progress flag in the view model's UI state. Index 0 passes usage data
 * through unchanged, while any other index runs BuildCardListCoroutine over the VAS model list on
 * the default dispatcher. Errors go to the view model's handleError and are forwarded as null, so
 * the downstream collector gets exactly one emission per result.
 */
package app.callbacks

import logging.AppLogger
import app.result.ErrorResult
import app.result.LoadResult
import app.result.LoadingResult
import app.result.NetworkErrorResult
import app.result.SuccessResult
import com.prilenor.app.v3.model.UsageData
import com.prilenor.app.v3.model.VasModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

class UsageFlowCollector(
    private val collector: FlowCollector<Any?>,
    private val viewModel: UsageViewModel,
    private val index: Int
) : FlowCollector<LoadResult> {
    override suspend fun emit(value: LoadResult) {
        when (index) {
            0 -> {
                AppLogger.log("allUsageFlow-loadUsage $value")
                val data = when (value) {
                    is SuccessResult -> {
                        // Only a success clears the usage progress bar. A loading result leaves
                        // the bar shown while still forwarding any data it carries.
                        viewModel._uiState.update { it.copy(isUsageProgressBar = false) }
                        value.data as UsageData?
                    }
                    is LoadingResult -> value.data as UsageData?
                    is ErrorResult, is NetworkErrorResult -> { viewModel.handleError(value, false); null }
                }
                collector.emit(data)
            }
            else -> {
                val result = when (value) {
                    is SuccessResult -> {
                        viewModel._uiState.update { it.copy(isShowProgressBar = false) }
                        val list = value.data as List<VasModel>
                        val model = list.firstOrNull()
                        AppLogger.log("loadVas allVasFlow sid=${model?.sid}")
                        // The eSIM argument is true only when the customer's eSim field equals
                        // "1"; a null customer gives false.
                        withContext(Dispatchers.Default, BuildCardListCoroutine(list, "1" == viewModel.application.customer?.eSim, null) as suspend CoroutineScope.() -> Any?)
                    }
                    is LoadingResult -> withContext(Dispatchers.Default, BuildCardListCoroutine(value.data as List<VasModel>, "1" == viewModel.application.customer?.eSim, null) as suspend CoroutineScope.() -> Any?)
                    is ErrorResult -> { viewModel.handleError(value, false); null }
                    is NetworkErrorResult -> { viewModel.handleError(value, false); null }
                }
                collector.emit(result)
            }
        }
    }
}
