/*
 * Minimal IInterface that hands back a given IBinder from asBinder. The descriptor string is
 * stored alongside it, but this class does not read it.
 */
package ipc.binder;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderWrapper implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public BinderWrapper(IBinder iBinder, String str) {
        this.binder = iBinder;
        this.descriptor = str;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.binder;
    }
}
