/*
 * Handles a press on the account dialog by reading the task that showed it; when backOnDismiss is
 * unset the press does nothing here.
 */
package com.prilenor.app.activity;

import android.content.DialogInterface;

import com.prilenor.app.activity.account.MyAccountActivity;

class AccountDialogClickListener implements DialogInterface.OnClickListener {
    final ShowAccountDialogTask task;

    AccountDialogClickListener(ShowAccountDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (task.backOnDismiss) {
            task.activity.onBackPressed();
            // Goes back first, then starts MyAccountActivity from that same activity.
            task.activity.startActivityAndReplace(MyAccountActivity.class);
        }
    }
}
