/*
 * Shows a phone-number and password login form as a dialog fragment. It inflates one of two
 * layouts and wraps the found views in a binding that every later step reads through getBinding,
 * so onCreateView must run first. onViewCreated wires the clicks and the password field's submit
 * action, and onResume may refill saved credentials for some entry routes. A click goes through a
 * helper that ends in validateAndLogin, which checks both fields in order, encrypts them and posts
 * the login request. The reply is handled by a separate callback object.
 */
package com.prilenor.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBindings;

import com.prilenor.app.R;
import com.prilenor.app.http.CommunicTools;
import com.prilenor.app.http.json.JsonRequest2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import app.util.AppUtils;
import app.webjs.AppPreferences;

public class LoginFragment2 extends DialogFragment implements View.OnClickListener {
    /**
     * Chooses the layout in onCreateView, and in onViewCreated decides whether the OTP button is
     * always shown or follows the SupportOTP argument.
     */
    public final boolean useNewLayout;
    /**
     * Handed unchanged to the click helper in onClick; it may be null, as the no-argument
     * constructor passes.
     */
    public final Function1 loginCallback;
    /**
     * Assigned only in onCreateView; reading it earlier through getBinding throws.
     */
    public LoginUiBinding binding;

    /**
     * The public no-argument constructor lets the framework recreate the fragment; it falls back
     * to the older layout and no callback.
     */
    public LoginFragment2() { this(false, null); }

    public LoginFragment2(boolean useNewLayout, Function1 loginCallback) {
        this.useNewLayout = useNewLayout;
        this.loginCallback = loginCallback;
    }

