package display;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Screen sizes and dp conversion (from the device's display metrics), and the small things every
 * screen does with its fragment: report it to analytics, set its title, show a short message.
 */
public final class ScreenUtils {
    private ScreenUtils() {
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /** Screen width in pixels. */
    public static int screenWidth() {
        return metrics().widthPixels;
    }

    /** Screen height in pixels. */
    public static int screenHeight() {
        return metrics().heightPixels;
    }

    /** dp to pixels, rounded. */
    public static int dpToPx(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics()));
    }

    public static int dpToPx(int dp) {
        return dpToPx((float) dp);
    }

    /** The weight of a whole row, which its equally weighted cells share. */
    public static float totalWeight() {
        return 1f;
    }

    /** Padding of a table cell in pixels: 0 gives the vertical padding, 1 the horizontal one. */
    public static int paddingPx(int horizontal) {
        return dpToPx(horizontal == 1 ? 8 : 4);
    }

    /** Reports the fragment's screen to analytics under its class name. */
    public static void trackScreen(Fragment fragment) {
        trackScreen(fragment, fragment.getClass().getSimpleName());
    }

    /** Reports the fragment's screen to analytics under the given name. */
    public static void trackScreen(Fragment fragment, String screenName) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, fragment.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(fragment.requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    /**
     * Shows the title in the host activity's action bar (a toolbar set as the support action bar
     * keeps the title navigation gave it unless set there), or as the activity's title without one.
     */
    public static void setTitle(Fragment fragment, String title) {
        if (fragment.requireActivity() instanceof AppCompatActivity
                && ((AppCompatActivity) fragment.requireActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) fragment.requireActivity()).getSupportActionBar().setTitle(title);
        } else {
            fragment.requireActivity().setTitle(title);
        }
    }

    /** Shows a short message over the fragment. */
    public static void showMessage(Fragment fragment, String message) {
        Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show();
    }
}
