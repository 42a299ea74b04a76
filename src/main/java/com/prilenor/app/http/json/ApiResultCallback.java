package com.prilenor.app.http.json;

import java.lang.reflect.Type;

import http.ApiCallbacks;

/**
 * Carries one answer of the old request layer (http.ApiRequestTask) through this package's
 * response handling: the JSON is read into the type the request's path answers with, and the
 * result or the failure goes on to the screen's ApiCallbacks.ResponseCallback.
 */
public final class ApiResultCallback extends H_JsonTemplate.ResultCallback<Object> {
    public final ApiCallbacks.ResponseCallback callback;

    public ApiResultCallback(Type type, ApiCallbacks.ResponseCallback callback) {
        this.mType = type;
        this.callback = callback;
    }

    @Override
    public void onError(HttpResponse2 response, Exception e) {
        callback.onError(new ApiCallbacks.ApiResponse(response.code, response.message), e);
    }

    @Override
    public void onResponse(Object result) {
        callback.onSuccess(result);
    }
}
