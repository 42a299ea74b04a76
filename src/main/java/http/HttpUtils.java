package http;

import android.content.Context;

/** A request of the old layer run by the caller on the shared pool (with RequestTask). */
public final class HttpUtils extends ApiRequestTask {
    public HttpUtils(Context context) {
        super(context);
    }

    /** Before the request is queued: the waiting dialog, as onPreExecute. */
    public void prepare() {
        onPreExecute();
    }
}
