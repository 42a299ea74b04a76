package com.prilenor.app.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.prilenor.app.http.json.bean.LoginBean;
import com.prilenor.app.http.json.dto.User;
import display.ScreenUtils;

/**
 * 强制修改密码对话框的点击处理
 */
public final class ForcePasswordChangeListener implements DialogInterface.OnClickListener {

    public final Fragment fragment;
    public final LoginViewBinding inputs;
    public final LoginBean loginBean;

    public ForcePasswordChangeListener(Fragment fragment, LoginViewBinding inputs, LoginBean loginBean) {
        this.fragment = fragment;
        this.inputs = inputs;
        this.loginBean = loginBean;
    }

    /**
     * Opens the forget-password popup in force-change mode, passing the forward type from the
     * fragment arguments.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        EditText mobileNumberEdit = inputs.mobileNumberEdit;
        Fragment fragment = this.fragment;
        Bundle arguments = fragment.getArguments();
        String string = arguments != null ? arguments.getString("Intent_To_Type_Forward") : null;

        // Missing arguments or a missing extra become an empty forward type, so the popup never
        // receives null.
        if (string == null) {
            string = "";
        }
        // Only a WEBVIEW login stores the entered credentials before the change.
        if ("WEBVIEW".equals(string)) {
            AccountLoginKt.saveCredentials(fragment, null, mobileNumberEdit, inputs.passwordEdit, inputs.savePasswordCheckBox);
        }

        Context requireContext = fragment.requireContext();
        dc.k_2.d(requireContext, "requireContext(...)");

        User user = loginBean.getUser();
        String phoneToUse = null;
        String phone = mobileNumberEdit.getText().toString();
        dc.k_2.e(phone, "defaultPhone");
        ForgetPasswordPopup forgetPasswordPopup = new ForgetPasswordPopup(
            requireContext,
            new Handler(Looper.getMainLooper()),
            "ForcePasswordChange",
            string
        );
        forgetPasswordPopup.setDialogSize(ScreenUtils.screenWidth(), ScreenUtils.screenHeight());
        forgetPasswordPopup.user = user;
        // Numbers shorter than eight characters are not prefilled. For example, "1234567" passes
        // null and "12345678" is kept.
        if (phone.length() >= 8) {
            phoneToUse = phone;
        }
        forgetPasswordPopup.prefillPhone(phoneToUse);
    }
}
