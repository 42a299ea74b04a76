/*
 * Holds the account edit screen's state and sends its changes to the server through the
 * repository. Each request first checks for a signed-in customer on the application object and
 * raises loadingProgressBar in the shared state flow. It then runs the call on the repository's
 * dispatcher and either stores the response on success or passes failures to showResult. The
 * submit methods clear emailAndBillMethodResponse before calling payBill and read it back
 * afterward, so their Boolean reflects only that call. refreshCustomer replaces the application's
 * customer with a freshly logged-in copy.
 */
package app.account

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.prilenor.app.NWApplication
import com.prilenor.app.R
import com.prilenor.app.http.json.dto.BillMethodDTO
import com.prilenor.app.http.json.dto.ResponseDTO
import com.prilenor.app.http.json.dto.User
import com.prilenor.app.http.json.ErrorMessages
import app.usage.UsageRepository
import app.usage.accountLogin
import app.usage.updateLanguage
import app.flow.UsageFetchLambda
import app.result.LoadResult
import app.result.LoadingResult
import app.result.SuccessResult
import app.result.ErrorResult
import app.result.NetworkErrorResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class PaymentViewModel(val repository: UsageRepository, private val application: Application) : AndroidViewModel(application) {
    @JvmField val app: NWApplication = application as NWApplication
    /**
     * Every change goes through copy inside update, so fields not named in a step keep their
     * current values.
     */
    @JvmField val mutableState: MutableStateFlow<EditInfoResultState> = MutableStateFlow<EditInfoResultState>(EditInfoResultState(null, null, false, true, null, null))
    val state = mutableState.asStateFlow()
    /**
     * Holds the email text that submitEmail and submitEmailAndBillMethod send.
     */
    @JvmField var message = ""
    val items = ArrayList<Any>()
    @JvmField var methodIndex = 0
    val payments = ArrayList<Any>()
    @JvmField var billMethod: BillMethodDTO? = null
    @JvmField var selectedBillMethod: BillMethodDTO? = null
    /**
     * Passed as the bill-method index by submitBillMethod and submitEmailAndBillMethod, while
     * submitEmail sends selectedIndex instead.
     */
    @JvmField var messageRes = 0
    var completed = false
    var paying = false
    var loading = false
    @JvmField var selectedIndex = 0
    var errorText: String? = null
    var failed = false
    // The edit screen's lists and the changes picked on it.
    val billMethods = ArrayList<BillMethodDTO>()
    val languages = ArrayList<BillMethodDTO>()
    var billMethodMode = false
    var pendingSelection: BillMethodDTO? = null
    // A confirmed language pick (1 Chinese, 2 English) becomes the language sent (0 Chinese, 1 English).
    var confirmedSelection: BillMethodDTO? = null
        set(value) {
            field = value
            // Setting null keeps the previous methodIndex; for example, bmKey 2 gives methodIndex
            // 1.
            if (value != null) methodIndex = value.bmKey - 1
        }
    @JvmField var emailChanged = false
    @JvmField var billMethodChanged = false
    @JvmField var languageChanged = false


     /**
      * Sends code with selectedIndex through UsageFetchLambda. With no customer it only flags
      * sessionExpired and leaves the progress bar as it was. A success stores result.data cast as
      * ResponseDTO?, so null data leaves a null response.
      */
     suspend fun payBill(code: String, selectedIndex: Int) {
        val user = app.customer
        if (user != null){
           mutableState.update { it.copy(loadingProgressBar = true) }
           // Only the network call runs on the repository's dispatcher; the state updates after it
           // run in the caller's context.
           val result = withContext(repository.dispatcher) {
               UsageFetchLambda(code, repository, user, selectedIndex)()
           }
           when (result) {
               is LoadingResult -> {
                   // A LoadingResult keeps the bar raised and stores no response, so callers
                   // reading emailAndBillMethodResponse see null.
                   mutableState.update { it.copy(loadingProgressBar = true)        }
               }

               is SuccessResult -> {
                   mutableState.update {
                       it.copy(
                           loadingProgressBar = false,
                           emailAndBillMethodResponse = result.data as ResponseDTO?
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
     * Sends selectedIndex as the language through repository.updateLanguage and keeps a success in
     * languageResponse; the customer check and failure handling match payBill.
     */
    suspend fun payAmount(selectedIndex: Int) {
        val buyUser = app.customer
        if (buyUser != null) {
            mutableState.update { it.copy(loadingProgressBar = true) }


                    val result = withContext(repository.dispatcher) {
                        repository.updateLanguage(buyUser, selectedIndex)
                    }
                    when (result) {
                        is LoadingResult -> {
                            mutableState.update { it.copy(loadingProgressBar = true)        }
                        }

                        is SuccessResult -> {
                            mutableState.update {
                                it.copy(
                                    loadingProgressBar = false,
                                    languageResponse = result.data as ResponseDTO?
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
     * Ends the loading state for both failure kinds: server errors show the server's
     * responseMessage, and network errors show the service_not_available string. Any other result
     * kind changes nothing.
     */
    private fun showResult(result: LoadResult) {
        if (result is ErrorResult) {
            val dto = result.response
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
                // Other server codes leave sessionExpired as it was.
                mutableState.update {
                    it.copy(
                        errorMessage = dto.responseMessage,
                        loadingProgressBar = false
                    )
                }
            }
        } else if (result is NetworkErrorResult) {
            mutableState.update {
                it.copy(
                    errorMessageId = R.string.service_not_available,
                    loadingProgressBar = false
                )
            }
        }
    }

    /**
     * One save request as a flow of its result ([RefreshUserDataCoroutine]): 0 the new email and
     * bill method, 1 the new email, 2 the new bill method, 3 the language.
     */
    fun saveFlow(variant: Int): Flow<Any?> = flow { RefreshUserDataCoroutine(this@PaymentViewModel, variant).invoke(this) }

    /** Sends the new email with the current bill method; true when the server accepted it. */
    suspend fun submitEmail(): Boolean {
        // Clearing first means a response left by an earlier save cannot make this call look
        // accepted, since payBill sets the field only on success.
        mutableState.update { it.copy(emailAndBillMethodResponse = null) }
        payBill(message, selectedIndex)
        return state.value.emailAndBillMethodResponse != null
    }

    /** Sends the picked bill method with the stored email; true when the server accepted it. */
    suspend fun submitBillMethod(): Boolean {
        mutableState.update { it.copy(emailAndBillMethodResponse = null) }
        // The stored email is resent unchanged, so only the bill method differs from the saved
        // account.
        payBill(app.personal.email, messageRes)
        return state.value.emailAndBillMethodResponse != null
    }

    /** Sends the new email and the picked bill method; true when the server accepted them. */
    suspend fun submitEmailAndBillMethod(): Boolean {
        mutableState.update { it.copy(emailAndBillMethodResponse = null) }
        payBill(message, messageRes)
        return state.value.emailAndBillMethodResponse != null
    }

    /** Reloads the signed-in customer from the server; true when it was replaced. */
    suspend fun refreshCustomer(): Boolean {
        // Without a customer nothing is sent and the result is false.
        val user = app.customer ?: return false
        val result = withContext(repository.dispatcher) { repository.accountLogin(user) }
        // Any result other than success, including LoadingResult, leaves the current customer in
        // place.
        if (result !is SuccessResult) return false
        app.customer = result.data as User
        return true
    }
}
