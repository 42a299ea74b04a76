package http;

import java.util.concurrent.ExecutorService;

/**
 * Types of the old request layer (ApiRequest): the callback a request answers and the status of a
 * failed request. The requests share one pool, created on first use (ApiRequest, or a caller that
 * queues its own ApiTaskRunnable).
 */
public class ApiCallbacks {
    public static ExecutorService executor;

    /** Status of a failed request: the HTTP status (or the app's error code) and its message. */
    public static class ApiResponse {
        public int code;
        public String message;

        public ApiResponse(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public String toString() {
            return "ApiResponse{code=" + code + ", message=" + message + "}";
        }
    }

    /**
     * Answer of one request, on the main thread. A success brings the parsed answer to onSuccess;
     * a failure brings its status and cause to onError. Screens name these methods differently, so
     * each name passes on to the next until one is overridden: onSuccess to onResponse(Object);
     * onError to onFailure, onResult and onResponse(ApiResponse, Exception).
     */
    public interface ResponseCallback {
        default void onSuccess(Object result) {
            onResponse(result);
        }

        default void onResponse(Object result) {
        }

        default void onError(ApiResponse response, Exception e) {
            onFailure(response, e);
        }

        default void onFailure(ApiResponse response, Exception e) {
            onResult(response, e);
        }

        default void onResult(ApiResponse response, Exception e) {
            onResponse(response, e);
        }

        default void onResponse(ApiResponse response, Exception e) {
        }
    }
}
