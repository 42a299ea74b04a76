package network

// The XML requests of the 3.6.3 screens (http2) under the package the drawer's top-up screen
// imports them from.

typealias HttpRequest = http2.HttpRequest

class HttpCallbacks private constructor() {
    typealias Callback = http2.HttpCallbacks.ResponseCallback
    typealias HttpResponse = http2.HttpCallbacks.HttpResponse
}
