package a9

// The old request layer (http.ApiRequest, http.ApiCallbacks) under the package some drawer screens
// import it from (Kotlin reaches http.ApiCallbacks' nested types through the nested type aliases).

typealias ApiRequest = http.ApiRequest

class ApiCallbacks private constructor() : http.ApiCallbacks() {
    typealias ResponseCallback = http.ApiCallbacks.ResponseCallback
    typealias ApiResponse = http.ApiCallbacks.ApiResponse
}
