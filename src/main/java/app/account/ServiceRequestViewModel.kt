/*
 * Submits a VAS change request for a service number and exposes the outcome through a read-only
 * UiState flow. submit first checks for a signed-in customer, then raises the loading flag and
 * calls the repository on its dispatcher. It then either marks success or passes the failure to
 * handleResult, which turns it into server text or a string resource. resetState clears the
 * messages and the session and success flags, leaving loadingProgressBar as it is.
 */
package app.account

import android.content.Context
import androidx.lifecycle.ViewModel
import app.result.ErrorResult
import app.result.LoadResult
import app.result.LoadingResult
import app.result.NetworkErrorResult
import app.result.SuccessResult
import app.usage.UsageRepository
import app.usage.updateVASNetworkData
import com.prilenor.app.NWApplication
import com.prilenor.app.R
import com.prilenor.app.http.json.ErrorMessages
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class ServiceRequestViewModel(
    context: Context,
    private val repository: UsageRepository
) : ViewModel() {

    /**
     * errorMessageId carries a string resource for network failures, and errorMessage carries text
     * sent by the server.
     */
    data class UiState(
        val errorMessageId: Int? = null,
        val errorMessage: String? = null,

        val sessionExpired: Boolean = false,

        val loadingProgressBar: Boolean = false,
        val isSuccessfulChange: Boolean = false
    )

    /**
     * The application context is cast to NWApplication to read the customer, so any other
     * Application class throws here.
     */
    private val app = context.applicationContext as NWApplication
    private val _state = MutableStateFlow(UiState())
    val state = _state.asStateFlow()

    suspend fun submit(serviceNumber: String, reason: String) {
        val customer = app.customer
        // A missing customer sets sessionExpired and returns before the loading flag is raised or
        // any request is made.
        if (customer == null) {
            _state.update { it.copy(sessionExpired = true) }
            return
        }

        _state.update { it.copy(loadingProgressBar = true) }
        val result = withContext(repository.dispatcher) {
            repository.updateVASNetworkData(
                customer,
                serviceNumber,
                reason
            )
        }
        when (result) {
            is LoadingResult -> {}

            is ErrorResult,
            is NetworkErrorResult -> {
                handleResult(result)
            }

            is SuccessResult -> {
                _state.update { it.copy(loadingProgressBar = false, isSuccessfulChange = true) }
                return
            }

        }
    }

    fun handleResult(result: LoadResult) {
        if (result is ErrorResult) {
            // The response code is compared as a string with ErrorMessages.getCode(9); a match
            // also sets sessionExpired, while any other code only shows the server message.
            if (result.response.responseCode.toString() == ErrorMessages.getCode(9)) {
                _state.update {
                    it.copy(
                        loadingProgressBar = false,
                        errorMessage = result.response.responseMessage, sessionExpired = true
                    )
                }
            } else {
                _state.update {
                    it.copy(
                        loadingProgressBar = false,
                        errorMessage = result.response.responseMessage
                    )
                }
           }
        } else if (result is NetworkErrorResult) {
            // A network failure shows the generic service_not_available string and no server text.
            _state.update {
                it.copy(
                    loadingProgressBar = false,
                    errorMessageId = R.string.service_not_available
                )

            }
        }
    }

    fun resetState() {
        _state.update {
            it.copy(
                errorMessageId = null,
                errorMessage = null,
                sessionExpired = false,
                isSuccessfulChange = false
            )
        }
    }
}
