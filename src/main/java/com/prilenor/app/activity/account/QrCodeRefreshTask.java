/*
 * Run by a Timer: copies the activity's remainingSeconds into arg1 of a pooled Message, sends it
 * through activity.clickListener, and then resets remainingSeconds to 0 for the next run.
 */
package com.prilenor.app.activity.account;

import android.os.Message;

import java.util.TimerTask;

public final class QrCodeRefreshTask extends TimerTask {
    public final UserQrCodeActivity activity;

    public QrCodeRefreshTask(UserQrCodeActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Message message = Message.obtain();
        UserQrCodeActivity activity = this.activity;
        message.arg1 = activity.remainingSeconds;
        activity.clickListener.sendMessage(message);
        activity.remainingSeconds = 0;
    }
}
