/*
 * Click handler for the edit-personal-info fragment whose action depends on the index it was built
 * with. Index 0 dials the customer-service number held by the view model's app object, and any
 * other index dismisses the fragment's current dialog.
 */
package app.account;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.helper.CustomerServiceHelper;
import com.prilenor.app.v3.ui.account.EditPersonalInfoFragment;

import kotlin.jvm.internal.Intrinsics;

public final class EditInfoClickListener implements View.OnClickListener {
    public final int index;
    public final EditPersonalInfoFragment fragment;

    public EditInfoClickListener(EditPersonalInfoFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int index = this.index;
        EditPersonalInfoFragment fragment = this.fragment;
        switch (index) {
            case 0:
                // requireContext throws if the fragment is not attached, so this click path needs
                // an attached fragment.
                Context requireContext = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                CustomerServiceHelper.dial(requireContext, fragment.getViewModel().app.getTelx());
                return;
            default:
                Dialog dialog = fragment.dialog;
                // With no dialog set, the click does nothing.
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
        }
    }
}
