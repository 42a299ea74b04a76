package http;

/** Pool-thread run of an HttpUtils request (a POST of body to url), as ApiTaskRunnable. */
public final class RequestTask extends ApiTaskRunnable {
    public RequestTask(HttpUtils request, ApiCallbacks.ResponseCallback listener, String url, String body) {
        super(request, listener, url, body);
    }
}
