/*
 * Callback of the line's push-token update request, built with the token sent; String as the type
 * argument delivers the reply body as text, which is only logged.
 */
package com.prilenor.app.notification.fcm;

import com.prilenor.app.http.json.H_JsonTemplate;
import com.prilenor.app.http.json.HttpResponse2;

import logging.AppLogger;

/** Logs the server's answer to the update of the line's push token. */
public final class TDFCMMessagingService$Companion$update86Token$1 extends H_JsonTemplate.ResultCallback<String> {
    public final String token;

    public TDFCMMessagingService$Companion$update86Token$1(String token) {
        this.token = token;
    }

    @Override
    public void onError(HttpResponse2 response, Exception e) {
        // Logs "null" when no exception came with the failure.
        AppLogger.warn("TDFCMManager", "update86Token failed: " + (e != null ? e.getMessage() : null));
    }

    @Override
    public void onResponse(Object result) {
        AppLogger.debug("TDFCMManager", "update86Token: " + result);
    }
}
