package com.obmemex.sdk86easy.API.UserValidation;

/**
 * Receives whether the user was validated.
 */
public interface ValidationManagerCallback {
    void onValidatedUser(boolean validated);
}
