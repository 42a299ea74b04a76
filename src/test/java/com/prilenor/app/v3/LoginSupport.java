package com.prilenor.app.v3;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/**
 * Drives the app's own login dialog in tests. While a login dialog shows, its DialogSizeListener
 * resizes the window on every layout pass, so the main looper is never idle: these helpers run a
 * bounded number of tasks instead of idle().
 */
public final class LoginSupport {
    private LoginSupport() {
    }

    /** Runs main-looper tasks (and lets background requests finish) until done or about 30 s pass (a loaded machine is slow). */
    public static boolean runUntil(BooleanSupplier done) {
        for (int i = 0; i < 3000; i++) {
            if (done.getAsBoolean()) {
                return true;
            }
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            for (int t = 0; t < 20 && !(looper.isIdle() && looper.getNextScheduledTaskTime().isZero()); t++) {
                looper.runOneTask();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return done.getAsBoolean();
    }

    /** Runs main-looper tasks for about ms milliseconds. */
    public static void runFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        runUntil(() -> System.currentTimeMillis() >= end);
    }

    /**
     * The dialog fragment shown under tag (e.g. "dialog_login", "dialog_otp_login") by the
     * activity or by the tab shown (home's button uses the nav host's fragment manager), or null.
     */
    public static DialogFragment dialog(FragmentActivity activity, String tag) {
        FragmentManager[] managers = {activity.getSupportFragmentManager(),
                activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_container).getChildFragmentManager()};
        for (FragmentManager fm : managers) {
            fm.executePendingTransactions();
            Fragment f = fm.findFragmentByTag(tag);
            if (f instanceof DialogFragment && f.isAdded()) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    /** Opens the login dialog with the home tab's own login button (the logged-out home). */
    public static DialogFragment openFromHome(LandingMainActivity activity) {
        activity.findViewById(R.id.button_guest_login).performClick();
        DialogFragment login = dialog(activity, "dialog_login");
        assertNotNull("login dialog", login);
        runFor(100);
        return login;
    }

    /** Fills the password form of the shown login dialog and presses its login button. */
    public static void submitPassword(DialogFragment login, String number, String password) {
        View root = login.requireView();
        ((EditText) root.findViewById(R.id.editMobileNumber)).setText(number);
        EditText pwd = root.findViewById(R.id.editPassword);
        pwd.setText(password);
        pwd.setTag(null);
        root.findViewById(R.id.btn_account_login).performClick();
    }

    /**
     * Logs in with number and password through the login dialog opened from the home tab, and
     * waits until the app holds the account as its customer. Returns false if it did not. Home's
     * button opens the dialog with no callback, so the code leaves it open after the login: it is
     * then closed with back, as a user would.
     */
    public static boolean logIn(LandingMainActivity activity, String number, String password) {
        DialogFragment login = openFromHome(activity);
        submitPassword(login, number, password);
        boolean in = runUntil(() -> NWApplication.instance.getCustomer() != null
                && number.equals(NWApplication.instance.getCustomer().getPhone()));
        runFor(200);
        if (in && login.getDialog() != null && login.getDialog().isShowing()) {
            login.getDialog().onBackPressed();
            runFor(200);
        }
        return in;
    }
}
