/*
 * Runnable that shows an alert with the given message, whose button is handled by
 * BackOnDismissClickListener reading this task's backOnDismiss and activity.
 */
package com.prilenor.app.activity;

import app.callbacks.AlertDialogs;

class ShowDelayedDialogTask implements Runnable {
    final String message;
    final boolean backOnDismiss;
    final GenericActivity activity;

    ShowDelayedDialogTask(GenericActivity activity, String message, boolean backOnDismiss) {
        this.message = message;
        this.backOnDismiss = backOnDismiss;
        this.activity = activity;
    }

    @Override
    public void run() {
        // If the activity is not active at the moment this runs, it returns without building a
        // dialog.
        if (!activity.isActive) {
            return;
        }

        AlertDialogs.buildAlertDialog(activity.activityContext, message,
                new BackOnDismissClickListener(this)).show();
    }
}
