package com.prilenor.app.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.huawei.hms.push.RemoteMessage;
import com.prilenor.app.hms.TDHmsMessageService;
import com.prilenor.app.notification.fcm.TDFCMMessagingService;
import com.prilenor.app.v3.ui.home.HomeFragment;
import com.prilenor.app.v3.ui.webview.WebV3Fragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Push messages posted as notifications that open their page, push tokens, the launcher badge. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Rule
    public final StandIn standIn = new StandIn();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One service instance is set up per test, and the tests pass intents and messages to it
     * directly with no Firebase in between.
     */
    private final TDFCMMessagingService fcm = Robolectric.setupService(TDFCMMessagingService.class);

    /** A data message as Firebase hands it to the service (the intent its receiver gets). */
    private static Intent message(String title, String text, String contentUrl) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "sender-1")
                .putExtra("title", title).putExtra("message", text);
        // Without a URL the extra is left out entirely, rather than sent empty, which gives the
        // launcher branch of the second test.
        return contentUrl == null ? intent : intent.putExtra("contenturl", contentUrl);
    }

    /** The notifications shown, newest last. */
    private List<Notification> shown() {
        return shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private static String text(Notification n, String key) {
        return n.extras.getCharSequence(key).toString();
    }

    /** Taps n: its intent starts an activity, which the test builds from that intent. */
    private Intent tap(Notification n) throws Exception {
        // Sending the PendingIntent makes Robolectric record the started activity, which is taken
        // from the shadow application in the next step.
        n.contentIntent.send();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void messagePostsNotificationThatOpensItsPage() throws Exception {
        fcm.handleIntent(message("Bill ready", "Your December bill is ready.", "https://m.carrier.example/app/bill/?month=12"));
        Notification n = shown().get(0);
        assertEquals("Bill ready", text(n, Notification.EXTRA_TITLE));
        assertEquals("Your December bill is ready.", text(n, Notification.EXTRA_TEXT));

        // The notification's intent launches the activity as if from the system, and the page must
        // open as a WebV3Fragment carrying the message's URL.
        LandingMainActivity activity = Robolectric.buildActivity(LandingMainActivity.class, tap(n)).setup().get();
        assertTrue(LoginSupport.runUntil(() -> StartTest.shown(activity) instanceof WebV3Fragment));
        assertEquals("https://m.carrier.example/app/bill/?month=12", StartTest.shown(activity).requireArguments().getString("url"));
    }

    @Test
    public void messageWithoutUrlOpensLauncherAndOneWithUrlOpensItsPageThere() throws Exception {
        fcm.handleIntent(message("Welcome", "Thanks for joining.", null));
        // The controller is kept so that the second notification is delivered with newIntent to
        // the running activity instead of a fresh launch.
        ActivityController<LandingMainActivity> controller = Robolectric.buildActivity(LandingMainActivity.class, tap(shown().get(0))).setup();
        assertTrue(LoginSupport.runUntil(() -> StartTest.shown(controller.get()) instanceof HomeFragment));

        fcm.handleIntent(message("Offer", "A new plan for you.", "https://m.carrier.example/app/offer/"));
        controller.newIntent(tap(shown().get(1)));
        assertTrue(LoginSupport.runUntil(() -> StartTest.shown(controller.get()) instanceof WebV3Fragment));
        assertEquals("https://m.carrier.example/app/offer/", StartTest.shown(controller.get()).requireArguments().getString("url"));
    }

    @Test
    public void tokenReachesTheStandInForTheNumberLoggedIn() throws Exception {
        LandingMainActivity activity = StartTest.launch(standIn.server);
        fcm.handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-before-login"));
        assertTrue(LoginSupport.logIn(activity, "61238686", "pass8686"));
        // the current token is sent for the line after the login, a new one at once
        assertTrue(LoginSupport.runUntil(() -> "token-before-login".equals(standIn.server.pushToken("61238686"))));

        fcm.handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-2"));
        assertTrue(LoginSupport.runUntil(() -> "token-2".equals(standIn.server.pushToken("61238686"))));
    }

    @Test
    public void hmsMessagePostsTheSameNotification() {
        TDHmsMessageService hms = Robolectric.setupService(TDHmsMessageService.class);
        hms.onMessageReceived(new RemoteMessage("sender-1", "app",
                "{\"title\":\"Bill ready\",\"message\":\"Your December bill is ready.\",\"contenturl\":\"https://m.carrier.example/app/bill/\"}"));
        // The second message carries plain text instead of JSON, and the whole text is expected to
        // show as the notification's body.
        hms.onMessageReceived(new RemoteMessage("sender-1", "app", "Data top-up done"));

        Notification n = shown().get(0);
        assertEquals("Bill ready", text(n, Notification.EXTRA_TITLE));
        assertEquals("Your December bill is ready.", text(n, Notification.EXTRA_TEXT));
        assertEquals("https://m.carrier.example/app/bill/", String.valueOf(shadowOf(n.contentIntent).getSavedIntent().getData()));
        assertEquals("Data top-up done", text(shown().get(1), Notification.EXTRA_TEXT));
    }

    @Test
    public void unreadPushesSetTheLauncherBadge() throws Exception {
        // A launcher home activity and a badge receiver are registered with the shadow package
        // manager, so that the app finds a receiver for BADGE_COUNT_UPDATE to broadcast to.
        ComponentName launcher = new ComponentName("com.example.launcher", "com.example.launcher.Home");
        IntentFilter home = new IntentFilter(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, home);
        ComponentName badges = new ComponentName("com.example.launcher", "com.example.launcher.Badges");
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(badges);
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(badges, new IntentFilter("android.intent.action.BADGE_COUNT_UPDATE"));

        fcm.handleIntent(message("Welcome", "Thanks for joining.", null));
        fcm.handleIntent(message("Offer", "A new plan for you.", "https://m.carrier.example/app/offer/"));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // The oldest active notification is cancelled between the second and third messages.
        manager.cancel(manager.getActiveNotifications()[0].getId());
        fcm.handleIntent(message("Bill ready", "Your December bill is ready.", null));

        List<Integer> counts = new ArrayList<>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.getAction())) {
                counts.add(sent.getIntExtra("badge_count", -1));
            }
        }
        // The expected 1, 2, 2 fits one broadcast per message carrying the number of notifications
        // then active: one after the first message, two after the second, and after the cancel one
        // plus the new one makes two again.
        assertEquals(List.of(1, 2, 2), counts);
    }
}
