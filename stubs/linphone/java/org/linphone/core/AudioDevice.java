// Stand-in for Linphone's org.linphone.core.AudioDevice (the SDK is not served): one of the
// built-in sound devices the stand-in engine lists (no audio is played or recorded).
package org.linphone.core;

public class AudioDevice {
    public enum Type {
        Unknown, Microphone, Earpiece, Speaker, Bluetooth, BluetoothA2DP, Headset, Headphones
    }

    public enum Capabilities {
        CapabilityRecord, CapabilityPlay, CapabilityAll
    }

    private final String name;
    private final Type type;
    private final Capabilities capabilities;

    AudioDevice(String name, Type type, Capabilities capabilities) {
        this.name = name;
        this.type = type;
        this.capabilities = capabilities;
    }

    public String getDeviceName() {
        return name;
    }

    public String getDriverName() {
        return "stand-in";
    }

    public Type getType() {
        return type;
    }

    public Capabilities getCapabilities() {
        return capabilities;
    }

    @Override
    public String toString() {
        return name;
    }
}
