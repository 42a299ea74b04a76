/*
 * Passes a stored message to whatever l_2 sits in the holder's x field, but only when d receives
 * true and that field is non-null. d returns n_2.a in every case.
 */
package app.webjs;

import cc.l_2;

import com.google.firebase.messaging.x_2;

import ob.n_2;

public final class BooleanCallback implements l_2 {
    public final int kind;
    public final x_2 holder;
    public final String message;

    /**
     * kind is stored, but every branch of d does the same thing, so its value does not change the
     * outcome.
     */
    public BooleanCallback(x_2 holder, String message, int i) {
        this.kind = i;
        this.holder = holder;
        this.message = message;
    }

    @Override // cc.l_2
    public final Object d(Object obj) {
        // Unboxing throws NullPointerException for a null argument and ClassCastException for a
        // non-Boolean one.
        boolean isGranted = (Boolean) obj;
        switch (this.kind) {
            case 0:
                if (isGranted) {
                    // x is read when d runs, not at construction, so a callback set on the holder
                    // after this object was built still receives the message.
                    l_2 callback = (l_2) this.holder.x;
                    if (callback != null) {
                        callback.d(this.message);
                    }
                }
                return n_2.a;
            case 1:
                if (isGranted) {
                    l_2 callback = (l_2) this.holder.x;
                    if (callback != null) {
                        callback.d(this.message);
                    }
                }
                return n_2.a;
            case 2:
                if (isGranted) {
                    l_2 callback = (l_2) this.holder.x;
                    if (callback != null) {
                        callback.d(this.message);
                    }
                }
                return n_2.a;
            default:
                if (isGranted) {
                    l_2 callback = (l_2) this.holder.x;
                    if (callback != null) {
                        callback.d(this.message);
                    }
                }
                return n_2.a;
        }
    }
}
