package com.obmemex.sdk86easy;

/**
 * The app's handlers for the SDK's screens' buttons that lead back into the app, and the result of
 * each push registration or removal.
 */
public interface ButtonCallback {
    void SmsButtonCallback();

    void HomeButtonCallBack();

    void SettingButtonCallBack();

    void TopUpButtonCallBack();

    void RegOrDeregGCMToken(boolean success, String message);
}
