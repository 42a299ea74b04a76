package http;

import android.content.Context;

import com.prilenor.app.http.json.H_JsonTemplate;
import com.prilenor.app.http.json.JsonRequest2;

/** GET requests whose JSON answer is read into the callback's type (the 3.6.3 landing request). */
public final class HttpRequest {
    public final Context context;

    public HttpRequest(Context context) {
        this.context = context;
    }

    /** With no context no waiting dialog shows. */
    public void get(String url, H_JsonTemplate.ResultCallback callback) {
        new JsonRequest2(context).dispatch(url, false, null, callback, context == null);
    }
}
