/*
 * Checks the settings page reached from home's toolbar menu: which rows its list shows when logged
 * out and logged in, the account button's label, the version text, and which screen each tapped
 * row opens. Each test starts from a launched activity with the upgrade dialog dismissed.
 * openSettings must run before tap or back, since those read the list of the settings fragment
 * currently shown. back returns from an opened screen and waits for settings again, so taps can be
 * chained.
 */
package com.prilenor.app.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.v3.ui.account.ChangePasswordFragment;
import com.prilenor.app.v3.ui.account.MyAccountFragment;
import com.prilenor.app.v3.ui.home.HomeFragment;
import com.prilenor.app.v3.ui.setting.SettingsFragment;
import com.prilenor.app.v3.ui.webview.WebV3Fragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The settings page (job 26): its rows by login state, and what a tap on each opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp") // a phone's screen: the rows fit below the language choice
public class SettingsTest {
    @Rule
    public final StandIn standIn = new StandIn();
    private LandingMainActivity activity;

    @Before
    public void start() throws Exception {
        activity = StartTest.launch(standIn.server);
        // Launch leaves the upgrade notice as the latest dialog; it is dismissed first so that
        // each test starts from the bare home screen.
        ShadowDialog.getLatestDialog().dismiss(); // the upgrade notice
    }

    /** Opens settings from home's toolbar menu and returns its rows' titles. */
    private List<String> openSettings() {
        shadowOf(activity).clickMenuItem(R.id.menu_settings);
        // The wait covers the list's children as well as the fragment, because the rows are read
        // from laid-out children and these appear only after the fragment is shown.
        assertTrue(LoginSupport.runUntil(() -> StartTest.shown(activity) instanceof SettingsFragment
                && ((SettingsFragment) StartTest.shown(activity)).binding.recyclerView.getChildCount() > 0));
        List<String> rows = new ArrayList<>();
        RecyclerView list = ((SettingsFragment) StartTest.shown(activity)).binding.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    /** Taps the settings row at position and waits for the screen it opens. */
    private void tap(int position, Class<?> screen) {
        RecyclerView list = ((SettingsFragment) StartTest.shown(activity)).binding.recyclerView;
        // A position the list has not laid out yet fails this assertion instead of handing a null
        // child to performClick.
        assertTrue(LoginSupport.runUntil(() -> list.getChildCount() > position));
        list.getChildAt(position).performClick();
        // isInstance also accepts a subclass of the expected screen.
        assertTrue(LoginSupport.runUntil(() -> screen.isInstance(StartTest.shown(activity))));
    }

    private void back() {
        // Goes through the back dispatcher, as a system back press does, so any callback the shown
        // screen registered runs first.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(LoginSupport.runUntil(() -> StartTest.shown(activity) instanceof SettingsFragment));
    }

    @Test
    public void loggedOutListsThePagesAndTheAccountRowLogsIn() {
        // Logged out there are only two rows: position 0 is About us and position 1 is Terms and
        // conditions, which the taps below rely on.
        assertEquals(List.of("About us", "Terms and conditions"), openSettings());
        SettingsFragment settings = (SettingsFragment) StartTest.shown(activity);
        assertEquals("Log in", settings.binding.buttonAccount.getText().toString());
        assertEquals("Version 4.1.2 (build 619)", settings.binding.textVersion.getText().toString());

        // Each web row loads its page in a WebV3Fragment and sets the toolbar title to the row's
        // title.
        tap(0, WebV3Fragment.class);
        assertEquals("https://m.carrier.example/eng/aboutus.jhtml", WebTest.pageUrl(activity));
        assertEquals("About us", activity.getSupportActionBar().getTitle());
        back();
        tap(1, WebV3Fragment.class);
        assertEquals("https://m.carrier.example/eng/app/tnc.jhtml", WebTest.pageUrl(activity));
        assertEquals("Terms and conditions", activity.getSupportActionBar().getTitle());
        back();

        // The account row asks for login; once logged in, the page goes home.
        ((SettingsFragment) StartTest.shown(activity)).binding.buttonAccount.performClick();
        // The login dialog is looked up by its fragment tag, "dialog_login".
        DialogFragment login = LoginSupport.dialog(activity, "dialog_login");
        assertNotNull(login);
        LoginSupport.submitPassword(login, "91234567", "pass1234");
        // Success needs both a customer in the application singleton and home shown in place of
        // settings.
        assertTrue(LoginSupport.runUntil(() -> NWApplication.instance.getCustomer() != null
                && StartTest.shown(activity) instanceof HomeFragment));
    }

    @Test
    public void loggedInListsTheAccountRowsThatOpenTheirScreens() {
        assertTrue(LoginSupport.logIn(activity, "91234567", "pass1234"));
        // Logged in, two account rows are added, so Change password sits at position 1 and Terms
        // and conditions moves to 2.
        assertEquals(List.of("About us", "Change password", "Terms and conditions", "Log out"), openSettings());
        SettingsFragment settings = (SettingsFragment) StartTest.shown(activity);
        assertEquals("My Account", settings.binding.buttonAccount.getText().toString());

        // Logged in, the account button opens My Account instead of the login dialog.
        settings.binding.buttonAccount.performClick();
        assertTrue(LoginSupport.runUntil(() -> StartTest.shown(activity) instanceof MyAccountFragment));
        back();
        tap(1, ChangePasswordFragment.class);
        assertEquals("Change password", activity.getSupportActionBar().getTitle());
    }
}
