/*
 * A dialog button listener whose behavior is chosen by mode, with target and argument cast to the
 * types that mode expects. Mode 0 passes false to a Function1 and then opens this app's details
 * page in system settings. Mode 1 hands a String to a PermissionCallback. Any other mode passes
 * the upgrade notice, the context, the dialog and the button index to LandingUpgradeHelper. If a
 * caller passes types that don't match the mode, the casts throw ClassCastException when the
 * button is clicked.
 */
package app.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.prilenor.app.http.dto.LandingBean;
import com.prilenor.app.utils.LandingUpgradeHelper;

public final class DialogClickHandler
        implements DialogInterface.OnClickListener {

    /**
     * 0 and 1 pick their own branches; any other value falls to the upgrade handler.
     */
    public final int mode;
    public final Object target;
    public final Object argument;

    public DialogClickHandler(
            final Object o,
            final int mode,
            final Object argument) {
        super();
        this.mode = mode;
        this.target = o;
        this.argument = argument;
    }

    @Override
    public final void onClick(
            final DialogInterface dialogInterface,
            final int n) {
        switch (mode) {
            case 0:
                final Function1 function1 = (Function1) target;
                final Context context = (Context) argument;
                // The callback receives false before the settings screen is started.
                function1.invoke(false);
                Intrinsics.checkNotNullParameter((Object) context, "context");
                final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addFlags(268435456);
                // A "package" URI naming this app's package tells the settings action which app's
                // details page to show.
                intent.setData(Uri.fromParts("package", context.getPackageName(), (String) null));
                context.startActivity(intent);
                return;
            case 1:
                ((PermissionCallback) target).invoke((String) argument);
                return;
            default:
                LandingUpgradeHelper.onUpgradeButtonClick(
                        (LandingBean.UpgradeNoticeBean) target,
                        (Context) argument,
                        dialogInterface,
                        n);
        }
    }
}
