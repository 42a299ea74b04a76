// Stand-in for Linphone's org.linphone.core.Factory (the SDK is not served): makes the stand-in
// engine's objects. Config files are not read; there is no tunnel (createTunnelConfig gives null).
package org.linphone.core;

import android.content.Context;

public class Factory {
    private static final Factory INSTANCE = new Factory();

    public static Factory instance() {
        return INSTANCE;
    }

    public void setDebugMode(boolean enable, String tag) {
    }

    public Core createCore(String configPath, String factoryConfigPath, Context context) {
        return new Core();
    }

    public AuthInfo createAuthInfo(String username, String userid, String password, String ha1, String realm, String domain) {
        return new AuthInfo() {
        };
    }

    public TunnelConfig createTunnelConfig() {
        return null;
    }
}
