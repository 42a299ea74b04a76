/*
 * A shared default d_2 instance, and a one-element array holding that same instance.
 */
package app.ipc;

import e6.d_2;

public abstract class TransportConstants {
    public static final d_2 defaultListener = new d_2();
    public static final d_2[] defaultListeners = {defaultListener};
}
