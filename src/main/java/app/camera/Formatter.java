package app.camera;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import app.callbacks.AlertDialogs;
import app.ui.WaitingDialogHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The 86Easy/RNR flows' feedback: one progress dialog at a time, error alerts and toasts, and the
 * code tag ("#2000:3", ...) appended to an error message.
 */
public final class Formatter {
    /** The progress dialog on screen, null when none is. */
    private static WaitingDialogHelper progress;

    private Formatter() {
    }

    /** Shows the progress dialog; while one is already up, that one stays. */
    public static void showProgress(Context context) {
        if (progress == null) {
            progress = new WaitingDialogHelper(context);
        }
        progress.showWaitingDialog();
    }

    /** Hides the progress dialog, if one is up. */
    public static void hideProgress(Context context) {
        if (progress != null) {
            progress.hideWaitingDialog();
            progress = null;
        }
    }

    /** The tag appended to an error message, e.g. " (#2000:3)". */
    public static String errorCode(String code) {
        return " (" + code + ")";
    }

    /** An alert with the message and one confirm button; onDismiss (may be null) runs when it closes. */
    public static void showDialog(Context context, String message, Function0<Unit> onDismiss) {
        AlertDialog dialog = AlertDialogs.showMessage(context, "", message, null, false);
        if (onDismiss != null) {
            dialog.setOnDismissListener(d -> onDismiss.invoke());
        }
        dialog.show();
    }

    /** The text followed by the line. */
    public static String format(String text, String line) {
        return text + line;
    }

    /** The builder's text followed by the value and the closing text, e.g. "...version=" + "1.2" + "}". */
    public static String concat(StringBuilder builder, Object value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
