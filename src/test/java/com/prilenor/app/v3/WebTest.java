/*
 * Checks web pages shown in the app: the exclusive tab's HostActivity page and the JavaScript
 * bridge it exposes, WebV3Fragment pages opened from links, and the study tab's page.
 * exclusivePage clicks the tab and returns the child that has a view; shownPage, bridge and
 * pageUrl read the current state and are also used by other tests. Links arrive either through
 * onNewIntent on a running activity or as the starting intent of a new one, and both are expected
 * to land on the same page. Back handling is checked where one page is opened over another and
 * where the web view itself can go back.
 */
package com.prilenor.app.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.prilenor.app.R;
import com.prilenor.app.activity.HostActivity;
import com.prilenor.app.activity.account.UserQrCodeActivity;
import com.prilenor.app.v3.ui.exclusive.UserExclusiveFragment;
import com.prilenor.app.v3.ui.webview.StudyFragment;
import com.prilenor.app.v3.ui.webview.WebV3Fragment;

import app.webjs.NavigationJsInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The exclusive tab's member-offers page and what its page asks of the app through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /**
     * Fails with "no exclusive page" when the tab's page never gains a view.
     */
    static HostActivity exclusivePage(LandingMainActivity activity) {
        activity.findViewById(R.id.navigation_exclusive).performClick();
        assertTrue("no exclusive page", LoginSupport.runUntil(() -> shownPage(activity) != null));
        return shownPage(activity);
    }

    static HostActivity shownPage(LandingMainActivity activity) {
        // A HostActivity child whose view is gone is skipped; the method returns null when none
        // has a view.
        for (Fragment f : StartTest.shown(activity).getChildFragmentManager().getFragments()) {
            if (f instanceof HostActivity && f.getView() != null) {
                return (HostActivity) f;
            }
        }
        return null;
    }

    static NavigationJsInterface bridge(WebView view) {
        // Returns the object registered on the web view under "SunMobileAndroidJs", cast to
        // NavigationJsInterface; the tests call its methods directly, as the page's script would.
        return (NavigationJsInterface) shadowOf(view).getJavascriptInterface("SunMobileAndroidJs");
    }

    static String pageUrl(LandingMainActivity activity) {
        // Reads the last loaded URL from the web view's shadow; it throws if the shown screen is
        // not a WebV3Fragment.
        return shadowOf((WebView) ((WebV3Fragment) StartTest.shown(activity)).binding.webView).getLastLoadedUrl();
    }

    @Test
    public void exclusiveTabLoadsTheMemberOffersAndAnOfferOpensItsDetail() throws Exception {
        LandingMainActivity activity = StartTest.launch(standIn.server);
        HostActivity page = exclusivePage(activity);

        // The offers page is loaded with lang=en, and getversion answers with the app version as
        // JSON.
        assertEquals("https://m.carrier.example/app/sun_offer/?lang=en", shadowOf(page.webView).getLastLoadedUrl());
        assertEquals("{\"ver\":\"4.1.2\"}", bridge(page.webView).getversion());
        // Asking the bridge for an offer's detail puts a WebV3Fragment on screen that loads that
        // URL.
        bridge(page.webView).memberoffers_showdetail("https://m.carrier.example/app/sun_offer/detail/7");
        // The wait is not asserted; the equality below fails instead if the page never loads.
        LoginSupport.runUntil(() -> StartTest.shown(activity) instanceof WebV3Fragment web && web.getView() != null && pageUrl(activity) != null);
        assertEquals("https://m.carrier.example/app/sun_offer/detail/7", pageUrl(activity));

        activity.findViewById(R.id.navigation_study).performClick();
        LoginSupport.runUntil(() -> StartTest.shown(activity) instanceof StudyFragment);
        assertEquals("https://m.telco.example/eng/customerservice/179.jhtml",
                shadowOf((WebView) ((StudyFragment) StartTest.shown(activity)).binding.webView).getLastLoadedUrl());
    }

    @Test
    public void memberOfferLinkOpensItsPageAndTheQrCodeAlsoWhenItStartsTheApp() throws Exception {
        // showqr=true asks for the QR code as well, and url is a path on the offers site.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sun://app/launch/memberoffer?url=/app/sun_offer/detail/7&showqr=true"));
        LandingMainActivity running = StartTest.launch(standIn.server);
        assertTrue(LoginSupport.logIn(running, "91234567", "pass1234"));
        // The same link is delivered to a running, logged-in activity and is also used to start a
        // new one; both must end on the exclusive tab with the detail loaded and
        // UserQrCodeActivity started.
        running.onNewIntent(link);
        LandingMainActivity started = Robolectric.buildActivity(LandingMainActivity.class, link).setup().get();
        for (LandingMainActivity activity : new LandingMainActivity[] {running, started}) {
            assertTrue(LoginSupport.runUntil(() -> StartTest.shown(activity) instanceof UserExclusiveFragment && shownPage(activity) != null
                    && shadowOf(shownPage(activity).webView).getLastLoadedUrl() != null));
            assertEquals("https://m.carrier.example/app/sun_offer/detail/7", shadowOf(shownPage(activity).webView).getLastLoadedUrl());
            // getNextStartedActivity reads the next started intent from each activity's own
            // shadow.
            assertEquals(UserQrCodeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void httpsLinksToTheLauncherOpenTheirWebPage() throws Exception {
        // Each https link to the launcher must be loaded exactly as given.
        for (String link : new String[] {"https://m.carrier.example/Flex-Mobile/plans", "https://m.carrier.example/r12/20261231",
                "https://m.carrier.example/app/webview/plan/?title=Plans"}) {
            // A fresh activity is built for each link without StartTest.launch, so no landing wait
            // comes before the check.
            LandingMainActivity activity = Robolectric.buildActivity(LandingMainActivity.class,
                    new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
            LoginSupport.runUntil(() -> StartTest.shown(activity) instanceof WebV3Fragment web && web.getView() != null);
            assertEquals(link, pageUrl(activity));
        }
    }

    @Test
    public void pagesBridgeOpensMyFilesBehindThePasswordAgain() throws Exception {
        LandingMainActivity activity = StartTest.launch(standIn.server);
        assertTrue(LoginSupport.logIn(activity, "91234567", "pass1234"));
        HostActivity page = exclusivePage(activity);

        // gotoMyFiles asks for the password again even though the user is logged in, in a dialog
        // tagged "dialog_2login".
        bridge(page.webView).gotoMyFiles();
        assertTrue(LoginSupport.runUntil(() -> LoginSupport.dialog(activity, "dialog_2login") != null));
        // The dialog's title is passed in its fragment arguments.
        assertEquals("Enter your password to view your files",
                LoginSupport.dialog(activity, "dialog_2login").requireArguments().getString("title"));
    }

    @Test
    public void aPagesDownloadOfABlobUrlLeavesTheAppRunning() throws Exception {
        LandingMainActivity activity = StartTest.launch(standIn.server);
        HostActivity page = exclusivePage(activity);

        // DownloadManager takes only http and https; a page's generated file is left alone.
        shadowOf(page.webView).getDownloadListener().onDownloadStart("blob:https://m.carrier.example/5f0c2a7e",
                page.webView.getSettings().getUserAgentString(), "attachment; filename=offer.pdf", "application/pdf", 1024);
        // The same page stays shown and the activity is not finishing.
        assertTrue(shownPage(activity) == page && !activity.isFinishing());
    }

    @Test
    public void exclusiveTabShowsOnePageAgainAfterAnotherTab() throws Exception {
        LandingMainActivity activity = StartTest.launch(standIn.server);
        exclusivePage(activity);
        activity.findViewById(R.id.navigation_study).performClick();
        LoginSupport.runUntil(() -> StartTest.shown(activity) instanceof StudyFragment);
        exclusivePage(activity);

        // One page and one login form: the restored children are not stacked under new ones.
        assertEquals(2, StartTest.shown(activity).getChildFragmentManager().getFragments().size());
    }

    @Test
    public void backGoesBackInAWebPageAgainAfterALinkOpenedAnotherOverIt() throws Exception {
        LandingMainActivity activity = StartTest.launch(standIn.server);
        bridge(exclusivePage(activity).webView).memberoffers_showdetail("https://m.carrier.example/app/sun_offer/detail/7");
        LoginSupport.runUntil(() -> StartTest.shown(activity) instanceof WebV3Fragment web && web.getView() != null);
        WebV3Fragment detail = (WebV3Fragment) StartTest.shown(activity);
        // A link arriving while the detail is shown opens another page over it.
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.carrier.example/Flex-Mobile/plans")));
        LoginSupport.runUntil(() -> StartTest.shown(activity) != detail && StartTest.shown(activity).getView() != null);
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Back from the new page must return to the same detail instance, not to a new one.
        assertTrue(LoginSupport.runUntil(() -> StartTest.shown(activity) == detail && detail.getView() != null));

        // The detail page has a page to go back to: back goes there and the detail stays shown.
        ShadowWebView page = shadowOf((WebView) detail.binding.webView);
        // setCanGoBack makes the detail's web view report history, so back should go into the web
        // view instead of leaving the screen.
        page.setCanGoBack(true);
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Waits until either goBack has run or the detail has left the screen, so the checks below
        // can tell the two outcomes apart.
        LoginSupport.runUntil(() -> page.getGoBackInvocations() > 0 || StartTest.shown(activity) != detail);
        assertEquals(1, page.getGoBackInvocations());
        assertTrue(StartTest.shown(activity) == detail);
    }
}
