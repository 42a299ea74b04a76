package app.ui;

import android.content.Context;
import android.widget.Toast;

import app.camera.AppUtils;
import com.prilenor.app.R;

/**
 * Two modes. Mode 0 takes a permission name and launches the request. Mode 1 receives the granted
 * flag.
 */
public final class PermissionCallback
        implements cc.l_2 {

    public final int mode;
    public final cc.l_2 callback;
    public final Context context;

    public PermissionCallback(
            final cc.l_2 function1,
            final Context context,
            final int mode) {
        super();
        this.mode = mode;
        this.callback = function1;
        this.context = context;
    }

    @Override
    public final Object d(final Object obj) {
        switch (mode) {
            case 0: {
                final String s = (String) obj;
                dc.k_2.e((Object) s, "it");
                // This is stored before launching so the result reaches a mode-1 instance that
                // wraps the same callback and context.
                AppUtils.permissionCallback = new PermissionCallback(callback, context, 1);
                final d.d_2 activityResultLauncher = AppUtils.activityResultLauncher;
                if (activityResultLauncher != null) {
                    activityResultLauncher.a(s);
                }
                return ob.n_2.a;
            }
            default: {
                final Boolean b = (Boolean) obj;
                final boolean booleanValue = b;
                // The callback always hears the result first. A denial also shows a long toast
                // (duration 1 is LENGTH_LONG).
                this.callback.d(b);
                if (!booleanValue) {
                    Toast.makeText((Context) this.context, (CharSequence) this.context.getString(R.string.permission_request_denied), 1).show();
                }
                return ob.n_2.a;
            }
        }
    }
}
