/*
 * Sends the chosen language to the server once the user confirms the language dialog. It reads the
 * activity's spinner choice and the cached customer, then hands the reply to a
 * LanguageUpdateCallback that holds this listener.
 */
package com.prilenor.app.activity.account;

import http.ApiRequest;

import android.content.DialogInterface;

import common.AppUtils;

import com.prilenor.app.activity.GenericActivity;
import com.prilenor.app.http.json.dto.User;

public final class LanguageChangeListener implements DialogInterface.OnClickListener{
    public final MyAccountInfoActivity activity;

    public LanguageChangeListener(MyAccountInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        final User user = GenericActivity.AppState.getCustomer();
        String url = String.format("https://%s/nwhs/setLanguage", AppUtils.getHost());

        // selectedLanguage is read here, at confirm time, so the body carries whatever spinner
        // position was current when the dialog was accepted.
        String body = AppUtils.buildLanguageBody(user, activity.selectedLanguage);
        ApiRequest droidAppRequest = new ApiRequest(activity);
        droidAppRequest.send(url, true, body, new LanguageUpdateCallback(this));
    }

}
