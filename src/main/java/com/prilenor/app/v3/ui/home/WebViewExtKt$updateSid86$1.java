package com.prilenor.app.v3.ui.home;

import androidx.fragment.app.Fragment;

import com.prilenor.app.NWApplication;
import com.prilenor.app.http.json.ErrorMessages;
import com.prilenor.app.http.json.H_JsonTemplate;
import com.prilenor.app.http.json.HttpResponse2;
import com.prilenor.app.http.json.bean.Sid86Bean;
import com.prilenor.app.http.json.dto.User;

import app.helper.CustomerServiceHelper;

import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

/**
 * Runs the sid86 refresh for the given user and, when a fragment is given, refreshes the
 * customer-service session afterward.
 */
public final class WebViewExtKt$updateSid86$1 extends H_JsonTemplate.ResultCallback {
    public final User $user;
    public final Fragment $fragment;

    public WebViewExtKt$updateSid86$1(User user, Fragment fragment) {
        this.$user = user;
        this.$fragment = fragment;
    }

    @Override
    public final void onError(HttpResponse2 response, Exception exception) {
        Intrinsics.checkNotNullParameter(response, "response");
        AppLogger appLogger = AppLogger.INSTANCE;
        AppLogger.error("AccountLoginFragment", "updateSid86 onError " + response.message, exception);
    }

    @Override
    public final void onResponse(Object result) {
        Sid86Bean sid86Bean = (Sid86Bean) result;
        Sid86Bean.Sid86Dto sid86Dto;
        AppLogger.info("AccountLoginFragment", "updateSid86 onResponse " + sid86Bean);
        if (sid86Bean != null) {
            // Updates only when the response code, compared as text, differs from
            // ErrorMessages.getCode(9) and a user block is present. Otherwise the stored user
            // stays as it was.
            if (!Intrinsics.areEqual(ErrorMessages.getCode(9), String.valueOf(sid86Bean.getResponseDTO().getResponseCode())) && (sid86Dto = sid86Bean.getUser()) != null) {
                String sid86 = sid86Dto.component1();
                AppLogger appLogger = AppLogger.INSTANCE;
                AppLogger.info("AccountLoginFragment", "user.setSid86(" + sid86 + ")");
                User user = this.$user;
                user.setSid86(sid86);
                // Stores the updated user on the application so later reads of the customer see
                // the new sid86.
                NWApplication.instance.setCustomer(user);
                Fragment fragment = this.$fragment;
                // The fragment may be null, and then the session refresh is skipped.
                if (fragment != null) {
                    CustomerServiceHelper.refreshSession(fragment);
                }
            }
        }
    }
}
