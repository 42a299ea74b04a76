package com.prilenor.app.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.activity.Login2ndFragment;
import com.prilenor.app.activity.PersonalInfoActivity;
import com.prilenor.app.activity.ResetPasswordActivity;
import com.prilenor.app.v3.ui.account.ChangePasswordFragment;
import com.prilenor.app.v3.ui.bill.BillPayFragment;
import com.prilenor.app.v3.ui.home.HomeFragment;
import com.prilenor.app.v3.ui.setting.SettingsFragment;

import app.usage.UsageRepository;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import stubserver.CarrierServer;

/** The login jobs, tried from the launcher on the stand-in server with the screens' own views. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp") // a phone's screen: the settings rows fit below the language choice
public class LoginJobsTest {
    @Rule
    public final StandIn standIn = new StandIn();
    /**
     * Set in start from the rule; no test here replaces it.
     */
    private CarrierServer server;
    private LandingMainActivity activity;

    @Before
    public void start() throws Exception {
        server = standIn.server;
        activity = StartTest.launch(server);
        // The launch must show a dialog; otherwise getLatestDialog is null and this fails.
        ShadowDialog.getLatestDialog().dismiss(); // the upgrade notice
    }

    /** The message of the alert dialog shown last, or null when none shows. */
    private static String shownMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Gives null for a dismissed dialog or a non-alert dialog, so a wait for a message cannot
        // match a notice already closed; a missing message becomes the text "null".
        return d instanceof AlertDialog && d.isShowing() ? String.valueOf(shadowOf((AlertDialog) d).getMessage()) : null;
    }

    /** The texts the home tab shows once it shows text (the home reloads after a login). */
    private List<String> homeTexts(String text) {
        // Home may show texts from before the login, so this waits for the given text and then
        // rereads the view after the reload settles.
        assertTrue(LoginSupport.runUntil(() -> StartTest.shown(activity) instanceof HomeFragment
                && LoginSupport.texts(StartTest.shown(activity).requireView()).contains(text)));
        LoginSupport.runFor(500);
        return LoginSupport.texts(StartTest.shown(activity).requireView());
    }

    @Test
    public void passwordLogin() {
        DialogFragment login = LoginSupport.openFromHome(activity);
        // An empty number is submitted first.
        LoginSupport.submitPassword(login, "", "pass1234");
        LoginSupport.runFor(300);
        // No POST reached the login endpoint, so the empty number was stopped before any request
        // was sent.
        assertTrue(server.received("/login").stream().noneMatch(r -> r.method.equals("POST")));

        LoginSupport.submitPassword(login, "91234567", "wrong999");
        assertTrue(LoginSupport.runUntil(() -> "Wrong password".equals(shownMessage())));
        ShadowDialog.getLatestDialog().dismiss();
        // After a refused password, no customer is set.
        assertNull(NWApplication.instance.getCustomer());

        LoginSupport.submitPassword(login, "91234567", "pass1234");
        assertTrue(LoginSupport.runUntil(() -> NWApplication.instance.getCustomer() != null));
        homeTexts("Logged in: 91234567");
        // After login, the first client-info report carries the number.
        assertEquals("91234567", server.received("/nwhs/logClientInfo").get(0).param("phone"));
    }

    @Test
    public void smsCodeLogin() {
        DialogFragment login = LoginSupport.openFromHome(activity);
        // Switches the login dialog to the SMS-code form.
        login.requireView().findViewById(R.id.btn_otp_login_view).performClick();
        DialogFragment otp = LoginSupport.dialog(activity, "dialog_otp_login");
        assertNotNull(otp);
        LoginSupport.runFor(100);
        View form = otp.requireView();
        LoginSupport.type(form, R.id.editMobileNumber, R.id.btn_mobileNumber_clear, "98765432");
        form.findViewById(R.id.btn_otp_sms).performClick();
        // The server records the code it sent once the SMS is requested; waiting on it avoids
        // typing before it exists.
        assertTrue(LoginSupport.runUntil(() -> server.loginCode("98765432") != null));
        String code = server.loginCode("98765432");

        EditText codeField = form.findViewById(R.id.editPassword);
        // Chooses a code that cannot equal the real one: "111111" if the real one is "000000",
        // otherwise "000000".
        codeField.setText(code.equals("000000") ? "111111" : "000000");
        form.findViewById(R.id.btn_account_login).performClick();
        assertTrue(LoginSupport.runUntil(() -> "Wrong verification code".equals(shownMessage())));
        ShadowDialog.getLatestDialog().dismiss();
        assertNull(NWApplication.instance.getCustomer());

        // The same field is reused, now holding the real code.
        codeField.setText(code);
        form.findViewById(R.id.btn_account_login).performClick();
        assertTrue(LoginSupport.runUntil(() -> NWApplication.instance.getCustomer() != null));
        assertEquals("98765432", NWApplication.instance.getCustomer().getPhone());
    }

    /** Starts the activity the app asked to start last, as the system would. */
    private static android.app.Activity startNext(Class<? extends android.app.Activity> type) {
        // Robolectric records startActivity intents instead of launching them; this takes the next
        // one and checks its target class.
        android.content.Intent intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ShadowChoreographer.setPaused(true); // the login dialog stays open below
        // Builds the activity from the app's own intent so its extras arrive, and setup runs it
        // through to resumed.
        android.app.Activity next = org.robolectric.Robolectric.buildActivity(type, intent).setup().get();
        // Frames are resumed at once so the rest of the test runs normally.
        ShadowChoreographer.setPaused(false);
        LoginSupport.runFor(300);
        return next;
    }

    /** Presses the positive button of the alert dialog shown last, once it shows message. */
    private static void confirm(String message) {
        // The wait's result is not asserted, so the equality below reports the shown message if it
        // never matches.
        LoginSupport.runUntil(() -> message.equals(shownMessage()));
        assertEquals(message, shownMessage());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the button's handler run and any next screen be started.
        LoginSupport.runFor(300);
    }

    /** The activation-code popup (first login, forgot password), once it shows. */
    private static Dialog codePopup() {
        // The popup is told apart from other dialogs by holding the activation-code field.
        assertTrue(LoginSupport.runUntil(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.isShowing() && d.findViewById(R.id.edit_forgetCID) != null)));
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.edit_forgetCID) != null).findFirst().get();
    }

    /** First login from the QR code tab: code, new password, contact details; the new password then opens the tab. */
    @Test
    public void firstLogin() {
        long now = android.os.SystemClock.uptimeMillis();
        // Sends a single ACTION_UP at (1,1) to the QR code tab; with nobody logged in, the login
        // dialog opens.
        activity.findViewById(R.id.navigation_qrcode).dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        DialogFragment login = LoginSupport.dialog(activity, "dialog_login");
        LoginSupport.runFor(100);
        LoginSupport.type(login.requireView(), R.id.editMobileNumber, R.id.btn_mobileNumber_clear, "91234567");
        // The first-login button opens the code popup with the typed number prefilled.
        login.requireView().findViewById(R.id.btn_first_login).performClick();
        Dialog popup = codePopup();
        assertEquals("91234567", ((EditText) popup.findViewById(R.id.edit_forgetPhone)).getText().toString());
        ((EditText) popup.findViewById(R.id.edit_forgetCID)).setText("A12345");
        // The popup closes only when the code request is done.
        popup.findViewById(R.id.btn_forgetSendSMS).performClick();
        assertTrue(LoginSupport.runUntil(() -> !popup.isShowing()));

        // Fills the reset form with the activation code the server issued for the number.
        android.app.Activity reset = startNext(ResetPasswordActivity.class);
        ((EditText) reset.findViewById(R.id.identifying_code)).setText(server.actCode("91234567"));
        ((EditText) reset.findViewById(R.id.editNewPassword)).setText("246810");
        ((EditText) reset.findViewById(R.id.editNewPasswordConfirm)).setText("246810");
        reset.findViewById(R.id.btn_reset_confirm).performClick();
        confirm(reset.getString(R.string.nw_reset_pwd_success));

        PersonalInfoActivity info = (PersonalInfoActivity) startNext(PersonalInfoActivity.class);
        // The contact form is filled only after the activity has loaded the account.
        assertTrue(LoginSupport.runUntil(() -> "A1000001".equals(info.account)));
        ((EditText) info.findViewById(R.id.edit_contact_number)).setText("61234567");
        ((EditText) info.findViewById(R.id.edit_email)).setText("taiman@example.com");
        ((EditText) info.findViewById(R.id.edit_confirm_email)).setText("taiman@example.com");
        info.findViewById(R.id.btn_reset_confirm).performClick();
        confirm(info.getString(R.string.nw_update_contact_success));
        // The contact number typed reaches the server as contactNo.
        assertEquals("61234567", server.received("/nwhs/updatePersonalInfo").get(0).param("contactNo"));
        // Opened from the main screen's login (forward V3_MAIN_LOGIN), the flow ends back there.
        assertTrue(info.isFinishing());
        // No further activity was started after the contact form.
        assertNull(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // The login dialog was kept open below, so the new password goes into it directly.
        LoginSupport.submitPassword(login, "91234567", "246810");
        // The QR code tab opens (a dialog destination) with the account's code.
        assertTrue(LoginSupport.runUntil(() -> activity.getNavController().getCurrentDestination().getId() == R.id.navigation_qrcode));
        // The QR dialog's fragment tag is its back stack entry's id.
        DialogFragment qr = LoginSupport.dialog(activity, activity.getNavController().getCurrentBackStackEntry().getId());
        assertEquals("A1000001", ((TextView) qr.requireView().findViewById(R.id.text_title)).getText().toString());
        assertEquals("91234567", NWApplication.instance.getCustomer().getPhone());
    }

    /** The view under root whose tag is tag (a home card's type), or null. */
    private static View withTag(View root, Object tag) {
        // Uses equals, so the Integer 1 or 3 passed by callers matches an equal Integer tag; the
        // first match in depth-first pre-order wins.
        if (tag.equals(root.getTag())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withTag(((ViewGroup) root).getChildAt(i), tag);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view under root that shows text, or null. */
    private static View withText(View root, String text) {
        // Needs the whole text to be equal, not just contained.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Rows of a table of the offline database. */
    private static int rows(String table) {
        // Counts through the Room open helper; the table name is concatenated into the SQL, and
        // the callers here pass only fixed names.
        try (android.database.Cursor c = UsageRepository.INSTANCE.database.getOpenHelper().getReadableDatabase()
                .query("SELECT COUNT(*) FROM " + table)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /** Opens the settings page with the home toolbar's settings item and taps the row showing label. */
    private void settingsRow(String label) {
        shadowOf(activity).clickMenuItem(R.id.menu_settings);
        assertTrue(LoginSupport.runUntil(() -> StartTest.shown(activity) instanceof SettingsFragment));
        LoginSupport.runFor(500);
        // Fails with a NullPointerException if no view shows the label.
        withText(StartTest.shown(activity).requireView(), label).performClick();
        LoginSupport.runFor(500);
    }

    /** Opens change password with home's card, fills the form and submits it. */
    private View submitChangePassword(String old, String password) {
        // The form may already be open, as after a re-login, so the card is tapped only when it is
        // not.
        if (!(StartTest.shown(activity) instanceof ChangePasswordFragment)) {
            withTag(StartTest.shown(activity).requireView(), 3).performClick(); // the change-password card
            assertTrue(LoginSupport.runUntil(() -> StartTest.shown(activity) instanceof ChangePasswordFragment));
        }
        View form = StartTest.shown(activity).requireView();
        ((EditText) form.findViewById(R.id.edit_text_old_password)).setText(old);
        ((EditText) form.findViewById(R.id.edit_text_new_password)).setText(password);
        ((EditText) form.findViewById(R.id.edit_text_new_password_confirm)).setText(password);
        // Submit must be enabled once all three fields are filled.
        assertTrue(form.findViewById(R.id.button_submit).isEnabled());
        form.findViewById(R.id.button_submit).performClick();
        return form;
    }

    /** Waits for the password-changed notice and closes it with its button. */
    private void passwordChanged() {
        // The success notice is a bottom-sheet dialog with this tag.
        assertTrue(LoginSupport.runUntil(() -> LoginSupport.dialog(activity, "dialog_confirm_bottom_sheet") != null));
        View notice = LoginSupport.dialog(activity, "dialog_confirm_bottom_sheet").requireView();
        assertTrue(LoginSupport.texts(notice).contains(activity.getString(R.string.change_new_pwd_success)));
        // Closing the notice must lead back to home.
        notice.findViewById(R.id.button_back).performClick();
        assertTrue(LoginSupport.runUntil(() -> StartTest.shown(activity) instanceof HomeFragment));
    }

    @Test
    public void changePassword() {
        assertTrue(LoginSupport.logIn(activity, "93456789", "135790"));
        // Waits for the card list before changePassword uses the card by tag.
        homeTexts("Change password");
        submitChangePassword("135790", "246802");
        passwordChanged();

        // Logs out through settings so the next login is checked against the server.
        settingsRow("Log out");
        DialogFragment login = LoginSupport.openFromHome(activity);
        LoginSupport.submitPassword(login, "93456789", "135790");
        // The old password must now be refused.
        assertTrue(LoginSupport.runUntil(() -> "Wrong password".equals(shownMessage())));
        ShadowDialog.getLatestDialog().dismiss();
        LoginSupport.submitPassword(login, "93456789", "246802");
        assertTrue(LoginSupport.runUntil(() -> NWApplication.instance.getCustomer() != null));
    }

    @Test
    public void expiredSessionLeadsToLoginThenOn() {
        assertTrue(LoginSupport.logIn(activity, "93456789", "135790"));
        homeTexts("Change password");
        // The server stops accepting this number's sessions, so the next call with the old session
        // is rejected.
        server.expireSessions("93456789");
        submitChangePassword("135790", "246802");
        // The server calls the session expired: the login dialog asks for the password again.
        assertTrue(LoginSupport.runUntil(() -> LoginSupport.dialog(activity, "dialog_login") != null));
        // The form stays shown under the login dialog.
        assertTrue(StartTest.shown(activity) instanceof ChangePasswordFragment);
        LoginSupport.submitPassword(LoginSupport.dialog(activity, "dialog_login"), "93456789", "135790");
        // The dialog closes once the login succeeds.
        assertTrue(LoginSupport.runUntil(() -> LoginSupport.dialog(activity, "dialog_login") == null));

        // Back on the form, the change now goes through with the new session.
        submitChangePassword("135790", "246802");
        passwordChanged();
        // Two requests: the one rejected for the expired session and the one after the re-login.
        assertEquals(2, server.received("/nwhs/changePwdWhileLogin").size());
    }

    @Test
    public void logOut() {
        assertTrue(LoginSupport.logIn(activity, "91234567", "pass1234"));
        homeTexts("Change password");
        // Before log out, both offline usage tables hold rows.
        assertTrue(LoginSupport.runUntil(() -> rows("data_usage") > 0 && rows("service_usage") > 0));

        settingsRow("Log out");
        assertTrue(LoginSupport.runUntil(() -> StartTest.shown(activity) instanceof HomeFragment));
        assertNull(NWApplication.instance.getCustomer());
        // A logged-out home shows only the login entry.
        assertEquals(List.of("Log in"), LoginSupport.texts(StartTest.shown(activity).requireView()));
        // All three offline tables must end up empty.
        assertTrue(LoginSupport.runUntil(() -> rows("data_usage") + rows("service_usage") + rows("myvas") == 0));
    }

    /**
     * A password login the server marks for a forced change logs nobody in: its prompt's next step
     * asks for an activation code with the number locked, and opens the reset with that type; the
     * new password then logs in without asking again.
     */
    @Test
    public void forcedPasswordChangeLeadsToTheReset() {
        // The server will mark the next password login for this number as needing a change.
        server.requirePasswordChange("98765432");
        DialogFragment login = LoginSupport.openFromHome(activity);
        LoginSupport.submitPassword(login, "98765432", "word5678");
        // The expected prompt is the app's own string formatted with the number.
        String tips = String.format(activity.getString(R.string.nw_force_password_change_tips), "98765432");
        confirm(tips);
        assertNull(NWApplication.instance.getCustomer());
        Dialog popup = codePopup();
        // The number field is locked, showing it came from the forced change.
        assertFalse(popup.findViewById(R.id.edit_forgetPhone).isEnabled());
        ((EditText) popup.findViewById(R.id.edit_forgetCID)).setText("B67890");
        popup.findViewById(R.id.btn_forgetSendSMS).performClick();
        assertTrue(LoginSupport.runUntil(() -> !popup.isShowing()));
        // The code request carries the forced-change type.
        assertEquals("ForcePasswordChange", server.received("/mobile/getActCode").get(0).param("actCodeType"));
        android.app.Activity reset = startNext(ResetPasswordActivity.class);
        // The same type is passed on to the reset screen.
        assertEquals("ForcePasswordChange", reset.getIntent().getStringExtra("INTENT_CONTENT_ACTCODE_TYPE"));
        ((EditText) reset.findViewById(R.id.identifying_code)).setText(server.actCode("98765432"));
        ((EditText) reset.findViewById(R.id.editNewPassword)).setText("135791");
        ((EditText) reset.findViewById(R.id.editNewPasswordConfirm)).setText("135791");
        reset.findViewById(R.id.btn_reset_confirm).performClick();
        confirm(reset.getString(R.string.nw_reset_pwd_success));
        // The login dialog stayed open, so the new password logs in without another prompt.
        LoginSupport.submitPassword(login, "98765432", "135791");
        assertTrue(LoginSupport.runUntil(() -> NWApplication.instance.getCustomer() != null));
    }

    /**
     * The re-login dialog (home's bill card asks for the password again): a wrong password is
     * refused, twice with the first message and then with the one that links to forgot password;
     * the right one revives the session the server expired, and the app goes on to the bill.
     */
    @Test
    public void reloginDialogRefusesWrongPasswordsAndRevivesTheSession() {
        assertTrue(LoginSupport.logIn(activity, "91234567", "pass1234"));
        homeTexts("Change password");
        HomeFragment home = (HomeFragment) StartTest.shown(activity);
        // The session id is kept to check later that this same session is revived.
        String sid = NWApplication.instance.getCustomer().getSid();
        server.expireSessions("91234567");
        assertFalse(server.sessionLive(sid));
        // Tag 1 is the bill card, which asks for the password again.
        withTag(home.requireView(), 1).performClick();
        DialogFragment relogin = LoginSupport.dialog(activity, "dialog_2login");
        assertNotNull(relogin);
        View form = relogin.requireView();
        // The dialog shows the logged-in number.
        assertEquals("91234567", ((TextView) form.findViewById(R.id.tv_mobileNumber)).getText().toString());
        TextView error = form.findViewById(R.id.tv_error_password);
        // The first two refusals show the first message, and the third shows the one that links to
        // forgot password.
        String[] expected = {activity.getString(R.string.nw_2ndlogin_error_password1),
                activity.getString(R.string.nw_2ndlogin_error_password1), activity.getString(R.string.nw_2ndlogin_error_password2)};
        for (int i = 0; i < expected.length; i++) {
            ((EditText) form.findViewById(R.id.edit_password)).setText("wrong999");
            form.findViewById(R.id.tv_confirm).performClick();
            // A final copy for the lambda below.
            int failures = i + 1;
            // errorCount grows once per refused attempt; waiting on it keeps the check from
            // reading the message before the response.
            assertTrue(LoginSupport.runUntil(() -> ((Login2ndFragment) relogin).errorCount == failures));
            assertEquals(expected[i], error.getText().toString());
        }
        ((EditText) form.findViewById(R.id.edit_password)).setText("pass1234");
        form.findViewById(R.id.tv_confirm).performClick();
        // The dialog closes only after the right password.
        assertTrue(LoginSupport.runUntil(() -> LoginSupport.dialog(activity, "dialog_2login") == null));
        assertTrue(LoginSupport.runUntil(() -> StartTest.shown(activity) instanceof BillPayFragment));
        // Index 3 is the fourth request: three wrong passwords and then the right one.
        assertEquals("pass1234", server.received("/api/relogin").get(3).param("pwd"));
        // The old session id is live again, so no new session replaced it.
        assertTrue(server.sessionLive(sid));
        // The bill's request goes out with the session the re-login revived.
        assertTrue(LoginSupport.runUntil(() -> !server.received("/nwhs/getStatementDetails").isEmpty()));
        // The bill request carries that same session id.
        assertEquals(sid, server.received("/nwhs/getStatementDetails").get(0).param("sid"));
    }

    /** A password with an ampersand and a plus reaches the server as typed in the re-login dialog. */
    @Test
    public void reloginSendsAPasswordWithAnAmpersandAsTyped() {
        assertTrue(LoginSupport.logIn(activity, "91234567", "pass1234"));
        homeTexts("Change password");
        server.expireSessions("91234567");
        withTag(StartTest.shown(activity).requireView(), 1).performClick();
        View form = LoginSupport.dialog(activity, "dialog_2login").requireView();
        ((EditText) form.findViewById(R.id.edit_password)).setText("pa&ss+12");
        form.findViewById(R.id.tv_confirm).performClick();
        assertTrue(LoginSupport.runUntil(() -> !server.received("/api/relogin").isEmpty()));
        // The server decodes exactly what was typed.
        assertEquals("pa&ss+12", server.received("/api/relogin").get(0).param("pwd"));
    }
}
