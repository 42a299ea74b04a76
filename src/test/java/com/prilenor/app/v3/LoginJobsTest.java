package com.prilenor.app.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.activity.PersonalInfoActivity;
import com.prilenor.app.activity.ResetPasswordActivity;
import com.prilenor.app.v3.ui.home.HomeFragment;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import stubserver.CarrierServer;

/** The login jobs, tried from the launcher on the stand-in server with the screens' own views. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    @Rule
    public final StandIn standIn = new StandIn();
    private CarrierServer server;
    private LandingMainActivity activity;

    @Before
    public void start() throws Exception {
        server = standIn.server;
        activity = StartTest.launch(server);
        ShadowDialog.getLatestDialog().dismiss(); // the upgrade notice
    }

    /** The message of the alert dialog shown last, or null when none shows. */
    private static String shownMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof AlertDialog && d.isShowing() ? String.valueOf(shadowOf((AlertDialog) d).getMessage()) : null;
    }

    /** The texts the home tab shows, after leaving it and coming back (home reloads on its return). */
    private List<String> homeTexts() {
        BottomNavigationView tabs = activity.findViewById(R.id.bottom_nav_view);
        tabs.findViewById(R.id.navigation_exclusive).performClick();
        LoginSupport.runFor(300);
        tabs.findViewById(R.id.navigation_home).performClick();
        LoginSupport.runUntil(() -> StartTest.shown(activity) instanceof HomeFragment);
        LoginSupport.runFor(1000);
        return LoginSupport.texts(StartTest.shown(activity).requireView());
    }

    @Test
    public void passwordLogin() {
        DialogFragment login = LoginSupport.openFromHome(activity);
        LoginSupport.submitPassword(login, "", "pass1234");
        LoginSupport.runFor(300);
        assertTrue(server.received("/login").stream().noneMatch(r -> r.method.equals("POST")));

        LoginSupport.submitPassword(login, "91234567", "wrong999");
        assertTrue(LoginSupport.runUntil(() -> "Wrong password".equals(shownMessage())));
        ShadowDialog.getLatestDialog().dismiss();
        assertNull(NWApplication.instance.getCustomer());

        LoginSupport.submitPassword(login, "91234567", "pass1234");
        assertTrue(LoginSupport.runUntil(() -> NWApplication.instance.getCustomer() != null));
        login.getDialog().onBackPressed();
        assertTrue(homeTexts().contains("Logged in: 91234567"));
        assertEquals("91234567", server.received("/nwhs/logClientInfo").get(0).param("phone"));
    }

    @Test
    public void smsCodeLogin() {
        DialogFragment login = LoginSupport.openFromHome(activity);
        login.requireView().findViewById(R.id.btn_otp_login_view).performClick();
        DialogFragment otp = LoginSupport.dialog(activity, "dialog_otp_login");
        assertNotNull(otp);
        LoginSupport.runFor(100);
        View form = otp.requireView();
        LoginSupport.type(form, R.id.editMobileNumber, R.id.btn_mobileNumber_clear, "98765432");
        form.findViewById(R.id.btn_otp_sms).performClick();
        assertTrue(LoginSupport.runUntil(() -> server.loginCode("98765432") != null));
        String code = server.loginCode("98765432");

        EditText codeField = form.findViewById(R.id.editPassword);
        codeField.setText(code.equals("000000") ? "111111" : "000000");
        form.findViewById(R.id.btn_account_login).performClick();
        assertTrue(LoginSupport.runUntil(() -> "Wrong verification code".equals(shownMessage())));
        ShadowDialog.getLatestDialog().dismiss();
        assertNull(NWApplication.instance.getCustomer());

        codeField.setText(code);
        form.findViewById(R.id.btn_account_login).performClick();
        assertTrue(LoginSupport.runUntil(() -> NWApplication.instance.getCustomer() != null));
        assertEquals("98765432", NWApplication.instance.getCustomer().getPhone());
    }

    /** Starts the activity the app asked to start last, as the system would. */
    private static android.app.Activity startNext(Class<? extends android.app.Activity> type) {
        android.content.Intent intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ShadowChoreographer.setPaused(true); // the login dialog stays open below
        android.app.Activity next = org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
        ShadowChoreographer.setPaused(false);
        LoginSupport.runFor(300);
        return next;
    }

    /** Presses the positive button of the alert dialog shown last, once it shows message. */
    private static void confirm(String message) {
        LoginSupport.runUntil(() -> message.equals(shownMessage()));
        assertEquals(message, shownMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        LoginSupport.runFor(300);
    }

    @Test
    public void firstLogin() {
        DialogFragment login = LoginSupport.openFromHome(activity);
        LoginSupport.type(login.requireView(), R.id.editMobileNumber, R.id.btn_mobileNumber_clear, "91234567");
        login.requireView().findViewById(R.id.btn_first_login).performClick();
        LoginSupport.runFor(300);
        Dialog popup = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.edit_forgetCID) != null).findFirst().get();
        assertEquals("91234567", ((EditText) popup.findViewById(R.id.edit_forgetPhone)).getText().toString());
        ((EditText) popup.findViewById(R.id.edit_forgetCID)).setText("A12345");
        popup.findViewById(R.id.btn_forgetSendSMS).performClick();
        assertTrue(LoginSupport.runUntil(() -> !popup.isShowing()));

        android.app.Activity reset = startNext(ResetPasswordActivity.class);
        ((EditText) reset.findViewById(R.id.identifying_code)).setText(server.actCode("91234567"));
        ((EditText) reset.findViewById(R.id.editNewPassword)).setText("246810");
        ((EditText) reset.findViewById(R.id.editNewPasswordConfirm)).setText("246810");
        reset.findViewById(R.id.btn_reset_confirm).performClick();
        confirm(reset.getString(R.string.nw_reset_pwd_success));

        PersonalInfoActivity info = (PersonalInfoActivity) startNext(PersonalInfoActivity.class);
        assertTrue(LoginSupport.runUntil(() -> "A1000001".equals(info.account)));
        ((EditText) info.findViewById(R.id.edit_contact_number)).setText("61234567");
        ((EditText) info.findViewById(R.id.edit_email)).setText("taiman@example.com");
        ((EditText) info.findViewById(R.id.edit_confirm_email)).setText("taiman@example.com");
        info.findViewById(R.id.btn_reset_confirm).performClick();
        confirm(info.getString(R.string.nw_update_contact_success));
        assertEquals("61234567", server.received("/nwhs/updatePersonalInfo").get(0).param("contactNo"));
        // Opened from the main screen's login (forward V3_MAIN_LOGIN), the flow ends back there.
        assertTrue(info.isFinishing());
        assertNull(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        LoginSupport.submitPassword(login, "91234567", "246810");
        assertTrue(LoginSupport.runUntil(() -> NWApplication.instance.getCustomer() != null));
    }
}
