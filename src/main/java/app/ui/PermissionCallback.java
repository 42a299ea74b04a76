/*
 * Runs a two-stage permission request. Mode 0 takes a permission name, stores a mode-1 copy with
 * the same callback and context in AppUtils.permissionCallback, and launches
 * AppUtils.activityResultLauncher with that name. Mode 1 takes the Boolean result, passes it to
 * the callback, and shows the permission_request_denied toast when it is false.
 */
package app.ui;

import androidx.activity.result.ActivityResultLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.widget.Toast;

import app.camera.AppUtils;
import com.prilenor.app.R;

public final class PermissionCallback
        implements Function1<Object, Unit> {

    public final int mode;
    public final Function1 callback;
    public final Context context;

    public PermissionCallback(
            final Function1 function1,
            final Context context,
            final int mode) {
        super();
        this.mode = mode;
        this.callback = function1;
        this.context = context;
    }

    @Override
    public final Unit invoke(final Object obj) {
        switch (mode) {
            case 0: {
                final String s = (String) obj;
                Intrinsics.checkNotNullParameter((Object) s, "it");
                // The mode-1 copy is stored before the launch and replaces any callback stored
                // earlier.
                AppUtils.permissionCallback = new PermissionCallback(callback, context, 1);
                final ActivityResultLauncher activityResultLauncher = AppUtils.activityResultLauncher;
                // When no launcher is set, nothing is launched and the callback is never reached.
                if (activityResultLauncher != null) {
                    activityResultLauncher.launch(s);
                }
                return Unit.INSTANCE;
            }
            default: {
                final Boolean b = (Boolean) obj;
                // A null result throws here on unboxing, before the callback runs.
                final boolean booleanValue = b;
                this.callback.invoke(b);
                if (!booleanValue) {
                    Toast.makeText((Context) this.context, (CharSequence) this.context.getString(R.string.permission_request_denied), 1).show();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
