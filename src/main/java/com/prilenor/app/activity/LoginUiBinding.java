/*
 * Immutable value holder for the views of the password login screen plus the shared
 * LoginViewBinding, compared, hashed and printed across all seven fields.
 */
package com.prilenor.app.activity;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public final class LoginUiBinding {
    public final Button btnAccountLogin;
    public final TextView btnFirstLogin;
    public final TextView btnForgetPassword;
    public final TextView btnOtpLoginView;
    public final LinearLayout loginContainer;
    public final ScrollView root;
    public final LoginViewBinding viewBinding;

    /**
     * The three TextViews go, in order, to btnOtpLoginView, btnFirstLogin and btnForgetPassword,
     * so argument order alone decides which view lands in which field.
     */
    public LoginUiBinding(LoginViewBinding loginViewBinding, Button button, TextView textView, TextView textView2, TextView textView3, LinearLayout linearLayout, ScrollView scrollView) {
        this.viewBinding = loginViewBinding;
        this.btnAccountLogin = button;
        this.btnOtpLoginView = textView;
        this.btnFirstLogin = textView2;
        this.btnForgetPassword = textView3;
        this.loginContainer = linearLayout;
        this.root = scrollView;
    }

    @Override
    public boolean equals(Object other) {
        // Identity short-circuits to true; otherwise other must be a LoginUiBinding whose seven
        // fields each match, compared by calling equals on this object's side, so the fields are
        // expected to be non-null.
        if (this != other) {
            return (other instanceof LoginUiBinding) && this.viewBinding.equals(((LoginUiBinding) other).viewBinding) && this.btnAccountLogin.equals(((LoginUiBinding) other).btnAccountLogin) && this.btnOtpLoginView.equals(((LoginUiBinding) other).btnOtpLoginView) && this.btnFirstLogin.equals(((LoginUiBinding) other).btnFirstLogin) && this.btnForgetPassword.equals(((LoginUiBinding) other).btnForgetPassword) && this.loginContainer.equals(((LoginUiBinding) other).loginContainer) && this.root.equals(((LoginUiBinding) other).root);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the seven field hashes with multiplier 31 in the same order equals checks them,
        // keeping equal bindings at equal hashes; int overflow simply wraps.
        return (((((((((((this.viewBinding.hashCode() * 31) + this.btnAccountLogin.hashCode()) * 31) + this.btnOtpLoginView.hashCode()) * 31) + this.btnFirstLogin.hashCode()) * 31) + this.btnForgetPassword.hashCode()) * 31) + this.loginContainer.hashCode()) * 31) + this.root.hashCode();
    }

    @Override
    public String toString() {
        // The printed label is FragmentLoginUIBinding rather than the class name, followed by each
        // field's own toString.
        return "FragmentLoginUIBinding(viewBinding=" + this.viewBinding + ", btnAccountLogin=" + this.btnAccountLogin + ", btnOtpLoginView=" + this.btnOtpLoginView + ", btnFirstLogin=" + this.btnFirstLogin + ", btnForgetPassword=" + this.btnForgetPassword + ", loginContainer=" + this.loginContainer + ", root=" + this.root + ')';
    }
}
