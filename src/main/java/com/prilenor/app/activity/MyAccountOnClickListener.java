/*
 * Button listener for ErrorDialogTask's dialog: with finishOnClose set, it runs the screen's back
 * handling and then opens MyAccountActivity in its place; otherwise it does nothing.
 */
package com.prilenor.app.activity;

import android.content.DialogInterface;

import com.prilenor.app.activity.account.MyAccountActivity;

public final class MyAccountOnClickListener implements DialogInterface.OnClickListener {
    public final ErrorDialogTask task;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.task.finishOnClose) {
            this.task.activity.onBackPressed();
            this.task.activity.openActivityAndFinish(MyAccountActivity.class);
        }
    }

    public MyAccountOnClickListener(ErrorDialogTask task) {
        this.task = task;
    }
}
