/*
 * Takes a Boolean result and, when it is true, replays a click on the held view; both branches
 * return Unit. Kind 0 also sets QrCodeFragment.popOnDismiss before clicking, while any other kind
 * only clicks. TouchHandler passes it to showLoginDialog, so the click happens only after the
 * dialog reports true.
 */
package app.callbacks2;

import android.view.View;

import com.prilenor.app.v3.LandingMainActivity;
import com.prilenor.app.v3.ui.qrcode.QrCodeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ClickForwarder implements Function1 {
    public final View view;

    public ClickForwarder(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    public final int kind;

    @Override
    public final Object invoke(Object p0) {
        int kind = this.kind;
        Unit o = Unit.INSTANCE;
        View view = this.view;
        // p0 must be a non-null Boolean: any other type throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        boolean b = ((Boolean) p0).booleanValue();
        switch (kind) {
            case 0: {
                int defaultValue = LandingMainActivity.defaultValue;
                if (b) {
                    // The flag is set before performClick, so it is already true while the click
                    // is handled.
                    QrCodeFragment.popOnDismiss = true;
                    view.performClick();
                }
                return o;
            }
            default: {
                int defaultValue = LandingMainActivity.defaultValue;
                if (b) {
                    view.performClick();
                }
                return o;
            }
        }
    }
}
