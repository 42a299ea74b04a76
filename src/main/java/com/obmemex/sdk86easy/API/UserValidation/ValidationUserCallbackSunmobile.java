package com.obmemex.sdk86easy.API.UserValidation;

/**
 * Receives the answer of ValidationRequestSunmobile.
 */
public interface ValidationUserCallbackSunmobile {
    void onValidateSunmobileUser(ValidationResponseSunmobile response);
}
