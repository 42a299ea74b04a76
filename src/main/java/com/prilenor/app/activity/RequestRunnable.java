package com.prilenor.app.activity;

import com.prilenor.app.http.json.H_JsonTemplate;
import com.prilenor.app.http.json.HttpResponse2;
import com.prilenor.app.http.json.JsonRequest;
import com.prilenor.app.http.json.JsonRequestBase;

/**
 * Sends one request on a pool thread and hands the outcome to the request, which calls the
 * listener back on the main thread. Kind 1 (the only kind built) POSTs a JSON body through a
 * JsonRequest, sending again while JsonRequest.shouldRetry asks for it.
 */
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
        JsonRequest jsonRequest = (JsonRequest) this.request;
        HttpResponse2 response;
        int retries = 0;
        do {
            response = JsonRequest.postJson(this.url, this.body);
        } while (jsonRequest.shouldRetry(response, retries++));
        jsonRequest.handleResponse(this.listener, response);
    }
}
