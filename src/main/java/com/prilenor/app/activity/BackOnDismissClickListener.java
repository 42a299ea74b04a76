/*
 * Handles a press on the plain alert dialog, going back on the task's activity only when the task
 * was built with backOnDismiss set.
 */
package com.prilenor.app.activity;

import android.content.DialogInterface;

class BackOnDismissClickListener implements DialogInterface.OnClickListener {
    final ShowDelayedDialogTask task;

    BackOnDismissClickListener(ShowDelayedDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (task.backOnDismiss) {
            task.activity.onBackPressed();
        }
    }
}
