// Stand-in for Linphone's org.linphone.core.Core (the SDK is not served): a plain SIP engine with
// no audio and no network. It keeps the line's registration and its calls, and tells its
// CoreListeners of each change from iterate(), one step of each per call, as Linphone does:
// once started with a line that registers and the network reachable, registration goes
// Progress, Ok; calls move as Call describes. raiseIncomingCall stands for a call arriving from
// the network.
package org.linphone.core;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Core {
    public enum LogCollectionUploadState {
    }

    private final List<CoreListener> listeners = new CopyOnWriteArrayList<>();
    private final List<ProxyConfig> proxyConfigs = new ArrayList<>();
    private final List<AuthInfo> authInfos = new ArrayList<>();
    private final List<Call> calls = new ArrayList<>();
    private final ArrayDeque<RegistrationState> pendingRegistration = new ArrayDeque<>();
    private final AudioDevice[] audioDevices = {
            new AudioDevice("Microphone", AudioDevice.Type.Microphone, AudioDevice.Capabilities.CapabilityRecord),
            new AudioDevice("Earpiece", AudioDevice.Type.Earpiece, AudioDevice.Capabilities.CapabilityPlay),
            new AudioDevice("Speaker", AudioDevice.Type.Speaker, AudioDevice.Capabilities.CapabilityPlay)};
    private RegistrationState registrationState = RegistrationState.None;
    private ProxyConfig defaultProxyConfig;
    private boolean started;
    private boolean networkReachable = true;
    private AudioDevice outputAudioDevice = audioDevices[1];
    private AudioDevice inputAudioDevice = audioDevices[0];

    public void addListener(CoreListener listener) {
        listeners.add(listener);
    }

    /**
     * The user agent is ignored in this stub, and nothing is sent on any network.
     */
    public void setUserAgent(String name, String version) {
    }

    /**
     * Ignored here: unlike Linphone, which can iterate on its own timer, this stub advances
     * registration and calls only when iterate() is called.
     */
    public void setAutoIterateEnabled(boolean enabled) {
    }

    public void setKeepAliveEnabled(boolean enabled) {
    }

    public void setMicGainDb(float gain) {
    }

    /**
     * The STUN server is ignored in this stub, which has no network.
     */
    public void setStunServer(String server) {
    }

    public PayloadType[] getAudioPayloadTypes() {
        return new PayloadType[0];
    }

    public Tunnel getTunnel() {
        return null;
    }

    public synchronized void addAuthInfo(AuthInfo info) {
        authInfos.add(info);
    }

    public synchronized void clearAllAuthInfo() {
        authInfos.clear();
    }

    public Address interpretUrl(String url) {
        return Address.parse(url, null);
    }

    public ProxyConfig createProxyConfig() {
        return new ProxyConfig();
    }

    public synchronized void addProxyConfig(ProxyConfig config) {
        proxyConfigs.add(config);
    }

    public synchronized ProxyConfig getDefaultProxyConfig() {
        return defaultProxyConfig;
    }

    public synchronized void setDefaultProxyConfig(ProxyConfig config) {
        defaultProxyConfig = config;
        register();
    }

    /** Drops the line; a registered line becomes Cleared. */
    public synchronized void clearProxyConfig() {
        proxyConfigs.clear();
        defaultProxyConfig = null;
        if (registrationTarget() != RegistrationState.None && registrationTarget() != RegistrationState.Cleared) {
            pendingRegistration.add(RegistrationState.Cleared);
        }
    }

    public void clearAccounts() {
        clearProxyConfig();
    }

    public synchronized void setNetworkReachable(boolean reachable) {
        networkReachable = reachable;
        if (!reachable && registrationTarget() == RegistrationState.Ok) {
            pendingRegistration.add(RegistrationState.None);
        }
        register();
    }

    public synchronized void start() {
        started = true;
        register();
    }

    public synchronized void refreshRegisters() {
        register();
    }

    /** Stops the engine: its calls are dropped and a registered line is Cleared at once. */
    public void stop() {
        boolean wasRegistered;
        synchronized (this) {
            started = false;
            calls.clear();
            pendingRegistration.clear();
            wasRegistered = registrationState != RegistrationState.None && registrationState != RegistrationState.Cleared;
            registrationState = RegistrationState.Cleared;
        }
        if (wasRegistered) {
            notifyRegistration(RegistrationState.Cleared);
        }
    }

    private RegistrationState registrationTarget() {
        return pendingRegistration.isEmpty() ? registrationState : pendingRegistration.peekLast();
    }

    /** Queues Progress, Ok when the line can register and is not registered yet. */
    private void register() {
        if (started && networkReachable && defaultProxyConfig != null && defaultProxyConfig.registerEnabled
                && registrationTarget() != RegistrationState.Ok) {
            pendingRegistration.add(RegistrationState.Progress);
            pendingRegistration.add(RegistrationState.Ok);
        }
    }

    /** One step of the registration and of each call, then the listeners hear of each change. */
    public void iterate() {
        List<Runnable> events = new ArrayList<>();
        synchronized (this) {
            if (!started) {
                return;
            }
            RegistrationState next = pendingRegistration.poll();
            if (next != null) {
                registrationState = next;
                events.add(() -> notifyRegistration(next));
            }
            for (Call call : new ArrayList<>(calls)) {
                Call.State state = call.pending.poll();
                if (state != null) {
                    call.state = state;
                    if (state == Call.State.Released) {
                        calls.remove(call);
                    }
                    events.add(() -> {
                        for (CoreListener listener : listeners) {
                            listener.onCallStateChanged(this, call, state, state.name());
                        }
                    });
                }
            }
        }
        for (Runnable event : events) {
            event.run();
        }
    }

    private void notifyRegistration(RegistrationState state) {
        for (CoreListener listener : listeners) {
            listener.onRegistrationStateChanged(this, defaultProxyConfig, state, state.name());
        }
    }

    public CallParams createCallParams(Call call) {
        return new CallParams();
    }

    public synchronized Call inviteAddress(Address address) {
        Call call = new Call(this, Call.Dir.Outgoing, address, Call.State.OutgoingInit, Call.State.OutgoingProgress,
                Call.State.OutgoingRinging, Call.State.Connected, Call.State.StreamsRunning);
        calls.add(call);
        return call;
    }

    /**
     * The params are dropped in this stub, so custom headers added with addCustomHeader never go
     * out with the call, unlike in Linphone.
     */
    public Call inviteAddressWithParams(Address address, CallParams params) {
        return inviteAddress(address);
    }

    /** A call from {@code from} ("sip:user@domain" or a number) arrives on the line. */
    public synchronized Call raiseIncomingCall(String from) {
        Call call = new Call(this, Call.Dir.Incoming,
                Address.parse(from, defaultProxyConfig == null || defaultProxyConfig.identity == null ? null : defaultProxyConfig.identity.getDomain()),
                Call.State.IncomingReceived);
        calls.add(call);
        return call;
    }

    public synchronized Call[] getCalls() {
        return calls.toArray(new Call[0]);
    }

    /** The first call that is not paused or ending. */
    public synchronized Call getCurrentCall() {
        for (Call call : calls) {
            Call.State t = call.target();
            if (t != Call.State.Paused && t != Call.State.End && t != Call.State.Released) {
                return call;
            }
        }
        return null;
    }

    public synchronized void pauseAllCalls() {
        for (Call call : calls) {
            call.pause();
        }
    }

    public synchronized void terminateAllCalls() {
        for (Call call : calls) {
            call.terminate();
        }
    }

    /**
     * There are no conferences in this stub, so this is always false and terminateConference does
     * nothing.
     */
    public boolean isInConference() {
        return false;
    }

    public void terminateConference() {
    }

    /**
     * No tone is played in this stub, and stopDtmf does nothing either.
     */
    public void playDtmf(char dtmf, int duration) {
    }

    public void stopDtmf() {
    }

    public AudioDevice[] getAudioDevices() {
        return audioDevices.clone();
    }

    public synchronized AudioDevice getOutputAudioDevice() {
        return outputAudioDevice;
    }

    public synchronized void setOutputAudioDevice(AudioDevice device) {
        outputAudioDevice = device;
    }

    public synchronized AudioDevice getInputAudioDevice() {
        return inputAudioDevice;
    }

    public synchronized void setInputAudioDevice(AudioDevice device) {
        inputAudioDevice = device;
    }
}
