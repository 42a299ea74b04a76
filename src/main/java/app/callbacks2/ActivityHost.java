package app.callbacks2;

import androidx.navigation.NavController;
import androidx.navigation.NavOptions;

import com.prilenor.app.R;

/**
 * Deferred navigation back to the home screen (ToolbarHelper.launchDeferred). Kind 0 is the only
 * kind. When rebuild is true the home entry is popped too, so the home screen is created anew and
 * loads again; otherwise the existing home entry is shown.
 */
public final class ActivityHost implements Runnable {
    public final int kind;
    public final NavController navController;
    public final boolean rebuild;

    public ActivityHost(int kind, NavController navController, boolean rebuild) {
        this.kind = kind;
        this.navController = navController;
        this.rebuild = rebuild;
    }

    @Override
    public void run() {
        NavOptions options = new NavOptions.Builder()
                .setPopUpTo(R.id.navigation_home, rebuild)
                .setLaunchSingleTop(!rebuild)
                .build();
        navController.navigate(R.id.navigation_home, null, options);
    }
}
