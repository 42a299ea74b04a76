/*
 * Hides the request's separate waiting dialog if one is set, then the request's own dialog, and
 * only then hands the stored result to the callback as given.
 */
package task;

import com.prilenor.app.http.json.H_JsonTemplate;
import com.prilenor.app.http.json.JsonRequestBase;

/** Delivers a parsed answer to its callback on the main thread, after closing the request's dialogs. */
public final class CallbackTask implements Runnable {
    public final JsonRequestBase request;
    public final H_JsonTemplate.ResultCallback callback;
    public final Object result;
    public final int kind;

    public CallbackTask(JsonRequestBase request, H_JsonTemplate.ResultCallback callback, Object result, int kind) {
        this.request = request;
        this.callback = callback;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (request.waitingDialog != null) {
            request.waitingDialog.hideWaitingDialog();
        }
        request.hideWaitingDialog();
        // The dialogs close first, so whatever the callback shows does not appear under a waiting
        // dialog.
        callback.onResponse(result);
    }
}
