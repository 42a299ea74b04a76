package network;

/**
 * Outcome of a network.HttpRequest: the request reports whether it succeeded and the parsed body
 * (null when there is none) to its Listener.
 */
public final class HttpResponse {
    private HttpResponse() {
    }

    public enum Result {
        SUCCESS,
        FAILURE
    }

    public interface Listener {
        void onResult(Result result, Object obj);
    }
}
