/*
 * Callback of the push-token registration request; with String as its type argument, the reply
 * reaches onResponse as raw text.
 */
package com.prilenor.app.notification.fcm;

import com.prilenor.app.http.json.H_JsonTemplate;
import com.prilenor.app.http.json.HttpResponse2;

import logging.AppLogger;

/** Logs the server's answer to the registration of the push token. */
public final class TDFCMMessagingService$Companion$initFCMToken86$1 extends H_JsonTemplate.ResultCallback<String> {
    @Override
    public void onError(HttpResponse2 response, Exception e) {
        // e may be null, in which case the log line reads "null".
        AppLogger.warn("TDFCMManager", "initFCMToken86 failed: " + (e != null ? e.getMessage() : null));
    }

    @Override
    public void onResponse(Object result) {
        AppLogger.debug("TDFCMManager", "initFCMToken86: " + result);
    }
}
