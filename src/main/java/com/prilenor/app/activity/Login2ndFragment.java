/*
 * Shows a password-only re-login dialog for the customer held by NWApplication, with that
 * customer's phone number shown above the password field. onCreateView builds the binding, onStart
 * sizes the window and makes it non-cancelable, and onViewCreated wires the clear, cancel and
 * confirm buttons to onClick and adds focus and text listeners to the password field. Confirm
 * checks the password locally, then sends it with the customer's phone in a form-encoded request
 * whose reply goes to Login2ndFragment$onClick$1. showError shows a failure message, picks the
 * wrong-password text from errorCount and turns the forget-password phrase into a link.
 */
package com.prilenor.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import app.advert.ClickHandler;
import kotlin.jvm.functions.Function0;
import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.http.CommunicTools;
import com.prilenor.app.http.json.JsonRequest2;
import com.prilenor.app.http.json.dto.User;
import androidx.viewbinding.ViewBindings;
import app.binding.SwitchableRootBinding;
import kotlin.text.StringsKt;
import app.ui.ClickableLinkMovementMethod;
import app.ui.ColoredClickableSpan;
import display.ScreenUtils;

public final class Login2ndFragment extends DialogFragment implements View.OnClickListener {
    public final String tag = "Login2ndFragment";
    /**
     * Assigned in onCreateView; onViewCreated, onClick and showError dereference it without a null
     * check.
     */
    public SwitchableRootBinding binding;
    public final FocusChangeListener focusListener;
    /**
     * Lets the framework recreate the fragment; it passes no dismiss callback.
     */
    public Login2ndFragment() {
        this(null);
    }

