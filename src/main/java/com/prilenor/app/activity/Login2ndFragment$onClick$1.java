/*
 * Receives the result of the second login step's request and routes it back into Login2ndFragment.
 * A null bean or a null response DTO yields the code string "null" and a null message. Those cases
 * end in the fragment's showError, as do server error codes and transport failures.
 */
package com.prilenor.app.activity;

import androidx.appcompat.widget.AppCompatTextView;

import app.binding.SwitchableRootBinding;

import com.prilenor.app.http.json.ErrorMessages;
import com.prilenor.app.http.json.H_JsonTemplate;
import com.prilenor.app.http.json.HttpResponse2;
import com.prilenor.app.http.json.bean.LoginBean;
import com.prilenor.app.http.json.dto.ResponseDTO;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;

/**
 * Callback for the second login step. Success hides the sixth view, fires the dismiss callback and
 * dismisses the dialog.
 */
public final class Login2ndFragment$onClick$1 extends H_JsonTemplate.ResultCallback<LoginBean> {
    public final Login2ndFragment fragment;

    public Login2ndFragment$onClick$1(Login2ndFragment login2ndFragment) {
        super();
        this.fragment = login2ndFragment;
    }

    @Override
    public final void onError(HttpResponse2 response, Exception e) {
        // Only the response must be non-null; the exception is ignored. The HTTP message and the
        // numeric code, turned into a string, go to showError.
        Intrinsics.checkNotNullParameter(response, "response");
        String msg = response.message;
        int code = response.code;
        this.fragment.showError(msg, String.valueOf(code));
    }

    @Override
    public final void onResponse(Object data) {
        LoginBean response = (LoginBean) data;
        ResponseDTO responseDTO;
        String str = this.fragment.tag;
        AppLogger.debug(str, "response---" + response);
        if (response != null) {
            responseDTO = response.getResponseDTO();
        } else {
            responseDTO = null;
        }
        // Boxing with Integer.valueOf makes a missing DTO produce String.valueOf(null), which is
        // "null", instead of throwing. For example, code 0 gives "0".
        String code = String.valueOf(responseDTO != null ? Integer.valueOf(responseDTO.getResponseCode()) : null);
        String str2 = responseDTO != null ? responseDTO.getResponseMessage() : null;
        if (Intrinsics.areEqual(ErrorMessages.getCode(1), code)) {
            SwitchableRootBinding switchableRootBinding = this.fragment.binding;
            if (switchableRootBinding != null) {
                ((AppCompatTextView) switchableRootBinding.sixth).setVisibility(8);
                Function0 dismissCallback = this.fragment.dismissCallback;
                // dismissCallback is optional. When set, it is invoked before the dialog is
                // dismissed.
                if (dismissCallback != null) {
                    dismissCallback.invoke();
                }
                this.fragment.dismiss();
                return;
            }
            // Reached only when the success code arrives before binding is assigned. It raises
            // Kotlin's uninitialized-property exception, so the following throw is never executed.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Both arguments may be null when the bean or its DTO was missing.
        this.fragment.showError(str2, code);
    }
}
