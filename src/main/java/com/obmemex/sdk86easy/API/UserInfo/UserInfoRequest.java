package com.obmemex.sdk86easy.API.UserInfo;

import com.obmemex.sdk86easy.API.PrintLog;
import com.obmemex.sdk86easy.API.ResponseBase;

import org.json.JSONException;

/**
 * Asks the carrier for the user's SIP line. generateQueryString builds the form query;
 * addRetrieveUserInfoCallBack posts that query on its own thread and hands the answer to the given
 * callback there.
 */
public class UserInfoRequest {
    private static final String USER_INFO_URL = "https://validate.example/cs/llv3/api/userInfo";
    private static String query;

    public static String generateQueryString(String userId, boolean changePW, String appVersion) {
        query = ResponseBase.field("userId", userId) + "&" + ResponseBase.field("changePW", String.valueOf(changePW))
                + "&" + ResponseBase.field("appVersion", appVersion);
        return query;
    }

    public static void addRetrieveUserInfoCallBack(RetrieveUserInfoCallback callback) {
        String query = UserInfoRequest.query;
        new Thread(() -> {
            UserInfoResponse response;
            try {
                response = new UserInfoResponse(ResponseBase.postForm(USER_INFO_URL, query));
            } catch (JSONException e) {
                PrintLog.print("User info request failed: " + e.getMessage());
                return;
            }
            callback.onReceiveUserInfoResponse(response);
        }).start();
    }
}
