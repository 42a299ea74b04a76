/*
 * Loads top-up data for the "type" kept in SavedStateHandle and publishes the outcome as
 * TopupUiState. Each saved type value goes through mapLatest to loadTopup on the IO dispatcher,
 * and the collection in init keeps that running for the life of viewModelScope. loadTopup turns
 * the spinner on, runs AccountRequestFlow on the repository's dispatcher, and writes the success,
 * session-expired, server-message or network-error outcome into the shared state. reset clears
 * messages once the UI has shown them.
 */
package app.topup

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.prilenor.app.NWApplication
import com.prilenor.app.R
import com.prilenor.app.http.json.ErrorMessages
import com.prilenor.app.v3.model.ChargeModel
import com.prilenor.app.v3.model.TopupModel
import app.usage.AccountRequestFlow
import app.usage.UsageRepository
import logging.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.result.ErrorResult
import app.result.LoadResult
import app.result.LoadingResult
import app.result.NetworkErrorResult
import app.result.SuccessResult

class TopupViewModel(
    private val repository: UsageRepository,
    application: Application,
    savedState: SavedStateHandle
) :
    ViewModel() {
    private val logger = AppLogger
    /**
     * The cast throws ClassCastException if the Application is not an NWApplication; customer is
     * read from it on every load.
     */
    private val application = application as NWApplication
    /**
     * Starts with the progress bar shown; the init block starts the load of the saved "type".
     */
    @JvmField
    val state = MutableStateFlow(
        TopupUiState(
            null, null, true,
            false, false, null, false
        )
    )
    val uiState: StateFlow<TopupUiState> = state.asStateFlow()
    val typeFlow = savedState.getStateFlow<String?>("type", null)
    /**
     * mapLatest cancels a load still in progress when the saved type changes, so only the newest
     * type's load carries on.
     */
    val topupFlow = typeFlow.mapLatest { loadTopup(it) }.flowOn(Dispatchers.IO).distinctUntilChanged()
    @JvmField
    var charge: ChargeModel? = null

    /**
     * Collecting topupFlow runs the loads; results reach the UI through state.
     */
    init {
        viewModelScope.launch {
            topupFlow.collect()
        }
    }

    /**
     * Clears messages and the session-expired and success flags, but keeps isShowProgressBar and
     * the last topup.
     */
    fun reset() {
        state.update {
            TopupUiState(null, null, it.isShowProgressBar, it.isConfirming, false, it.topupModel, false)
        }
    }

    /**
     * Runs in the caller's coroutine instead of through topupFlow, so a later type change does not
     * cancel it.
     */
    suspend fun loadForCurrentType() {
        loadTopup(typeFlow.value)
    }

    private suspend fun loadTopup(type: String?) {
        logger.log("load for $type")
        // TopupUiState.copy keeps every field whose bit is set in the last argument: 1
        // errorMessageId, 2 errorMessage, 4 isShowProgressBar, 8 isConfirming, 16 sessionExpired, 32 topupModel.
        state.update {
            // By the bit table above, mask 59 keeps every field except isShowProgressBar, so the
            // spinner turns on while old messages and data stay.
            TopupUiState.copy(it, null, null, true, false, false, null, 59)
        }
        // Any other type, null included, selects request kind 3.
        val isChina = type == "china"
        val user = application.customer
        val result = withContext(repository.dispatcher) {
            AccountRequestFlow(if (isChina) 2 else 3, user, null, repository).invoke(this)
        }
        when (result) {
            is LoadingResult -> {
                state.update {
                    TopupUiState.copy(it, null, null, true, false, false, null, 59)
                }
            }

            is SuccessResult -> {
                state.update {
                    // Mask 27 replaces isShowProgressBar and topupModel; the cast throws if data
                    // is not a TopupModel.
                    TopupUiState.copy(it, null, null, false, false, false, result.data as TopupModel, 27)
                }

            }

            is ErrorResult -> handleResult(result)
            is NetworkErrorResult -> handleResult(result)
        }
    }

    private fun handleResult(result: LoadResult) {
        when (result) {
            is ErrorResult -> {
                // Response code 9 means the session has expired
                if (result.response.responseCode.toString() == ErrorMessages.getCode(9)) {
                    state.update {
                        // Mask 43 replaces only isShowProgressBar and sessionExpired, hiding the
                        // spinner and raising the expiry flag.
                        TopupUiState.copy(it, null, null, false, false, true, null, 43)
                    }
                } else {
                    state.update {
                        // Mask 57 replaces errorMessage with the server's text and hides the
                        // spinner.
                        TopupUiState.copy(it, null, result.response.responseMessage, false, false, false, null, 57)
                    }
                }
            }

            is NetworkErrorResult -> {
                state.update {
                    // Mask 58 replaces errorMessageId with a fixed string resource and keeps any
                    // earlier errorMessage text.
                    TopupUiState.copy(it, R.string.service_not_available, null, false, false, false, null, 58)
                }
            }

            else -> {}
        }
    }
}
