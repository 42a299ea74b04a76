package com.prilenor.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.webjs.AppPreferences;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.prilenor.app.v3.LandingMainActivity;
import com.prilenor.app.v3.LoginSupport;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import store.LandingStore;
import stubserver.CarrierServer;

/**
 * The 3.6.3 screens as a new user meets them: on the test's stand-in server, the app started from
 * its launcher and logged in with its own login dialog, then a screen started by an intent (as a
 * notification, a link or another old screen starts it).
 */
final class OldScreens {
    static final String PHONE = "91234567";
    static final String PASSWORD = "pass1234";

    final CarrierServer server;

    /** On the stand-in of the test's StandIn rule, which starts the test logged out. */
    OldScreens(CarrierServer server) {
        this.server = server;
    }

    /** Leaves no login, report or language kept for a later test (the app's preferences outlive its application). */
    void leave() {
        AppPreferences.getInstance().clear();
    }

    /** Starts the launcher activity and logs in with the account's number and password. */
    LandingMainActivity logIn() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(LandingMainActivity.class.getName(), found.get(0).activityInfo.name);
        LandingMainActivity landing = Robolectric.buildActivity(LandingMainActivity.class, main).setup().get();
        LoginSupport.runUntil(() -> !server.received("/app/landing/").isEmpty() && LandingStore.of(landing).bean != null);
        assertTrue("logged in", LoginSupport.logIn(landing, PHONE, PASSWORD));
        ShadowAlertDialog.reset();
        return landing;
    }

    /** An intent with the loading flag the 3.6.3 screens' openers set (openActivity and the like). */
    static Intent forward() {
        return new Intent().putExtra("Intent_To_Loading_Forward", true);
    }

    /** Starts the screen with the intent, as the system does, and waits for its first requests. */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen));
        // No setup(): its idle waits for a looper that some screens' layouts keep busy; the main
        // looper runs in bounded steps instead.
        T activity = controller.create().start().postCreate(null).resume().get();
        LoginSupport.runFor(300);
        return activity;
    }

    /** Starts the screen in a window, laid out, so that its spinners report their selections. */
    static <T extends Activity> T startShown(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen))
                .create().start().postCreate(null).resume().visible().get();
    }

    /** The screen the app started last (from the given one), created and shown. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return start(expected, started);
    }

    /** Waits (running the main looper) until the stand-in has received count requests of path. */
    boolean received(String path, int count) {
        return LoginSupport.runUntil(() -> server.received(path).size() >= count);
    }

    /** The first TextView under root whose text contains text, or null. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the rows an adapter gives (a list's rows, built as the list builds them). */
    static String rows(Adapter adapter) {
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            all.append(texts(adapter.getView(i, null, null))).append('\n');
        }
        return all.toString();
    }

    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i))).append(' ');
            }
        }
        return all.toString();
    }

    /** Waits until the screen shows a dialog (the screens post theirs with a delay) and returns it. */
    static AlertDialog dialog() {
        // Not the waiting dialog (a ProgressDialog) a request shows while it runs.
        LoginSupport.runUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String message(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getMessage());
    }

    /** The text of the QR code the image view shows, once it shows an image. */
    static String qrText(ImageView view) throws Exception {
        assertTrue(LoginSupport.runUntil(() -> view.getDrawable() instanceof BitmapDrawable));
        Bitmap image = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)))).getText();
    }
}
