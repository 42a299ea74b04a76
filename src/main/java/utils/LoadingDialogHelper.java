package utils;

import android.app.Activity;

import app.ui.WaitingDialogHelper;

/** The screen's waiting spinner (the app's waiting dialog), shown and closed by the screen. */
public final class LoadingDialogHelper {
    public final WaitingDialogHelper waitingDialog;

    public LoadingDialogHelper(Activity activity) {
        waitingDialog = new WaitingDialogHelper(activity);
    }

    public void show() {
        waitingDialog.showWaitingDialog();
    }

    public void dismiss() {
        waitingDialog.hideWaitingDialog();
    }
}
