/*
 * Shows a phone-and-OTP login form, either as a dialog or embedded, in one of two layouts chosen
 * by isOtpLayout. onCreateView inflates the layout and builds a LoginOtpUiBinding. onViewCreated
 * then wires the buttons to this fragment and to AccountLoginKt helpers. Depending on intent and
 * argument flags, onResume may restore saved login values. validateLoginOtp checks the phone and
 * code fields and posts a form-encoded SMS login request; its response callback receives this
 * fragment, the context and the view binding. Cancelling reports false to the login callback, and
 * getBinding throws if it is called before onCreateView.
 */
package com.prilenor.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.http.CommunicTools;
import com.prilenor.app.http.json.JsonRequest2;

import app.advert.ClickHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;
import display.ScreenUtils;

public final class LoginFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener {
    /**
     * Fixed at construction. True selects fragment_login_otp_v3 with AppCompat widgets, and false
     * selects fragment_account_login_otp.
     */
    public final boolean isOtpLayout;
    /**
     * Receives Boolean.FALSE on cancel and is passed to AccountLoginKt on clicks. It may be null,
     * as with the no-argument constructor.
     */
    public final Function1 loginCallback;
    /**
     * Assigned in onCreateView and read through getBinding.
     */
    public LoginOtpUiBinding binding;

    /**
     * Defaults to the non-v3 layout and no callback. A fragment the framework re-creates through
     * this constructor loses any values passed to the two-argument one.
     */
    public LoginFragment() {
        this(false, null);
    }

