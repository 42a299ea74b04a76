package app.callbacks;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function0;


/**
 * The app's alert dialogs. Each method builds the dialog; the caller shows it. {@link #dialog}
 * holds the disclaimer dialog while it is up.
 */
public final class AlertDialogs {
    /** The disclaimer dialog now shown, or null. */
    public static Dialog dialog;

    private AlertDialogs() {
    }

    /** A message with confirm and cancel buttons. */
    public static AlertDialog create(Context context, String message, DialogInterface.OnClickListener confirm,
                                     DialogInterface.OnClickListener cancel) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(context.getString(android.R.string.ok), confirm)
                .setNegativeButton(context.getString(android.R.string.cancel), cancel)
                .create();
    }

    /** A titled message (no title when empty) with one confirm button. */
    public static AlertDialog showMessage(Context context, String title, String message,
                                          DialogInterface.OnClickListener confirm, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(context.getString(android.R.string.ok), confirm)
                .setCancelable(cancelable);
        if (title != null && title.length() != 0) {
            builder.setTitle(title);
        }
        return builder.create();
    }

    /** A titled message (no title when empty) with two buttons of the given texts. */
    public static AlertDialog showDialog(Context context, String title, String message,
                                         String negativeText, DialogInterface.OnClickListener negative,
                                         String positiveText, DialogInterface.OnClickListener positive) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message);
        if (title != null && title.length() != 0) {
            builder.setTitle(title);
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negative);
        }
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, positive);
        }
        return builder.create();
    }

    /**
     * Follows a "direct_jump_app=..." link from the screen the activity's navigation host shows
     * (see {@link ViewUtils2#handleDirectJump}); an activity without one ignores it.
     */
    public static void openDirectJump(FragmentActivity activity, String url, Function0 onLoggedIn) {
        Fragment host = activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        Fragment shown = host != null ? host.getChildFragmentManager().getPrimaryNavigationFragment() : null;
        if (shown != null) {
            ViewUtils2.handleDirectJump(shown, url, onLoggedIn);
        }
    }

    /** Follows a "direct_jump_app=..." link from the given screen (a web page's bridge call). */
    public static void openDirectJump(Fragment shown, String url, Function0 onLoggedIn) {
        ViewUtils2.handleDirectJump(shown, url, onLoggedIn);
    }

    /** A titled message with one confirm button (the 3.6.3 screens' delayed account dialog). */
    public static AlertDialog buildTitledDialog(Context context, String title, String message,
                                                DialogInterface.OnClickListener confirm, boolean cancelable) {
        return showMessage(context, title, message, confirm, cancelable);
    }

    /** A message with one confirm button that only the button closes. */
    public static AlertDialog buildAlertDialog(Context context, String message, DialogInterface.OnClickListener confirm) {
        return showMessage(context, "", message, confirm, false);
    }

    /** A message with one confirm button (the map screen's errors); cancelling it does nothing. */
    public static AlertDialog createAlert(Context context, String message, DialogInterface.OnClickListener confirm) {
        return showMessage(context, "", message, confirm, true);
    }

    /** The builder of a titled message with two buttons, for the caller to adjust and show. */
    public static AlertDialog.Builder buildDialog(Context context, String title, String message,
                                                  String negativeText, DialogInterface.OnClickListener negative,
                                                  String positiveText, DialogInterface.OnClickListener positive) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
                .setNegativeButton(negativeText, negative).setPositiveButton(positiveText, positive);
        if (title != null && title.length() != 0) {
            builder.setTitle(title);
        }
        return builder;
    }
}
