// Stand-in for Linphone's org.linphone.core.Address (the SDK is not served): a SIP address
// "sip:user@domain".
package org.linphone.core;

public class Address {
    private final String username;
    private final String domain;

    Address(String username, String domain) {
        this.username = username;
        this.domain = domain;
    }

    /** Parses "sip:user@domain" (the "sip:" and the domain are optional). */
    static Address parse(String uri, String defaultDomain) {
        String s = uri.startsWith("sip:") ? uri.substring(4) : uri;
        int at = s.indexOf('@');
        return at < 0 ? new Address(s, defaultDomain) : new Address(s.substring(0, at), s.substring(at + 1));
    }

    public String getUsername() {
        return username;
    }

    public String getDomain() {
        return domain;
    }

    @Override
    public String toString() {
        return "sip:" + username + (domain == null ? "" : "@" + domain);
    }
}
