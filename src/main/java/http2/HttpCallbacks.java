package http2;

/** Callback types of the XML requests of the 3.6.3 screens (HttpRequest). */
public final class HttpCallbacks {
    private HttpCallbacks() {
    }

    /** Status of an XML request: the HTTP status as text ("200" on success) and its message. */
    public static class Response {
        public final String code;
        public final String message;

        public Response(String code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    /** The status as the top-up screens name it. */
    public static final class HttpResponse extends Response {
        public HttpResponse(String code, String message) {
            super(code, message);
        }
    }

    /** Receives the document read into its bean on the main thread; result is null on failure. */
    public abstract static class HttpCallback {
        public abstract void onResult(HttpResponse response, Object result);
    }

    /** The same for the VAS terms (HttpRequest.fetch): the bean the document's root names. */
    public abstract static class Callback {
        public abstract void onResponse(Response response, Object result);
    }

    /** Receives the drawer's documents (top-up terms, eSIM terms) read into their bean; null on failure. */
    public interface ResponseCallback {
        void onResponse(HttpResponse response, Object result);
    }
}
