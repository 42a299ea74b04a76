package com.prilenor.app.v3;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowChoreographer;

/**
 * Drives the app's own login dialog in tests. While a login dialog shows, its DialogSizeListener
 * resizes the window on every layout pass, and each resize asks for the next frame, so idle() never
 * ends: use runUntil/runFor then, or pause the Choreographer (ShadowChoreographer.setPaused(true))
 * around code that idles (such as building an activity).
 */
public final class LoginSupport {
    private LoginSupport() {
    }

    /**
     * Runs the main looper (and lets background requests finish) until done or about 30 s pass (a loaded
     * machine is slow).
     * Frames are drawn only as the clock moves (a paused Choreographer), 20 ms a step, so the login
     * dialog's relayout on every frame cannot keep the looper busy for ever.
     */
    public static boolean runUntil(BooleanSupplier done) {
        boolean paused = ShadowChoreographer.isPaused();
        ShadowChoreographer.setPaused(true);
        try {
            for (int i = 0; i < 1500; i++) {
                if (done.getAsBoolean()) {
                    return true;
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(10);
            }
            return done.getAsBoolean();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        } finally {
            ShadowChoreographer.setPaused(paused);
        }
    }

    /**
     * Runs main-looper tasks for about ms milliseconds, of the wall clock and of the looper's clock
     * (on a loaded machine a step takes longer than the 20 ms it moves the looper's clock).
     */
    public static void runFor(long ms) {
        long end = System.currentTimeMillis() + ms, clockEnd = android.os.SystemClock.uptimeMillis() + ms;
        runUntil(() -> System.currentTimeMillis() >= end && android.os.SystemClock.uptimeMillis() >= clockEnd);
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

    /**
     * Types text into a field of a login form as a user would: a field the form filled from the
     * saved login is first emptied with its clear button (typing into it would reset it).
     */
    public static void type(View form, int field, int clearButton, String text) {
        EditText edit = form.findViewById(field);
        if (edit.getTag() != null && !edit.getText().toString().equals(text)) {
            form.findViewById(clearButton).performClick();
        }
        if (!edit.getText().toString().equals(text)) {
            edit.setText(text);
        }
    }

    /** Fills the password form of the shown login dialog and presses its login button. */
    public static void submitPassword(DialogFragment login, String number, String password) {
        View root = login.requireView();
        type(root, R.id.editMobileNumber, R.id.btn_mobileNumber_clear, number);
        type(root, R.id.editPassword, R.id.btn_password_clear, password);
        root.findViewById(R.id.btn_account_login).performClick();
    }

    /**
     * Logs in with number and password through the login dialog opened from the home tab, and
     * waits until the app holds the account as its customer and the dialog has closed itself (home's
     * button passes a callback that closes it). Returns false if the login did not happen.
     */
    public static boolean logIn(LandingMainActivity activity, String number, String password) {
        DialogFragment login = openFromHome(activity);
        submitPassword(login, number, password);
        boolean in = runUntil(() -> NWApplication.instance.getCustomer() != null
                && number.equals(NWApplication.instance.getCustomer().getPhone()));
        runUntil(() -> !login.isAdded());
        return in;
    }

    /** The texts of the visible text views under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> into = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                into.add(((TextView) view).getText().toString());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                into.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return into;
    }
}
