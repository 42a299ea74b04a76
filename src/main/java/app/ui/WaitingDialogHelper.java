/*
 * Each helper owns one ParentAwareProgressDialog built in the constructor with the
 * progress_message text. The dialog can be cancelled by a back press but not by an outside tap.
 * Its context field is set so that back presses reach the Activity. showWaitingDialog and
 * hideWaitingDialog change the dialog only when its showing state calls for it, and they log any
 * exception rather than rethrow it, so repeated calls have no further effect.
 */
package app.ui;

import android.content.Context;
import android.view.WindowManager;

import logging.AppLogger;
import com.prilenor.app.R;

// Manages the progress (waiting) dialog
public final class WaitingDialogHelper {
    public ParentAwareProgressDialog progressDialog = null;

    public WaitingDialogHelper(Context context) {
        // The field is still null when the constructor runs, so every new helper builds its own
        // dialog.
        if (this.progressDialog == null) {
            ParentAwareProgressDialog dialog = new ParentAwareProgressDialog(context);
            dialog.cancelable = true;
            // onBackPressed forwards to the Activity through this field; the dialog's constructor
            // does not fill it.
            dialog.context = context;
            dialog.setCanceledOnTouchOutside(false);
            this.progressDialog = dialog;
            this.progressDialog.setMessage(context.getString(R.string.progress_message));
            this.progressDialog.setCancelable(true);
        }
    }

    public void showWaitingDialog() {
        if (this.progressDialog != null) {
            try {
                // The isShowing check keeps show from running on a dialog that is already visible.
                if (!this.progressDialog.isShowing()) {
                    this.progressDialog.show();
                }
            } catch (WindowManager.BadTokenException e) {
                AppLogger.warn("ProgressView", "ShowWaitingDialog=>BadTokenException: " + e.toString());
            } catch (IllegalArgumentException e) {
                AppLogger.warn("ProgressView", "ShowWaitingDialog=>IllegalArgumentException: " + e.toString());
            } catch (Exception e) {
                AppLogger.warn("ProgressView", "ShowWaitingDialog=>Exception: " + e.toString());
            }
        }
    }

    public void hideWaitingDialog() {
        if (this.progressDialog != null) {
            try {
                if (this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
            } catch (WindowManager.BadTokenException e) {
                AppLogger.warn("ProgressView", "HideWaitingDialog=>BadTokenException: " + e.toString());
            } catch (IllegalArgumentException e) {
                AppLogger.warn("ProgressView", "HideWaitingDialog=>IllegalArgumentException: " + e.toString());
            } catch (Exception e) {
                AppLogger.warn("ProgressView", "HideWaitingDialog=>Exception: " + e.toString());
            } finally {
                // This debug line is logged on every call: from finally when a dialog exists, or
                // from the else branch when none does.
                AppLogger.debug("ProgressView", "HideWaitingDialog=>finally.");
            }
        } else {
            AppLogger.debug("ProgressView", "HideWaitingDialog=>finally.");
        }
    }
}