    /**
     * Throws the Kotlin uninitialized-property exception if binding has not been assigned yet. The
     * trailing throw null is never reached.
     */
    public final LoginOtpUiBinding getBinding() {
        LoginOtpUiBinding loginOtpUiBinding = this.binding;
        if (loginOtpUiBinding != null) {
            return loginOtpUiBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public LoginFragment(boolean isOtpLayout, Function1 loginCallback) {
        this.isOtpLayout = isOtpLayout;
        this.loginCallback = loginCallback;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(dialogInterface, "dialog");
        Function1 function1 = this.loginCallback;
        if (function1 != null) {
            function1.invoke(Boolean.FALSE);
        }
        AppLogger appLogger = AppLogger.INSTANCE;
        AppLogger.log("login onCancel");
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // All click handling is delegated; LoginRetryAction mode 0 here differs from the mode
        // 1 passed in onViewCreated.
        AccountLoginKt.onLoginButtonClick(getBinding().viewBinding, view, this, this.loginCallback, new LoginRetryAction(this, 0));
    }

    /**
     * Returns the ScrollView root of the chosen layout. If a required child is absent, it throws
     * NullPointerException naming that child.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        LoginOtpUiBinding loginOtpUiBinding;
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Holds the id currently being looked up, so the exception can name the first one that is
        // missing.
        int i2 = R.id.loginContainer;
        // Each branch either builds the binding and leaves the block, or reports the first missing view
        createBinding:
        {
            // Both branches look up the same eight ids in the same order and differ only in widget
            // classes.
            if (this.isOtpLayout) {
                View inflate = layoutInflater.inflate(R.layout.fragment_login_otp_v3, null, false);
                i2 = R.id.btn_account_login;
                AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(inflate, R.id.btn_account_login);
                if (appCompatButton != null) {
                    i2 = R.id.btn_mobileNumber_clear;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.btn_mobileNumber_clear);
                    if (imageView != null) {
                        i2 = R.id.btn_otp_sms;
                        AppCompatButton appCompatButton2 = (AppCompatButton) ViewBindings.findChildViewById(inflate, R.id.btn_otp_sms);
                        if (appCompatButton2 != null) {
                            i2 = R.id.btn_password_clear;
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.btn_password_clear);
                            if (imageView2 != null) {
                                i2 = R.id.btn_pwd_login_view;
                                AppCompatButton appCompatButton3 = (AppCompatButton) ViewBindings.findChildViewById(inflate, R.id.btn_pwd_login_view);
                                if (appCompatButton3 != null) {
                                    i2 = R.id.editMobileNumber;
                                    AppCompatEditText appCompatEditText = (AppCompatEditText) ViewBindings.findChildViewById(inflate, R.id.editMobileNumber);
                                    if (appCompatEditText != null) {
                                        i2 = R.id.editPassword;
                                        AppCompatEditText appCompatEditText2 = (AppCompatEditText) ViewBindings.findChildViewById(inflate, R.id.editPassword);
                                        if (appCompatEditText2 != null) {
                                            i2 = R.id.loginContainer;
                                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.loginContainer);
                                            if (linearLayout != null) {
                                                // The inflated root itself is cast to ScrollView, so
                                                // a layout with another root type would throw
                                                // ClassCastException.
                                                ScrollView scrollView = (ScrollView) inflate;
                                                // The save-password checkbox is null for this
                                                // layout, and for the other layout too.
                                                LoginViewBinding loginViewBinding = new LoginViewBinding(appCompatEditText, appCompatEditText2, imageView, imageView2, null);
                                                Intrinsics.checkNotNullExpressionValue(scrollView, "getRoot(...)");
                                                loginOtpUiBinding = new LoginOtpUiBinding(loginViewBinding, appCompatButton2, appCompatButton, appCompatButton3, linearLayout, scrollView);
                                                break createBinding;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // getResourceName yields the full "package:id/name" form, e.g.
                // "com.prilenor.app:id/editPassword".
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
            }
            View inflate2 = layoutInflater.inflate(R.layout.fragment_account_login_otp, null, false);
            int i3 = R.id.btn_account_login;
            Button button = (Button) ViewBindings.findChildViewById(inflate2, R.id.btn_account_login);
            if (button != null) {
                i3 = R.id.btn_mobileNumber_clear;
                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflate2, R.id.btn_mobileNumber_clear);
                if (imageView3 != null) {
                    i3 = R.id.btn_otp_sms;
                    Button button2 = (Button) ViewBindings.findChildViewById(inflate2, R.id.btn_otp_sms);
                    if (button2 != null) {
                        i3 = R.id.btn_password_clear;
                        ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(inflate2, R.id.btn_password_clear);
                        if (imageView4 != null) {
                            i3 = R.id.btn_pwd_login_view;
                            TextView textView = (TextView) ViewBindings.findChildViewById(inflate2, R.id.btn_pwd_login_view);
                            if (textView != null) {
                                i3 = R.id.editMobileNumber;
                                EditText editText = (EditText) ViewBindings.findChildViewById(inflate2, R.id.editMobileNumber);
                                if (editText != null) {
                                    i3 = R.id.editPassword;
                                    EditText editText2 = (EditText) ViewBindings.findChildViewById(inflate2, R.id.editPassword);
                                    if (editText2 != null) {
                                        i3 = R.id.loginContainer;
                                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate2, R.id.loginContainer);
                                        if (linearLayout2 != null) {
                                            ScrollView scrollView2 = (ScrollView) inflate2;
                                            LoginViewBinding loginViewBinding2 = new LoginViewBinding(editText, editText2, imageView3, imageView4, null);
                                            Intrinsics.checkNotNullExpressionValue(scrollView2, "getRoot(...)");
                                            loginOtpUiBinding = new LoginOtpUiBinding(loginViewBinding2, button2, button, textView, linearLayout2, scrollView2);
                                            break createBinding;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(i3)));
        }
        // Assigned here before the getBinding calls below, which would otherwise throw.
        this.binding = loginOtpUiBinding;
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            // Shown embedded rather than as a dialog: pad the container instead
            int i4 = ScreenUtils.dpToPx(80);
            View linearLayout3 = getBinding().loginContainer;
            // For example, if 80 dp is 240 px, left and right get 240 and top and bottom get 40,
            // from integer division by 6.
            int i5 = i4 / 6;
            linearLayout3.setPadding(i4, i5, i4, i5);
        }
        // DialogSizeListener mode 1 gets the dialog, which may be null, and runs again on every
        // global layout of the container.
        getBinding().loginContainer.getViewTreeObserver().addOnGlobalLayoutListener(new DialogSizeListener(dialog, this, 1));
        return loginOtpUiBinding.root;
    }

    @Override
    public void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        BaseActivity baseActivity = activity instanceof BaseActivity ? (BaseActivity) activity : null;
        if (baseActivity == null || !baseActivity.getIntent().getBooleanExtra("Intent_To_Loading_Forward", false)) {
            Bundle typeArguments = getArguments();
            if (!Intrinsics.areEqual(typeArguments != null ? typeArguments.getString("Intent_To_Type_Forward") : null, "V3_MAIN_LOGIN")) {
                Bundle typeArguments2 = getArguments();
                if (!Intrinsics.areEqual(typeArguments2 != null ? typeArguments2.getString("Intent_To_Type_Forward") : null, "WEBVIEW")) {
                    return;
                }
            }
        }
        LoginViewBinding loginViewBinding = getBinding().viewBinding;
        // Falls back to the host activity's intent extras when the fragment has no arguments; both
        // may be null.
        Bundle arguments = getArguments();
        if (arguments == null) {
            Activity hostActivity = getActivity();
            Intent intent = hostActivity != null ? hostActivity.getIntent() : null;
            arguments = intent != null ? intent.getExtras() : null;
        }
        AccountLoginKt.restoreSavedLogin(loginViewBinding, arguments, null);
        Bundle typeArguments3 = getArguments();
        // The WEBVIEW case stops here, so checkMtonly runs only for the loading-forward flag or
        // V3_MAIN_LOGIN.
        if (Intrinsics.areEqual(typeArguments3 != null ? typeArguments3.getString("Intent_To_Type_Forward") : null, "WEBVIEW")) {
            return;
        }
        AccountLoginKt.checkMtonly(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout((int) (ScreenUtils.screenWidth() * 0.85f), (int) (ScreenUtils.screenWidth() * 0.85f));
        }
        Window window2 = dialog.getWindow();
        if (window2 != null) {
            window2.setBackgroundDrawableResource(R.drawable.dialog_2nd_background);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ScreenUtils.setTitle(this, getString(R.string.login_via_sms_otp));
        LoginOtpUiBinding binding = getBinding();
        binding.btnAccountLogin.setOnClickListener(this);
        binding.btnPwdLoginView.setOnClickListener(this);
        AccountLoginKt.bindLoginViews(getBinding().viewBinding, this, new LoginRetryAction(this, 1));
        getBinding().btnOtpSms.setOnClickListener(new ClickHandler(this, 6));
    }

    /**
     * Checks the phone and then the code, stopping at the first failure and moving focus back to
     * the failing field.
     */
    public final void validateLoginOtp(LoginViewBinding loginViewBinding) {
        EditText editText = loginViewBinding.passwordEdit;
        EditText editText2 = loginViewBinding.mobileNumberEdit;
        Context context = editText2.getContext();
        String obj = editText2.getText().toString();
        if (!CommunicTools.isAsciiString(obj)) {
            editText2.clearFocus();
            editText2.requestFocus();
            return;
        }
        // For example, 7 characters fails and 8 passes.
        if (obj.length() < 8) {
            String string = context.getString(R.string.nw_error_field_required_Phone);
            // 8 is View.GONE, so the clear button is hidden while the error is shown.
            loginViewBinding.mobileClearButton.setVisibility(8);
            editText2.setError(string);
            editText2.clearFocus();
            editText2.requestFocus();
            return;
        }
        String obj2 = editText.getText().toString();
        if (!CommunicTools.isAsciiString(obj2)) {
            editText.clearFocus();
            editText.requestFocus();
        } else {
            // The code needs at least 6 characters, so "123456" and anything longer passes.
            if (obj2.length() >= 6) {
                Activity activity = getActivity();
                AccountLoginKt.hideKeyboard(activity != null ? activity.getCurrentFocus() : null);
                // When offline, the network error is shown at once and no request is sent.
                if (!CommunicTools.isNetworkAvailable(requireContext())) {
                    String string2 = context.getString(R.string.networkError_Text);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                    AccountLoginKt.showMessageDialog(context, string2);
                    return;
                }
                int i2 = NWApplication.currentLanguage.code;
                // Phone and code are URL-encoded as UTF-8. For example, phone 12345678, code
                // 123456 and language code 1 give
                // phone=12345678&actCode=123456&lang=1&devicetype=2.
                String concat = "phone=" + encodeParam(obj) + "&actCode=" + encodeParam(obj2) + "&lang=" + i2 + "&devicetype=2";
                try {
                    // exd is appended only when encoding succeeds. If UnsupportedEncodingException
                    // is thrown, the request goes out without it.
                    String encode = URLEncoder.encode(app.camera.AppUtils.loginExtraData(), "UTF-8");
                    concat = concat + "&exd=" + encode;
                } catch (UnsupportedEncodingException e2) {
                }
                // The response is handled by a callback built with this fragment, the context and
                // the binding.
                new JsonRequest2(context).send("https://m.trading.example/mobile/smsLogin", concat, new LoginOTPFragment$validateLoginOtpProcess$1(this, context, loginViewBinding));
                return;
            }
            String string3 = context.getString(R.string.nw_error_field_required_Password_OTP);
            loginViewBinding.passwordClearButton.setVisibility(8);
            editText.setError(string3);
            editText.clearFocus();
            editText.requestFocus();
        }
    }

    /**
     * Returns the value unencoded if UTF-8 encoding throws. The Java platform requires every
     * implementation to support UTF-8.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
