package utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Html;

import app.callbacks.AlertDialogs;

/** The dialogs of the 3.6.3 screens, built on the app's AlertDialogs. */
public final class DialogUtils {
    private DialogUtils() {
    }

    /** A message with one confirm button. */
    public static Dialog createDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        return AlertDialogs.showMessage(context, "", message, listener, true);
    }

    /** A message with one confirm button; cancelling it runs cancelListener. */
    public static Dialog createDialogWithCancel(Context context, String message, DialogInterface.OnClickListener listener,
                                                DialogInterface.OnCancelListener cancelListener) {
        AlertDialog dialog = AlertDialogs.showMessage(context, "", message, listener, true);
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }

    /** A message that only its button closes. */
    public static Dialog createMessageDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        return AlertDialogs.showMessage(context, "", message, listener, false);
    }

    public static Dialog createErrorDialog(Context context, String title, String message,
                                           DialogInterface.OnClickListener listener, boolean cancelable) {
        return AlertDialogs.showMessage(context, title, message, listener, cancelable);
    }

    /** A question with OK and cancel; only OK runs confirm. */
    public static Dialog createConfirmDialog(Context context, String message, DialogInterface.OnClickListener confirm) {
        return AlertDialogs.create(context, message, confirm, null);
    }

    /** A titled question with two buttons of the given texts. */
    public static Dialog createChoiceDialog(Context context, String title, String message,
                                           String negativeText, DialogInterface.OnClickListener negative,
                                           String positiveText, DialogInterface.OnClickListener positive) {
        return AlertDialogs.showDialog(context, title, message, negativeText, negative, positiveText, positive);
    }

    /** Shows the terms (HTML) under title, closed by button, on the screen's handler. */
    public static void showTc(final Context context, Handler handler, final String title, final String button, final String tc) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(context).setTitle(title).setMessage(Html.fromHtml(tc == null ? "" : tc))
                        .setPositiveButton(button, null).show();
            }
        });
    }
}
