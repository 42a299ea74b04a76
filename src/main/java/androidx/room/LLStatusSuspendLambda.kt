/*
 * Runs a status request for the current customer and turns its result into shared controller
 * flags, dialogs or toasts, and a boolean callback on an optional handler. It also holds two small
 * Room helpers and a view-model routine that folds a usage fetch result into a UI state flow.
 * sendLLStatusRequest is reached through h0_2, whose invoke forwards its constructor arguments.
 * Each outcome clears AlriTraController.requestInFlight and hides progress, and every branch
 * except the handler-showing success path also clears pendingDialog. That flag, read before it is
 * cleared, decides whether the user sees any feedback.
 */
package androidx.room

import android.content.Context
import android.text.TextUtils
import app.result.ErrorResult
import app.result.LoadingResult
import app.result.NetworkErrorResult
import app.result.SuccessResult
import app.camera.Formatter
import com.prilenor.app.R
import com.prilenor.app.fragment.`AlriTraController$sendSubscribeIdRequest$1`
import com.prilenor.app.http.json.ErrorMessages
import com.prilenor.app.http.json.JsonRequest2
import com.prilenor.app.http.json.bean.LLStatusBean
import com.prilenor.app.http.json.dto.User
import app.core.ResumableCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import viewmodels.RepositoryProvider
import callback.I86EasyCallback
import app.alritra.UI86Controller
import app.alritra.AlriTraController
import logging.AppLogger
import app.callbacks.UiState
import app.flow.UsageFetchLambda
import app.callbacks.UsageViewModel
import java.io.IOException
import java.net.SocketTimeoutException

private suspend fun sendLLStatusRequest(context: Context, handler: UI86Controller?, isDialog: Boolean) {
    AppLogger.debug("AlriTra", "sendLLStatusRequest: llStatus=" + AlriTraController.application.getLLStatus() + ", isDialog=" + isDialog)
    val usageRepository = RepositoryProvider.provideUsageRepository(context)
    val customer = AlriTraController.application.getCustomer()
    // The repository call runs on the repository's dispatcher, and the rest resumes on the
    // caller's context. A missing customer or sid86 sends an empty string rather than failing
    // here.
    val execute = withContext(usageRepository.dispatcher) { ResumableCoroutine(usageRepository, customer?.sid86 ?: "", null, 17).run(this) }
    if (execute is NetworkErrorResult) {
        val exception = execute.exception
        AppLogger.error("AlriTra", "sendLLStatusRequest: Error occurred: " + exception.message)
        AlriTraController.requestInFlight = false
        Formatter.hideProgress(context)
        // Dialogs appear only when pendingDialog was set. SocketTimeoutException is a subclass of
        // IOException, so checking it first picks code "#1000" instead of "#2000:1" for timeouts.
        if (AlriTraController.pendingDialog) {
            if (exception is SocketTimeoutException) {
                val message = ErrorMessages.getMessage(3) + Formatter.errorCode("#1000")
                // A bound method reference, so dismissing the dialog calls failureToNavUp on this
                // handler. With no handler, the dialog has no dismiss action.
                val onDismiss = if (handler != null) handler::failureToNavUp else null
                Formatter.showDialog(context, message, onDismiss)
            } else if (exception is IOException) {
                val message = ErrorMessages.getMessage(4) + Formatter.errorCode("#2000:1")
                val onDismiss = if (handler != null) handler::failureToNavUp else null
                Formatter.showDialog(context, message, onDismiss)
            } else {
                val message = context.getString(R.string.service_not_available) + Formatter.errorCode("#2000:2")
                val onDismiss = if (handler != null) handler::failureToNavUp else null
                Formatter.showDialog(context, message, onDismiss)
            }
        }
        AlriTraController.pendingDialog = false
        handler?.onResult(false)
    } else if (execute is SuccessResult) {
        var data = execute.data as LLStatusBean?
        AppLogger.info("AlriTra", "sendLLStatusRequest: Response received: " + data)
        AlriTraController.requestInFlight = false
        Formatter.hideProgress(context)
        // The value is kept before clearing because the branches below need the flag as it was
        // when the request started.
        val pendingDialog = AlriTraController.pendingDialog
        AlriTraController.pendingDialog = false
        // While the handler is showing, the response code is ignored and no status is stored, so
        // the handler just gets false.
        if (handler != null && handler.isShowing()) {
            handler.onResult(false)
        } else {
            // An empty response is treated as an unknown error code
            if (data == null) {
                data = LLStatusBean(-49999)
            }
            val code = data.code
            when (code) {
                // Codes 0 and 404 both store status and telx. For an ACTIVE status (compared
                // ignoring case) with no stored subscribe id, reporting the result is left to the
                // subscribe-id request's callback object; otherwise the handler gets true
                // directly.
                0, 404 -> {
                    val application = AlriTraController.application
                    application.setLLStatus(data.status, data.telx)
                    if ("ACTIVE".equals(data.status, ignoreCase = true)) {
                        if (TextUtils.isEmpty(application.getHkSubscribeId())) {
                            val customer2 = application.getCustomer()
                            JsonRequest2(null).send("https://m.telco.example/86Easy/getSubscribeId", "sid86=" + customer2?.sid86, `AlriTraController$sendSubscribeIdRequest$1`(context, handler))
                        } else {
                            handler?.onResult(true)
                        }
                    } else {
                        handler?.onResult(false)
                    }
                    // Navigation runs after onResult, and only when feedback was pending and the
                    // handler implements I86EasyCallback.
                    if (pendingDialog && handler is I86EasyCallback) {
                        AlriTraController.goto86Easy(context, handler)
                    }
                }
                // Without a pending dialog, codes 1002 and 1004 store the status "InvalidSid86"
                // with an empty telx. With one, onCancel is called instead and the status is left
                // unchanged. Either way onResult(false) follows.
                1002, 1004 -> {
                    if (pendingDialog) {
                        handler?.onCancel()
                    } else {
                        AlriTraController.application.setLLStatus("InvalidSid86", "")
                    }
                    handler?.onResult(false)
                }
                1007 -> {
                    if (pendingDialog) {
                        Formatter.showToast(context, context.getString(R.string.service_system_error) + Formatter.errorCode("#3000:1007"))
                    }
                    handler?.onResult(false)
                }
                else -> {
                    if (pendingDialog) {
                        // The sentinel set for a null response maps to "#4000"; any other code,
                        // for example 500, shows "#3000:500".
                        val codeString = if (data.code == -49999) "#4000" else "#3000:$code"
                        Formatter.showToast(context, context.getString(R.string.error_system_busy) + Formatter.errorCode(codeString))
                    }
                    handler?.onResult(false)
                }
            }
        }
    } else {
        // Any result that is neither a network error nor a success gets the generic busy message
        // with code "#4000:1".
        AlriTraController.requestInFlight = false
        Formatter.hideProgress(context)
        if (AlriTraController.pendingDialog) {
            val message = context.getString(R.string.error_system_busy) + Formatter.errorCode("#4000:1")
            val onDismiss = if (handler != null) handler::failureToNavUp else null
            Formatter.showDialog(context, message, onDismiss)
        }
        AlriTraController.pendingDialog = false
        handler?.onResult(false)
    }
}

