/*
 * Builds and runs a dialog that collects a phone number and an ID number and requests an
 * activation code over HTTP. The constructor inflates the dialog and wires focus, editor-action
 * and click listeners back to this object. It then sets the title, remark and phone hint according
 * to the code type. A click on the send button runs sendActivationCode, which checks the phone and
 * then the ID. On success it either posts an offline message through the shared handler or sends a
 * form-encoded request. The response goes to a callback that holds this popup and the phone text.
 */
package com.prilenor.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.http.CommunicTools;
import com.prilenor.app.http.json.JsonRequest2;
import com.prilenor.app.http.json.dto.User;

import app.callbacks.AlertDialogs;

/**
 * Handles clicks for its own dialog's back and send buttons. ShowKeyboardOnFocusListener reads the
 * public context field from the instance it is given.
 */
public final class ForgetPasswordPopup implements View.OnClickListener {
    public User user;
    public final Context context;
    public final Handler handler;
    /**
     * Appended to the request as is. The value "firstlogin" switches the title texts, and
     * "ForcePasswordChange" locks the phone field in prefillPhone.
     */
    public final String actCodeType;
    public Dialog forgetSendSMSDialog;
    public EditText editCID;
    public EditText editPhone;
    public final String extra;

    public ForgetPasswordPopup(Context context, Handler handler, String str, String str2) {
        // One listener instance in mode 0 serves both fields, and it shows the soft keyboard when
        // either field gains focus.
        ShowKeyboardOnFocusListener showKeyboardOnFocusListener = new ShowKeyboardOnFocusListener(this, 0);
        this.context = context;
        this.handler = handler;
        this.actCodeType = str;
        if (this.forgetSendSMSDialog == null) {
            this.forgetSendSMSDialog = new Dialog(this.context, R.style.dialog);
            this.forgetSendSMSDialog.setContentView(R.layout.nw_forget_password_fragment);
            // A touch outside the dialog does not close it, but Back does.
            this.forgetSendSMSDialog.setCanceledOnTouchOutside(false);
            this.forgetSendSMSDialog.setCancelable(true);
            this.editCID = (EditText) this.forgetSendSMSDialog.findViewById(R.id.edit_forgetCID);
            this.editPhone = (EditText) this.forgetSendSMSDialog.findViewById(R.id.edit_forgetPhone);
            // Caps the phone input at 16 characters. With the 8-character minimum in
            // sendActivationCode, accepted phone lengths are 8 to 16.
            this.editPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            this.editCID.setOnFocusChangeListener(showKeyboardOnFocusListener);
            this.editPhone.setOnFocusChangeListener(showKeyboardOnFocusListener);
            this.editCID.setOnEditorActionListener(new EditorActionHandler(this, 0));
            this.forgetSendSMSDialog.findViewById(R.id.btn_back_left_arrow).setOnClickListener(this);
            this.forgetSendSMSDialog.findViewById(R.id.btn_forgetSendSMS).setOnClickListener(this);
        } else {
            this.editCID.setText("");
            this.editPhone.setText("");
        }
        // The texts are set on every construction. Any code type other than "firstlogin", null
        // included, gets the reset-password texts, because the equals call is made on the literal.
        TextView textView = (TextView) this.forgetSendSMSDialog.findViewById(R.id.txt_reset_title);
        TextView textView2 = (TextView) this.forgetSendSMSDialog.findViewById(R.id.txt_reset_remark);
        if ("firstlogin".equals(str)) {
            textView.setText(R.string.nw_actLogin_first_login_title);
            textView2.setText(R.string.nw_actLogin_first_login_tips);
            this.editPhone.setHint(R.string.nw_actLogin_first_label_phone);
        } else {
            textView.setText(R.string.nw_actLogin_forget_reset_password);
            textView2.setText(R.string.nw_actLogin_forget_tips);
            this.editPhone.setHint(R.string.nw_actLogin_forget_label_phone);
        }
        this.extra = str2;
    }

