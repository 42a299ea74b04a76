package com.obmemex.sdk86easy.API.UserValidation;

/**
 * Receives the answer of ValidationRequest.
 */
public interface ValidationUserCallback {
    void onValidatedUser(ValidationResponse response);
}
