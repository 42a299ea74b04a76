/*
 * Runnable that shows a titled dialog with an empty title and the given message, whose button is
 * handled by AccountDialogClickListener reading this task's fields.
 */
package com.prilenor.app.activity;

import app.callbacks.AlertDialogs;

class ShowAccountDialogTask implements Runnable {
    final String message;
    final boolean backOnDismiss;
    final GenericActivity activity;

    ShowAccountDialogTask(GenericActivity activity, String message, boolean backOnDismiss) {
        this.activity = activity;
        this.message = message;
        this.backOnDismiss = backOnDismiss;
    }

    @Override
    public void run() {
        // If the activity is no longer active when this runs, no dialog is built.
        if (!activity.isActive) {
            return;
        }
        AlertDialogs.buildTitledDialog(activity.activityContext, "", message,
                new AccountDialogClickListener(this), false).show();
    }
}
