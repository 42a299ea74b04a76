// Stand-in for Linphone's org.linphone.core.CallParams (the SDK is not served): the custom SIP
// headers an outgoing call is sent with.
package org.linphone.core;

import java.util.LinkedHashMap;
import java.util.Map;

public class CallParams {
    final Map<String, String> headers = new LinkedHashMap<>();

    public void addCustomHeader(String name, String value) {
        headers.put(name, value);
    }
}
