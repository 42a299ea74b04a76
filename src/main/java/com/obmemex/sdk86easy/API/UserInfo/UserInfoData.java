/*
 * Keeps the user's SIP line settings as a Realm object. setUserInfoData fills it from a
 * UserInfoResponse, copyUserInfoData makes a detached copy, and the realmGet$ methods read each
 * field back. Every value except migration is held as text, so ports and durations must be parsed
 * by whoever reads them. migration is the only flag, and it comes from the response's parsed field
 * rather than from its JSON text.
 */
package com.obmemex.sdk86easy.API.UserInfo;

import io.realm.RealmObject;

/**
 * The user's SIP line as stored in the "userInfo.realm" store: account and passwords, the SBC
 * (regular and "lianlian" after migration), the two tunnel servers, the push endpoint and the
 * credit settings. Read through the realmGet$ accessors.
 */
public class UserInfoData extends RealmObject {
    private String userName;
    private String sipPassword;
    private String sipDomain;
    private String sipAuthenUser;
    private String bwPassword;
    private String sbcIP;
    private String sbcPort;
    private String lianlianSbcIP;
    private String lianlianSbcPort;
    private String tunnelIP1;
    private String tunnelPort1;
    private String tunnelIP2;
    private String tunnelPort2;
    private String voipPushTokenDomain;
    private String voipPushTokenPort;
    private String creditDuration;
    private String creditStartupDuration;
    private boolean migration;

    /** Takes every field from the carrier's answer ("" for a field it lacks). */
    public void setUserInfoData(UserInfoResponse response) {
        // userInfo is the whole answer object, so each key here sits beside code and description.
        // optString gives "" for a missing key and turns a number into its text, so a port sent as
        // 5060 is stored as "5060".
        userName = response.userInfo.optString("userName");
        sipPassword = response.userInfo.optString("sipPassword");
        sipDomain = response.userInfo.optString("sipDomain");
        sipAuthenUser = response.userInfo.optString("sipAuthenUser");
        bwPassword = response.userInfo.optString("bwPassword");
        sbcIP = response.userInfo.optString("sbcIP");
        sbcPort = response.userInfo.optString("sbcPort");
        lianlianSbcIP = response.userInfo.optString("lianlianSbcIP");
        lianlianSbcPort = response.userInfo.optString("lianlianSbcPort");
        tunnelIP1 = response.userInfo.optString("tunnelIP1");
        tunnelPort1 = response.userInfo.optString("tunnelPort1");
        tunnelIP2 = response.userInfo.optString("tunnelIP2");
        tunnelPort2 = response.userInfo.optString("tunnelPort2");
        voipPushTokenDomain = response.userInfo.optString("voipPushTokenDomain");
        voipPushTokenPort = response.userInfo.optString("voipPushTokenPort");
        creditDuration = response.userInfo.optString("creditDuration");
        creditStartupDuration = response.userInfo.optString("creditStartupDuration");
        // The response's own flag is used here, and it is false when the answer lacks migration.
        migration = response.migration;
    }

    /** A copy that is not kept in the store. */
    public UserInfoData copyUserInfoData() {
        // A plain new instance is not managed by Realm, so changing the copy leaves the stored
        // object untouched.
        UserInfoData copy = new UserInfoData();
        copy.userName = userName;
        copy.sipPassword = sipPassword;
        copy.sipDomain = sipDomain;
        copy.sipAuthenUser = sipAuthenUser;
        copy.bwPassword = bwPassword;
        copy.sbcIP = sbcIP;
        copy.sbcPort = sbcPort;
        copy.lianlianSbcIP = lianlianSbcIP;
        copy.lianlianSbcPort = lianlianSbcPort;
        copy.tunnelIP1 = tunnelIP1;
        copy.tunnelPort1 = tunnelPort1;
        copy.tunnelIP2 = tunnelIP2;
        copy.tunnelPort2 = tunnelPort2;
        copy.voipPushTokenDomain = voipPushTokenDomain;
        copy.voipPushTokenPort = voipPushTokenPort;
        copy.creditDuration = creditDuration;
        copy.creditStartupDuration = creditStartupDuration;
        // migration is copied with the other fields, so a copy reports the same line state as its
        // source.
        copy.migration = migration;
        return copy;
    }

    /**
     * Each realmGet$ accessor below returns its field exactly as it was set, with no parsing or
     * defaults, so a field the answer lacked reads as "".
     */
    public String realmGet$userName() {
        return userName;
    }

    public String realmGet$sipPassword() {
        return sipPassword;
    }

    public String realmGet$sipDomain() {
        return sipDomain;
    }

    public String realmGet$sipAuthenUser() {
        return sipAuthenUser;
    }

    public String realmGet$bwPassword() {
        return bwPassword;
    }

    public String realmGet$sbcIP() {
        return sbcIP;
    }

    public String realmGet$sbcPort() {
        return sbcPort;
    }

    public String realmGet$lianlianSbcIP() {
        return lianlianSbcIP;
    }

    public String realmGet$lianlianSbcPort() {
        return lianlianSbcPort;
    }

    public String realmGet$tunnelIP1() {
        return tunnelIP1;
    }

    public String realmGet$tunnelPort1() {
        return tunnelPort1;
    }

    public String realmGet$tunnelIP2() {
        return tunnelIP2;
    }

    public String realmGet$tunnelPort2() {
        return tunnelPort2;
    }

    public String realmGet$voipPushTokenDomain() {
        return voipPushTokenDomain;
    }

    public String realmGet$voipPushTokenPort() {
        return voipPushTokenPort;
    }

    public String realmGet$creditDuration() {
        return creditDuration;
    }

    public String realmGet$creditStartupDuration() {
        return creditStartupDuration;
    }

    /**
     * A fresh instance reads false here until setUserInfoData has copied the response's flag.
     */
    public boolean realmGet$migration() {
        return migration;
    }
}
