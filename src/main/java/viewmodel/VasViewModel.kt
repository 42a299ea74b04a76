package viewmodel

import androidx.lifecycle.ViewModel
import app.result.ErrorResult
import app.result.NetworkErrorResult
import app.usage.UsageRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import logging.AppLogger

/**
 * The VAS list load of CoroutineTask's last kind: [state] shows the progress, [pendingCallback]
 * is told the sid of the first VAS once, and [isFetching] is set while a load runs.
 */
class VasViewModel(val repository: UsageRepository) : ViewModel() {

    data class UiState(val isLoading: Boolean = false, val errorMessage: String? = null)

    fun interface SidCallback {
        fun onResult(sid: String?)
    }

    val state = MutableStateFlow(UiState())

    var isFetching = false

    var pendingCallback: SidCallback? = null

    /** The server's message, or the exception's, is shown; loading ends. */
    fun handleError(result: Any?) {
        val message = when (result) {
            is ErrorResult -> result.response.responseMessage
            is NetworkErrorResult -> result.exception.message
            else -> null
        }
        AppLogger.warn("loadVas failed: $message")
        state.update { it.copy(isLoading = false, errorMessage = message) }
    }
}
