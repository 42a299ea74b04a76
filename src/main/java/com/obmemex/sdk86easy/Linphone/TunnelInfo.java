package com.obmemex.sdk86easy.Linphone;

import java.util.List;

/**
 * How the SIP engine uses its tunnel servers, and the servers (null until filled in).
 */
public class TunnelInfo {
    public enum TunnelMode {
        disable, enable, auto
    }

    private final TunnelMode tunnelSetMode;
    public List<TunnelConf> tunnelConfs;

    public TunnelInfo(TunnelMode tunnelSetMode) {
        this.tunnelSetMode = tunnelSetMode;
    }

    public TunnelMode getTunnelSetMode() {
        return tunnelSetMode;
    }
}
