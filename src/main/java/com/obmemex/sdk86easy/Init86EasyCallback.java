package com.obmemex.sdk86easy;

/**
 * Receives the result of Smartline86EasyManager.init86Easy: 0 when the user's line is ready, -1
 * when validation or the line's details failed, -2 when the SIP engine could not start, each with
 * a message.
 */
public interface Init86EasyCallback {
    void onInit86EasyCallback(int code, String message);
}
