package nav;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.prilenor.app.R;

import java.lang.ref.WeakReference;
import java.security.Key;

import app.util.AppUtils;

/**
 * Navigation and small rules of the drawer (ui/MainActivity and its screens): the navigation
 * controller of a screen or of the drawer's host, the app's encryption of phone numbers and
 * passwords in requests and preferences, and how the usage screens read plan labels. The screens
 * import it under several packages and names; each concept is one method here, the others call it.
 */
public class NavHelper {
    protected NavHelper() {
    }

    // ---- navigation

    /** The drawer's controller, as createNavController last made it. */
    private static WeakReference<NavController> drawer = new WeakReference<>(null);

    /**
     * The controller of the screen's host; for a screen that has popped itself (the new password's
     * notice it showed is still open) and so is in no host any more, the drawer's.
     */
    public static NavController findNavController(Fragment fragment) {
        NavController kept = drawer.get();
        return !fragment.isAdded() && kept != null ? kept : NavHostFragment.findNavController(fragment);
    }

    public static NavController navController(Fragment fragment) {
        return findNavController(fragment);
    }

    public static NavController controllerOf(Fragment fragment) {
        return findNavController(fragment);
    }

    public static NavController getNavController(Fragment fragment) {
        return findNavController(fragment);
    }

    /** The controller of the drawer's navigation host (R.id.nav_host_fragment). */
    public static NavController createNavController(AppCompatActivity activity) {
        NavController controller = ((NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment))
                .getNavController();
        drawer = new WeakReference<>(controller);
        return controller;
    }

    // ---- the app's encryption (AES, as hex)

    /** text encrypted as the server expects phone numbers and passwords; "" for none. */
    public static String encodeCredential(String text) {
        return text == null ? "" : AppUtils.encryptToHex(text);
    }

    public static String encode(String text) {
        return encodeCredential(text);
    }

    /** The key a saved password is decrypted with. */
    public static Key aesKey() {
        return AppUtils.createAesKey();
    }

    // ---- plan and usage labels

    /** A usage or plan value that stands for no limit. */
    public static boolean isUnlimited(String value) {
        return value != null && (value.contains("Unlimited") || value.contains("unlimited") || value.contains("無限"));
    }

    public static boolean isLocalVoiceLabel(String label) {
        return label != null && (label.contains("Local Voice") || label.contains("本地通話"));
    }

    public static boolean isIntraSmsLabel(String label) {
        return label != null && (label.contains("Intra SMS") || label.contains("網內短訊"));
    }
}
