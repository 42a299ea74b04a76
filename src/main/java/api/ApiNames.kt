package api

import android.content.Context
import com.prilenor.app.http.json.dto.ResponseDTO

// The old request layer (http.ApiRequest, http.ApiCallbacks) under the package some screens
// import it from: Java sees http.ApiCallbacks' nested types through the subclass, Kotlin through
// the nested type aliases.

open class ApiRequest(context: Context?) : http.ApiRequest(context)

class ApiCallbacks private constructor() : http.ApiCallbacks() {
    typealias ResponseCallback = http.ApiCallbacks.ResponseCallback
    typealias ApiResponse = http.ApiCallbacks.ApiResponse
    typealias Response = http.ApiCallbacks.ApiResponse

    /** A callback of a request whose answer is a bare ResponseDTO (or one of its kind), typed. */
    interface TypedCallback<T : ResponseDTO> : http.ApiCallbacks.ResponseCallback {
        fun onSuccess(response: T)

        @Suppress("UNCHECKED_CAST")
        override fun onSuccess(result: Any?) = onSuccess(result as T)
    }
}
