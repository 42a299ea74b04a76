/*
 * Click handler for ContactBottomSheetDialog. Action 0 opens the contract_tel string through
 * UrlLauncherUtils.openUri. Any other action calls the dialog's f().
 */
package app.advert;

import android.content.Context;
import android.view.View;

import com.prilenor.app.R;
import com.prilenor.app.UrlLauncherUtils;

public final class ContactClickListener implements View.OnClickListener {
    public final int action;
    public final ContactBottomSheetDialog fragment;

    public ContactClickListener(ContactBottomSheetDialog contactDialog, int i) {
        this.action = i;
        this.fragment = contactDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ContactBottomSheetDialog contactDialog = this.fragment;
                String str = contactDialog.getString(R.string.contract_tel);
                Context targetContext = contactDialog.getContext();
                // getContext() returns null once the dialog is detached; the click then does
                // nothing.
                if (targetContext != null) {
                    UrlLauncherUtils.openUri(targetContext, str);
                    return;
                }
                return;
            default:
                this.fragment.f();
                return;
        }
    }
}
