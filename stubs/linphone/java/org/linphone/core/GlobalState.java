// Stand-in for Linphone's org.linphone.core.GlobalState (the SDK is not served): a type the SDK's CoreListener names only.
package org.linphone.core;

public enum GlobalState {
}
