/*
 * Drives the app's older account screens under Robolectric, logged in, against the carrier server
 * of the StandIn rule. setUp logs in through the launcher activity's own login dialog, and
 * tearDown clears the app preferences, which outlive the application between tests. Each test
 * starts a screen from an intent through OldScreens, clicks its views, and checks both the
 * requests the server received and what the screens then show. Work happens off the main thread,
 * so every check on later state runs inside LoginSupport.runUntil and asserts its result.
 */
package com.prilenor.app.activity;

import static com.prilenor.app.activity.OldScreens.dialog;
import static com.prilenor.app.activity.OldScreens.forward;
import static com.prilenor.app.activity.OldScreens.message;
import static com.prilenor.app.activity.OldScreens.next;
import static com.prilenor.app.activity.OldScreens.qrText;
import static com.prilenor.app.activity.OldScreens.rows;
import static com.prilenor.app.activity.OldScreens.start;
import static com.prilenor.app.activity.OldScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.activity.account.MyAccountActivity;
import com.prilenor.app.activity.account.MyAccountInfoActivity;
import com.prilenor.app.activity.account.MyAccountLocalUnbilledUsageActivity;
import com.prilenor.app.activity.account.MyAccountServicePlanActivity;
import com.prilenor.app.activity.account.MyAccountTopupActivity;
import com.prilenor.app.activity.account.MyAccountTopupMenuActivity;
import com.prilenor.app.activity.account.MyAccountTopupSubmitActivity;
import com.prilenor.app.activity.account.MyAccountUnbilledUsageActivity;
import com.prilenor.app.v3.LoginSupport;
import com.prilenor.app.v3.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The 3.6.3 account screens (home, account, usage, top-up, info, settings) against the stand-in, logged in. */
@RunWith(RobolectricTestRunner.class)
public class OldAccountScreensTest {
    @Rule
    public final StandIn standIn = new StandIn();
    /**
     * Bound to this test's server; logIn and leave work on the app's shared preferences.
     */
    private OldScreens app;

    @Before
    public void setUp() {
        app = new OldScreens(standIn.server);
        app.logIn();
    }

    @After
    public void tearDown() {
        app.leave();
    }

    @Test
    public void splashLeadsToHome() {
        SplashActivity splash = start(SplashActivity.class, new Intent());
        // The splash screen moves on only after its own work, so this waits until it has started
        // an activity.
        assertTrue(LoginSupport.runUntil(() -> shadowOf(splash).peekNextStartedActivity() != null));
        HomeActivity home = next(splash, HomeActivity.class);
        assertTrue(splash.isFinishing());
        // logIn already waited for one landing request, so a count of two means the splash screen
        // sent its own.
        assertTrue(app.received("/app/landing/", 2));
        // get(1) is the splash screen's request, whose ver parameter carries the app version.
        assertEquals("3.6.3", app.server.received("/app/landing/").get(1).param("ver"));
        assertNotNull(text(home.getWindow().getDecorView(), home.getString(R.string.tnc_privacy_policy)));
    }

    @Test
    public void myAccountShowsThePlanAndTheUsage() {
        // forward() sets the loading flag that these screens' openers put on their intents.
        MyAccountActivity account = start(MyAccountActivity.class, forward());
        account.findViewById(R.id.btn_myaccount_svcplan).performClick();
        // next reads the intent the account screen started, checks its class, and starts that
        // screen.
        MyAccountServicePlanActivity plan = next(account, MyAccountServicePlanActivity.class);
        assertTrue(app.received("/nwhs/getServicePlan", 1));
        // text walks the view tree depth-first for a TextView containing the string, so this waits
        // until a plan row is drawn.
        assertTrue(LoginSupport.runUntil(() -> text(plan.findViewById(R.id.linearListView), "5G 30GB") != null));

        account.findViewById(R.id.btn_myaccount_charge).performClick();
        MyAccountUnbilledUsageActivity menu = next(account, MyAccountUnbilledUsageActivity.class);
        menu.findViewById(R.id.hk_usage_btn).performClick();
        MyAccountLocalUnbilledUsageActivity usage = next(menu, MyAccountLocalUnbilledUsageActivity.class);
        // rows builds every adapter row and joins its texts, one row per line, so contains matches
        // a single summary line.
        assertTrue(LoginSupport.runUntil(() -> rows(usage.summaryAdapter).contains("Local data used: 12.5 GB")));
    }

