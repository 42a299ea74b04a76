/*
 * Handles the reply to the OTP login request from LoginFragment. It follows the password-login
 * callback but passes true as the OTP flag to AccountLoginKt.handleLoginResult. A null bean
 * reports false to the fragment's loginCallback when one is set. Failures become a notice on a
 * BaseActivity host, or a prompt dialog carrying a LoginRetryAction on a LandingMainActivity host.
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

public final class LoginOTPFragment$validateLoginOtpProcess$1 extends H_JsonTemplate.ResultCallback<LoginBean> {
    public final LoginFragment fragment;
    public final Context context;
    public final LoginViewBinding callbackParams;

    public LoginOTPFragment$validateLoginOtpProcess$1(LoginFragment loginOTPFragment, Context context, LoginViewBinding loginViewBinding) {
        super();
        this.fragment = loginOTPFragment;
        this.context = context;
        this.callbackParams = loginViewBinding;
    }

    @Override
    public final void onError(HttpResponse2 response, Exception e) {
        Intrinsics.checkNotNullParameter(response, "response");
        String message = response.message;
        // checkNotNull throws when the server message is null. An empty message is replaced by the
        // exception's message, or by null when there is no exception.
        Intrinsics.checkNotNull(message);
        if (message.length() == 0) {
            if (e != null) {
                message = e.getMessage();
            } else {
                message = null;
            }
        }
        LoginFragment loginOTPFragment = this.fragment;
        if (loginOTPFragment.getActivity() instanceof BaseActivity) {
            FragmentActivity activity = loginOTPFragment.getActivity();
            if (!(activity instanceof BaseActivity)) {
                activity = null;
            }
            BaseActivity baseActivity = (BaseActivity) activity;
            if (baseActivity != null) {
                baseActivity.showNotice(message, true);
                return;
            }
        } else if (loginOTPFragment.getActivity() instanceof LandingMainActivity) {
            Context context = this.context;
            // A null message suppresses the dialog here, where the password-login callback shows
            // an empty prompt instead.
            if (context != null && message != null) {
                AppHelper.showPromptDialog(context, message, true, new LoginRetryAction(loginOTPFragment, 2));
            }
        }
    }

    @Override
    public final void onResponse(Object data) {
        LoginBean loginBean = (LoginBean) data;
        LoginFragment loginOTPFragment = this.fragment;
        if (loginBean == null) {
            // Without a registered loginCallback, a null bean is ignored.
            Function1 callback = loginOTPFragment.loginCallback;
            if (callback != null) {
                callback.invoke(Boolean.FALSE);
                return;
            }
            return;
        }
        // true is the flag the password-login callback passes as false. The binding is the one
        // captured when the request was made.
        AccountLoginKt.handleLoginResult(loginOTPFragment, loginBean, this.callbackParams, true, loginOTPFragment.loginCallback);
    }
}
