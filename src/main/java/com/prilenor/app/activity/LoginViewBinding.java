/*
 * Groups the phone field, password field, two clear buttons and save-password checkbox of a login
 * form into one immutable value with field-wise equality. The checkbox may be null, which is how
 * LoginFragment builds it. equals and hashCode allow for a null checkbox, but hashCode requires
 * the other four views to be non-null.
 */
package com.prilenor.app.activity;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

public final class LoginViewBinding {
    /**
     * May be null; both LoginFragment layouts pass null.
     */
    public final CheckBox savePasswordCheckBox;
    public final EditText mobileNumberEdit;
    public final EditText passwordEdit;
    public final ImageView mobileClearButton;
    public final ImageView passwordClearButton;

    public LoginViewBinding(EditText editText, EditText editText2, ImageView imageView, ImageView imageView2, CheckBox checkBox) {
        this.mobileNumberEdit = editText;
        this.passwordEdit = editText2;
        this.mobileClearButton = imageView;
        this.passwordClearButton = imageView2;
        this.savePasswordCheckBox = checkBox;
    }

    /**
     * Compares the five views with Intrinsics.areEqual, which is null-safe. Because View does not
     * override equals, two bindings are equal only when they hold the same view instances.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginViewBinding)) {
            return false;
        }
        LoginViewBinding loginViewBinding = (LoginViewBinding) obj;
        return Intrinsics.areEqual(this.mobileNumberEdit, loginViewBinding.mobileNumberEdit) && Intrinsics.areEqual(this.passwordEdit, loginViewBinding.passwordEdit) && Intrinsics.areEqual(this.mobileClearButton, loginViewBinding.mobileClearButton) && Intrinsics.areEqual(this.passwordClearButton, loginViewBinding.passwordClearButton) && Intrinsics.areEqual(this.savePasswordCheckBox, loginViewBinding.savePasswordCheckBox);
    }

    /**
     * Folds the fields with multiplier 31, and a null checkbox contributes 0. With view hash codes
     * a, b, c and d and no checkbox, the result is ((((a*31+b)*31+c)*31+d)*31), wrapping on int
     * overflow.
     */
    @Override
    public int hashCode() {
        int hashCodePasswordEdit = ((this.mobileNumberEdit.hashCode() * 31) + this.passwordEdit.hashCode()) * 31;
        ImageView imageView = this.mobileClearButton;
        int hashCodePasswordClearButton = (hashCodePasswordEdit + imageView.hashCode()) * 31;
        ImageView imageView2 = this.passwordClearButton;
        int hashCodeSavePasswordCheckBox = (hashCodePasswordClearButton + imageView2.hashCode()) * 31;
        CheckBox checkBox = this.savePasswordCheckBox;
        return hashCodeSavePasswordCheckBox + (checkBox == null ? 0 : checkBox.hashCode());
    }

    /**
     * Labels each view by its layout id name, such as editMobileNumber, and prints each one
     * through its own toString.
     */
    @Override
    public String toString() {
        return "LoginViewBinding(editMobileNumber=" + ((Object) this.mobileNumberEdit) + ", editPassword=" + ((Object) this.passwordEdit) + ", btnMobileNumberClear=" + ((Object) this.mobileClearButton) + ", btnPasswordClear=" + ((Object) this.passwordClearButton) + ", ckbSavePassword=" + ((Object) this.savePasswordCheckBox) + ")";
    }
}
