package com.prilenor.app.activity.account;

import android.app.Activity;
import android.content.DialogInterface;

import com.prilenor.app.activity.GenericActivity;

import http.ApiCallbacks;

/**
 * The notice that the card's new expiry is saved (the card expiry screen's update answer): closing
 * it leaves the card expiry screen, the app's current screen.
 */
public final class ExpiryUpdateOkListener implements DialogInterface.OnClickListener {
    public final ApiCallbacks.ResponseCallback callback;

    public ExpiryUpdateOkListener(ApiCallbacks.ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Activity current = GenericActivity.AppState.currentActivity;
        if (current instanceof CustomerCreditCardExpiryDateActivity) {
            current.onBackPressed();
        }
    }
}
