package com.obmemex.sdk86easy.API;

import android.net.Uri;

import com.prilenor.app.http.ServerSetting;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Fields every server answer of the SDK carries: the result code (a number or a string in the JSON)
 * and its description. Either is null when the answer lacks it.
 */
public class ResponseBase {
    public String code;
    public String description;

    public ResponseBase(JSONObject object) {
        this.code = object.isNull("code") ? null : object.optString("code");
        this.description = object.isNull("description") ? null : object.optString("description");
    }

    /** One form field, "name=value", the value percent-encoded. */
    public static String field(String name, String value) {
        return name + "=" + Uri.encode(value == null ? "" : value);
    }

    /**
     * Posts a form query and returns the JSON answer. Another HTTP status gives code = that status
     * and description = its message; a failed request gives code "999" and the error.
     */
    public static JSONObject postForm(String url, String query) throws JSONException {
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) new URL(ServerSetting.resolve(url)).openConnection();
            con.setConnectTimeout(15000);
            con.setReadTimeout(15000);
            con.setRequestMethod("POST");
            con.setDoOutput(true);
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = con.getOutputStream()) {
                out.write(query.getBytes(StandardCharsets.UTF_8));
            }
            if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return new JSONObject().put("code", String.valueOf(con.getResponseCode())).put("description", con.getResponseMessage());
            }
            StringBuilder body = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    body.append(line);
                }
            }
            return new JSONObject(body.toString());
        } catch (Exception e) {
            PrintLog.print("Request to " + url + " failed: " + e.getMessage());
            return new JSONObject().put("code", "999").put("description", String.valueOf(e.getMessage()));
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }
}
