/*
 * Loads usage details for a bill date taken from the saved state and exposes progress, the built
 * list and error flags as one BillUiState. The init block collects usageFlow in viewModelScope,
 * and each new non-empty billDate runs loadUsageDetails. flatMapLatest cancels a load still
 * running when the date changes. loadUsageDetails sets the progress flag, calls the repository on
 * its dispatcher, then writes either the list or, through handleResult, an error or
 * session-expired flag. Every write goes through state.update, so uiState observers see each step
 * in order.
 */
package app.bill

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import logging.AppLogger
import app.result.ErrorResult
import app.result.LoadResult
import app.result.LoadingResult
import app.result.NetworkErrorResult
import app.result.SuccessResult
import app.usage.UsageRepository
import app.usage.getUsageDetails
import com.prilenor.app.NWApplication
import com.prilenor.app.R
import com.prilenor.app.http.json.ErrorMessages
import com.prilenor.app.http.json.bean.UsageDetailsBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import session.SessionFetchLambda

class BillUsageViewModel(
    private val repository: UsageRepository,
    application: Application,
    savedStateHandle: SavedStateHandle,
) :
    AndroidViewModel(application) {
    val app = application as NWApplication
    /**
     * Read as a StateFlow so that a later change to the "billDate" key in the handle restarts the
     * load; it starts null when the key is absent, and then nothing is loaded.
     */
    val billDate = savedStateHandle.getStateFlow<String?>("billDate", null)
    val amount: String = savedStateHandle.get<String>("amount") ?: ""
    /**
     * Exposed as a plain field for Java callers; uiState is the read-only view of this same flow.
     */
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
    val uiState = state.asStateFlow()

    // Reloads the usage details whenever the bill date changes
    val usageFlow: Flow<List<UsageDetailsBean>> = billDate
        .flatMapLatest { date ->
            flow<List<UsageDetailsBean>> {
                // A null or empty date leaves state untouched; the inner flow never emits values
                // and only runs the load for its effect on state.
                if (date.isNullOrEmpty().not()) {
                    loadUsageDetails(date!!)
                }
            }
        }
        .flowOn(Dispatchers.IO)
        .distinctUntilChanged()

    init {
        viewModelScope.launch {
            // collect() with no action only drives usageFlow; it runs until viewModelScope is
            // cancelled when the view model is cleared, which also cancels any load in progress.
            usageFlow.collect()
        }
    }

    /**
     * Suspends until the repository answers and the state holds its final value for this date; the
     * progress flag is set first so the UI shows it for the whole request.
     */
    suspend fun loadUsageDetails(date: String) {
        AppLogger.log("load billDate $date")
        state.update {
            it.copy(isShowProgressBar = true)
        }
        val customer = app.customer
        // The repository call runs on repository.dispatcher, whatever context the caller is on.
        val result = withContext(repository.dispatcher) {
            repository.getUsageDetails(
                date = date,
                customer = customer
            )
        }
        when (result) {
            is LoadingResult -> {
                state.update {
                    it.copy(isShowProgressBar = true)
                }
            }

            is SuccessResult -> {
                state.update {
                    val data = result.data as UsageDetailsBean?
                    // The display lines are built off the main thread by SessionFetchLambda kind 3.
                    // Null data sets list to null.
                    val list = data?.let {
                        withContext(Dispatchers.Default, SessionFetchLambda(it, null, 3) as suspend CoroutineScope.() -> List<*>)
                    }
                    it.copy(isShowProgressBar = false, list = list)
                }

            }

            is ErrorResult -> handleResult(result)

            is NetworkErrorResult -> handleResult(result)
        }

    }

    /**
     * Both branches clear the progress flag, so a failed load never leaves the spinner showing.
     */
    private fun handleResult(result: LoadResult) {
        when (result) {
            is ErrorResult -> {
                val errorResponse = result.response
                // A response code whose string form equals ErrorMessages.getCode(9) sets
                // sessionExpired instead of a message; any other code shows the server's
                // responseMessage.
                if (errorResponse.responseCode.toString() == ErrorMessages.getCode(9)) {
                    state.update {
                        it.copy(sessionExpired = true, isShowProgressBar = false)
                    }
                } else {
                    state.update {
                        it.copy(errorMessage = errorResponse.responseMessage, isShowProgressBar = false)
                    }
                }
            }

            is NetworkErrorResult -> {
                // Network failures show a fixed string resource instead of text from the server.
                state.update {
                    it.copy(errorMessageId = R.string.service_not_available, isShowProgressBar = false)
                }
            }

            else -> {}
        }
    }

}
