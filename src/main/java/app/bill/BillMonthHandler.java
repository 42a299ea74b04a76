/*
 * Handles two callbacks of the bill screen, chosen by type. Type 0 receives a tapped
 * StatSummaryList. It rewrites the bill date from yyyyMMdd into yyyy-MM-dd, logs it with the
 * total, and navigates to bill detail with billDate and amount in a Bundle. Any other type
 * receives a Boolean: true launches a loader on the view lifecycle scope, false navigates up.
 * Every branch returns Unit.
 */
package app.bill;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.NavController;

import com.prilenor.app.R;
import com.prilenor.app.http.json.dto.StatSummaryList;
import com.prilenor.app.v3.ui.bill.BillFragment;

import app.camera.AppUtils;
import logging.AppLogger;
import app.vas.CommonUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class BillMonthHandler implements Function1 {
    public final int type;
    public final BillFragment fragment;

    public BillMonthHandler(BillFragment billFragment, int i) {
        this.type = i;
        this.fragment = billFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.type;
        Unit unit = Unit.INSTANCE;
        BillFragment billFragment = this.fragment;
        switch (i) {
            case 0:
                StatSummaryList item = (StatSummaryList) obj;
                Intrinsics.checkNotNullParameter(item, "item");
                // Only the dashed form is logged and passed on; the raw yyyyMMdd value is not
                // kept.
                String billDate = AppUtils.reformatDate(item.getBillDate(), "yyyyMMdd", "yyyy-MM-dd");
                AppLogger.log("item: " + billDate + ", " + item.getTotalAmount());
                NavController navController = CommonUtils.findNavController(billFragment);
                String totalAmount = item.getTotalAmount();
                // A null total fails this check and throws before any navigation starts.
                Intrinsics.checkNotNullExpressionValue(totalAmount, "getTotalAmount(...)");
                Intrinsics.checkNotNullParameter(billDate, "billDate");
                Bundle bundle = new Bundle();
                // These keys match the names BillPayViewModel reads from its SavedStateHandle and
                // the ones BillUsageAction writes.
                bundle.putString("billDate", billDate);
                bundle.putString("amount", totalAmount);
                // Unlike the back branch, this navigation has no try/catch, so a failure
                // propagates to the caller.
                navController.navigate(R.id.action_to_bill_detail, bundle, null);
                break;
            default:
                if (((Boolean) obj).booleanValue()) {
                    LifecycleOwner viewLifecycleOwner = billFragment.getViewLifecycleOwner();
                    Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                    // True launches BillPhoneLoader kind 0 (reload) on the view lifecycle scope.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BillPhoneLoader(billFragment, null, 0));
                } else {
                    // An exception from finding the controller or navigating up is logged and
                    // otherwise ignored.
                    try {
                        CommonUtils.findNavController(billFragment).navigateUp();
                    } catch (Exception e) {
                        AppLogger.error("tryCatch " + e.getMessage());
                    }
                }
        }
        return unit;
    }
}
