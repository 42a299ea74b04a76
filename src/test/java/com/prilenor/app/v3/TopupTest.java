/*
 * Runs top-ups against the StandIn server from two home buttons, one for the HK options and one
 * for China roaming, and checks the maximum of the home progress circles before and after. topUp
 * walks the shared path: open the page, wait for its options request, pick the only option,
 * submit, then read the confirmation bottom sheet and leave it. allowance reads a circle's
 * maxValue, or gives -1 while home or its binding is not shown, so it can be polled while
 * navigation is still under way.
 */
package com.prilenor.app.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilenor.app.R;
import com.prilenor.app.utils.CircleProgressView;
import com.prilenor.app.v3.ui.home.HomeFragment;
import com.prilenor.app.v3.ui.topup.TopupFragment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import androidx.fragment.app.DialogFragment;

/** Top-ups from home's buttons: options, refusal without a choice, confirm, success, the larger allowance. */
@RunWith(RobolectricTestRunner.class)
public class TopupTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Opens the top-up page with home's button, picks the option shown as text, confirms it and
     * leaves the success dialog with its button; returns the dialog's text.
     */
    private String topUp(LandingMainActivity activity, View homeButton, String page, String option) {
        // page is the options path the opened screen requests, such as "/nwhs/vbpTopupV4" for the
        // share button.
        homeButton.performClick();
        assertTrue(LoginSupport.runUntil(() -> StartTest.shown(activity) instanceof TopupFragment
                && !standIn.server.received(page).isEmpty()));
        LoginSupport.runFor(500);
        RecyclerView options = StartTest.shown(activity).requireView().findViewById(R.id.recycler_view_button);
        // Each account here is expected to be offered exactly one option, so row 0 is that option.
        assertEquals(Collections.singletonList(option), HomeTest.rows(options));
        options.getChildAt(0).performClick();
        View submit = StartTest.shown(activity).requireView().findViewById(R.id.button_submit);
        // Choosing an option enables submit; the first test checks that it starts disabled.
        assertTrue(submit.isEnabled());
        submit.performClick();
        // The sheet is found by its tag, and 300 ms more of main-thread time pass before its text
        // is read.
        assertTrue(LoginSupport.runUntil(() -> LoginSupport.dialog(activity, "dialog_confirm_bottom_sheet") != null));
        LoginSupport.runFor(300);
        DialogFragment dialog = LoginSupport.dialog(activity, "dialog_confirm_bottom_sheet");
        String text = ((TextView) dialog.requireView().findViewById(R.id.text_content)).getText().toString();
        // Some time passes before the user goes back, so home reads the usage again.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        dialog.requireView().findViewById(R.id.button_back).performClick();
        return text;
    }

    private static float allowance(LandingMainActivity activity, boolean china) {
        // No circle in these tests has a maximum of -1, so polls such as == 13f keep waiting
        // through it.
        if (!(StartTest.shown(activity) instanceof HomeFragment) || ((HomeFragment) StartTest.shown(activity)).binding == null) {
            return -1;
        }
        HomeFragment home = (HomeFragment) StartTest.shown(activity);
        // china selects the top circle, otherwise the bottom one.
        CircleProgressView circle = china ? home.binding.topProgress : home.binding.bottomProgress;
        return circle.maxValue;
    }

    @Test
    public void hkTopUpIsRefusedWithoutAChoiceThenConfirmedAndHomeShowsTheLargerAllowance() throws Exception {
        LandingMainActivity activity = StartTest.launch(standIn.server);
        HomeFragment home = HomeTest.loggedInHome(activity, standIn, "98765432", "word5678");
        // 98765432 starts with a maximum of 11 on the bottom circle, and the 2GB option raises it
        // to 13.
        assertEquals(11f, allowance(activity, false), 0f);

        home.binding.shareButton.performClick();
        assertTrue(LoginSupport.runUntil(() -> StartTest.shown(activity) instanceof TopupFragment
                && !standIn.server.received("/nwhs/vbpTopupV4").isEmpty()));
        LoginSupport.runFor(500);
        View submit = StartTest.shown(activity).requireView().findViewById(R.id.button_submit);
        // With no option picked, submit is disabled; the click below must send no doTopupV4
        // request and open no sheet.
        assertFalse(submit.isEnabled());
        submit.performClick();
        LoginSupport.runFor(500);
        assertTrue(standIn.server.received("/nwhs/doTopupV4").isEmpty());
        assertNull(LoginSupport.dialog(activity, "dialog_confirm_bottom_sheet"));
        // Back to home, so that topUp can start again from home's button.
        activity.getOnBackPressedDispatcher().onBackPressed();
        LoginSupport.runFor(300);

        // The share button is read from the fragment shown now rather than from the one held in
        // home.
        String text = topUp(activity, ((HomeFragment) StartTest.shown(activity)).binding.shareButton, "/nwhs/vbpTopupV4", "2GB $58");
        assertEquals("You have topped up 2GB $58 successfully.", text);
        assertEquals("T2", standIn.server.received("/nwhs/doTopupV4").get(0).param("topupId"));
        // This is polled because home shows the new maximum only after it reads the usage again.
        assertTrue(LoginSupport.runUntil(() -> allowance(activity, false) == 13f));
    }

    @Test
    public void chinaRoamingTopUpIsConfirmedAndHomeShowsTheLargerChinaAllowance() throws Exception {
        LandingMainActivity activity = StartTest.launch(standIn.server);
        HomeFragment home = HomeTest.loggedInHome(activity, standIn, "91234567", "pass1234");
        // 91234567 has 2 on the China circle and 30 on the other; the China 1GB option makes it 3.
        assertEquals(2f, allowance(activity, true), 0f);

        String text = topUp(activity, home.binding.backButton, "/nwhs/chinaRoamingV4", "China 1GB $48");
        assertEquals("You have topped up China 1GB $48 successfully.", text);
        assertEquals("C1", standIn.server.received("/nwhs/chinaRoamingTopupV4").get(0).param("topupId"));
        assertTrue(LoginSupport.runUntil(() -> allowance(activity, true) == 3f));
        // The HK circle keeps 30, so a China top-up changes only its own circle.
        assertEquals(30f, allowance(activity, false), 0f);
    }
}