private suspend fun RoomDatabase.fetchConnectionNames(connectionNames: Array<String>, connectionNamesFetched: Boolean) {
    // Refreshes only when the names were not already fetched; the spread passes each name as a
    // separate vararg.
    if (!connectionNamesFetched) invalidationTracker.refresh(*connectionNames)
}

private suspend fun RoomDatabase.useConnectionBlock(readOnly: Boolean, block: (Any?) -> Any?): Any? {
    // readOnly selects a reader connection, otherwise a writer one; block receives the connection
    // typed as Any?.
    return if (readOnly) useReaderConnection { block(it) } else useWriterConnection { block(it) }
}

private suspend fun UsageViewModel.getUsageFromNetwork(customer: User, isShowLoadingUi: Boolean) {
    // The fetch runs on the repository's dispatcher with the current language code.
    val execute = withContext(repository.dispatcher, UsageFetchLambda(com.prilenor.app.NWApplication.currentLanguage.code, customer, repository))
    AppLogger.log("getUsageFromNetwork sid=" + customer.sid + " result=" + execute)
    var value: UiState
    val mutableState = _uiState
    if (execute is LoadingResult) {
        // The compareAndSet loop retries if another writer changed the state between the read and
        // the write. This way only the third constructor argument is replaced and the other fields
        // of the latest value survive. A LoadingResult sets that argument to isShowLoadingUi,
        // while success and unrecognised results set it to false.
        do {
            value = mutableState.value
        } while (!mutableState.compareAndSet(value, UiState(value.sessionExpired, value.maintenance, isShowLoadingUi, value.isUsageProgressBar, value.errorMessage, value.errorMessageId)))
    } else if (execute is SuccessResult) {
        do {
            value = mutableState.value
        } while (!mutableState.compareAndSet(value, UiState(value.sessionExpired, value.maintenance, false, value.isUsageProgressBar, value.errorMessage, value.errorMessageId)))
    } else if (execute is ErrorResult) {
        // Error results are passed to handleError and leave the state untouched here.
        handleError(execute)
    } else if (execute is NetworkErrorResult) {
        handleError(execute)
    } else {
        do {
            value = mutableState.value
        } while (!mutableState.compareAndSet(value, UiState(value.sessionExpired, value.maintenance, false, value.isUsageProgressBar, value.errorMessage, value.errorMessageId)))
    }
}

/**
 * The LL status request as a coroutine block, for AlriTraController.requestLlStatus (Java), which
 * launches it on the main thread. It lives in this file because sendLLStatusRequest is private to
 * it. The continuation argument is not used.
 */
class h0_2(
    private val isDialog: Boolean,
    private val context: Context,
    private val controller: UI86Controller?,
    @Suppress("UNUSED_PARAMETER") continuation: kotlin.coroutines.Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused, so the request runs on whatever dispatcher the launcher chose.
     */
    override suspend fun invoke(p1: CoroutineScope) = sendLLStatusRequest(context, controller, isDialog)
}
