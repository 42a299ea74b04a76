// Stand-in for Linphone's org.linphone.core.PayloadType (the SDK is not served): an audio codec. The
// stand-in engine has no audio, so Core.getAudioPayloadTypes() lists none.
package org.linphone.core;

public interface PayloadType {
    String getMimeType();

    int getClockRate();

    int enable(boolean enabled);
}
