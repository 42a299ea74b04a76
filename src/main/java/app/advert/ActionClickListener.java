/*
 * Click handler for the cancel bottom sheet that branches on an integer action. Action 0 opens a
 * customer-service web page through CustomerServiceHelper and then calls the dialog's f(). Any
 * other action only calls f().
 */
package app.advert;

import android.view.View;

import com.prilenor.app.NWApplication;
import app.secure.BaseBottomSheetDialog;
import app.helper.CustomerServiceHelper;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final CancelBottomSheetDialog dialog;

    public ActionClickListener(CancelBottomSheetDialog cancelBottomSheetDialog, int i) {
        this.action = i;
        this.dialog = cancelBottomSheetDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        BaseBottomSheetDialog baseBottomSheetDialog = this.dialog;
        switch (i) {
            case 0:
                // The page path depends on NWApplication.isNotEnglish(), and the %s placeholder is
                // filled with the host passed to String.format on the next line.
                String str = NWApplication.isNotEnglish() ? "https://%s/customerservice/179.jhtml" : "https://%s/eng/customerservice/179.jhtml";
                CustomerServiceHelper.openWebPage(baseBottomSheetDialog, String.format(str, "m.carrier.example"), null);
                baseBottomSheetDialog.f();
                return;
            default:
                baseBottomSheetDialog.f();
                return;
        }
    }
}
