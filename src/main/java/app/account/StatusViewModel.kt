/*
 * Loads the contract status for the signed-in customer as soon as the view model is created and
 * publishes errors through a state flow. loadStatus starts three independent coroutines in
 * viewModelScope, and their order is not fixed. The first flags sessionExpired when no customer is
 * stored, the second fetches the contract service fee on the IO dispatcher and passes the result
 * to handleResult, and the third runs SuspendTask with this view model.
 */
package app.account

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.prilenor.app.NWApplication
import com.prilenor.app.R
import com.prilenor.app.http.json.ErrorMessages
import app.core.SuspendTask
import app.usage.UsageRepository
import app.usage.contractServiceFee
import app.result.LoadResult
import app.result.ErrorResult
import app.result.NetworkErrorResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StatusViewModel(context: Context, val repository: UsageRepository) :
    ViewModel() {
    private val app: NWApplication = context.applicationContext as NWApplication
    @JvmField val mutableState = MutableStateFlow(ContractInfoUiState())
    val state = mutableState.asStateFlow()
    init {
        // Runs during construction, so loading starts before any screen collects; the StateFlow
        // keeps the latest value for collectors that arrive later.
        loadStatus()
    }

    /**
     * Each error sets debitNoteVisible to false. Results that are not errors are ignored here.
     */
    private fun handleResult(result: LoadResult) {
        if (result is ErrorResult) {
            val dto = result.response
            // this response code marks an expired session
            if (dto.responseCode.toString() == ErrorMessages.getCode(9)) {
                mutableState.update { it.copy(errorMessage = dto.responseMessage, sessionExpired = true, debitNoteVisible = false) }

            }
            else{
                mutableState.update { it.copy(errorMessage = dto.responseMessage, debitNoteVisible = false) }
            }
        }
        else if (result is NetworkErrorResult) {
            // Network failures carry no server text, so a string resource id is shown instead.
            mutableState.update { it.copy(errorMessageId = R.string.service_not_available, debitNoteVisible = false) }
            }
        }

    fun loadStatus() {
        viewModelScope.launch {
            if (app.customer == null) {
                mutableState.update { it.copy(sessionExpired = true) }
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Without a customer this coroutine ends quietly, because the first launch already
            // reports the expired session.
            val user = app.customer ?: return@launch
            // Only errors in this result change state; a successful fee response is not stored
            // here.
            val result = repository.contractServiceFee(user) as LoadResult
            handleResult(result)
        }
        // The debit-note banner follows the service usage saved in the offline DB.
        viewModelScope.launch {
            SuspendTask(this@StatusViewModel, null, 10).run()
        }
    }
    }
