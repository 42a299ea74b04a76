/*
 * Adapts ResultCallback to AlriTraFragment. A true result makes the fragment request its unread
 * SMS count, and a false result does nothing.
 */
package app.alritra;

import com.prilenor.app.fragment.AlriTraFragment;

public final class FragmentResultCallback implements ResultCallback {
    public final AlriTraFragment fragment;

    public FragmentResultCallback(AlriTraFragment fragment) {
        this.fragment = fragment;
    }

    @Override // app.alritra.ResultCallback
    public void onResult(boolean z) {
        if (z) {
            this.fragment.requestSmsUnreadCount();
        }
    }
}
