package com.obmemex.sdk86easy.Linphone;

import android.content.Context;

/**
 * The SDK's SIP engine: initLinphone owns the Linphone core (built from the given raw config
 * resource) and its registration; calls and audio routes go through LinphoneCallFunction.
 */
public class SipCore {
    public InitLinphone initLinphone;
    private final LinphoneCallFunction callFunction;

    public SipCore(Context context, int linphoneConfig) {
        initLinphone = new InitLinphone(context, linphoneConfig);
        callFunction = new LinphoneCallFunction();
    }

    public void setUserAgent(String name, String version) {
        if (initLinphone.getLinphoneCore() != null) {
            initLinphone.getLinphoneCore().setUserAgent(name, version);
        }
    }

    public void initLinphoneCore(LinphoneProxyConf proxyConf) {
        initLinphone.initLinphoneCore(proxyConf);
    }

    public void initLinphoneCore(LinphoneProxyConf proxyConf, TunnelInfo tunnelInfo) {
        initLinphone.initLinphoneCore(proxyConf, tunnelInfo);
    }

    public void startSipCore() {
        initLinphone.startLinphoneCore();
    }

    public void undoSipReg() {
        initLinphone.undoSipReg();
    }

    public void setNetworkReachable(boolean reachable) {
        callFunction.setNetworkReachable(reachable);
    }

    /** True while the engine holds a call. */
    public boolean isInCall() {
        return initLinphone.getLinphoneCore() != null && initLinphone.getLinphoneCore().getCalls().length != 0;
    }

    /** Dials a number (e.g. "+8613800138000") in the line's domain. */
    public void voipCall(String number) {
        callFunction.voipCall(number, null, null);
    }

    public void acceptCall() {
        callFunction.acceptCall();
    }

    public void rejectCall() {
        callFunction.rejectCall();
    }

    public void endCall() {
        callFunction.endCall();
    }

    public void toggleMuteMic(boolean mute) {
        callFunction.toggleMuteMic(mute);
    }

    public void toggleSpeaker(boolean speaker) {
        callFunction.toggleSpeaker(speaker);
    }

    public void toggleBluetooth() {
        callFunction.toggleBluetooth();
    }

    public boolean haveBlueToothPlayer() {
        return callFunction.haveBlueToothPlayer();
    }

    public boolean haveExternalPlayer() {
        return callFunction.haveExternalPlayer();
    }

    public void resetAudioRoute() {
        callFunction.resetAudioRoute();
    }

    public void clearAudioSelect() {
        callFunction.clearAudioSelect();
    }

    public void logAllAudioDevice() {
        callFunction.logAllAudioDevice();
    }

    /** Plays a key's tone and, during a call, sends it on the call. */
    public void useDTMF(char dtmf, int duration) {
        callFunction.playDtmf(dtmf, duration);
        callFunction.sendDtmf(dtmf);
    }
}
