/*
 * Turns the server's reply into a yes or no for the waiting ResultCallback.
 */
package listeners;

import app.alritra.ResultCallback;

import com.prilenor.app.http.json.dto.ResponseDTO;

import http.ApiCallbacks;

/** Answer of isExistingChinaNumber: true when the server knows the China number (code 0). */
public final class ChinaNumberListener implements ApiCallbacks.ResponseCallback {
    public final ResultCallback callback;

    public ChinaNumberListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        ResponseDTO response = (ResponseDTO) result;
        // A null reply, or any response code other than 0, gives false.
        callback.onResult(response != null && response.getResponseCode() == 0);
    }

    @Override
    public void onError(ApiCallbacks.ApiResponse response, Exception e) {
        // Any error also gives false, so the caller cannot tell a failed request from an unknown
        // number.
        callback.onResult(false);
    }
}
