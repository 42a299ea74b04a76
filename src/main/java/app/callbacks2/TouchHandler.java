/*
 * Handles touches on a view for a LandingMainActivity, with kind choosing the behaviour. Kinds 0
 * and 2 act only on ACTION_UP and consume it. If no customer is signed in, they open the login
 * dialog with a ClickForwarder that clicks the view once the dialog reports true; otherwise they
 * call performClick at once. Kind 1 logs the labels of the current destination and the top
 * back-stack entry on release. From the settings or exclusive screen it also pops back to the
 * start destination, and it always returns false.
 */
package app.callbacks2;

import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.activity.AccountLoginKt;
import com.prilenor.app.v3.LandingMainActivity;

import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import java.util.List;

/**
 * Kinds 0 to 2 take a LandingMainActivity target: 0 is the QR code item, 1 the home item and 2
 * the account item of the bottom navigation.
 */
public final class TouchHandler implements View.OnTouchListener {
    /**
     * Cast to LandingMainActivity in every branch, so a target of any other type throws
     * ClassCastException.
     */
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
                // Non-UP events return false, so the view still receives ACTION_DOWN and keeps
                // getting the gesture up to the release.
                if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
                    v = false;
                    return v;
                } else if (NWApplication.instance.getCustomer() == null) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
                    // ClickForwarder kind 0 sets QrCodeFragment.popOnDismiss and clicks only when
                    // the dialog's callback delivers true.
                    AccountLoginKt.showLoginDialog(fragmentManager, new ClickForwarder(view, 0));
                } else {
                    view.performClick();
                }
                // Returning true stops the view's own onTouchEvent from seeing the release, so the
                // normal click does not fire; the click comes only from performClick here or from
                // the forwarder after login.
                v = true;
                return v;
            }
            case 1: {
                LandingMainActivity activity = (LandingMainActivity) this.target;
                int defaultValue = LandingMainActivity.defaultValue;
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(motionEvent, "motionEvent");
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    AppLogger appLogger = AppLogger.INSTANCE;
                    NavDestination current = activity.getNavController().getCurrentDestination();
                    CharSequence backStackLabel = null;
                    // With no current destination the label stays null and is logged as "null".
                    CharSequence currentLabel = current != null ? current.getLabel() : null;
                    List<NavBackStackEntry> backStack = activity.getNavController().getCurrentBackStack().getValue();
                    // The last element of the back-stack list is the top entry; an empty list
                    // leaves its label null.
                    NavBackStackEntry lastEntry = backStack.isEmpty() ? null : backStack.get(backStack.size() - 1);
                    if (lastEntry != null) {
                        NavDestination entryDestination = lastEntry.getDestination();
                        if (entryDestination != null) {
                            backStackLabel = entryDestination.getLabel();
                        }
                    }
                    AppLogger.debug("current: " + currentLabel + ", backStack=" + backStackLabel);
                    // Only the settings and exclusive screens return to the start destination.
                    NavDestination shown = activity.getNavController().getCurrentDestination();
                    // If the current destination is null, both id checks fail and nothing is
                    // popped.
                    if ((shown != null && shown.getId() == R.id.navigation_settings) || ((shown = activity.getNavController().getCurrentDestination()) != null && shown.getId() == R.id.navigation_exclusive)) {
                        NavController navController = activity.getNavController();
                        int id = activity.getNavController().getGraph().getStartDestinationId();
                        // popBackStack dispatches the destination change itself when it succeeds.
                        navController.popBackStack(id, false);
                    }
                }
                // Returning false lets the view's own touch handling also process the event, so
                // its normal click still runs after any pop.
                v = false;
                return v;
            }
            default: {
                FragmentActivity activity = (LandingMainActivity) this.target;
                int defaultValue = LandingMainActivity.defaultValue;
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(motionEvent, "motionEvent");
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // Returns true on every ACTION_UP: the login dialog is shown, or a signed-in
                    // tap calls performClick.
                    if (NWApplication.instance.getCustomer() == null) {
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
                        // ClickForwarder kind 1 only clicks the view when login reports true,
                        // without setting popOnDismiss.
                        AccountLoginKt.showLoginDialog(fragmentManager, new ClickForwarder(view, 1));
                        v = true;
                        return v;
                    }
                    view.performClick();
                    v = true;
                    return v;
                }
                // Events other than ACTION_UP are not consumed, so the gesture keeps reaching this
                // listener until the release.
                v = false;
                return v;
            }
        }
    }
}
