// Stand-in for Linphone's org.linphone.core.CoreException (the SDK is not served).
package org.linphone.core;

public class CoreException extends Exception {
    public CoreException(String message) {
        super(message);
    }
}
