/*
 * Handles the reply to the password login request started by LoginFragment2. A non-null bean goes
 * to AccountLoginKt.handleLoginResult with the captured view binding and the OTP flag set to
 * false. A null bean reports false through the fragment's loginCallback. On a transport error, a
 * BaseActivity host shows a notice. A LandingMainActivity host shows a prompt dialog with a
 * LoginDialogAction, and any other host shows nothing.
 */
package com.prilenor.app.activity;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.prilenor.app.http.json.H_JsonTemplate;
import com.prilenor.app.http.json.HttpResponse2;
import com.prilenor.app.http.json.bean.LoginBean;
import com.prilenor.app.v3.LandingMainActivity;

import app.helper.AppHelper;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LoginFragment$validateLoginProcess$1 extends H_JsonTemplate.ResultCallback<LoginBean> {
    public final LoginFragment2 fragment;
    public final Context context;
    public final LoginViewBinding callbackParams;

    public LoginFragment$validateLoginProcess$1(LoginFragment2 loginFragment, Context context, LoginViewBinding loginViewBinding) {
        super();
        this.fragment = loginFragment;
        this.context = context;
        this.callbackParams = loginViewBinding;
    }

    @Override
    public final void onError(HttpResponse2 response, Exception e) {
        Intrinsics.checkNotNullParameter(response, "response");
        String message = response.message;
        // checkNotNull throws if the server message is null. Only an empty message falls back to
        // the exception's message, which can itself be null.
        Intrinsics.checkNotNull(message);
        if (message.length() == 0) {
            if (e != null) {
                message = e.getMessage();
            } else {
                message = null;
            }
        }
        LoginFragment2 loginFragment = this.fragment;
        // getActivity is read again before the cast. The cast is guarded by its own instanceof
        // check, so a changed host yields null instead of a ClassCastException.
        if (loginFragment.getActivity() instanceof BaseActivity) {
            FragmentActivity activity = loginFragment.getActivity();
            if (!(activity instanceof BaseActivity)) {
                activity = null;
            }
            BaseActivity baseActivity = (BaseActivity) activity;
            if (baseActivity != null) {
                baseActivity.showNotice(message, true);
                return;
            }
        } else if (loginFragment.getActivity() instanceof LandingMainActivity) {
            Context context = this.context;
            if (context != null) {
                // The prompt dialog receives an empty string rather than null when neither a
                // server message nor an exception message exists.
                if (message == null) {
                    message = "";
                }
                Intrinsics.checkNotNull(message);
                AppHelper.showPromptDialog(context, message, true, new LoginDialogAction(loginFragment, 2));
            }
        }
    }

    @Override
    public final void onResponse(Object data) {
        LoginBean loginBean = (LoginBean) data;
        LoginFragment2 loginFragment = this.fragment;
        // A null bean reports false only when a loginCallback is registered; otherwise it is
        // dropped.
        if (loginBean == null) {
            Function1 callback = loginFragment.loginCallback;
            if (callback != null) {
                callback.invoke(Boolean.FALSE);
                return;
            }
            return;
        }
        // The OTP login callback passes true to this same helper; false here marks the password
        // path.
        AccountLoginKt.handleLoginResult(loginFragment, loginBean, this.callbackParams, false, loginFragment.loginCallback);
    }
}
