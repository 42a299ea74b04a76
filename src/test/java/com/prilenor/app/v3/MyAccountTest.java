package com.prilenor.app.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import app.api.ApiClient;
import app.usage.UsageRepository;
import app.webjs.AppPreferences;
import com.prilenor.app.R;
import com.prilenor.app.activity.LoginDialogFragment;
import com.prilenor.app.http.ServerSetting;
import com.prilenor.app.v3.ui.account.DaypassFragment;
import com.prilenor.app.v3.ui.account.EditPersonalInfoFragment;
import com.prilenor.app.v3.ui.account.MyAccountConExpFragment;
import com.prilenor.app.v3.ui.account.MyAccountFragment;

import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.CarrierServer;

/** The My Account tab and the screens it opens (jobs 12-17), logged in on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountTest {
    private CarrierServer server;
    private LandingMainActivity activity;

    @Before
    public void startServer() throws Exception {
        server = CarrierServer.start(0, Path.of("stubs/server/accounts.json"));
        System.setProperty(ServerSetting.PROPERTY, server.baseUrl());
        // The app's singletons outlive a test: a new Retrofit client and repository for this
        // test's server, and no login saved by an earlier test.
        ApiClient.instance = null;
        UsageRepository.INSTANCE = null;
        AppPreferences.getInstance().clear();
    }

    @After
    public void stopServer() {
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    /**
     * Starts the app from its launcher and logs in through the dialog a tap on the My Account tab
     * opens; the tab then shows the account.
     */
    private MyAccountFragment logIn(String phone, String password) throws Exception {
        activity = StartTest.launch(server);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        BottomNavigationView tabs = activity.findViewById(R.id.bottom_nav_view);
        long now = SystemClock.uptimeMillis();
        tabs.findViewById(R.id.navigation_myaccount).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        activity.getSupportFragmentManager().executePendingTransactions();
        LoginDialogFragment login = (LoginDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog_login");
        View form = login.requireView();
        ((EditText) form.findViewById(R.id.editMobileNumber)).setText(phone);
        ((EditText) form.findViewById(R.id.editPassword)).setText(password);
        form.findViewById(R.id.btn_account_login).performClick();
        // While the dialog shows it resizes its window on every layout pass, so the main looper
        // never idles: run its tasks one by one until the dialog is gone.
        for (int i = 0; i < 3000 && login.isAdded(); i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            }
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertFalse("login dialog still shows", login.isAdded());
        settle();
        return (MyAccountFragment) shown();
    }

    /** Lets the app's requests to the stand-in and the main-thread work they cause finish. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 8; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    private Fragment shown() {
        return StartTest.shown(activity);
    }

    private void back() throws InterruptedException {
        activity.getOnBackPressedDispatcher().onBackPressed();
        settle();
    }

    /** Presses the positive button of the alert dialog showing and returns its message. */
    private static String confirm() throws InterruptedException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        (dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE)).performClick();
        settle();
        return message;
    }

    static List<String> texts(View view) {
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
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    private String text(int id) {
        return ((TextView) shown().requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void overviewShowsPlanContractEndAndDayPasses() throws Exception {
        MyAccountFragment account = logIn("91234567", "pass1234");

        List<String> shown = texts(account.requireView());
        assertTrue(shown.toString(), shown.containsAll(List.of("Chan Tai Man", "5G 30GB monthly plan", "Monthly fee", "HK $198",
                "Administrative charge", "HK $18", "Day passes left", "2 days", "taiman@example.com", "E-bill", "No autopay")));
        // The contract's end date is what its "View" link carries.
        assertEquals("31-10-2027", account.requireView().findViewById(R.id.text_due).getTag());
        assertEquals("A1000001", server.received("/nwhs/contractSvcFee").get(0).param("account"));
    }

    @Test
    public void contractAndDayPassScreensShowTheirRows() throws Exception {
        MyAccountFragment account = logIn("91234567", "pass1234");

        account.requireView().findViewById(R.id.text_due).performClick();
        settle();
        assertTrue(shown() instanceof MyAccountConExpFragment);
        assertEquals("31-10-2027", text(R.id.text_due));
        back();
        // Two unused day passes of one kind, and one used in Japan on 5 December.
        row(((MyAccountFragment) shown()).requireView().findViewById(R.id.recycler_plan), "Day passes left").performClick();
        settle();
        assertTrue(shown() instanceof DaypassFragment);
        List<String> unused = texts(shown().requireView().findViewById(R.id.recycler_view));
        assertTrue(unused.toString(), unused.containsAll(List.of("Asia day pass", "2", "01-11-2027")));
        List<String> used = texts(shown().requireView().findViewById(R.id.recycler_view_history));
        assertTrue(used.toString(), used.containsAll(List.of("05-12-2026", "Japan")));
    }

    @Test
    public void editedEmailAndBillMethodAreSavedAndAnInvalidEmailRefused() throws Exception {
        MyAccountFragment account = logIn("91234567", "pass1234");
        account.requireView().findViewById(R.id.button_edit).performClick();
        settle();
        assertTrue(shown() instanceof EditPersonalInfoFragment);
        EditText email = shown().requireView().findViewById(R.id.edit_email);
        assertEquals("taiman@example.com", email.getText().toString());
        assertEquals("E-bill", text(R.id.text_bill));

        email.setText("tai man@example.com");
        shown().requireView().findViewById(R.id.btn_confirm_chang).performClick();
        settle();
        assertEquals("Please enter a valid email address.", confirm());
        assertTrue(server.received("/nwhs/updatePersonalDetails").isEmpty());

        email.setText("chan.taiman@example.com");
        shown().requireView().findViewById(R.id.text_bill).performClick();
        settle();
        Dialog methods = ShadowDialog.getLatestDialog();
        row(methods.findViewById(R.id.recycler_view), "Paper bill").findViewById(R.id.text_content).performClick();
        settle();
        assertEquals("Paper bill", text(R.id.text_bill));
        assertTrue(shown().requireView().findViewById(R.id.btn_confirm_chang).isEnabled());
        shown().requireView().findViewById(R.id.btn_confirm_chang).performClick();
        settle();
        confirm(); // the changes listed for confirmation
        assertEquals("Your account information has been updated.", confirm());
        assertEquals("2", server.received("/nwhs/updatePersonalDetails").get(0).param("billMethod"));

        // Back on the account screen, and again in the editor, the saved values show.
        assertTrue(shown() instanceof MyAccountFragment);
        assertTrue(texts(shown().requireView()).containsAll(List.of("chan.taiman@example.com", "Paper bill")));
        shown().requireView().findViewById(R.id.button_edit).performClick();
        settle();
        assertEquals("chan.taiman@example.com", ((EditText) shown().requireView().findViewById(R.id.edit_email)).getText().toString());
        assertEquals("Paper bill", text(R.id.text_bill));
    }

    @Test
    public void autopayOpensTheAccountsAutopayPageInTheBrowser() throws Exception {
        MyAccountFragment account = logIn("91234567", "pass1234");

        account.requireView().findViewById(R.id.text_autopay_jump).performClick();
        Intent browser = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertNotNull(browser);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://store.example/secure/showAutoPay?lang=en&autopay=false", browser.getDataString());
    }
}
