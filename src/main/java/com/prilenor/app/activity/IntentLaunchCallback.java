/*
 * Result callback that starts the stored intent through the activity's owner only when the result
 * is Boolean true. It always returns null, and a false result starts nothing.
 */
package com.prilenor.app.activity;

import android.content.Intent;

import callbacks.ResultCallback;

public final class IntentLaunchCallback implements ResultCallback {
    public final GenericActivity$10 activity;
    public final Intent intent;

    public IntentLaunchCallback(GenericActivity$10 activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public final Object onResult(Object obj) {
        Boolean confirmed = (Boolean) obj;
        if (confirmed) {
            this.activity.owner.startIntent(this.intent);
        }
        return null;
    }
}
