package com.prilenor.app.activity;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.prilenor.app.http.json.ErrorMessages;
import com.prilenor.app.http.json.H_JsonTemplate;
import com.prilenor.app.http.json.HttpResponse;
import com.prilenor.app.http.json.bean.LoginBean;
import com.prilenor.app.http.json.dto.ResponseDTO;

/**
 * Checks a login response and shows its message only when the code is not success. Success and
 * request errors show nothing.
 */
public final class LoginFragmentKt$checkMtonly$1 extends H_JsonTemplate.ResultCallback<LoginBean> {
    public final androidx.fragment.app.t_2 fragment;

    public LoginFragmentKt$checkMtonly$1(androidx.fragment.app.t_2 fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onError(HttpResponse response, Exception e) {
        // Request errors show nothing.
        dc.k_2.e(response, "response");
    }

    @Override
    public final void onResponse(Object data) {
        LoginBean loginBean = (LoginBean) data;
        if (loginBean == null) {
            return;
        }
        // A non-null bean is assumed to carry a ResponseDTO.
        ResponseDTO responseDTO = loginBean.getResponseDTO();
        final Fragment fragment = this.fragment;
        // The dialog is shown only while the fragment is visible. A hidden fragment drops the
        // message.
        if (fragment.isVisible()) {
            String code = String.valueOf(responseDTO.getResponseCode());
            final String str = responseDTO.getResponseMessage();
            if (!dc.k_2.a(ErrorMessages.getCode(1), code)) {
                Context requireContext = fragment.requireContext();
                dc.k_2.d(requireContext, "requireContext(...)");
                dc.k_2.b(str);
                AccountLoginKt.showMessageDialog(requireContext, str);
            }
        }
    }
}
