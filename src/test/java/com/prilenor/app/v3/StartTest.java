/*
 * Launches the app as a device launcher would, by resolving the manifest's MAIN/LAUNCHER activity,
 * against a CarrierServer started for each test from the accounts stubs. launch and shown are
 * shared with the other tests. launch returns once the landing request has reached the server and
 * the landing store holds its bean, and shown returns the navigation host's current child
 * fragment. The tests check the first screen, the five bottom tabs and the upgrade notice. They
 * also check that, when logged out, taps on the account and QR code tabs raise the login dialog
 * without leaving the current tab.
 */
package com.prilenor.app.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Menu;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.prilenor.app.R;
import com.prilenor.app.http.ServerSetting;
import com.prilenor.app.activity.LoginDialogFragment;
import com.prilenor.app.v3.ui.exclusive.UserExclusiveFragment;
import com.prilenor.app.v3.ui.home.HomeFragment;
import com.prilenor.app.v3.ui.webview.StudyFragment;

import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import store.LandingStore;
import stubserver.CarrierServer;

/**
 * The app starts from the manifest's launcher, with the carrier-server stand-in. Run alone
 * (README "Start"), it prints what the first screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private CarrierServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 takes a free port, and the resulting base URL is published through the
        // ServerSetting property so the app is pointed at this server.
        server = CarrierServer.start(0, Path.of("stubs/server/accounts.json"));
        System.setProperty(ServerSetting.PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        // The property is cleared as well as the server stopped, so a later test does not pick up
        // the address of a server that is gone.
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    /** Starts the activity that the manifest names for MAIN/LAUNCHER and waits for the landing data. */
    static LandingMainActivity launch(CarrierServer server) throws InterruptedException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // Exactly one activity in this package may answer MAIN/LAUNCHER; finding none or several
        // fails here.
        assertEquals(1, found.size());
        main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        // The launcher entry must be LandingMainActivity; any other name gives buildActivity no
        // class, so no other activity is ever cast to LandingMainActivity.
        LandingMainActivity activity = (LandingMainActivity) Robolectric.buildActivity(
                found.get(0).activityInfo.name.equals(LandingMainActivity.class.getName()) ? LandingMainActivity.class : null, main)
                .setup().get();
        // setup() drives the activity to resumed; the wait then covers both the landing request
        // reaching the server and the bean being stored.
        LoginSupport.runUntil(() -> !server.received("/app/landing/").isEmpty() && LandingStore.of(activity).bean != null);
        // Three more seconds of main-looper time let delayed main-thread work that follows the
        // landing data run before the caller looks at the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return activity;
    }

    static Fragment shown(LandingMainActivity activity) {
        // The lookup goes through the NavHost fragment, whose child manager's primary navigation
        // fragment is the destination on screen; it throws if the host is absent.
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_container)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    @Test
    public void launcherShowsHomeAndUpgradeNotice() throws Exception {
        LandingMainActivity activity = launch(server);

        assertFalse(server.received("/app/landing/").isEmpty());
        // The landing request reports the app version in its ver parameter.
        assertEquals("4.1.2", server.received("/app/landing/").get(0).param("ver"));
        Fragment home = shown(activity);
        assertTrue(home instanceof HomeFragment);
        assertEquals(View.VISIBLE, ((HomeFragment) home).binding.contentBinding.getRoot().getVisibility());
        Menu tabs = ((BottomNavigationView) activity.findViewById(R.id.bottom_nav_view)).getMenu();
        assertEquals(5, tabs.size());
        AlertDialog notice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(notice);
        assertTrue(notice.isShowing());

        List<String> labels = new ArrayList<>();
        for (int i = 0; i < tabs.size(); i++) {
            labels.add(String.valueOf(tabs.getItem(i).getTitle()));
        }
        List<String> visible = AccountScreenTest.texts(home.requireView());
        // These values are printed rather than asserted, so running this test alone describes the
        // first screen.
        System.out.println("toolbar title: " + activity.getSupportActionBar().getTitle());
        System.out.println("tabs: " + labels);
        System.out.println("home tab shows: " + visible);
        System.out.println("dialog: " + shadowOf(notice).getMessage());
    }

    @Test
    public void tabsOpenTheirScreensAndAskForLoginFirst() throws Exception {
        LandingMainActivity activity = launch(server);
        BottomNavigationView tabs = activity.findViewById(R.id.bottom_nav_view);

        tabs.findViewById(R.id.navigation_exclusive).performClick();
        // Idling after each click lets the navigation transaction commit before shown is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof UserExclusiveFragment);
        tabs.findViewById(R.id.navigation_study).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof StudyFragment);

        // Logged out, a tap on the account or QR code tab shows the login dialog and stays put.
        for (int tab : new int[] {R.id.navigation_myaccount, R.id.navigation_qrcode}) {
            long now = SystemClock.uptimeMillis();
            // Only an up event is sent, with its down time and event time both set to now, at
            // (1,1) with no meta state.
            tabs.findViewById(tab).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
            // No idle here: the dialog resizes its window on every layout pass (DialogSizeListener).
            activity.getSupportFragmentManager().executePendingTransactions();
            Fragment login = activity.getSupportFragmentManager().findFragmentByTag("dialog_login");
            assertTrue(login instanceof LoginDialogFragment);
            // Study stays shown because, when logged out, the protected tab is not navigated to.
            assertTrue(shown(activity) instanceof StudyFragment);
            ((LoginDialogFragment) login).dismissNow();
        }
    }
}
