package app.callbacks;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;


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
}
