package com.prilenor.app.activity;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.prilenor.app.http.json.H_JsonTemplate;
import com.prilenor.app.http.json.HttpResponse;
import com.prilenor.app.http.json.bean.LoginBean;
import com.prilenor.app.v3.LandingMainActivity;

import app.helper.AppHelper;

/**
 * OTP login callback. It matches the password login callback except for the retry action and the
 * flag passed to handleLoginResult.
 */
public final class LoginOTPFragment$validateLoginOtpProcess$1 extends H_JsonTemplate.ResultCallback<LoginBean> {
    public final LoginOTPFragment fragment;
    public final Context context;
    public final LoginViewBinding callbackParams;

    public LoginOTPFragment$validateLoginOtpProcess$1(LoginOTPFragment loginOTPFragment, Context context, LoginViewBinding loginViewBinding) {
        super();
        this.fragment = loginOTPFragment;
        this.context = context;
        this.callbackParams = loginViewBinding;
    }

    @Override
    public final void onError(HttpResponse response, Exception e) {
        dc.k_2.e(response, "response");
        String message = response.message;
        dc.k_2.b(message);
        // An empty server message falls back to the exception text, or to null with no exception.
        if (message.length() == 0) {
            if (e != null) {
                message = e.getMessage();
            } else {
                message = null;
            }
        }
        LoginOTPFragment loginOTPFragment = this.fragment;
        // Hosts other than BaseActivity and LandingMainActivity show nothing.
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
            // A null message skips the prompt dialog, so with no text nothing is shown.
            if (context != null && message != null) {
                AppHelper.showPromptDialog(context, message, true, new LoginRetryAction(loginOTPFragment, 2));
            }
        }
    }

    @Override
    public final void onResponse(Object data) {
        LoginBean loginBean = (LoginBean) data;
        LoginOTPFragment loginOTPFragment = this.fragment;
        // A null result reports FALSE to loginCallback if one is set, then stops.
        if (loginBean == null) {
            cc.l_2 callback = loginOTPFragment.loginCallback;
            if (callback != null) {
                callback.d(Boolean.FALSE);
                return;
            }
            return;
        }
        // true is passed where the password login callback passes false.
        AccountLoginKt.handleLoginResult(loginOTPFragment, loginBean, this.callbackParams, true, loginOTPFragment.loginCallback);
    }
}
