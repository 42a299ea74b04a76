package utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Html;
import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.ui.ShowDisclaimerTask;
import com.prilenor.app.R;

import app.callbacks.AlertDialogs;

/** The dialogs of the 3.6.3 screens, built on the app's AlertDialogs. */
public class DialogUtils {
    /** Only the other packages' names for these dialogs (dialog, util, ...) extend it. */
    protected DialogUtils() {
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

    /** A script's alert: confirm and cancel answer it; back cannot close it unanswered. */
    public static Dialog createAlertDialog(Context context, String message, DialogInterface.OnClickListener confirm,
                                           DialogInterface.OnClickListener cancel) {
        AlertDialog dialog = AlertDialogs.create(context, message, confirm, cancel);
        dialog.setCancelable(false);
        return dialog;
    }

    /** A message that only its button (with the given text) closes. */
    public static Dialog createMessageDialog(Context context, String message, String button,
                                             DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context).setMessage(message).setPositiveButton(button, listener)
                .setCancelable(false).create();
    }

    /** The terms (HTML) in the app's disclaimer dialog, sized from width and height, on the handler. */
    public static void showTcDialog(Context context, Handler handler, int width, int height, String tc) {
        handler.post(new ShowDisclaimerTask(context, tc, width, height));
    }

    /** HTML text over host, its title and button in the given colours. */
    public static void showHtml(final Context context, View host, final int titleColor, final int buttonColor, final String html) {
        host.post(new Runnable() {
            @Override
            public void run() {
                TextView text = new TextView(context);
                text.setText(Html.fromHtml(html == null ? "" : html));
                int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
                text.setPadding(padding, padding, padding, padding);
                AlertDialog dialog = new AlertDialog.Builder(context).setView(text)
                        .setPositiveButton(context.getString(R.string.nw_btn_confirm), null).show();
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(buttonColor);
                text.setTextColor(titleColor);
            }
        });
    }

    /**
     * The apply page of a VAS (applyUrl, with the app's appId and appKey when it has them) in a
     * dialog over parent.
     */
    public static void showDialog(final Activity activity, View parent, final String appId, final String appKey, final String applyUrl) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                android.net.Uri.Builder url = android.net.Uri.parse(applyUrl).buildUpon();
                if (appId != null && appKey != null) {
                    url.appendQueryParameter("appId", appId).appendQueryParameter("appKey", appKey);
                }
                WebView page = new WebView(activity);
                page.loadUrl(url.build().toString());
                new AlertDialog.Builder(activity).setView(page)
                        .setPositiveButton(activity.getString(R.string.nw_btn_confirm), null).show();
            }
        };
        if (parent != null) {
            parent.post(show);
        } else {
            activity.runOnUiThread(show);
        }
    }
    // ---- The drawer screens (3.6.3).

    /** A message with one confirm button; cancelable as given. */
    public static Dialog createDialog(Context context, String message, DialogInterface.OnClickListener listener,
                                      boolean cancelable) {
        return AlertDialogs.showMessage(context, "", message, listener, cancelable);
    }

    /** A message with confirm and cancel buttons, each with its own listener. */
    public static Dialog createDialog(Context context, String message, DialogInterface.OnClickListener confirm,
                                      DialogInterface.OnClickListener cancel) {
        return AlertDialogs.create(context, message, confirm, cancel);
    }

    public static Dialog createConfirmDialog(Context context, String message, DialogInterface.OnClickListener confirm,
                                             DialogInterface.OnClickListener cancel) {
        return AlertDialogs.create(context, message, confirm, cancel);
    }

    /** A question with OK and cancel: OK runs positive, cancel negative. */
    public static Dialog showConfirm(Context context, String message, DialogInterface.OnClickListener positive,
                                     DialogInterface.OnClickListener negative) {
        return AlertDialogs.create(context, message, positive, negative);
    }

    /** A message with one confirm button; cancelling it runs cancelListener. */
    public static Dialog buildDialog(Context context, String message, DialogInterface.OnClickListener listener,
                                     DialogInterface.OnCancelListener cancelListener) {
        return createDialogWithCancel(context, message, listener, cancelListener);
    }

    public static Dialog createMessageDialog(Context context, String message, DialogInterface.OnClickListener listener,
                                             boolean cancelable) {
        return AlertDialogs.showMessage(context, "", message, listener, cancelable);
    }

    /** An error message with one confirm button. */
    public static Dialog createErrorDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        return AlertDialogs.showMessage(context, "", message, listener, true);
    }

    /** The upgrade notice: its text and two buttons, both answered by listener (which button it tells). */
    public static Dialog createUpgradeDialog(Context context, String text, String cancelText, String upgradeText,
                                             DialogInterface.OnClickListener listener) {
        return AlertDialogs.showDialog(context, "", text, cancelText, listener, upgradeText, listener);
    }

    /** A titled question with two buttons, as a builder (the caller sets more and shows it). */
    public static AlertDialog.Builder createTwoButtonDialog(Context context, String title, String message,
                                                            String negativeText, DialogInterface.OnClickListener negative,
                                                            String positiveText, DialogInterface.OnClickListener positive) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNegativeButton(negativeText, negative).setPositiveButton(positiveText, positive);
    }

    /** A titled question with two buttons, shown at once. */
    public static Dialog showConfirmDialog(Context context, String title, String message,
                                           String negativeText, DialogInterface.OnClickListener negative,
                                           String positiveText, DialogInterface.OnClickListener positive) {
        Dialog dialog = AlertDialogs.showDialog(context, title, message, negativeText, negative, positiveText, positive);
        dialog.show();
        return dialog;
    }

    /** Shows html (the terms) in the app's disclaimer dialog of the given size, on the screen's handler. */
    public static void showHtmlDialog(Context context, Handler handler, int width, int height, String html) {
        showTcDialog(context, handler, width, height, html);
    }
}
