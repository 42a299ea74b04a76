package com.prilenor.app.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.prilenor.app.R;

import utils.DialogUtils;

/**
 * Asks the customer before the screen hands a link to another app (GenericActivity.openWebPage);
 * the answer goes to IntentLaunchCallback, which starts the intent on yes.
 */
public final class GenericActivity$10 {
    public final GenericActivity owner;

    public GenericActivity$10(GenericActivity owner) {
        this.owner = owner;
    }

    public void confirm(final Intent intent) {
        final IntentLaunchCallback callback = new IntentLaunchCallback(this, intent);
        DialogUtils.createConfirmDialog(owner.baseActivity, owner.getString(R.string.open_with_browser),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResult(Boolean.TRUE);
                    }
                }).show();
    }
}
