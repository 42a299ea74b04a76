/*
 * Wraps one HttpRequestClient and adapts its typed XML callbacks to the screens' callback types,
 * turning each XmlResponse into an HttpCallbacks status with the same code and message. request
 * and get let the client read the document straight into Topup or ESIM. fetch asks for the raw
 * text and picks the bean class itself from the document's root element. Both execute overloads
 * only forward, to fetch or to request, according to the callback type.
 */
package http2;

import android.content.Context;

import com.prilenor.app.http.dto.ESIM;
import com.prilenor.app.http.dto.NowePlll;
import com.prilenor.app.http.dto.Topup;
import com.prilenor.app.http.json.dto.SafetyNet;
import com.prilenor.app.http.services.H_XmlTemplate;
import com.prilenor.app.http.services.HttpRequestClient;
import com.prilenor.app.http.services.XmlResponse;

/**
 * The XML documents the 3.6.3 screens fetch, read by the app's XML client (HttpRequestClient):
 * top-up terms into Topup; a VAS's terms into NowePlll (root <plll>, the football package) or
 * SafetyNet (any other VAS).
 */
public final class HttpRequest {
    public final HttpRequestClient client;

    public HttpRequest(Context context) {
        client = new HttpRequestClient(context);
    }

    public void request(String url, final HttpCallbacks.HttpCallback callback) {
        client.sendRequest(url, new H_XmlTemplate.ResultCallback<Topup>() {
            @Override
            public void onResponse(XmlResponse response, Topup data) {
                callback.onResult(new HttpCallbacks.HttpResponse(response.code, response.message), data);
            }
        });
    }

    public void fetch(final String url, final HttpCallbacks.Callback callback) {
        client.sendRequest(url, new H_XmlTemplate.ResultCallback<String>() {
            @Override
            public void onResponse(XmlResponse response, String document) {
                Object bean = null;
                // A null document leaves bean null and passes the client's own status through
                // unchanged.
                if (document != null) {
                    try {
                        // Matches when the trimmed text begins with <plll followed by whitespace
                        // or >, optionally after an XML declaration; (?s) lets .* span the
                        // remaining lines. For example, "<?xml version="1.0"?>\n<plll>…" reads as
                        // NowePlll, while "<plllx>" or "<terms>" read as SafetyNet.
                        Class<?> type = document.trim().matches("(?s)(<\\?xml[^>]*\\?>\\s*)?<plll[\\s>].*") ? NowePlll.class : SafetyNet.class;
                        // A non-strict Simple XML read: elements and attributes the class does not
                        // map are skipped instead of failing.
                        bean = new org.simpleframework.xml.core.Persister().read(type, document, false);
                    } catch (Exception e) {
                        // On a parse failure the status becomes code "4" with the exception's
                        // message, and bean stays null.
                        response = new XmlResponse("4", e.getMessage());
                    }
                }
                callback.onResponse(new HttpCallbacks.Response(response.code, response.message), bean);
            }
        });
    }

    public void execute(String url, HttpCallbacks.Callback callback) {
        fetch(url, callback);
    }

    // ---- The drawer's documents.

    /** Top-up terms (Topup), as request, to a ResponseCallback. */
    public void execute(String url, final HttpCallbacks.ResponseCallback callback) {
        request(url, new HttpCallbacks.HttpCallback() {
            @Override
            public void onResult(HttpCallbacks.HttpResponse response, Object result) {
                callback.onResponse(response, result);
            }
        });
    }

    /** The eSIM service's terms and plan (ESIM, the document esimtc.xml). */
    public void get(String url, final HttpCallbacks.ResponseCallback callback) {
        client.sendRequest(url, new H_XmlTemplate.ResultCallback<ESIM>() {
            @Override
            public void onResponse(XmlResponse response, ESIM data) {
                callback.onResponse(new HttpCallbacks.HttpResponse(response.code, response.message), data);
            }
        });
    }
}
