package com.obmemex.sdk86easy.Linphone;

import org.linphone.core.Call;

/**
 * A call as the SDK's screens see it: the other party's SIP user name (the number), a display name
 * and the direction, "IncomingCall" or "OutgoingCall". Built from an engine call, or from a push
 * for a call that has none yet.
 */
public class SipCall {
    private Call call;
    private final String userName;
    private final String displayName;
    private final String direction;

    public SipCall(String userName, String displayName, String direction) {
        this.userName = userName;
        this.displayName = displayName;
        this.direction = direction;
    }

    public SipCall(Call call) {
        this(call.getRemoteAddress().getUsername(), null, call.getDir() == Call.Dir.Incoming ? "IncomingCall" : "OutgoingCall");
        this.call = call;
    }

    /** The engine call, null for a call built from a push. */
    public Call getCall() {
        return call;
    }

    public String getUserName() {
        return userName;
    }

    public String getDirection() {
        return direction;
    }
}
