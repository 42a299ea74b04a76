// Stand-in for Linphone's org.linphone.core.ProxyConfig (the SDK is not served): the SIP line the
// engine registers (identity, server, route, expiry).
package org.linphone.core;

public class ProxyConfig {
    Address identity;
    String serverAddr;
    String route;
    boolean registerEnabled;
    int expires;
    boolean dialEscapePlus;

    public void setIdentityAddress(Address identity) {
        this.identity = identity;
    }

    public void setServerAddr(String serverAddr) {
        this.serverAddr = serverAddr;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public void setRegisterEnabled(boolean enabled) {
        this.registerEnabled = enabled;
    }

    public void setExpires(int expires) {
        this.expires = expires;
    }

    public void setDialEscapePlus(boolean escape) {
        this.dialEscapePlus = escape;
    }

    /** A dialled number (or a SIP URI) as an address in this line's domain. */
    public Address normalizeSipUri(String username) {
        return Address.parse(username.trim(), identity == null ? null : identity.getDomain());
    }
}
