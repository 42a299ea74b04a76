package com.obmemex.sdk86easy.API.UserCredit;

import com.obmemex.sdk86easy.API.PrintLog;
import com.obmemex.sdk86easy.API.ResponseBase;

import org.json.JSONException;

/**
 * Asks the carrier whether the user may make or take a call and how much credit is left. The call
 * is described by the called and calling numbers, the type ("O" outgoing, "I" incoming), its
 * duration so far and the session id. sendPost posts the form on its own thread and hands the
 * answer to the callback there.
 */
public class CheckUserCreditRequest {
    private static final String CHECK_CREDIT_URL = "https://validate.example/cs/llv3/api/checkCredit";
    private final String query;
    private final CheckUserCreditCallback callback;

    public CheckUserCreditRequest(String hkNumber, String calledNumber, String callerNumber, String callType,
                                  String duration, String sessionId, boolean migration, CheckUserCreditCallback callback) {
        this.query = ResponseBase.field("hkNumber", hkNumber) + "&" + ResponseBase.field("calledNumber", calledNumber)
                + "&" + ResponseBase.field("callerNumber", callerNumber) + "&" + ResponseBase.field("callType", callType)
                + "&" + ResponseBase.field("duration", duration) + "&" + ResponseBase.field("sessionId", sessionId)
                + "&" + ResponseBase.field("migration", String.valueOf(migration));
        this.callback = callback;
    }

    public void sendPost() {
        new Thread(() -> {
            CheckUserCreditResponse response;
            try {
                response = new CheckUserCreditResponse(ResponseBase.postForm(CHECK_CREDIT_URL, query));
            } catch (JSONException e) {
                PrintLog.print("Check user credit failed: " + e.getMessage());
                return;
            }
            callback.onReceiveCreditStatus(response);
        }).start();
    }

    /** The form query the request sends. */
    public String getEncryptedString() {
        return query;
    }
}
