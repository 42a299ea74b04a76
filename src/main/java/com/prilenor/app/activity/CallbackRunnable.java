/*
 * Runs a request's error path: it closes any waiting dialogs of the request, then passes the
 * stored response and exception to the callback's onError.
 */
package com.prilenor.app.activity;

import com.prilenor.app.http.json.H_JsonTemplate;
import com.prilenor.app.http.json.HttpResponse2;
import com.prilenor.app.http.json.JsonRequestBase;

/** Delivers a failed answer to its callback on the main thread, after closing the request's dialogs. */
public final class CallbackRunnable implements Runnable {
    public final JsonRequestBase request;
    public final H_JsonTemplate.ResultCallback callback;
    public final HttpResponse2 result;
    public final Exception exception;
    public final int kind;

    public CallbackRunnable(JsonRequestBase request, H_JsonTemplate.ResultCallback callback, HttpResponse2 result,
                            Exception exception, int kind) {
        this.request = request;
        this.callback = callback;
        this.result = result;
        this.exception = exception;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The separate waiting dialog may be absent, so it is null-checked. The request's own
        // hideWaitingDialog is called in every case, and both run before onError.
        if (request.waitingDialog != null) {
            request.waitingDialog.hideWaitingDialog();
        }
        request.hideWaitingDialog();
        callback.onError(result, exception);
    }
}
