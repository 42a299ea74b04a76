/*
 * Holds a registration state and the message that came with it as a plain mutable pair. Both stay
 * null until their setters run, and nothing here synchronizes access.
 */
package com.obmemex.sdk86easy.Linphone;

import org.linphone.core.RegistrationState;

/**
 * The SIP line's last registration state and its message.
 */
public class SipRegistrationState {
    /**
     * Whatever state was set last; it does not record the order of earlier states.
     */
    private RegistrationState currentSipRegState;
    private String message;

    public RegistrationState getcurrentsipRegState() {
        return currentSipRegState;
    }

    public void setcurrentsipRegState(RegistrationState state) {
        this.currentSipRegState = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
