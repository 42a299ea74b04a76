// Stand-in for Linphone's org.linphone.core.RegistrationState (the SDK is not served): the states a
// SIP line's registration goes through.
package org.linphone.core;

public enum RegistrationState {
    None, Progress, Ok, Cleared, Failed
}
