package app.callbacks2;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.activity.AccountLoginKt;
import com.prilenor.app.v3.LandingMainActivity;

import app.textinput.TextInputView;
import backstack.NavBackStackState;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

/**
 * Kinds 0 to 2 expect a LandingMainActivity target; any other kind expects a TextInputView.
 */
public final class TouchHandler implements View.OnTouchListener {
    public final Object target;

    public TouchHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final int kind;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int kind = this.kind;
        boolean v;
        switch (kind) {
            case 0: {
                FragmentActivity activity = (LandingMainActivity) this.target;
                int defaultValue = LandingMainActivity.defaultValue;
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(motionEvent, "motionEvent");
                // Non-UP events pass through unconsumed. Every ACTION_UP is consumed and the click
                // is either performed now or replayed after login.
                if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
                    v = false;
                    return v;
                } else if (NWApplication.instance.getCustomer() == null) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
                    // With no customer signed in, the click is deferred to the login dialog.
                    // ClickForwarder kind 0 performs it only on a true result.
                    AccountLoginKt.showLoginDialog(fragmentManager, new ClickForwarder(view, 0));
                } else {
                    view.performClick();
                }
                v = true;
                return v;
            }
            case 1: {
                LandingMainActivity activity = (LandingMainActivity) this.target;
                int defaultValue = LandingMainActivity.defaultValue;
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(motionEvent, "motionEvent");
                // Always returns false, so the view's own touch handling still runs. This kind
                // only logs and may pop to the start destination.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    AppLogger appLogger = AppLogger.INSTANCE;
                    NavDestination current = activity.getNavController().state.getCurrentDestination();
                    CharSequence backStackLabel = null;
                    CharSequence currentLabel = current != null ? current.label : null;
                    // lastOrNull keeps an empty back queue from throwing; the label then logs as
                    // null.
                    NavBackStackEntry lastEntry = (NavBackStackEntry) activity.getNavController().state.backQueue.lastOrNull();
                    if (lastEntry != null) {
                        NavDestination entryDestination = lastEntry.destination;
                        if (entryDestination != null) {
                            backStackLabel = entryDestination.label;
                        }
                    }
                    AppLogger.debug("current: " + currentLabel + ", backStack=" + backStackLabel);
                    // Only the settings and exclusive screens return to the start destination.
                    NavDestination shown = activity.getNavController().state.getCurrentDestination();
                    if ((shown != null && shown.details.id == R.id.navigation_settings) || ((shown = activity.getNavController().state.getCurrentDestination()) != null && shown.details.id == R.id.navigation_exclusive)) {
                        NavController navController = activity.getNavController();
                        int id = activity.getNavController().state.getGraph().info.startDestinationId;
                        NavBackStackState state = navController.state;
                        // A destination change is dispatched only when the pop reports success.
                        if (state.popBackStack(id, false, false)) {
                            state.dispatchDestinationChanged();
                        }
                    }
                }
                v = false;
                return v;
            }
            case 2: {
                FragmentActivity activity = (LandingMainActivity) this.target;
                int defaultValue = LandingMainActivity.defaultValue;
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(motionEvent, "motionEvent");
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Returns true only when the login dialog was shown. A signed-in tap calls
                    // performClick and still returns false.
                    if (NWApplication.instance.getCustomer() == null) {
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
                        AccountLoginKt.showLoginDialog(fragmentManager, new ClickForwarder(view, 1));
                        v = true;
                        return v;
                    }
                    view.performClick();
                }
                v = false;
                return v;
            }
            default: {
                TextInputView textInput = (TextInputView) this.target;
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // The repeat flag stays set only when this tap follows the previous one within 300 ms.
                    long elapsed = System.currentTimeMillis() - textInput.lastClickTime;
                    // A negative gap, which happens when the system clock moved back, also clears
                    // the flag. Example: taps at 1000 and 1250 ms give 250, so the flag stays set.
                    if (elapsed < 0 || elapsed > 300) {
                        textInput.repeatClick = false;
                    }
                    textInput.handleClick();
                    // handleClick sees the flag as it was before this tap. It is set afterwards so
                    // that a tap within 300 ms counts as a repeat.
                    textInput.repeatClick = true;
                    textInput.lastClickTime = System.currentTimeMillis();
                }
                v = false;
                return v;
            }
        }
    }
}
