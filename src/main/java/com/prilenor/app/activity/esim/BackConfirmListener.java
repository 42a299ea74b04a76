/*
 * Dialog click listener that calls its owning eSIM list screen's onBackPressed on any click,
 * whichever button was pressed.
 */
package com.prilenor.app.activity.esim;

import android.content.DialogInterface;

public final class BackConfirmListener implements DialogInterface.OnClickListener {

    public final MyAccountESIMActivity owner;

    public BackConfirmListener(MyAccountESIMActivity activity) {
        this.owner = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.owner.onBackPressed();
    }
}
