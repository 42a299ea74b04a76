/*
 * Declares the SDK's operations for the host app. These are starting it with a number, a user
 * name, session details and an Init86EasyCallback, and reporting call state with a token. It also
 * places and answers calls, shows the call log and counts missed calls. Finally it adds an account
 * and logs out.
 */
package com.obmemex.sdk86easy;

import android.content.Context;

/**
 * The SDK's entry points for the app.
 */
public interface Smartline86EasyInterface {
    String sdk_version();

    void init86Easy(Context context, String HKNum, String sipUserName, Init86EasyCallback callback, String validateSessionId,
                    String validateChannel, String appVariant, String locale, boolean changePw, String appVersion);

    void setCallState(boolean callState, String token);

    /**
     * Takes a single ButtonCallback, and deleteListener takes no argument to remove it.
     */
    void addListener(ButtonCallback buttonCallback);

    void deleteListener();

    void logout86Easy();

    void makeCall(String phoneNumber, String locale);

    void showCallLog(String locale);

    int getMissCallNum();

    void inComingCall(String push, String callId, String userMsisdn, String destinationMsisdn, String remoteMsisdn, String locale,
                      boolean migration, String traceId, String ipLocation);

    void addAccount(String account, String password, String domain);
}
