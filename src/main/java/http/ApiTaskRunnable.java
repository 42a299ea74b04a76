/*
 * Holds one request's task, callback, url, params and method so a pool thread can run it later.
 * The four-argument constructor always sends a POST, and run hands all of these values to the
 * task's execute.
 */
package http;

/** Pool-thread run of one ApiRequestTask request. */
public class ApiTaskRunnable implements Runnable {
    public final ApiRequestTask task;
    public final ApiCallbacks.ResponseCallback callback;
    public final String url;
    public final String params;
    public final boolean isPost;

    /** A POST of params to url. */
    public ApiTaskRunnable(ApiRequestTask task, ApiCallbacks.ResponseCallback callback, String url, String params) {
        this(task, callback, url, params, true);
    }

    public ApiTaskRunnable(ApiRequestTask task, ApiCallbacks.ResponseCallback callback, String url, String params, boolean isPost) {
        this.task = task;
        this.callback = callback;
        this.url = url;
        this.params = params;
        this.isPost = isPost;
    }

    @Override
    public void run() {
        // The fields are final, so the thread that runs this sees the values the constructor set.
        task.execute(callback, url, params, isPost);
    }
}
