// Stand-in for Linphone's org.linphone.core.AuthMethod (the SDK is not served): a type the SDK's CoreListener names only.
package org.linphone.core;

public enum AuthMethod {
}
