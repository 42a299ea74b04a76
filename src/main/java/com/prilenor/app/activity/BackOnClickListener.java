/*
 * Dialog button listener for MessageDialogTask: on any click it runs the screen's back handling,
 * but only when the task was created with finishOnClose.
 */
package com.prilenor.app.activity;

import android.content.DialogInterface;

public final class BackOnClickListener implements DialogInterface.OnClickListener {
    public final MessageDialogTask task;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (task.finishOnClose) {
            task.activity.onBackPressed();
        }
    }

    public BackOnClickListener(MessageDialogTask task) {
        this.task = task;
    }
}
