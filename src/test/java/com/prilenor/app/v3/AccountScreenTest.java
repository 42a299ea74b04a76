package com.prilenor.app.v3;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.prilenor.app.R;
import com.prilenor.app.http.ServerSetting;
import com.prilenor.app.v3.ui.account.MyAccountFragment;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import stubserver.CarrierServer;

/** Steps of the account screens' tests: log in from the My Account tab, let the app work, read the screen. */
public abstract class AccountScreenTest {
    @Rule
    public final StandIn standIn = new StandIn();
    protected LandingMainActivity activity;

    @Before
    public void dropSharedViewModelFactory() throws Exception {
        // The lifecycle library keeps one AndroidViewModelFactory, with the Application of the
        // test that made it: a view model of the default factory would get that one.
        Field shared = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("_instance");
        shared.setAccessible(true);
        shared.set(null, null);
    }

    /** Serves a copy of the stand-in's data with from replaced by to. */
    protected void serveDataWith(String from, String to) throws Exception {
        Path data = Files.createTempFile("accounts", ".json");
        Files.writeString(data, Files.readString(Path.of("stubs/server/accounts.json")).replace(from, to));
        standIn.server.stop();
        standIn.server = CarrierServer.start(0, data);
        System.setProperty(ServerSetting.PROPERTY, standIn.server.baseUrl());
    }

    /**
     * Starts the app from its launcher and logs in through the dialog a tap on the My Account tab
     * opens; the tab then shows the account.
     */
    protected MyAccountFragment logIn(String phone, String password) throws Exception {
        activity = StartTest.launch(standIn.server);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        tap(R.id.navigation_myaccount);
        DialogFragment login = LoginSupport.dialog(activity, "dialog_login");
        LoginSupport.submitPassword(login, phone, password);
        assertTrue("login dialog still shows", LoginSupport.runUntil(() -> !login.isAdded()));
        settle();
        return (MyAccountFragment) shown();
    }

    /** A tap on a tab of the bottom navigation (its touch handler asks for a login first where needed). */
    protected void tap(int tab) {
        BottomNavigationView tabs = activity.findViewById(R.id.bottom_nav_view);
        long now = SystemClock.uptimeMillis();
        tabs.findViewById(tab).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /**
     * Lets the app's requests to the stand-in and the main-thread work they cause finish: runs the
     * main looper's tasks due in the next 200 ms of its clock, a bounded number of them (a dialog
     * that resizes itself on every layout pass would keep idle() going for ever).
     */
    protected static void settle() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 8; i++) {
            Thread.sleep(40);
            long until = SystemClock.uptimeMillis() + 200;
            for (int t = 0; t < 500 && !looper.getNextScheduledTaskTime().isZero()
                    && looper.getNextScheduledTaskTime().toMillis() <= until; t++) {
                looper.runOneTask();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, until - SystemClock.uptimeMillis())));
        }
    }

    protected Fragment shown() {
        return StartTest.shown(activity);
    }

    protected void back() throws InterruptedException {
        activity.getOnBackPressedDispatcher().onBackPressed();
        settle();
    }

    /** Presses the positive button of the alert dialog showing and returns its message. */
    protected static String confirm() throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE)).performClick();
        settle();
        return message;
    }

    /** The texts a user sees in view, in order. */
    public static List<String> texts(View view) {
        List<String> into = new ArrayList<>();
        collect(view, into);
        return into;
    }

    private static void collect(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** The row of list whose texts include text. */
    protected static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** The text of the shown screen's view id. */
    protected String text(int id) {
        return ((TextView) shown().requireView().findViewById(id)).getText().toString();
    }
}
