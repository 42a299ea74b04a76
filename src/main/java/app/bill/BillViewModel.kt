/*
 * Loads the customer's statement summary once, when the view model is created, and exposes it as a
 * BillUiState. loadBill turns on the progress flag and calls statementSummary on the repository
 * dispatcher. It then stores the returned list, or passes errors to handleResult, which sets
 * either the session-expired flag or a message. The same flow is public as state and read-only as
 * uiState.
 */
package app.bill

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import logging.AppLogger
import app.result.ErrorResult
import app.result.LoadResult
import app.result.LoadingResult
import app.result.NetworkErrorResult
import app.result.SuccessResult
import app.usage.UsageRepository
import app.usage.statementSummary
import com.prilenor.app.NWApplication
import com.prilenor.app.R
import com.prilenor.app.http.json.ErrorMessages
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BillViewModel(
    private val repository: UsageRepository,
    application: Application,
) : AndroidViewModel(application) {

    val app: NWApplication = application as NWApplication
    @JvmField
    val state = MutableStateFlow(
        BillUiState(
            null,
            null,
            false,
            true,
            null
        )
    )
    val uiState: StateFlow<BillUiState> = state.asStateFlow()

    /**
     * Loading starts at construction; a later call to loadBill repeats the fetch with the customer
     * current at that time.
     */
    init {
        viewModelScope.launch {
            loadBill()
        }
    }

    suspend fun loadBill() {
        AppLogger.log("load")
        state.update {
            it.copy(isShowProgressBar = true)
        }
        val customer = app.customer
        val result = withContext(repository.dispatcher) {
            repository.statementSummary(customer)
        }
        when (result) {
            is LoadingResult -> {
                state.update {
                    it.copy(isShowProgressBar = true)
                }
            }

            is SuccessResult -> {
                // The list is kept untyped; null data clears list in the state.
                val usageList = result.data as List<*>?
                state.update {
                    it.copy(isShowProgressBar = false, list = usageList)
                }
            }

            is ErrorResult -> handleResult(result)

            is NetworkErrorResult -> handleResult(result)
        }
    }

    private fun handleResult(result: LoadResult) {
        when (result) {
            is ErrorResult -> {
                val errorResponse = result.response
                val code = errorResponse.responseCode
                // A code whose string form matches ErrorMessages.getCode(9) marks the session as
                // expired; any other code shows the server's responseMessage.
                if (code.toString() == ErrorMessages.getCode(9)) {
                    state.update {
                        it.copy(sessionExpired = true, isShowProgressBar = false)
                    }
                } else {
                    state.update {
                        it.copy(
                            errorMessage = errorResponse.responseMessage,
                            isShowProgressBar = false
                        )
                    }
                }
            }

            is NetworkErrorResult -> {
                // Network failures use a fixed string resource, and the progress flag is cleared
                // in every failure branch.
                state.update {
                    it.copy(
                        errorMessageId = R.string.service_not_available,
                        isShowProgressBar = false
                    )
                }
            }

            else -> {}
        }
    }


}
