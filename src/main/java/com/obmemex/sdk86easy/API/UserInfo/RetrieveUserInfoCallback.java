package com.obmemex.sdk86easy.API.UserInfo;

/**
 * Receives the answer of UserInfoRequest.
 */
public interface RetrieveUserInfoCallback {
    void onReceiveUserInfoResponse(UserInfoResponse response);
}
