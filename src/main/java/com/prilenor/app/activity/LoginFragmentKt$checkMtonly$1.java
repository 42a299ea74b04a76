/*
 * Checks a login-style reply for the given dialog fragment. Only while that fragment is visible,
 * it shows the server's message in a dialog when the response code is not the success code.
 * Success, a null bean and transport errors produce nothing visible.
 */
package com.prilenor.app.activity;

import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.prilenor.app.http.json.ErrorMessages;
import com.prilenor.app.http.json.H_JsonTemplate;
import com.prilenor.app.http.json.HttpResponse2;
import com.prilenor.app.http.json.bean.LoginBean;
import com.prilenor.app.http.json.dto.ResponseDTO;

import kotlin.jvm.internal.Intrinsics;

public final class LoginFragmentKt$checkMtonly$1 extends H_JsonTemplate.ResultCallback<LoginBean> {
    public final DialogFragment fragment;

    public LoginFragmentKt$checkMtonly$1(DialogFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onError(HttpResponse2 response, Exception e) {
        // Transport errors only have their response checked for null; nothing is shown.
        Intrinsics.checkNotNullParameter(response, "response");
    }

    @Override
    public final void onResponse(Object data) {
        LoginBean loginBean = (LoginBean) data;
        if (loginBean == null) {
            return;
        }
        ResponseDTO responseDTO = loginBean.getResponseDTO();
        final Fragment fragment = this.fragment;
        // requireContext throws when the fragment is not attached, and the visibility test keeps
        // that call behind a fragment that is currently shown.
        if (fragment.isVisible()) {
            String code = String.valueOf(responseDTO.getResponseCode());
            final String str = responseDTO.getResponseMessage();
            if (!Intrinsics.areEqual(ErrorMessages.getCode(1), code)) {
                Context requireContext = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                // A null server message makes checkNotNull throw before any dialog appears.
                Intrinsics.checkNotNull(str);
                AccountLoginKt.showMessageDialog(requireContext, str);
            }
        }
    }
}
