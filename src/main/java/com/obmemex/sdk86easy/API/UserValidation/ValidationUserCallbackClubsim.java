package com.obmemex.sdk86easy.API.UserValidation;

/**
 * Receives the answer of ValidationRequestClubsim.
 */
public interface ValidationUserCallbackClubsim {
    void onValidatedClubsimUser(ValidationResponseClubsim response);
}