    @Test
    public void usagePlanButtonsAndTheirSpinnerOutlastAResume() {
        // Built by hand rather than through OldScreens.start so the controller stays available for
        // the pause and resume cycles below.
        ActivityController<MyAccountLocalUnbilledUsageActivity> screen = Robolectric.buildActivity(MyAccountLocalUnbilledUsageActivity.class,
                forward().setClass(RuntimeEnvironment.getApplication(), MyAccountLocalUnbilledUsageActivity.class));
        MyAccountLocalUnbilledUsageActivity usage = screen.create().start().postCreate(null).resume().get();
        // The plan list's header is its spinner; zero headers means loading has finished.
        assertTrue(LoginSupport.runUntil(() -> rows(usage.vbpAdapter).contains("1GB local data $38") && usage.vbpListView.getHeaderViewsCount() == 0));
        String buttons = rows(usage.vbpAdapter);

        // the cached plans are drawn again at once, and one spinner waits for the two answers
        screen.pause().resume().pause().resume();
        // Right after the resumes, before any answer arrives, the rows already match the earlier
        // ones.
        assertEquals(buttons, rows(usage.vbpAdapter));
        // Two resumes leave a single spinner, not one per resume.
        assertEquals(1, usage.vbpListView.getHeaderViewsCount());
        assertTrue(LoginSupport.runUntil(() -> usage.vbpListView.getHeaderViewsCount() == 0));

        // a failed plan request ends its spinner too
        standIn.server.stop();
        // This resume's plan request fails to connect; the spinner must still be removed.
        screen.pause().resume();
        assertTrue(LoginSupport.runUntil(() -> usage.vbpListView.getHeaderViewsCount() == 0));
    }

    @Test
    public void hkTopupChangesTheBalanceTheUsageShows() {
        MyAccountTopupMenuActivity menu = start(MyAccountTopupMenuActivity.class, forward());
        menu.findViewById(R.id.hk_topup_btn).performClick();
        MyAccountTopupActivity plans = next(menu, MyAccountTopupActivity.class);
        assertTrue(LoginSupport.runUntil(() -> text(plans.topupListView, "1GB local data $38") != null));
        // The same lookup that found the row gives the view to click.
        text(plans.topupListView, "1GB local data $38").performClick();
        MyAccountTopupSubmitActivity submit = next(plans, MyAccountTopupSubmitActivity.class);
        ((CheckBox) submit.findViewById(R.id.chkTC)).setChecked(true);
        submit.findViewById(R.id.btn_submit).performClick();

        assertTrue(app.received("/nwhs/topupAction", 1));
        // The top-up request carries the plan's code, not its label.
        assertEquals("HK1G", app.server.received("/nwhs/topupAction").get(0).param("topupCode"));
        assertTrue(LoginSupport.runUntil(() -> ((TextView) submit.findViewById(R.id.txt_result)).getText().toString().contains("1GB local data $38")));
        // A fresh usage screen, so its summary comes from a new request made after the top-up.
        MyAccountLocalUnbilledUsageActivity usage = start(MyAccountLocalUnbilledUsageActivity.class, forward());
        assertTrue(LoginSupport.runUntil(() -> rows(usage.summaryAdapter).contains("Data top-up: 1 GB")));
        assertTrue(rows(usage.summaryAdapter).contains("Local data left: 18.5 GB"));
    }

    @Test
    public void topupWithoutAcceptedTermsIsRefusedWithTheScreensMessage() {
        // The extras the plan list would pass: plan code, label and two false flags, so the screen
        // opens without the list.
        Intent plan = forward().putExtra("INTENT_CONTENT_DATA", "HK1G").putExtra("INTENT_CONTENT_DATA_1", "1GB local data $38")
                .putExtra("INTENT_CHINAROAMING_VALUE", false).putExtra("INTENT_USAGE_VALUE", false);
        MyAccountTopupSubmitActivity submit = start(MyAccountTopupSubmitActivity.class, plan);
        submit.findViewById(R.id.btn_submit).performClick();
        // The terms box is never checked, so submit shows the two strings joined as one message.
        assertEquals(submit.getString(R.string.nw_topu_please_confirm) + submit.getString(R.string.nw_home_provision), message(dialog()));
        // Gives any request time to be sent before checking that none was.
        LoginSupport.runFor(300);
        assertTrue(app.server.received("/nwhs/topupAction").isEmpty());
    }

