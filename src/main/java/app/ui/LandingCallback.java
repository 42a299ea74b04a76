package app.ui;

import com.prilenor.app.v3.LandingMainActivity;
import app.callbacks2.ToolbarHelper;
import app.prompt.LoginPrompt;

public final class LandingCallback implements cc.l_2 {
    public final int mode;
    public final LandingMainActivity activity;

    public LandingCallback(LandingMainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public Object d(Object progressView) {
        switch (mode) {
            case 0:
                // Mode 0 shows the login prompt only when given false. True does nothing.
                if (!((Boolean) progressView)) {
                    new LoginPrompt(this.activity).show();
                }
                return ob.n_2.a;
            default:
                // Any other mode ignores its argument and refreshes the toolbar.
                ToolbarHelper.refresh(this.activity.getToolbarHelper(), false, 3);
                return ob.n_2.a;
        }
    }
}
