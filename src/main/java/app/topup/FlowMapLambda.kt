package app.topup

import app.bill.BillPayUiState
import app.bill.BillPayViewModel
import app.result.LoadResult
import app.result.LoadingResult
import app.result.SuccessResult
import app.usage.statementDetails
import com.prilenor.app.http.json.dto.StatSummaryDtailsList
import com.prilenor.app.v3.model.asModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import logging.AppLogger

/**
 * The mapLatest step of BillPayViewModel: loads the statement details of one bill date and writes
 * them, as BillModel rows, into the view model's state. A newer date cancels an unfinished load.
 */
class FlowMapLambda(private val viewModel: BillPayViewModel) : suspend (String?) -> Unit {

    override suspend fun invoke(billDate: String?) {
        // A null or empty date loads nothing, and the state keeps its progress flag.
        if (billDate.isNullOrEmpty()) return
        AppLogger.log("load billDate $billDate")
        // BillPayUiState.copy keeps every field whose bit is set in the last argument: 1
        // errorMessageId, 2 errorMessage, 4 sessionExpired, 8 isShowProgressBar, 16 list.
        viewModel.mutableState.update { BillPayUiState.copy(it, null, null, false, true, null, 23) }
        val user = viewModel.application.customer
        val result = withContext(viewModel.service.dispatcher) {
            viewModel.service.statementDetails(user, billDate)
        }
        when (result) {
            is LoadingResult -> viewModel.mutableState.update { BillPayUiState.copy(it, null, null, false, true, null, 23) }
            is SuccessResult -> {
                // Each statement line becomes a BillModel. A null list is stored as null.
                val items = (result.data as List<*>?)?.map { (it as StatSummaryDtailsList).asModel() }
                viewModel.mutableState.update { BillPayUiState.copy(it, null, null, false, false, items, 7) }
            }
            // ErrorResult and NetworkErrorResult; any other result leaves the state unchanged.
            is LoadResult -> BillPayViewModel.handleResponse(viewModel, result)
        }
    }
}
