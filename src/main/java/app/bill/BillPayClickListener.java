/*
 * Routes two button clicks on the bill pay screen to navigation; the type given at construction
 * fixes which route. Both branches catch any exception and only log it, so a failed navigation
 * leaves the current screen in place.
 */
package app.bill;

import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;

import com.prilenor.app.R;
import com.prilenor.app.v3.ui.bill.BillPayFragment;

import app.vas.CommonUtils;
import logging.AppLogger;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener shared by two buttons, chosen by type. Type 0 opens the other monthly bills. Any
 * other value opens bill usage for the current bill date and amount.
 */
public final class BillPayClickListener implements View.OnClickListener {
    public final int type;
    public final BillPayFragment fragment;

    public BillPayClickListener(BillPayFragment fragment, int i) {
        this.type = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        BillPayFragment billPayFragment = this.fragment;
        switch (i) {
            case 0:
                try {
                    CommonUtils.findNavController(billPayFragment).navigate(new ActionOnlyNavDirections(R.id.action_to_other_bill));
                } catch (Exception e) {
                    AppLogger.error("tryCatch " + e.getMessage());
                }
                break;
            default:
                try {
                    NavController navController = CommonUtils.findNavController(billPayFragment);
                    // Reads the date the view model's StateFlow holds right now. If it is still
                    // null, the check below throws, the catch logs it, and no navigation happens.
                    String billDate = billPayFragment.getViewModel().billDateFlow.getValue();
                    // The view model substitutes a default when the amount argument is missing, so
                    // this value is not null.
                    String amount = billPayFragment.getViewModel().amount;
                    Intrinsics.checkNotNullParameter(billDate, "billDate");
                    Intrinsics.checkNotNullParameter(amount, "amount");
                    navController.navigate(new BillUsageAction(billDate, amount));
                } catch (Exception e) {
                    AppLogger.error("tryCatch " + e.getMessage());
                }
        }
    }
}
