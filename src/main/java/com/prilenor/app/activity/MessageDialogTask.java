/*
 * Delayed job posted by showMessageDialog: when it runs, it shows a message dialog only if the
 * screen is still active, otherwise it drops the message; BackOnClickListener handles the button.
 */
package com.prilenor.app.activity;

import utils.DialogUtils;

public final class MessageDialogTask implements Runnable {
    public final GenericActivity activity;

    public final String message;
    public final boolean finishOnClose;

    @Override
    public final void run() {
        if (!activity.isActive) {
            return;
        }
        DialogUtils.createMessageDialog(activity.baseActivity, message, new BackOnClickListener(this)).show();
    }

    public MessageDialogTask(GenericActivity activity, String message, boolean finishOnClose) {
        this.activity = activity;
        this.message = message;
        this.finishOnClose = finishOnClose;
    }
}
