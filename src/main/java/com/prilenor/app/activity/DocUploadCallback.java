/*
 * Reads the document-upload status answer and decides which screen to open next, reusing the
 * caller's intent and adding the order details to it. Request failures and any unrecognised
 * answers end in a message dialog instead.
 */
package com.prilenor.app.activity;

import android.content.Intent;

import com.prilenor.app.R;
import com.prilenor.app.activity.account.RNRStartActivity;
import com.prilenor.app.activity.account.RNRSuccessfulActivity;
import com.prilenor.app.http.json.H_JsonTemplate;
import com.prilenor.app.http.json.HttpResponse2;
import com.prilenor.app.http.json.dto.DataDTO;
import com.prilenor.app.http.json.dto.UploadPictureDTO;

import logging.AppLogger;

/**
 * The line's document-upload (real-name) order status, asked for before the 86Easy voice screen:
 * status 1 opens the voice screen, 7 and 4 the success screen, 2 and code 10059 the start screen.
 */
public final class DocUploadCallback extends H_JsonTemplate.ResultCallback<UploadPictureDTO> {
    public final BaseActivity activity;
    public final Intent intent;

    public DocUploadCallback(BaseActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onError(HttpResponse2 response, Exception e) {
        // The server's message is preferred. The exception text is used only when that message is
        // null or empty, so with neither, the dialog is shown with a null message.
        String message = response != null ? response.message : null;
        if ((message == null || message.length() == 0) && e != null) {
            message = e.getMessage();
        }
        activity.showMessageDialog(message, null, null);
    }

    @Override
    public void onResponse(Object obj) {
        UploadPictureDTO dto = (UploadPictureDTO) obj;
        if (dto == null) {
            activity.showMessageDialog(activity.getString(R.string.error_system_busy), null, null);
            return;
        }
        // The code is compared as text, so it is matched by its string form whatever numeric type
        // getCode returns.
        String code = String.valueOf(dto.getCode());
        DataDTO data = dto.getData();
        AppLogger.info("AlriTra", "RNR: " + code + ", " + dto.getMessage() + ", status: " + dto.getStatus());
        // This code is checked before data, so it opens the start screen even when data is null.
        if ("10059".equals(code)) {
            activity.startActivityWithIntent(RNRStartActivity.class, intent);
        } else if (data == null || !"0".equals(code)) {
            activity.showMessageDialog(activity.getString(R.string.error_system_busy), null, null);
        } else if ("1".equals(data.getStatus())) {
            activity.startAlriTra(intent);
        } else if ("7".equals(data.getStatus()) || "4".equals(data.getStatus())) {
            intent.putExtra("orderId", data.getOrderId());
            activity.startActivityWithIntent(RNRSuccessfulActivity.class, intent);
        } else if ("2".equals(data.getStatus())) {
            intent.putExtra("orderId", data.getOrderId());
            intent.putExtra("RNRStatus", data.getStatus());
            activity.startActivityWithIntent(RNRStartActivity.class, intent);
        } else {
            activity.showMessageDialog(activity.getString(R.string.error_system_busy), null, null);
        }
    }
}
