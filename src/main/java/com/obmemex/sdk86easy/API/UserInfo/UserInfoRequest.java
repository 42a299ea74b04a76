package com.obmemex.sdk86easy.API.UserInfo;

import com.obmemex.sdk86easy.API.PrintLog;
import com.obmemex.sdk86easy.API.ResponseBase;

import org.json.JSONException;

/**
 * Asks the carrier for the user's SIP line. generateQueryString builds the form query and posts it
 * on its own thread; the answer goes to the callback registered with addRetrieveUserInfoCallBack.
 */
public class UserInfoRequest {
    private static final String USER_INFO_URL = "https://validate.example/cs/llv3/api/userInfo";
    private static RetrieveUserInfoCallback callback;

    public static String generateQueryString(String userId, boolean changePW, String appVersion) {
        String query = ResponseBase.field("userId", userId) + "&" + ResponseBase.field("changePW", String.valueOf(changePW))
                + "&" + ResponseBase.field("appVersion", appVersion);
        new Thread(() -> {
            UserInfoResponse response;
            try {
                response = new UserInfoResponse(ResponseBase.postForm(USER_INFO_URL, query));
            } catch (JSONException e) {
                PrintLog.print("User info request failed: " + e.getMessage());
                return;
            }
            if (callback != null) {
                callback.onReceiveUserInfoResponse(response);
            }
        }).start();
        return query;
    }

    public static void addRetrieveUserInfoCallBack(RetrieveUserInfoCallback retrieveUserInfoCallback) {
        callback = retrieveUserInfoCallback;
    }
}
