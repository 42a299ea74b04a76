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
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mc.e0_2
import pc.y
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
    private val application = application as NWApplication
    /**
     * The init block replaces this starting value with TopupState.empty() soon after construction.
     */
    private val state = MutableStateFlow(
        TopupState(
            messageRes = null, message = null, isEmpty = false,
            isLoading = true, isLoaded = false, topup = null
        )
    )
    val uiState: StateFlow<TopupState> = state.asStateFlow()
    val typeFlow = savedState.getStateFlow<String?>("type", null)
    /**
     * mapLatest cancels a load still in progress when the saved "type" changes, so only the newest
     * type's result reaches the state.
     */
    val topupFlow = y.h(typeFlow.mapLatest { loadTopup(it) }.flowOn(e0_2.b))
    var charge: ChargeModel? = null

    init {
        viewModelScope.launch {
            state.update { TopupState.empty() }
        }
    }

    /**
     * Clears messages and the empty and loaded flags, but keeps isLoading and the last topup.
     */
    fun reset() {
        state.update {
            it.copy(messageRes = null, message = null, isEmpty = false, isLoaded = false)
        }
    }

    /**
     * Runs directly, outside typeFlow, so a later type change does not cancel it.
     */
    suspend fun loadForCurrentType() {
        loadTopup(typeFlow.value)
    }

    private suspend fun loadTopup(type: String?) {
        logger.log("load for $type")
        state.update {
            it.copy(isLoading = true)
        }
        // Only the exact string "china" selects request kind 2; null and every other type use 3.
        val isChina = type == "china"
        val user = application.customer
        val result = withContext(repository.dispatcher) {
            AccountRequestFlow(if (isChina) 2 else 3, user).execute(repository)
        }
        when (result) {
            is LoadingResult -> {
                state.update {
                    it.copy(isLoading = true)
                }
            }

            is SuccessResult -> {
                state.update {
                    // Requires the success payload to be a non-null TopupModel, or this cast
                    // throws.
                    it.copy(isLoading = false, topup = result.data as TopupModel)
                }

            }

            is ErrorResult -> handleResult(result)
            is NetworkErrorResult -> handleResult(result)
        }
    }

    private fun handleResult(result: LoadResult) {
        when (result) {
            is ErrorResult -> {
                // Response code 9 means there is nothing to show
                if (result.response.responseCode.toString() == ErrorMessages.getCode(9)) {
                    state.update {
                        it.copy(isEmpty = true, isLoading = false)
                    }
                } else {
                    state.update {
                        it.copy(message = result.response.responseMessage, isLoading = false)
                    }
                }
            }

            is NetworkErrorResult -> {
                state.update {
                    // Network failures show a fixed resource string, because no server message
                    // exists.
                    it.copy(messageRes = R.string.service_not_available, isLoading = false)
                }
            }

            else -> {}
        }
    }
}
