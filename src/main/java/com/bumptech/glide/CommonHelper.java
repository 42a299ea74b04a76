package com.bumptech.glide;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.prilenor.app.activity.AccountLoginKt;

import app.callbacks2.ToolbarHelper;
import app.common.BillFragmentBinding;
import app.vas.CommonUtils;
import kotlin.Unit;
import kotlin.ResultKt;

/** App helpers (kept in this package by the build). */
public final class CommonHelper {

    private CommonHelper() {
    }

    /** Rethrows the failure held by a kotlin.Result value. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /**
     * Wires the guest block of a logged-out user: its login button opens the login dialog, and a
     * login reloads the home screen, which then shows the account.
     */
    public static void bindTo(ViewBinding binding, Fragment fragment) {
        ((BillFragmentBinding) binding).buttonGuestLogin.setOnClickListener(
                v -> AccountLoginKt.showLoginDialog(fragment.getParentFragmentManager(), loggedIn -> {
                    if (Boolean.TRUE.equals(loggedIn)) {
                        ToolbarHelper.launchDeferred(CommonUtils.findNavController(fragment), true);
                    }
                    return Unit.INSTANCE;
                }));
    }
}
