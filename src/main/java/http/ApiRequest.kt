package http

import android.content.Context
import java.util.concurrent.Executors

/**
 * Requests of the 3.6.3 screens to the carrier's server (through the app's server setting, as
 * the rest of the HTTP layer). With a context the waiting dialog shows until the answer is in;
 * null sends the request quietly. isEncrypt (the callers' name for it) picks the method: true
 * POSTs data as the request body, false GETs url as it stands (its query carries the lookup).
 * The screens call the one request under several names: send, post, request, execute,
 * sendRequest, getVBPTopup.
 */
open class ApiRequest(context: Context?) {
    val task = ApiRequestTask(context)

    fun send(url: String, isEncrypt: Boolean, data: String?, callbacks: ApiCallbacks.ResponseCallback) {
        task.onPreExecute()
        val executor = ApiCallbacks.executor ?: Executors.newFixedThreadPool(5).also { ApiCallbacks.executor = it }
        executor.execute(ApiTaskRunnable(task, callbacks, url, data, isEncrypt))
    }

    fun post(url: String, isEncrypt: Boolean, data: String?, callbacks: ApiCallbacks.ResponseCallback) =
        send(url, isEncrypt, data, callbacks)

    fun request(url: String, isEncrypt: Boolean, data: String?, callbacks: ApiCallbacks.ResponseCallback) =
        send(url, isEncrypt, data, callbacks)

    fun execute(url: String, isEncrypt: Boolean, data: String?, callbacks: ApiCallbacks.ResponseCallback) =
        send(url, isEncrypt, data, callbacks)

    fun sendRequest(url: String, isEncrypt: Boolean, data: String?, callbacks: ApiCallbacks.ResponseCallback) =
        send(url, isEncrypt, data, callbacks)

    fun getVBPTopup(url: String, isEncrypt: Boolean, data: String?, callbacks: ApiCallbacks.ResponseCallback) =
        send(url, isEncrypt, data, callbacks)

    /** A POST of data whose waiting dialog shows message (the eSIM requests). */
    fun sendRequest(url: String, data: String?, callbacks: ApiCallbacks.ResponseCallback, message: String?) =
        com.prilenor.app.http.json.JsonRequest2(task.context).postWithProgress(
            url, data, com.prilenor.app.http.json.ApiResultCallback(ApiRequestTask.answerType(url), callbacks), message
        )
}