    /**
     * Chooses the view whose window token is used: the focused ID field first, then the focused
     * phone field, then the activity's current focus. It does nothing if there is no view or no
     * active input method, and any exception from the system service is swallowed.
     */
    public final void hideKeyboard() {
        View view;
        Context context = this.context;
        View view2 = this.editCID;
        if (view2 != null && view2.isFocused()) {
            view = this.editCID;
        } else {
            View view3 = this.editPhone;
            if (view3 != null && view3.isFocused()) {
                view = this.editPhone;
            } else if (context instanceof Activity) {
                view = ((Activity) context).getCurrentFocus();
            } else {
                view = null;
            }
        }
        if (view != null) {
            try {
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
                if (inputMethodManager == null || !inputMethodManager.isActive()) {
                    return;
                }
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds and shows an alert with the prompt title, the given text and a confirm label.
     */
    public final void showMessage(String str) {
        Context context = this.context;
        AlertDialogs.showDialog(context, context.getString(R.string.nw_prompt), str, context.getString(R.string.nw_confirm), null, null, null).show();
    }

    /**
     * Same order as the login check, but the ID must be exactly 6 characters, not at least 6.
     * Offline, DialogRunnable mode 1 runs 300 ms after the keyboard is hidden and no
     * request goes out.
     */
    public final void sendActivationCode() {
        // The phone is checked before the ID is even read. A non-ASCII value only moves focus
        // back, with no error text.
        String obj = this.editPhone.getText().toString();
        if (!CommunicTools.isAsciiString(obj)) {
            this.editPhone.clearFocus();
            this.editPhone.requestFocus();
            return;
        }
        // For example, "1234567" (7 characters) gets the required-phone error and "12345678"
        // passes.
        if (obj.length() < 8) {
            String string = this.context.getString(R.string.nw_error_field_required_Phone);
            this.editPhone.setError(string);
            this.editPhone.clearFocus();
            this.editPhone.requestFocus();
            return;
        }
        String obj2 = this.editCID.getText().toString();
        if (!CommunicTools.isAsciiString(obj2)) {
            this.editCID.clearFocus();
            this.editCID.requestFocus();
            return;
        }
        // For example, a 5- or 7-character ID falls through to the required-ID error below.
        if (obj2.length() == 6) {
            hideKeyboard();
            if (!CommunicTools.isNetworkAvailable(this.context)) {
                this.handler.postDelayed(new DialogRunnable(this, 1), 300L);
                return;
            }
            int i2 = NWApplication.currentLanguage.code;
            // Phone and ID are URI-encoded, actCodeType is not, and lang is the numeric code of
            // the current language. For example, phone 12345678, ID A12345, type firstlogin and
            // code 1 give phone=12345678&idNo=A12345&actCodeType=firstlogin&lang=1&devicetype=2.
            String str2 = "phone=" + Uri.encode(obj) + "&idNo=" + Uri.encode(obj2) + "&actCodeType=" + this.actCodeType + "&lang=" + i2 + "&devicetype=2";
            // The callback receives the raw phone text, not the encoded form.
            new JsonRequest2(this.context).send("https://m.trading.example/mobile/getActCode", str2, new ForgetPasswordCustomPopup$4(this, obj));
            return;
        }
        String string2 = this.context.getString(R.string.nw_error_field_required_CID);
        this.editCID.setError(string2);
        this.editCID.clearFocus();
        this.editCID.requestFocus();
    }

    /**
     * A null phone leaves the field untouched; otherwise the cursor is placed after the inserted
     * text. DialogRunnable mode 0 is posted in both cases.
     */
    public final void prefillPhone(String str) {
        if (str != null) {
            this.editPhone.setText(str);
            this.editPhone.setSelection(str.length());
            if ("ForcePasswordChange".equals(this.actCodeType)) {
                this.editPhone.setEnabled(false);
            }
        }
        this.handler.post(new DialogRunnable(this, 0));
    }

    /**
     * Sizes the window to 90% of each given dimension, truncated to int. For example, 1080 by 1920
     * gives 972 by 1728.
     */
    public final void setDialogSize(int i2, int i3) {
        this.forgetSendSMSDialog.getWindow().setLayout((int) (i2 * 0.9f), (int) (i3 * 0.9f));
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back_left_arrow) {
            this.forgetSendSMSDialog.dismiss();
        } else {
            if (id != R.id.btn_forgetSendSMS) {
                return;
            }
            sendActivationCode();
        }
    }
}
