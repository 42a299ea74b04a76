/*
 * Immutable value holder for the views of the one-time-password login screen plus the shared
 * LoginViewBinding, compared, hashed and printed across all six fields.
 */
package com.prilenor.app.activity;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public final class LoginOtpUiBinding {
    public final Button btnAccountLogin;
    public final Button btnOtpSms;
    public final TextView btnPwdLoginView;
    public final LinearLayout loginContainer;
    public final ScrollView root;
    public final LoginViewBinding viewBinding;

    /**
     * The first Button goes to btnOtpSms and the second to btnAccountLogin; swapping them at a
     * call site still compiles but wires the wrong views.
     */
    public LoginOtpUiBinding(LoginViewBinding loginViewBinding, Button button, Button button2, TextView textView, LinearLayout linearLayout, ScrollView scrollView) {
        this.viewBinding = loginViewBinding;
        this.btnOtpSms = button;
        this.btnAccountLogin = button2;
        this.btnPwdLoginView = textView;
        this.loginContainer = linearLayout;
        this.root = scrollView;
    }

    @Override
    public boolean equals(Object other) {
        // Identity short-circuits to true; otherwise each field is compared by calling equals on
        // this object's side, so the fields are expected to be non-null.
        if (this != other) {
            return (other instanceof LoginOtpUiBinding) && this.viewBinding.equals(((LoginOtpUiBinding) other).viewBinding) && this.btnOtpSms.equals(((LoginOtpUiBinding) other).btnOtpSms) && this.btnAccountLogin.equals(((LoginOtpUiBinding) other).btnAccountLogin) && this.btnPwdLoginView.equals(((LoginOtpUiBinding) other).btnPwdLoginView) && this.loginContainer.equals(((LoginOtpUiBinding) other).loginContainer) && this.root.equals(((LoginOtpUiBinding) other).root);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the six field hashes with multiplier 31 in the same order equals checks them, so
        // equal bindings hash alike; int overflow simply wraps.
        return (((((((((this.viewBinding.hashCode() * 31) + this.btnOtpSms.hashCode()) * 31) + this.btnAccountLogin.hashCode()) * 31) + this.btnPwdLoginView.hashCode()) * 31) + this.loginContainer.hashCode()) * 31) + this.root.hashCode();
    }

    @Override
    public String toString() {
        // The printed label is FragmentLoginOtpUIBinding rather than the class name, followed by
        // each field's own toString.
        return "FragmentLoginOtpUIBinding(viewBinding=" + this.viewBinding + ", btnOtpSms=" + this.btnOtpSms + ", btnAccountLogin=" + this.btnAccountLogin + ", btnPwdLoginView=" + this.btnPwdLoginView + ", loginContainer=" + this.loginContainer + ", root=" + this.root + ')';
    }
}
