package http2;

import android.content.Context;

import com.prilenor.app.http.dto.Topup;
import com.prilenor.app.http.services.H_XmlTemplate;
import com.prilenor.app.http.services.HttpRequestClient;
import com.prilenor.app.http.services.XmlResponse;

/**
 * The XML documents the 3.6.3 top-up screens fetch: top-up terms, read into Topup by the app's
 * XML client (HttpRequestClient).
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
}
