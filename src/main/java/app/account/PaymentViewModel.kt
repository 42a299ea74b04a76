package app.account

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.prilenor.app.NWApplication
import com.prilenor.app.R
import com.prilenor.app.http.json.dto.BillMethodDTO
import com.prilenor.app.http.json.ErrorMessages
import app.usage.UsageRepository
import app.usage.LanguageUpdateCall
import app.flow.UsageFetchLambda
import app.result.LoadResult
import app.result.LoadingResult
import app.result.SuccessResult
import app.result.ErrorResult
import app.result.NetworkErrorResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Exposes screen state as a read-only StateFlow; every change goes through update, which copies
 * the state and keeps each field not named.
 */
class PaymentViewModel(private val repository: UsageRepository, private val application: Application) : AndroidViewModel(application) {
    private val app: NWApplication = application as NWApplication
    private val mutableState: MutableStateFlow<EditInfoResultState> = MutableStateFlow<EditInfoResultState>(EditInfoResultState(null, null, false, true, null, null))
    val state = mutableState.asStateFlow()
    var message = ""
    val items = ArrayList<Any>()
    var methodIndex = 0
    val payments = ArrayList<Any>()
    var billMethod: BillMethodDTO? = null
    var messageRes = 0
    var completed = false
    var paying = false
    var loading = false
    var selectedIndex = 0
    var errorText: String? = null
    var failed = false


     /**
      * Without a logged-in customer no request is made and only sessionExpired is set. A
      * LoadingResult leaves the progress bar on.
      */
     suspend fun payBill(code: String, selectedIndex: Int) {
        val user = app.customer
        if (user != null){
           mutableState.update { it.copy(loadingProgressBar = true) }
           // The call runs on the repository's dispatcher, and this function suspends until it
           // returns a result.
           val result = withContext(repository.dispatcher) {
               UsageFetchLambda(code, repository, user, selectedIndex)
           }
           when (result) {
               is LoadingResult -> {
                   mutableState.update { it.copy(loadingProgressBar = true)        }
               }

               is SuccessResult -> {
                   // Success clears the progress bar and stores result.a as the bill-method
                   // response.
                   mutableState.update {
                       it.copy(
                           loadingProgressBar = false,
                           emailAndBillMethodResponse = result.a
                       )
                   }
               }

               is ErrorResult, is NetworkErrorResult -> this@PaymentViewModel.showResult(result)
           }
        }
        else{
            mutableState.update { it.copy(sessionExpired = true) }
       }
    }
    /**
     * Follows the same pattern as payBill, but calls LanguageUpdateCall and stores its result as
     * languageResponse.
     */
    suspend fun payAmount(selectedIndex: Int) {
        val buyUser = app.customer
        if (buyUser != null) {
            mutableState.update { it.copy(loadingProgressBar = true) }


                    val result = withContext(repository.dispatcher) {
                        LanguageUpdateCall(selectedIndex, buyUser, repository)
                    }
                    when (result) {
                        is LoadingResult -> {
                            mutableState.update { it.copy(loadingProgressBar = true)        }
                        }

                        is SuccessResult -> {
                            mutableState.update {
                                it.copy(
                                    loadingProgressBar = false,
                                    languageResponse = result.a
                                )
                            }
                        }
                        is ErrorResult, is NetworkErrorResult -> this@PaymentViewModel.showResult(result)
                    }


        } else {
            mutableState.update { it.copy(sessionExpired = true) }
        }
    }

    /**
     * Every error path clears loadingProgressBar, so the spinner set before the call does not stay
     * visible. Other result types leave the state unchanged.
     */
    private fun showResult(result: LoadResult) {
        if (result is ErrorResult) {
            val dto = result.a
            // this response code marks an expired session
            if (dto.responseCode.toString() == ErrorMessages.getCode(9)) {
                mutableState.update {
                    it.copy(
                        errorMessage = dto.responseMessage,
                        sessionExpired = true,
                        loadingProgressBar = false
                    )
                }
            } else {
                mutableState.update {
                    it.copy(
                        errorMessage = dto.responseMessage,
                        loadingProgressBar = false
                    )
                }
            }
        } else if (result is NetworkErrorResult) {
            // A network failure carries no server message, so a string resource id is shown
            // instead of errorMessage.
            mutableState.update {
                it.copy(
                    errorMessageId = R.string.service_not_available,
                    loadingProgressBar = false
                )
            }
        }
    }
    

}
