/*
 * Base Binder stub: the constructor attaches this object as the local implementation for the given
 * descriptor, and onTransact routes incoming calls. In mode 1, codes in the user range must carry
 * a matching interface token before they reach handleTransaction. Higher codes are offered to
 * Binder first. Subclasses override handleTransaction, whose default of false reports the code as
 * not handled.
 */
package app.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InterfaceStub extends Binder implements IInterface {
    public final int mode;

    public InterfaceStub(String interfaceDescriptor) {
        super();
        this.mode = 1;
        attachInterface(this, interfaceDescriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public boolean handleTransaction(int code, Parcel data, Parcel reply) {
        return false;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (this.mode) {
            case 1:
                // Codes above the user range go to the system first; ours must carry the interface token
                if (code <= 16777215) {
                    data.enforceInterface(getInterfaceDescriptor());
                } else if (super.onTransact(code, data, reply, flags)) {
                    return true;
                }
                return handleTransaction(code, data, reply);
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
