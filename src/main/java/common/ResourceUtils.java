package common;

import com.prilenor.app.http.json.ErrorMessages;

/**
 * The answer codes and messages of ErrorMessages under the names the 3.6.3 screens call them by
 * (codeOf(1) is the success code, codeOf(9) the session-expired code).
 */
public abstract class ResourceUtils extends ErrorMessages {
    public static String codeOf(int code) {
        return getCode(code);
    }

    public static String successCode(int code) {
        return getCode(code);
    }

    public static String getStatusCode(int code) {
        return getCode(code);
    }

    public static String getResponseCode(int code) {
        return getCode(code);
    }

    public static String responseCode(int code) {
        return getCode(code);
    }

    public static String codeString(int code) {
        return getCode(code);
    }
}
