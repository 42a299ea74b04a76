// Stand-in for Linphone's org.linphone.core.TunnelConfig (the SDK is not served): a tunnel server's
// settings, only used with a Tunnel, which the stand-in engine does not have.
package org.linphone.core;

public interface TunnelConfig {
    void setHost(String host);

    void setPort(int port);

    void setRemoteUdpMirrorPort(int port);

    void setDelay(int delay);
}
