package app.callbacks2;

import com.prilenor.app.R;
import com.prilenor.app.v3.LandingMainActivity;

import app.ui.LandingCallback;
import backstack.NavBackStackState;
import androidx.navigation.NavController;
import app.helper.CustomerServiceHelper;

/**
 * Kind 0 pops to the start destination, kind 1 launches customer service, and any other kind shows
 * the account screen.
 */
public final class ActivityRunnable implements Runnable {
    public final LandingMainActivity activity;

    public ActivityRunnable(LandingMainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                int defaultValue = LandingMainActivity.defaultValue;
                NavController navController = this.activity.getNavController();
                int id = this.activity.getNavController().state.getGraph().info.startDestinationId;
                NavBackStackState state = navController.state;
                // The destination change is dispatched only when the pop reports success.
                if (state.popBackStack(id, false, false)) {
                    state.dispatchDestinationChanged();
                }
                return;
            }
            case 1: {
                int defaultValue = LandingMainActivity.defaultValue;
                LandingMainActivity activity = this.activity;
                CustomerServiceHelper.requireLogin(activity, new LandingCallback(activity, 1));
                return;
            }
            default: {
                int defaultValue = LandingMainActivity.defaultValue;
                NavBackStackState state = this.activity.getNavController().state;
                int id = R.id.navigation_myaccount2;
                // Navigate to the account screen unless it can be reached by popping the back stack.
                if (!state.popBackStack(id, false, false) || !state.dispatchDestinationChanged()) {
                    this.activity.getNavController().navigate(id, null, null);
                }
            }
        }
    }
}
