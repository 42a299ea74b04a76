/*
 * Loads the user's e-contracts into a mutable state flow and exposes it read-only as state.
 * loadUserFiles raises the progress flag, fetches on the repository's dispatcher, then writes the
 * outcome: a sorted list on success, only a cleared flag on an empty or failed read, and error
 * fields through handleResponse. Without a customer no request is made and the session is marked
 * expired. Every change goes through update, which retries its copy on contention so concurrent
 * writers don't lose each other's fields.
 */
package app.account

import android.app.Application
import androidx.lifecycle.ViewModel
import app.result.ErrorResult
import app.result.LoadResult
import app.result.LoadingResult
import app.result.NetworkErrorResult
import app.result.SuccessResult
import app.usage.econtracts
import app.usage.UsageRepository
import com.prilenor.app.NWApplication
import com.prilenor.app.R
import com.prilenor.app.http.json.ErrorMessages
import com.prilenor.app.http.json.dto.EcontractItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import java.util.Collections

/** Loads the signed-in user's files into [state]. */
class UserFilesViewModel(
    private val repository: UsageRepository,
    application: Application,
) : ViewModel() {
    /**
     * The cast throws ClassCastException if the application is not an NWApplication.
     */
    private val application: NWApplication = application as NWApplication

    @JvmField val uiState = MutableStateFlow(
        EditInfoUiState(null, null, false, true, ArrayList<Any>()),
    )
    val state: StateFlow<EditInfoUiState> = uiState.asStateFlow()

    suspend fun loadUserFiles() {
        val user = application.customer
        if (user != null) {
            // Set before the suspending request so the UI shows progress for its whole duration.
            uiState.update { it.copy(loadingProgressBar = true) }
            val loadResult = withContext(repository.dispatcher) { repository.econtracts(user) }
            when (loadResult) {
                is LoadingResult -> {
                    // A loading result keeps the flag on and changes nothing else.
                    uiState.update { it.copy(loadingProgressBar = true) }
                }
                is SuccessResult -> {
                    try {
                        // Any exception thrown while reading or sorting the list is caught below,
                        // which only clears the flag and keeps whatever data was shown before.
                        val files = loadResult.data as List<EcontractItem>?
                        if (files.isNullOrEmpty()) {
                            uiState.update { it.copy(loadingProgressBar = false) }
                        } else {
                            // toMutableList makes a new list, so sorting never reorders the list
                            // held by the result.
                            val list = files.toMutableList()
                            // A list with one item is already in order, so the sort is skipped.
                            if (list.size > 1) {
                                // Newest signing date (yyyyMMdd) first.
                                Collections.sort(
                                    list,
                                    compareByDescending<EcontractItem> { it.createDate },
                                )
                            }
                            uiState.update { it.copy(loadingProgressBar = false, data = list) }
                        }
                    } catch (e: Exception) {
                        uiState.update { it.copy(loadingProgressBar = false) }
                    }
                }
                is ErrorResult, is NetworkErrorResult -> handleResponse(loadResult as LoadResult)
            }
        } else {
            // No request is sent; the progress flag is left as it was.
            uiState.update { it.copy(sessionExpired = true) }
        }
    }

    private fun handleResponse(result: LoadResult) {
        // Only error results reach here from loadUserFiles, so the else branch does nothing.
        when (result) {
            is ErrorResult -> {
                val response = result.response
                // The numeric response code is compared as text with ErrorMessages.getCode(9); a
                // match also marks the session expired.
                if (response.responseCode.toString() == ErrorMessages.getCode(9)) {
                    uiState.update {
                        it.copy(
                            sessionExpired = true,
                            errorMessage = response.responseMessage,
                            loadingProgressBar = false,
                        )
                    }
                } else {
                    uiState.update {
                        it.copy(
                            errorMessage = response.responseMessage,
                            loadingProgressBar = false,
                        )
                    }
                }
            }
            is NetworkErrorResult -> {
                // A network failure sets a string resource ID instead of server text, and
                // errorMessage keeps its earlier value.
                uiState.update {
                    it.copy(
                        errorMessageId = R.string.service_not_available,
                        loadingProgressBar = false,
                    )
                }
            }
            else -> {}
        }
    }
}
