/*
 * Delayed job that shows an error dialog with an empty title, only while the screen is still
 * active; MyAccountOnClickListener decides from finishOnClose what closing it does.
 */
package com.prilenor.app.activity;

import utils.DialogUtils;

public final class ErrorDialogTask implements Runnable {
    public final GenericActivity activity;

    public final String message;
    public final boolean finishOnClose;

    @Override
    public final void run() {
        if (!activity.isActive) {
            return;
        }
        DialogUtils.createErrorDialog(activity.baseActivity, "", message, new MyAccountOnClickListener(this), false).show();
    }

    public ErrorDialogTask(GenericActivity activity, String message, boolean finishOnClose) {
        this.activity = activity;
        this.message = message;
        this.finishOnClose = finishOnClose;
    }
}
