package com.obmemex.sdk86easy.API.UserCredit;

/**
 * Receives the answer of CheckUserCreditRequest, on the request's own thread.
 */
public interface CheckUserCreditCallback {
    void onReceiveCreditStatus(CheckUserCreditResponse response);
}
