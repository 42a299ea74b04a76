package com.obmemex.sdk86easy.API.UserInfo;

import com.obmemex.sdk86easy.API.ResponseBase;

import org.json.JSONObject;

/**
 * The carrier's answer about the user's SIP line: code "0" on success, whether the line has
 * migrated, and the line's details (read by UserInfoData.setUserInfoData).
 */
public class UserInfoResponse extends ResponseBase {
    public boolean migration;
    public final JSONObject userInfo;

    public UserInfoResponse(JSONObject object) {
        super(object);
        this.migration = object.optBoolean("migration", false);
        this.userInfo = object;
    }
}
