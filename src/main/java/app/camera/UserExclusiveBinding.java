package app.camera;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * View binding shared by two layouts, chosen by kind: 14 fragment_user_exclusive.xml (its login
 * and web fragment containers), 15 the footer of fragment_bill_pay.xml (its check-usage and
 * other-bill buttons). The fields of the other kind are null.
 */
public final class UserExclusiveBinding implements ViewBinding {
    public final View root;
    public final View loginContainer;
    public final View webContainer;
    public final View buttonCheckUsage;
    public final View buttonOtherBill;

    public UserExclusiveBinding(View root, View first, View second, int kind) {
        this.root = root;
        this.loginContainer = kind == 14 ? first : null;
        this.webContainer = kind == 14 ? second : null;
        this.buttonCheckUsage = kind == 15 ? first : null;
        this.buttonOtherBill = kind == 15 ? second : null;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
