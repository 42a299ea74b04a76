package com.obmemex.sdk86easy.Linphone;

import org.linphone.core.RegistrationState;

/**
 * Receives the SIP line's registration changes and each call's state changes from InitLinphone,
 * on the SIP engine's thread.
 */
public interface LinphoneCallStateListener {
    void registrationState(RegistrationState state, String message);

    void callStateChange(SipCall call, CallStateValue.callState state, String message);
}
