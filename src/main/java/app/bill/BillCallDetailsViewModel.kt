package app.bill

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.CoroutineTask
import logging.AppLogger
import app.result.ErrorResult
import app.result.LoadResult
import app.result.LoadingResult
import app.result.NetworkErrorResult
import app.result.SuccessResult
import app.usage.UsageRepository
import com.prilenor.app.NWApplication
import com.prilenor.app.R
import com.prilenor.app.http.json.ErrorMessages
import com.prilenor.app.http.json.bean.UsageDetailsBean
import com.prilenor.app.http.json.dto.StatSummaryDtailsList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel for handling data and UI state related to the Bill Call Details screen.
 *
 * @property repository Repository for fetching data related to usage details.
 * @property app Application used to obtain the current customer.
 * @property userLiveData Saved state holding the navigation arguments.
 */
class BillCallDetailsViewModel(
    private val repository: UsageRepository,
    application: Application,
    val userLiveData: SavedStateHandle
) : ViewModel() {

    // Extract the app context from the application.
    private val app = application as NWApplication

    // Mutable state flow for UI state management.
    @JvmField
    val _uiState = MutableStateFlow(
        UsageUiState(
            null,
            null,
            false,
            true,
            null
        )
    )
    /**
     * This is a read-only view, and only this ViewModel writes _uiState.
     */
    val uiStateFlow = _uiState.asStateFlow()

    /**
     * The work starts at construction in viewModelScope, so it is cancelled when the ViewModel is
     * cleared.
     */
    init {
        viewModelScope.launch { fetchBillItem() }
    }

    /**
     * Handles the server response and updates UI state accordingly.
     *
     * @param result The response from the server.
     */
    fun handleResponse(result: LoadResult) {
        // Handle error result
        if (result is ErrorResult) {
            // Session expiry is matched by comparing the numeric response code, as a string, with
            // ErrorMessages code 9. Results other than ErrorResult or NetworkErrorResult leave the
            // state unchanged.
            if (result.response.responseCode.toString() ==
                ErrorMessages.getCode(9)
            ) {
                // errorMessage is left as it was, so the screen reacts to sessionExpired rather
                // than to a message.
                _uiState.update { uiState ->
                    uiState.copy(
                        sessionExpired = true, // Handle session expired
                        showProgressBar = false
                    )
                }
            } else {
                // Only errorMessage and the progress flag change, and errorMessageId keeps
                // whatever value it already held.
                _uiState.update { uiState ->
                    uiState.copy(
                        // Display the error message
                        errorMessage = result.response.responseMessage,
                        showProgressBar = false
                    )
                }
            }
        } else if (result is NetworkErrorResult) {
            // Handle network error result
            _uiState.update { uiState ->
                uiState.copy(
                    errorMessageId = R.string.service_not_available,
                    showProgressBar = false
                )
            }
        }
    }

    /**
     * Fetches details for the selected bill item.
     */
    suspend fun fetchBillItem() {
        // Retrieve the billItem from the saved navigation arguments.
        val billItem = userLiveData.get<StatSummaryDtailsList>("billItem")
            ?: return

        // Log the bill item being loaded.
        AppLogger.log("load billItem $billItem")

        // Set the UI state to show the progress bar.
        _uiState.update { uiState -> uiState.copy(showProgressBar = true) }

        // Fetch usage details on the repository's dispatcher for the current customer
        val user = app.customer
        // The fetch runs on repository.dispatcher, and this function resumes in the caller's
        // context.
        val usageResponse = withContext(
            repository.dispatcher,
            CoroutineTask(repository, user, billItem, 7, null) as suspend CoroutineScope.() -> Any?
        ) as LoadResult
        // LoadingResult keeps the spinner on. On success, the payload must be a UsageDetailsBean,
        // or the cast throws ClassCastException.
        when (usageResponse) {
            // Update UI for loading and success states
            is LoadingResult -> _uiState.update { uiState -> uiState.copy(showProgressBar = true) }
            is SuccessResult -> _uiState.update { uiState ->
                uiState.copy(
                    showProgressBar = false, bean = usageResponse.data as UsageDetailsBean
                )
            }

            is ErrorResult, is NetworkErrorResult -> handleResponse(usageResponse)
        }
    }
}
