package g2;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.ui.ActionBarOnDestinationChangedListener;
import androidx.navigation.ui.AppBarConfiguration;

/**
 * Navigation UI's listener that keeps the activity's action bar (title, drawer or up icon) in step
 * with the current destination, for MainActivity's app bar configuration.
 */
public final class b_2 implements NavController.OnDestinationChangedListener {
    private final ActionBarOnDestinationChangedListener listener;

    public b_2(AppCompatActivity activity, AppBarConfiguration configuration) {
        listener = new ActionBarOnDestinationChangedListener(activity, configuration);
    }

    @Override
    public void onDestinationChanged(@NonNull NavController controller, @NonNull NavDestination destination,
                                     @Nullable Bundle arguments) {
        listener.onDestinationChanged(controller, destination, arguments);
    }
}
