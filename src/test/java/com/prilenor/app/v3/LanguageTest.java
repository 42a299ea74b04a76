/*
 * Switches the app's language from the settings page and checks that the new language shows and
 * persists. The pick helper confirms the choice dialog and then steps the main looper until the
 * app reports a different LandingMainActivity, which is the recreated one. The test goes to
 * Chinese, checks a fresh launch, and then comes back to English. In English, the study tab must
 * load the same page from the switched activity and from a new launch.
 */
package com.prilenor.app.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.WebView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.v3.ui.setting.SettingsFragment;
import com.prilenor.app.v3.ui.webview.StudyFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Switching the language from the settings page. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    @Rule
    public final StandIn standIn = new StandIn();

    /** Picks a language on the shown settings page and returns the activity recreated in it. */
    static LandingMainActivity pick(LandingMainActivity activity, boolean chinese) {
        // The caller must have the settings page shown; otherwise this cast fails.
        SettingsFragment settings = (SettingsFragment) StartTest.shown(activity);
        (chinese ? settings.binding.buttonLanguageChinese : settings.binding.buttonLanguageEnglish).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Robolectric's recreate needs the window drawn, so frames run here (no login dialog shows)
        for (int i = 0; i < 3000 && !(NWApplication.instance.currentActivity instanceof LandingMainActivity
                && NWApplication.instance.currentActivity != activity); i++) {
            // Runs one main-looper task at a time, at most 3000, until the recreated activity has
            // replaced the given one as the app's current activity.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // Fails if 3000 tasks pass without the activity being recreated.
        assertTrue(NWApplication.instance.currentActivity != activity);
        // Drains the remaining tasks so the new activity's fragments are in place before it is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return (LandingMainActivity) NWApplication.instance.currentActivity;
    }

    static String tabs(LandingMainActivity activity) {
        // Joins the fifth tab's title and the language button's text with a space; in English this
        // gives "Study Language".
        return ((BottomNavigationView) activity.findViewById(R.id.bottom_nav_view)).getMenu().getItem(4).getTitle() + " "
                + ((SettingsFragment) StartTest.shown(activity)).binding.buttonLanguage.getText();
    }

    static String studyPage(LandingMainActivity activity) {
        // Taps the study tab, lets it load, and reads the last URL loaded by its WebView.
        activity.findViewById(R.id.navigation_study).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((WebView) ((StudyFragment) StartTest.shown(activity)).binding.webView).getLastLoadedUrl();
    }

    @Test
    public void chineseShowsTheTabsAndSettingsInChineseAndStaysAfterARestart() throws Exception {
        LandingMainActivity activity = StartTest.launch(standIn.server);
        // Settings is opened from the toolbar so that pick finds it shown.
        shadowOf(activity).clickMenuItem(R.id.menu_settings);
        shadowOf(Looper.getMainLooper()).idle();

        LandingMainActivity chinese = pick(activity, true);
        // The recreated activity still shows settings, now in Chinese.
        assertEquals("學習 語言", tabs(chinese));
        // A separate launch also shows the Chinese tab title, so the choice outlives the recreated
        // activity.
        LandingMainActivity again = StartTest.launch(standIn.server);
        assertEquals("學習", ((BottomNavigationView) again.findViewById(R.id.bottom_nav_view)).getMenu().getItem(4).getTitle());
        // Switching back starts from the Chinese activity, whose settings page is still shown.
        LandingMainActivity english = pick(chinese, false);
        assertEquals("Study Language", tabs(english));
        assertEquals("https://m.telco.example/eng/customerservice/179.jhtml", studyPage(english));
        // A new launch loads the same English page, so English persists too.
        assertEquals("https://m.telco.example/eng/customerservice/179.jhtml", studyPage(StartTest.launch(standIn.server)));
    }
}
