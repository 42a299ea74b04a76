/*
 * Holds an HTTP status code, its reason message and, for responses worth reading, the open body
 * stream; isSuccessful treats 200 through 299 as success.
 */
package com.prilenor.app.http.json;

import java.io.InputStream;
import java.net.HttpURLConnection;

public final class HttpResponse2 {

    public int code;
    public String message;
    public InputStream inputStream;

    public HttpResponse2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public final boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    @Override
    public final String toString() {
        return "Response{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", isSuccessful=" + isSuccessful() +
                ", isRedirect=" + switch (code) {
            // isRedirect covers only 300 to 303, the same codes get and post follow; a 302 prints
            // isSuccessful=false, isRedirect=true.
            case HttpURLConnection.HTTP_MULT_CHOICE, // 300
                    HttpURLConnection.HTTP_MOVED_PERM, // 301
                    HttpURLConnection.HTTP_MOVED_TEMP, // 302
                    HttpURLConnection.HTTP_SEE_OTHER -> true;  // 303
            default -> false;
        } +
                '}';
    }
}
