/*
 * Handles the server reply to a language change started by LanguageChangeListener, reaching the
 * activity through that listener. On a success code it writes the selected language into the
 * cached customer and shows a confirmation alert. A session-expired code hands off to the
 * activity, and transport failures surface as a message.
 */
package com.prilenor.app.activity.account;

import common.ResourceUtils;

import common.AppUtils;

import http.ApiCallbacks.ApiResponse;
import http.ApiCallbacks.ResponseCallback;

import com.prilenor.app.R;
import com.prilenor.app.activity.GenericActivity;
import com.prilenor.app.http.json.dto.ResponseDTO;
import com.prilenor.app.http.json.dto.User;

public final class LanguageUpdateCallback implements ResponseCallback {


    public final LanguageChangeListener listener;

    public LanguageUpdateCallback(LanguageChangeListener languageChangeListener) {
        this.listener = languageChangeListener;
    }

    @Override
    public final void onFailure(ApiResponse resp, Exception error) {
        String errMsg = resp.message;
        // The server's message wins; the exception text is the fallback, and with neither
        // available nothing is shown.
        if (errMsg == null || errMsg.length() == 0) {
            if (error == null) {
                return;
            }
            errMsg = error.getMessage();
        }
        listener.activity.showMessage(errMsg, true);
    }

    @Override
    public final void onSuccess(Object result) {
        ResponseDTO responseDTO = (ResponseDTO) result;
        AppUtils.logDebug(MyAccountInfoActivity.TAG, "HS_Language_Response=>" + responseDTO.toString());

        String code = String.valueOf(responseDTO.getResponseCode());
        // The response code is compared as a string, so an int code and the codeOf value must
        // match in their text form.
        boolean success = ResourceUtils.codeOf(1).equals(code);

        if (!success) {
            if (ResourceUtils.codeOf(9).equals(code)) {
                listener.activity.onSessionExpired();
                return;
            }
            // Any other non-success code ends here without telling the user.
            return;
        }

        // The cached customer is only changed after the server accepts the change, and it is
        // stored back so later reads see the new language.
        final User user = GenericActivity.AppState.getCustomer();
        //Update local data
        user.setLanguage(listener.activity.selectedLanguage);
        GenericActivity.AppState.setCustomer(user);
        listener.activity.showAlert(listener.activity.getString(R.string.nw_update_Language_success), null, null);
    }
}