    public final LoginUiBinding getBinding() {
        final LoginUiBinding localVar = this.binding;
        if (localVar != null) return localVar;
        // This throws when onCreateView has not run yet, so the null return after it is never
        // reached.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    @Override
    public final void onClick(@NotNull View v) {
        Intrinsics.checkNotNullParameter(v, "view");
        // Validation is handed over as the action to run (LoginDialogAction mode 0 calls
        // validateAndLogin), so the helper decides which clicked view triggers it.
        AccountLoginKt.onLoginButtonClick(
                getBinding().viewBinding, v, this, loginCallback,
                new LoginDialogAction(this, 0)
        );
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        LoginUiBinding binding;
        if (this.useNewLayout) {
            // Inflated with no parent and not attached; the returned root is attached by the
            // fragment machinery.
            View _inflate = inflater.inflate(R.layout.fragment_login_new_v3, null, false);
            // id names the view to report if a lookup fails. It starts at editMobileNumber because
            // that lookup has no else branch of its own, so a missing mobile field falls through
            // to the throw with this value.
            int id = R.id.editMobileNumber;
            AppCompatButton accountLoginButton = ViewBindings.findChildViewById(_inflate, R.id.btn_account_login);
            if (accountLoginButton != null) {
                AppCompatTextView firstLogin = ViewBindings.findChildViewById(_inflate, R.id.btn_first_login);
                if (firstLogin != null) {
                    AppCompatTextView forgetPassword = ViewBindings.findChildViewById(_inflate, R.id.btn_forget_password);
                    if (forgetPassword != null) {
                        ImageView mobileClear = ViewBindings.findChildViewById(_inflate, R.id.btn_mobileNumber_clear);
                        if (mobileClear != null) {
                            AppCompatButton otpLoginView = ViewBindings.findChildViewById(_inflate, R.id.btn_otp_login_view);
                            if (otpLoginView != null) {
                                ImageView passwordClear = ViewBindings.findChildViewById(_inflate, R.id.btn_password_clear);
                                if (passwordClear != null) {
                                    AppCompatCheckBox savePassword = ViewBindings.findChildViewById(_inflate, R.id.ckb_save_password);
                                    if (savePassword != null) {
                                        AppCompatEditText editMobileNumber = ViewBindings.findChildViewById(_inflate, R.id.editMobileNumber);
                                        if (editMobileNumber != null) {
                                            AppCompatEditText editPassword = ViewBindings.findChildViewById(_inflate, R.id.editPassword);
                                            if (editPassword != null) {
                                                LinearLayout loginContainer = ViewBindings.findChildViewById(_inflate, R.id.loginContainer);
                                                if (loginContainer != null) {
                                                    id = R.id.text_login_title;
                                                    // The title is only checked for presence and is not
                                                    // kept in the binding; if it is missing, id already
                                                    // names it for the error.
                                                    if ((AppCompatTextView) ViewBindings.findChildViewById(_inflate, R.id.text_login_title) != null) {
                                                        // The layout's root must be a ScrollView, otherwise
                                                        // this cast throws ClassCastException.
                                                        ScrollView root = (ScrollView) _inflate;
                                                        // Only the new layout underlines these two text
                                                        // links.
                                                        forgetPassword.setPaintFlags(forgetPassword.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                                        firstLogin.setPaintFlags(firstLogin.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                                                        // Only the input-related views go into the inner
                                                        // binding that the click, submit and restore helpers
                                                        // receive.
                                                        LoginViewBinding viewBinding = new LoginViewBinding(editMobileNumber, editPassword, mobileClear, passwordClear, savePassword);
                                                        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                                                        binding = new LoginUiBinding(viewBinding, accountLoginButton, otpLoginView, firstLogin, forgetPassword, loginContainer, root);
                                                        this.binding = binding;
                                                        return binding.root;
                                                    }
                                                } else {
                                                    id = R.id.loginContainer;
                                                }
                                            } else {
                                                id = R.id.editPassword;
                                            }
                                        }
                                    } else {
                                        id = R.id.ckb_save_password;
                                    }
                                } else {
                                    id = R.id.btn_password_clear;
                                }
                            } else {
                                id = R.id.btn_otp_login_view;
                            }
                        } else {
                            id = R.id.btn_mobileNumber_clear;
                        }
                    } else {
                        id = R.id.btn_forget_password;
                    }
                } else {
                    id = R.id.btn_first_login;
                }
            } else {
                id = R.id.btn_account_login;
            }
            // Reached whenever a required view is missing, with the resource name of the first one
            // not found; for example, a layout without btn_password_clear reports that name.
            throw new NullPointerException("Missing required view with ID: ".concat(_inflate.getResources().getResourceName(id)));
        }

        // Older layout: the same views and the same failure rule, but with plain widget types, no
        // title check and no underlining.
        View _inflate = inflater.inflate(R.layout.fragment_account_login, null, false);
        int id = R.id.editMobileNumber;
        Button accountLoginButton = ViewBindings.findChildViewById(_inflate, R.id.btn_account_login);
        if (accountLoginButton != null) {
            TextView firstLogin = ViewBindings.findChildViewById(_inflate, R.id.btn_first_login);
            if (firstLogin != null) {
                TextView forgetPassword = ViewBindings.findChildViewById(_inflate, R.id.btn_forget_password);
                if (forgetPassword != null) {
                    ImageView mobileClear = ViewBindings.findChildViewById(_inflate, R.id.btn_mobileNumber_clear);
                    if (mobileClear != null) {
                        TextView otpLoginView = ViewBindings.findChildViewById(_inflate, R.id.btn_otp_login_view);
                        if (otpLoginView != null) {
                            ImageView passwordClear = ViewBindings.findChildViewById(_inflate, R.id.btn_password_clear);
                            if (passwordClear != null) {
                                CheckBox savePassword = ViewBindings.findChildViewById(_inflate, R.id.ckb_save_password);
                                if (savePassword != null) {
                                    EditText editMobileNumber = ViewBindings.findChildViewById(_inflate, R.id.editMobileNumber);
                                    if (editMobileNumber != null) {
                                        EditText editPassword = ViewBindings.findChildViewById(_inflate, R.id.editPassword);
                                        if (editPassword != null) {
                                            // Set before the lookup so that a missing container
                                            // reports its own name.
                                            id = R.id.loginContainer;
                                            LinearLayout loginContainer = ViewBindings.findChildViewById(_inflate, R.id.loginContainer);
                                            if (loginContainer != null) {
                                                ScrollView root = (ScrollView) _inflate;

                                                LoginViewBinding viewBinding = new LoginViewBinding(editMobileNumber, editPassword, mobileClear, passwordClear, savePassword);
                                                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                                                binding = new LoginUiBinding(viewBinding, accountLoginButton, otpLoginView, firstLogin, forgetPassword, loginContainer, root);
                                                this.binding = binding;
                                                return binding.root;
                                            }
                                        } else {
                                            id = R.id.editPassword;
                                        }
                                    }
                                } else {
                                    id = R.id.ckb_save_password;
                                }
                            } else {
                                id = R.id.btn_password_clear;
                            }
                        } else {
                            id = R.id.btn_otp_login_view;
                        }
                    } else {
                        id = R.id.btn_mobileNumber_clear;
                    }
                } else {
                    id = R.id.btn_forget_password;
                }
            } else {
                id = R.id.btn_first_login;
            }
        } else {
            id = R.id.btn_account_login;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(_inflate.getResources().getResourceName(id)));

    }

    @Override
    public final void onResume() {
        super.onResume();
        FragmentActivity activity = getActivity();
        // Only a BaseActivity is asked for the loading flag; any other host counts as false.
        BaseActivity baseActivity = (activity instanceof BaseActivity)
                ? ((BaseActivity) activity)
                : null;
        boolean fromLoading = (baseActivity != null && baseActivity.getIntent().getBooleanExtra("Intent_To_Loading_Forward", false));
        Bundle args = getArguments();
        String intentType = args != null ? args.getString("Intent_To_Type_Forward") : null;
        // Saved credentials are restored only when the host intent has Intent_To_Loading_Forward
        // set to true, or when the forward type argument is V3_MAIN_LOGIN or WEBVIEW; otherwise
        // the fields stay as they are.
        if (fromLoading || "V3_MAIN_LOGIN".equals(intentType) || "WEBVIEW".equals(intentType)) {
            Bundle restoreArgs = this.getArguments();
            // Fragment arguments win; without them the host activity's intent extras are used, and
            // the result may still be null.
            if (restoreArgs == null) {
                FragmentActivity restoreActivity = this.getActivity();
                Intent intent;
                restoreArgs = (restoreActivity != null && (intent = restoreActivity.getIntent()) != null)
                        ? intent.getExtras()
                        : null;
            }
            AccountLoginKt.restoreSavedLogin(this.getBinding().viewBinding, restoreArgs, getBinding().btnForgetPassword);
            Bundle intentArgs = getArguments();
            // checkMtonly runs on every qualifying route except WEBVIEW; a null arguments bundle
            // counts as not WEBVIEW.
            if (!"WEBVIEW".equals(intentArgs != null ? intentArgs.getString("Intent_To_Type_Forward") : null))
                AccountLoginKt.checkMtonly(this);
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        LoginUiBinding ui = this.getBinding();
        // The fragment itself listens to all four buttons, so every click reaches onClick.
        ui.btnAccountLogin.setOnClickListener(this);
        ui.btnForgetPassword.setOnClickListener(this);
        ui.btnFirstLogin.setOnClickListener(this);
        View btnOtpLoginView = ui.btnOtpLoginView;
        btnOtpLoginView.setOnClickListener(this);
        // The new layout always offers OTP login; the older one follows the SupportOTP flag.
        if (this.useNewLayout) {
            btnOtpLoginView.setVisibility(View.VISIBLE);
        } else {
            Bundle args = this.getArguments();
            if (args == null) {
                FragmentActivity activity = this.getActivity();
                Intent intent;
                args = (activity != null && (intent = activity.getIntent()) != null)
                        ? intent.getExtras()
                        : null;
            }
            // With neither arguments nor extras, the three visibilities stay as the layout defines
            // them.
            if (args != null) {
                args.getString("FromWebType");
                boolean supportOTP = args.getBoolean("SupportOTP", false);
                // OTP support swaps the OTP button in for the forgot-password and first-login
                // links, and its absence does the reverse; a missing key counts as no OTP.
                if (supportOTP) {
                    ui.btnOtpLoginView.setVisibility(View.VISIBLE);
                    ui.btnForgetPassword.setVisibility(View.GONE);
                    ui.btnFirstLogin.setVisibility(View.GONE);
                } else {
                    ui.btnOtpLoginView.setVisibility(View.GONE);
                    ui.btnForgetPassword.setVisibility(View.VISIBLE);
                    ui.btnFirstLogin.setVisibility(View.VISIBLE);
                }
            }
        }

        LoginViewBinding viewBinding = this.getBinding().viewBinding;
        // The password field's Done action submits the form like the login button.
        AccountLoginKt.bindLoginViews(viewBinding, this, new LoginDialogAction(this, 1));
    }

    /**
     * Checks run in a fixed order, mobile number before password and character set before length,
     * and stop at the first failure by focusing that field. Only after both pass does the keyboard
     * hide and the network check run.
     */
    public final void validateAndLogin(@NotNull LoginViewBinding viewBinding) {
        EditText editPassword = viewBinding.passwordEdit;
        EditText editMobileNumber = viewBinding.mobileNumberEdit;
        Context context = editMobileNumber.getContext();
        String strMobileNumber = editMobileNumber.getText().toString();
        // A non-ASCII value only refocuses the field; no error text is set in this case.
        boolean loginMobileNumberError = !CommunicTools.isAsciiString(strMobileNumber);
        if (loginMobileNumberError) {
            // Clearing first makes requestFocus a fresh focus change even if the field already had
            // focus, so focus listeners fire again.
            editMobileNumber.clearFocus();
            editMobileNumber.requestFocus();
            return;
        }
        // Fewer than 8 characters fails: "1234567" has 7 and is rejected, while "12345678" passes.
        // The clear button is hidden while the error is shown.
        if (strMobileNumber.length() < 8) {
            viewBinding.mobileClearButton.setVisibility(View.GONE);
            editMobileNumber.setError(context.getString(R.string.nw_error_field_required_Phone));
            editMobileNumber.clearFocus();
            editMobileNumber.requestFocus();
            return;
        }

        String strPassword = editPassword.getText().toString();
        boolean loginPasswordError = !CommunicTools.isAsciiString(strPassword);
        if (loginPasswordError) {
            editPassword.clearFocus();
            editPassword.requestFocus();
            return;
        }
        // Passwords need at least 4 characters, so "abc" is rejected and "abcd" passes.
        if (strPassword.length() < 4) {
            viewBinding.passwordClearButton.setVisibility(View.GONE);
            editPassword.setError(context.getString(R.string.nw_error_field_required_Password));
            editPassword.clearFocus();
            editPassword.requestFocus();
            return;
        }

        // requireView throws if the fragment has no view, so this must run while the view exists.
        View view = requireView();
        AccountLoginKt.hideKeyboard(view);
        // Without a connection a message dialog is shown and no request is sent.
        if (!CommunicTools.isNetworkAvailable(context)) {
            String strNoNetwork = context.getString(R.string.networkError_Text);
            Intrinsics.checkNotNullExpressionValue(strNoNetwork, "getString(...)");
            AccountLoginKt.showMessageDialog(context, strNoNetwork);
            return;
        }
        // Only the encrypted forms of the number and password enter the request content.
        String encryptedPhone = AppUtils.encryptToHex(strMobileNumber);

        // a tagged password field means the stored password is sent instead of the typed one
        String encryptedPassword;
        if (editPassword.getTag() == null) {
            encryptedPassword = AppUtils.encryptToHex(strPassword);
        } else {
            // The saved value is used as returned, with no encryptToHex call on it here.
            encryptedPassword = AppPreferences.getInstance().getSavedPassword();
        }

        // buildLoginUrl comes from a different AppUtils class than encryptToHex, and it turns the
        // two encrypted values into the request content.
        String requestContent = app.camera.AppUtils.buildLoginUrl(encryptedPhone, encryptedPassword);

        // The callback receives this fragment, the context and the viewBinding; handling of the
        // reply lives there, not in this method.
        new JsonRequest2(context).send("https://m.carrier.example/login", requestContent, new LoginFragment$validateLoginProcess$1(this, context, viewBinding));
    }
}