    @Test
    public void infoScreenSavesAnEditedEmail() {
        MyAccountInfoActivity info = start(MyAccountInfoActivity.class, forward());
        EditText email = info.findViewById(R.id.edit_email_address);
        // The email loads from the server asynchronously; editing before it arrives could be
        // overwritten.
        assertTrue(LoginSupport.runUntil(() -> "taiman@mail.example.com".equals(email.getText().toString())));
        email.setText("tm.chan@mail.example");
        info.findViewById(R.id.btn_update_emial).performClick();
        // The update goes out only after the confirm dialog's positive button.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(app.received("/nwhs/updatePersonalInfo", 1));
        assertEquals("tm.chan@mail.example", app.server.received("/nwhs/updatePersonalInfo").get(0).param("email"));
        // A new screen reloads from the server, so seeing the new address shows it was kept.
        MyAccountInfoActivity again = start(MyAccountInfoActivity.class, forward());
        assertTrue(LoginSupport.runUntil(() -> "tm.chan@mail.example".equals(((EditText) again.findViewById(R.id.edit_email_address)).getText().toString())));
    }

    @Test
    public void infoScreenShowsAndSavesTheBillMethod() throws Exception {
        // startShown makes the window visible and laid out; without layout the spinner never
        // reports its selection.
        MyAccountInfoActivity info = OldScreens.startShown(MyAccountInfoActivity.class, forward());
        assertTrue(LoginSupport.runUntil(() -> "E-bill".equals(info.billsSpinner.getSelectedItem())));
        // qrText decodes the image view's bitmap with ZXing and returns the encoded text.
        assertEquals("A1000001", qrText(info.findViewById(R.id.qr_code_image)));
        // The position comes from the screen's own name list, so the test doesn't depend on the
        // order of the names.
        info.billsSpinner.setSelection(info.billNames.indexOf("Paper bill"));
        // the spinner tells the screen its selection on its next layout
        assertTrue(LoginSupport.runUntil(() -> "Paper bill".equals(info.billMethodName)));
        info.findViewById(R.id.btn_update_bills).performClick();
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(app.received("/nwhs/updatePersonalInfo", 1));
        // The server receives the method's key, not its display name.
        assertEquals("2", app.server.received("/nwhs/updatePersonalInfo").get(0).param("bmKey"));
        MyAccountInfoActivity again = start(MyAccountInfoActivity.class, forward());
        assertTrue(LoginSupport.runUntil(() -> "Paper bill".equals(again.billsSpinner.getSelectedItem())));
    }

    @Test
    public void settingsLogOutEndsLoggedOut() {
        AccountSettingActivity settings = start(AccountSettingActivity.class, new Intent());
        // The menu fragment is found by its tag "menu".
        ListView menu = ((AccountSettingActivity.MenuFragment) settings.getSupportFragmentManager().findFragmentByTag("menu")).getListView();
        // Position 2 (the third row) is the item the test expects to log out.
        menu.performItemClick(null, 2, 2);
        assertTrue(app.received("/nwhs/logout", 1));
        // The customer is cleared only after the logout answer, hence the wait.
        assertTrue(LoginSupport.runUntil(() -> NWApplication.instance.getCustomer() == null));
    }

    @Test
    public void settingsSwitchTheAppLanguage() {
        // English is set first so that choosing Chinese is a change and the confirm dialog
        // appears.
        NWApplication.setLanguage("en");
        AccountSettingActivity settings = start(AccountSettingActivity.class, new Intent());
        AccountSettingActivity.MenuFragment menu = (AccountSettingActivity.MenuFragment) settings.getSupportFragmentManager().findFragmentByTag("menu");
        CheckedTextView chinese = menu.footerView.findViewById(R.id.chinese);
        chinese.performClick();
        AlertDialog confirm = dialog();
        assertEquals(settings.getString(R.string.change_language_message), message(confirm));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(LoginSupport.runUntil(() -> shadowOf(settings).peekNextStartedActivity() != null));

        // The language is switched before HomeActivity is restarted with the "Language" extra.
        assertTrue(NWApplication.isNotEnglish());
        Intent home = shadowOf(settings).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("Language", false));
    }
}
