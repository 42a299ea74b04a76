package com.obmemex.sdk86easy.Linphone;

/**
 * One tunnel server: host, port and the remote UDP mirror port, with the tunnel's default delay of
 * 1000 ms.
 */
public class TunnelConf {
    private final String hostAddress;
    private final int port;
    private final int mirrorPort;
    private final int delay = 1000;

    public TunnelConf(String hostAddress, int port, int mirrorPort) {
        this.hostAddress = hostAddress;
        this.port = port;
        this.mirrorPort = mirrorPort;
    }

    public String getHostAddress() {
        return hostAddress;
    }

    public int getPort() {
        return port;
    }

    public int getMirrorPort() {
        return mirrorPort;
    }

    public int getDelay() {
        return delay;
    }
}
