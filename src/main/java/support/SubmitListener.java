/*
 * Reads every attached photo through the content resolver and Base64-encodes each one without line
 * breaks. It posts them, along with the stored customer and the screen's title extra, to the card
 * change address. The answer code decides the outcome: code 1 shows the upload success message,
 * code 9 redirects to login, and any other code shows the server's message. A failed read or
 * request shows an error instead.
 */
package support;

import android.content.DialogInterface;
import android.util.Base64;

import com.prilenor.app.R;
import com.prilenor.app.activity.GenericActivity;
import com.prilenor.app.activity.account.CustomerCreditCardChangeInfoActivity;
import com.prilenor.app.dto.PhotoDTO;
import com.prilenor.app.http.json.dto.ResponseDTO;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import common.AppUtils;
import common.ResourceUtils;
import http.ApiCallbacks;
import http.ApiRequest;

/**
 * The confirm button of a form's submit question, by kind: 1 sends the card change form's photos
 * (the card change screen), then thanks the customer and goes back; an ended session asks for the
 * login again.
 */
public final class SubmitListener implements DialogInterface.OnClickListener {
    public final CustomerCreditCardChangeInfoActivity activity;
    public final int kind;

    /**
     * Only kind 1 exists, so any other kind fails when the listener is built rather than later, on
     * the click.
     */
    public SubmitListener(CustomerCreditCardChangeInfoActivity activity, int kind) {
        if (kind != 1) {
            throw new IllegalArgumentException("No submit listener of kind " + kind);
        }
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        List<String> photos = new ArrayList<>();
        // One unreadable photo aborts the whole submit. Its error is shown and the request is
        // never posted, so a partial set of photos is not sent.
        try {
            for (PhotoDTO photo : activity.photos) {
                // Try-with-resources closes each photo stream even when reading it throws.
                try (InputStream in = activity.getContentResolver().openInputStream(photo.getContentUri())) {
                    photos.add(Base64.encodeToString(in.readAllBytes(), Base64.NO_WRAP));
                }
            }
        } catch (Exception e) {
            activity.showError(e.getMessage(), false);
            return;
        }
        String params = AppUtils.buildCardChangeParams(GenericActivity.appState.getCustomer(),
                activity.getIntent().getStringExtra("Intent_Param_Nav_Title"), photos);
        new ApiRequest(activity).post(AppUtils.getCardChangeUrl(), true, params, new ApiCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                ResponseDTO dto = (ResponseDTO) result;
                // Codes are compared as text, so the numeric response code is turned into a string
                // to match what ResourceUtils.codeOf returns.
                String code = String.valueOf(dto.getResponseCode());
                if (ResourceUtils.codeOf(1).equals(code)) {
                    activity.showMessage(activity.getString(R.string.nw_upload_success), true);
                } else if (ResourceUtils.codeOf(9).equals(code)) {
                    activity.redirectToLogin();
                } else {
                    activity.showError(dto.getResponseMessage(), false);
                }
            }

            @Override
            public void onError(ApiCallbacks.ApiResponse response, Exception e) {
                // The response's own message is preferred. The exception's message is used only
                // when that message is null or empty and an exception was passed.
                String message = response.message;
                if ((message == null || message.length() == 0) && e != null) {
                    message = e.getMessage();
                }
                activity.showError(message, false);
            }
        });
    }
}
