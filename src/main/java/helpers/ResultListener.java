/*
 * Reduces the document upload status answer to a single yes or no for a DocStatusCallback, and
 * reports false on any error.
 */
package helpers;

import callbacks.DocStatusCallback;

import com.prilenor.app.http.json.dto.DataDTO;
import com.prilenor.app.http.json.dto.UploadPictureDTO;

import http.ApiCallbacks;

/** Answer of getDocUploadOrderStatus: uploaded when the order's status is "1" (as checkUploadStatus reads it). */
public final class ResultListener implements ApiCallbacks.ResponseCallback {
    public final DocStatusCallback callback;

    public ResultListener(DocStatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object result) {
        UploadPictureDTO answer = (UploadPictureDTO) result;
        DataDTO data = answer == null ? null : answer.getData();
        // True needs all of these: an answer, code "0" and data status "1". For example, code 0
        // with status "0" gives false.
        callback.onResult(answer != null && "0".equals(String.valueOf(answer.getCode())) && data != null && "1".equals(data.getStatus()));
    }

    @Override
    public void onError(ApiCallbacks.ApiResponse response, Exception e) {
        callback.onResult(false);
    }
}
