package http2;

/** Callback types of the XML requests of the 3.6.3 screens (HttpRequest). */
public final class HttpCallbacks {
    private HttpCallbacks() {
    }

    /** Status of an XML request: the HTTP status as text ("200" on success) and its message. */
    public static final class HttpResponse {
        public final String code;
        public final String message;

        public HttpResponse(String code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    /** Receives the document read into its bean on the main thread; result is null on failure. */
    public abstract static class HttpCallback {
        public abstract void onResult(HttpResponse response, Object result);
    }
}