    @Override
    public void onClick(View v) {
        InputMethodManager manager = null;
        switch (v.getId()) {
            // Empties the password, drops any tag set on the field, and clears then requests focus
            // so the focus listener sees a fresh focus change.
            case R.id.btn_password_clear:
                ((EditText) binding.third).setText("");
                ((EditText) binding.third).setTag(null);
                ((EditText) binding.third).clearFocus();
                ((EditText) binding.third).requestFocus();
                break;
            // Resets the failure counter so a later showing starts again from the first
            // wrong-password message, then closes the dialog.
            case R.id.tv_cancle:
                errorCount = 0;
                dismiss();
                break;
            case R.id.tv_confirm:
                String password = ((EditText) binding.third).getText().toString();
                // Non-ASCII input is rejected with no message, only by moving focus back to the
                // field.
                if (!CommunicTools.isAsciiString(password)) {
                    ((EditText) binding.third).clearFocus();
                    ((EditText) binding.third).requestFocus();
                } else {
                    // Fewer than 4 characters hides the clear button (8 is View.GONE) and puts the
                    // required-password error on the field; a 3-character password stops here, a
                    // 4-character one goes on.
                    if (password.length() < 4) {
                        ((ImageView) binding.second).setVisibility(8);
                        ((EditText) binding.third).setError(requireContext().getString(R.string.nw_error_field_required_Password));
                        ((EditText) binding.third).clearFocus();
                        ((EditText) binding.third).requestFocus();
                    } else {
                        // When offline, no request is sent and the network error dialog is shown
                        // instead.
                        if (!CommunicTools.isNetworkAvailable(requireContext())) {
                            Context context = requireContext();
                            String string = requireContext().getString(R.string.networkError_Text);
                            AccountLoginKt.showMessageDialog(context, string);
                        } else {
                            User objUser = NWApplication.instance.getCustomer();
                            // With no stored customer there is no phone to send, so confirm does
                            // nothing.
                            if (objUser == null) {
                                return;
                            } else {
                                // Hiding the keyboard is best effort; any failure is swallowed so
                                // the request still goes out.
                                try {
                                    Object systemService = v.getContext().getSystemService("input_method");
                                    if (systemService instanceof InputMethodManager) {
                                        manager = (InputMethodManager) systemService;
                                    }
                                    if (manager != null && manager.isActive()) {
                                        manager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                                    }
                                } catch (Exception ignored) {
                                }
                                String phone = objUser.getPhone();
                                int lang = NWApplication.currentLanguage.code;
                                // Only the password is URI-encoded, so a password like a&b becomes
                                // pwd=a%26b and cannot split into an extra field; the phone is
                                // inserted as the customer returns it.
                                String body = "phone=" + phone + "&pwd=" + Uri.encode(password) + "&lang=" + lang + "&devicetype=2";
                                // The reply is handled asynchronously by
                                // Login2ndFragment$onClick$1, which is given this fragment.
                                new JsonRequest2(requireContext()).send("https://m.app-service.example/api/relogin", body, new Login2ndFragment$onClick$1(this));
                                ScreenUtils.trackScreen(this, "Login2nd");
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(R.layout.dialog_2nd_login, null, false);
        // i holds the ID being looked up, so the exception below names the first view that is
        // missing.
        int i = R.id.btn_password_clear;
        ImageView btnPassword = (ImageView) ViewBindings.findChildViewById(view, R.id.btn_password_clear);
        if (btnPassword != null) {
            i = R.id.edit_password;
            EditText editPassword = (EditText) ViewBindings.findChildViewById(view, R.id.edit_password);
            if (editPassword != null) {
                i = R.id.tv_cancle;
                AppCompatButton tvCancle = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.tv_cancle);
                if (tvCancle != null) {
                    i = R.id.tv_confirm;
                    AppCompatButton tvConfirm = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.tv_confirm);
                    if (tvConfirm != null) {
                        i = R.id.tv_error_password;
                        AppCompatTextView tvErrorPassword = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_error_password);
                        if (tvErrorPassword != null) {
                            i = R.id.tv_login2_title;
                            AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_login2_title);
                            if (tvTitle != null) {
                                i = R.id.tv_mobileNumber;
                                AppCompatTextView tvPhoneNumber = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.tv_mobileNumber);
                                if (tvPhoneNumber != null) {
                                    // Slot order: root, clear button (second), password (third),
                                    // cancel (fourth), confirm (fifth), error text (sixth), title
                                    // (seventh), phone (eighth).
                                    SwitchableRootBinding localBinding = new SwitchableRootBinding((LinearLayout) view, btnPassword, editPassword, tvCancle, tvConfirm, tvErrorPassword, tvTitle, tvPhoneNumber, 0);
                                    binding = localBinding;
                                    Dialog dialog = getDialog();
                                    if (dialog != null) {
                                        Window window = dialog.getWindow();
                                        if (window != null) {
                                            // A transparent window background leaves only the
                                            // inflated layout to draw a background.
                                            window.setBackgroundDrawable(new ColorDrawable(0));
                                        }
                                    }
                                    return (LinearLayout) binding.rootView;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when one of the lookups above returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            if (dialog.getWindow() != null) {
                // Back presses and outside taps cannot dismiss the dialog, so the cancel button is
                // what closes it.
                dialog.setCancelable(false);
                Window win2 = dialog.getWindow();
                if (win2 != null) {
                    // Width is 85% of the screen, e.g. 1080 px gives 918 px; -2 is WRAP_CONTENT,
                    // so the height follows the content.
                    win2.setLayout((int) (ScreenUtils.screenWidth() * 0.85f), -2);
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((ImageView) binding.second).setOnClickListener(this);
        ((AppCompatButton) binding.fifth).setOnClickListener(this);
        ((AppCompatButton) binding.fourth).setOnClickListener(this);
        TextView textView = (AppCompatTextView) binding.seventh;
        Bundle arguments = getArguments();
        String title;
        // A missing argument bundle and a missing title key both fall back to the default login
        // title.
        if (arguments == null || (title = arguments.getString("title")) == null) {
            title = getString(R.string.account_login);
        }
        textView.setText(title);
        TextView localLocalTextView = (AppCompatTextView) binding.eighth;
        User objUser = NWApplication.instance.getCustomer();
        // The phone shown is the same one the confirm request sends; it is blank when no customer
        // is stored.
        localLocalTextView.setText(objUser != null ? objUser.getPhone() : null);
        ((EditText) binding.third).requestFocus();
        ((EditText) binding.third).setOnFocusChangeListener(this.focusListener);
        EditText passwordInput = (EditText) binding.third;
        passwordInput.addTextChangedListener(new MultiModeTextWatcher(passwordInput, (ImageView) binding.second));
    }

    /**
     * Counts code-10 failures while the dialog is open; only the cancel button resets it.
     */
    public int errorCount;

    /**
     * Given by the creator; null when the no-argument constructor is used.
     */
    public final Function0 dismissCallback;
    public Login2ndFragment(Function0 dismissCallback) {
        this.dismissCallback = dismissCallback;
        this.focusListener = new FocusChangeListener(this, 0);
    }

    public final void showError(String string, String string2) {
        // Returns when detached, since requireContext below would throw.
        if (getContext() == null) {
            return;
        }
        ((AppCompatTextView) binding.sixth).setVisibility(0);
        // code "10" is a wrong password; the message changes after the second failure
        if ("10".equals(string2)) {
            // Pre-increment: the 1st and 2nd code-10 failures show password1, and the 3rd and
            // later show password2.
            if (++errorCount <= 2) {
                string = requireContext().getString(R.string.nw_2ndlogin_error_password1);
            } else {
                string = requireContext().getString(R.string.nw_2ndlogin_error_password2);
            }
        }

        // Any other code keeps the caller's message; a null message leaves the error view visible
        // with whatever text it already had.
        if (string != null) {
            ((AppCompatTextView) binding.sixth).setText(string);
            String forgetPassword = requireContext().getString(R.string.nw_2ndlogin_forget_password);
            // Case-sensitive match; only a message containing the phrase gets a tappable link.
            if (StringsKt.contains(string, forgetPassword, false)) {
                TextView sixth = (AppCompatTextView) binding.sixth;
                Context context = requireContext();
                ClickHandler callback = new ClickHandler(this, 5);
                int color = context.getColor(R.color.link_grey);
                ColoredClickableSpan span = new ColoredClickableSpan(callback, color);
                SpannableString spanText = new SpannableString(string);
                String piece = context.getString(R.string.nw_2ndlogin_forget_password);
                try {
                    // contains already succeeded, so the phrase is found; e.g. at index 10 with
                    // length 6 the span covers 10 to 16. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
                    int count = StringsKt.indexOf(string, piece, 0, false);
                    spanText.setSpan(span, count, piece.length() + count, 33);
                } catch (Exception localException) {
                    localException.printStackTrace();
                }

                // The spanned copy replaces the plain text set above; a zero highlight color keeps
                // a tapped link from being tinted, and the movement method lets the span receive
                // clicks.
                sixth.setText(spanText);
                ((AppCompatTextView) binding.sixth).setHighlightColor(0);
                ((AppCompatTextView) binding.sixth).setMovementMethod(new ClickableLinkMovementMethod());
            }
        }
    }
}
