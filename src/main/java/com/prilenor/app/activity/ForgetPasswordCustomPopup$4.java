/*
 * Handles the server reply to a forgot-password request made from ForgetPasswordPopup. On the
 * success code it opens ResetPasswordActivity and then dismisses the popup's SMS dialog. The
 * intent carries the captured content data and the popup's activation-code type, extra value and
 * user. Any other response code, and any transport error, is shown through the popup's
 * showMessage. The popup's fields are read when the reply arrives, so they must still hold the
 * values the request was made with.
 */
package com.prilenor.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.prilenor.app.http.json.ErrorMessages;
import com.prilenor.app.http.json.H_JsonTemplate;
import com.prilenor.app.http.json.HttpResponse2;
import com.prilenor.app.http.json.dto.ResponseDTO;

import logging.AppLogger;

class ForgetPasswordCustomPopup$4 extends H_JsonTemplate.ResultCallback<ResponseDTO> {
    public final ForgetPasswordPopup popup;
    /**
     * Passed through unchanged to ResetPasswordActivity as INTENT_CONTENT_DATA_1.
     */
    public final String contentData;

    public ForgetPasswordCustomPopup$4(ForgetPasswordPopup forgetPasswordPopup, String str) {
        super();
        this.popup = forgetPasswordPopup;
        this.contentData = str;
    }

    @Override
    public final void onError(HttpResponse2 httpResponse, Exception exc) {
        String msg = httpResponse.message;
        // The server message wins. The exception message is used only when the server message is
        // null or empty, and when there is no exception either, nothing is shown.
        if (msg == null || msg.length() == 0) {
            if (exc == null) {
                return;
            }
            msg = exc.getMessage();
        }
        this.popup.showMessage(msg);
    }

    @Override
    public final void onResponse(Object data) {
        ResponseDTO response = (ResponseDTO) data;
        ForgetPasswordPopup forgetPasswordPopup = this.popup;
        String param_actCodeType = forgetPasswordPopup.actCodeType;
        String number = forgetPasswordPopup.extra;
        Context context = forgetPasswordPopup.context;
        AppLogger.debug("ForgetPasswordCustomPopup", "HS_ForgetPasswordReq_Response=>" + response.toString());
        String code = String.valueOf(response.getResponseCode());
        String message = response.getResponseMessage();
        // The integer response code is turned into a string before comparing. Only a match with
        // ErrorMessages.getCode(1) takes the success path; any other code falls through to
        // showMessage with the server's message.
        if (ErrorMessages.getCode(1).equals(code)) {
            StringBuilder builder = new StringBuilder();
            builder.append("getOwnerActivity=");
            // Logs the class of the SMS dialog's owner activity, or the popup context's class when
            // the dialog has no owner.
            builder.append((this.popup.forgetSendSMSDialog.getOwnerActivity() != null ? this.popup.forgetSendSMSDialog.getOwnerActivity().getClass() : context.getClass()).getSimpleName());
            builder.append(",");
            builder.append(number);
            builder.append(",");
            builder.append(param_actCodeType);
            AppLogger.info("ForgetPasswordCustomPopup", builder.toString());
            Intent intent = new Intent();
            intent.setClass(context, ResetPasswordActivity.class);
            // 131072 is Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, so an existing
            // ResetPasswordActivity in the task is brought forward rather than stacked again.
            intent.addFlags(131072);
            intent.putExtra("INTENT_CONTENT_DATA_1", this.contentData);
            intent.putExtra("INTENT_CONTENT_ACTCODE_TYPE", param_actCodeType);
            // The popup's extra travels as the forward type, and the same value is tested against
            // "WEBVIEW" below.
            intent.putExtra("Intent_To_Type_Forward", number);
            intent.putExtra("INTENT_DTO_DATA", this.popup.user);
            context.startActivity(intent);
            // A forced password change opened from a web view closes the calling activity
            if ("WEBVIEW".equals(number) && "ForcePasswordChange".equals(param_actCodeType)) {
                ((Activity) context).finish();
            }
            // Runs after startActivity in both outcomes of the web-view check, so the SMS dialog
            // is always closed on success.
            this.popup.forgetSendSMSDialog.dismiss();
            return;
        }
        this.popup.showMessage(message);
    }
}
