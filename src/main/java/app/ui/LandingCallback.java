/*
 * A Function1 bound to a LandingMainActivity whose action depends on mode. Mode 0 reads its
 * argument as a Boolean and shows a LoginPrompt only when that value is false. Other modes call
 * ToolbarHelper.launchDeferred with the activity's NavController and true. Every branch returns
 * Unit.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.prilenor.app.v3.LandingMainActivity;
import app.callbacks2.ToolbarHelper;
import app.prompt.LoginPrompt;

public final class LandingCallback implements Function1<Object, Unit> {
    public final int mode;
    public final LandingMainActivity activity;

    public LandingCallback(LandingMainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public Unit invoke(Object progressView) {
        switch (mode) {
            case 0:
                // The argument must be a non-null Boolean; any other value throws on the cast or
                // on unboxing.
                if (!((Boolean) progressView)) {
                    new LoginPrompt(this.activity).show();
                }
                return Unit.INSTANCE;
            default:
                // Any other mode ignores its argument and shows the home screen anew.
                ToolbarHelper.launchDeferred(this.activity.getNavController(), true);
                return Unit.INSTANCE;
        }
    }
}
