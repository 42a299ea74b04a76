package com.prilenor.app.activity;

import com.prilenor.app.http.json.H_JsonTemplate;
import com.prilenor.app.http.json.JsonRequest;
import com.prilenor.app.http.json.JsonRequestBase;

/** Posts a JSON body on a pool thread and hands the answer to the request, which calls back on the main thread. */
public final class RequestRunnable implements Runnable {
    public final JsonRequestBase request;
    public final H_JsonTemplate.ResultCallback listener;
    public final String url;
    public final String body;
    public final int kind;

    public RequestRunnable(JsonRequestBase request, H_JsonTemplate.ResultCallback listener, String url, String body,
                           int kind) {
        this.request = request;
        this.listener = listener;
        this.url = url;
        this.body = body;
        this.kind = kind;
    }

    @Override
    public void run() {
        request.handleResponse(listener, JsonRequest.postJson(url, body));
    }
}
