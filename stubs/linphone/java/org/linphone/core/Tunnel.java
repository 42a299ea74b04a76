// Stand-in for Linphone's org.linphone.core.Tunnel (the SDK is not served). The stand-in engine has
// no tunnel: Core.getTunnel() returns null, as Linphone does when built without one.
package org.linphone.core;

public interface Tunnel {
    enum Mode {
        Disable, Enable, Auto
    }

    void cleanServers();

    void addServer(TunnelConfig config);

    void setMode(Mode mode);
}
