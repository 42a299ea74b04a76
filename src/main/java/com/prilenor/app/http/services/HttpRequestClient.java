package com.prilenor.app.http.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.prilenor.app.http.CommunicTools;

import logging.AppLogger;

import org.simpleframework.xml.core.Persister;

import java.net.HttpURLConnection;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches an XML document (GET) off the main thread and reads it into the callback's bean with
 * simple-xml (a String callback gets the text); the callback runs on the main thread.
 */
public final class HttpRequestClient {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpRequestClient(Context context) {
        this.context = context;
    }

    public <T> void sendRequest(String url, H_XmlTemplate.ResultCallback<T> callback) {
        EXECUTOR.execute(() -> {
            XmlResponse response;
            T data = null;
            HttpURLConnection connection = null;
            try {
                connection = CommunicTools.openConnection(url, "GET");
                int code = connection.getResponseCode();
                response = new XmlResponse(String.valueOf(code), connection.getResponseMessage());
                if (code == HttpURLConnection.HTTP_OK) {
                    String body = CommunicTools.readStreamToString(connection.getInputStream());
                    // A String callback takes the document as it came, for a caller that picks its bean.
                    data = callback.type == String.class ? callback.type.cast(body) : new Persister().read(callback.type, body, false);
                }
            } catch (Exception e) {
                AppLogger.warn("HttpRequestClient", "sendRequest " + url + ": " + e);
                response = new XmlResponse("4", e.getMessage());
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            XmlResponse result = response;
            T bean = data;
            mainHandler.post(() -> callback.onResponse(result, bean));
        });
    }
}
