package com.prilenor.app.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prilenor.app.R;
import com.prilenor.app.http.ServerSetting;
import com.prilenor.app.utils.CircleProgressView;
import com.prilenor.app.v3.ui.account.DataUsageFragment;
import com.prilenor.app.v3.ui.home.HomeFragment;
import com.prilenor.app.v3.ui.setting.SettingsFragment;
import com.prilenor.app.v3.ui.webview.WebV3Fragment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.CarrierServer;

/** The home tab logged in: the account's figures (also from the cache), the usage details, the toolbar menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /** The texts of a list's rows, in order, of the views shown (hidden buttons left out). */
    static List<String> rows(RecyclerView list) {
        // A list that has not been laid out may have no bound children, so an exact 1080 by 4000
        // pixel pass binds them now; rows that fall below 4000 pixels would not be bound and so
        // would not be listed.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        // Only the children attached after that layout are visited, in their child order.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts(list.getChildAt(i), texts);
        }
        return texts;
    }

    /**
     * Walks depth first and drops a view that is INVISIBLE or GONE together with everything under
     * it, so a hidden button's label never appears.
     */
    private static void texts(View view, List<String> into) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView with text is taken whole and an empty one adds nothing; a card holding "Bill"
        // then "198" adds those two entries in that order.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** Logs in from the launcher and waits until home shows the account's usage. */
    static HomeFragment loggedInHome(LandingMainActivity activity, StandIn standIn, String number, String password) throws Exception {
        // The login must report success before waiting makes sense.
        assertTrue(LoginSupport.logIn(activity, number, password));
        // Waits for three things: home is shown, the bottom circle has a maximum above zero (it
        // stays zero until usage arrives), and the server has received the service-status request.
        assertTrue(LoginSupport.runUntil(() -> StartTest.shown(activity) instanceof HomeFragment
                && ((HomeFragment) StartTest.shown(activity)).binding.bottomProgress.maxValue > 0
                && !standIn.server.received("/nwhs/vasServiceStatus").isEmpty()));
        // Gives responses still in flight time to reach the views before the caller reads them.
        LoginSupport.runFor(500);
        return (HomeFragment) StartTest.shown(activity);
    }

    /**
     * Gives "hidden" for INVISIBLE or GONE; otherwise, for example, current 12.5 and max 30.0
     * become "12.5 of 30.0" through float concatenation.
     */
    private static String circle(CircleProgressView circle) {
        return circle.getVisibility() != View.VISIBLE ? "hidden" : circle.currentValue + " of " + circle.maxValue;
    }

    @Test
    public void homeShowsTheAccountsFiguresAndTheCachedOnesWithTheServerStopped() throws Exception {
        LandingMainActivity activity = StartTest.launch(standIn.server);
        HomeFragment home = loggedInHome(activity, standIn, "91234567", "pass1234");

        // The first usage request must carry the logged-in number as its phone parameter.
        assertEquals("91234567", standIn.server.received("/nwhs/myServiceV4").get(0).param("phone"));
        assertEquals("12.5 of 30.0", circle(home.binding.bottomProgress));
        assertEquals("0.5 of 2.0", circle(home.binding.topProgress));
        List<String> cards = Arrays.asList("Voice usage", "120", "/3000", "Usage up to 16-12-2026", "Bill", "198",
                "Cut-off date: 25-12-2026", "Contract renewal", "5G 30GB", "Change password");
        assertEquals(cards, rows(home.binding.topList));
        // The service list, read in the same way as the cards.
        List<String> vas = Arrays.asList("Roaming Day Pass", "SafetyNet", "Roaming");
        assertEquals(vas, rows(home.binding.bottomList));

        // The stand-in stops; the app started again shows the figures it cached.
        standIn.server.stop();
        // Relaunches with the server stopped, so any figures shown must come from the cache.
        LandingMainActivity again = StartTest.launch(standIn.server);
        // The result is not asserted; if home never fills, the cast or the equality checks below
        // fail.
        LoginSupport.runUntil(() -> StartTest.shown(again) instanceof HomeFragment
                && ((HomeFragment) StartTest.shown(again)).binding.bottomProgress.maxValue > 0);
        HomeFragment cached = (HomeFragment) StartTest.shown(again);
        // The count stays at one, so the relaunch sent no second usage request that reached the
        // server.
        assertEquals(1, standIn.server.received("/nwhs/myServiceV4").size());
        assertEquals("12.5 of 30.0", circle(cached.binding.bottomProgress));
        assertEquals("0.5 of 2.0", circle(cached.binding.topProgress));
        assertEquals(cards, rows(cached.binding.topList));
        assertEquals(vas, rows(cached.binding.bottomList));
    }

    @Test
    public void secondAccountHasNoChinaCircleNorRenewalCardButItsTopUpButtonAndTheEsimCard() throws Exception {
        LandingMainActivity activity = StartTest.launch(standIn.server);
        HomeFragment home = loggedInHome(activity, standIn, "98765432", "word5678");

        // Used 9.9 of 10 GB plus a 1 GB top-up; no China data, no voice summary, no renewal.
        assertEquals("9.9 of 11.0", circle(home.binding.bottomProgress));
        // This account has no China data, so the top circle is not visible.
        assertEquals("hidden", circle(home.binding.topProgress));
        assertEquals(View.VISIBLE, home.binding.shareButton.getVisibility());
        assertEquals(View.GONE, home.binding.backButton.getVisibility());
        // With no voice summary, the voice card shows placeholders and no real date.
        assertEquals(Arrays.asList("Voice usage", "--", "mins", "/---", "mins", "Usage up to dd-MM-yyyy", "Bill", "98",
                "Cut-off date: 25-12-2026", "Change password"), rows(home.binding.topList));
        assertEquals(Arrays.asList("Roaming Day Pass", "Call filtering service", "eSIM", "Roaming"), rows(home.binding.bottomList));

        // The bill card asks for the password again before it opens the bill.
        home.binding.topList.getChildAt(1).performClick();
        // A re-login dialog must be open under the tag "dialog_2login".
        assertNotNull(LoginSupport.dialog(activity, "dialog_2login"));
    }

    @Test
    public void hkCircleOpensTheUsageDetailsWithTheAccountsRows() throws Exception {
        LandingMainActivity activity = StartTest.launch(standIn.server);
        HomeFragment home = loggedInHome(activity, standIn, "98765432", "word5678");

        // Tapping the bottom circle opens the usage details.
        home.binding.bottomProgress.performClick();
        // Waits until the details page is shown and its top-up request has reached the server.
        assertTrue(LoginSupport.runUntil(() -> StartTest.shown(activity) instanceof DataUsageFragment
                && !standIn.server.received("/nwhs/vbpTopupV4").isEmpty()));
        LoginSupport.runFor(500);
        View page = StartTest.shown(activity).requireView();
        assertEquals("9.9 of 11.0", circle(page.findViewById(R.id.progress_circular)));
        // Each row gives an amount and then a label: a 10 plan plus a 1 top-up matches the 11.0
        // maximum of the circle.
        assertEquals(Arrays.asList("10", "Data plan", "1", "Data top-up"), rows(page.findViewById(R.id.recycler_view_usage)));
        assertEquals("Cut-off date: 25-12-2026", ((TextView) page.findViewById(R.id.txt_due)).getText().toString());
        assertEquals("Data usage", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void toolbarMenuOpensSettingsAndTheContactPage() throws Exception {
        LandingMainActivity activity = StartTest.launch(standIn.server);
        loggedInHome(activity, standIn, "91234567", "pass1234");

        // The shadow dispatches the menu item's selection as if it were tapped in the toolbar.
        shadowOf(activity).clickMenuItem(R.id.menu_settings);
        LoginSupport.runFor(300);
        assertTrue(StartTest.shown(activity) instanceof SettingsFragment);
        // Back from settings must return to home.
        activity.getOnBackPressedDispatcher().onBackPressed();
        LoginSupport.runFor(300);
        assertTrue(StartTest.shown(activity) instanceof HomeFragment);

        shadowOf(activity).clickMenuItem(R.id.menu_headphone);
        LoginSupport.runFor(300);
        assertTrue(StartTest.shown(activity) instanceof WebV3Fragment);
        // The contact page is a web fragment, and the page it opens is passed in its "url"
        // argument.
        assertEquals("https://m.carrier.example/eng/app/webview/contact/", StartTest.shown(activity).requireArguments().getString("url"));
        assertEquals("Contact us", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void aDataPlanWithDecimalsShowsThemInTheUsageDetails() throws Exception {
        // the second account's 10 GB plan served as 10.5 GB
        Path data = Files.createTempFile("accounts", ".json");
        // Every occurrence of the exact text "dataEntitlement": "10" in the stub data becomes
        // "10.5".
        Files.writeString(data, Files.readString(Path.of("stubs/server/accounts.json"))
                .replace("\"dataEntitlement\": \"10\"", "\"dataEntitlement\": \"10.5\""));
        // The running server is stopped first, then replaced through the rule's field, so the rule
        // keeps a handle on the new one.
        standIn.server.stop();
        standIn.server = CarrierServer.start(0, data);
        // The app reads the server address from this property, so it must be set before the launch
        // below.
        System.setProperty(ServerSetting.PROPERTY, standIn.server.baseUrl());
        LandingMainActivity activity = StartTest.launch(standIn.server);
        HomeFragment home = loggedInHome(activity, standIn, "98765432", "word5678");

        home.binding.bottomProgress.performClick();
        // Passes only once "10.5" is a row of its own, so the decimal is shown and not rounded
        // away.
        assertTrue(LoginSupport.runUntil(() -> StartTest.shown(activity) instanceof DataUsageFragment
                && rows(StartTest.shown(activity).requireView().findViewById(R.id.recycler_view_usage)).contains("10.5")));
    }
}
