package app.bill;

import android.view.View;

import androidx.navigation.NavController;

import com.google.android.gms.internal.measurement.u3_2;
import com.prilenor.app.v3.ui.bill.BillPayFragment;

import app.vas.CommonUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener shared by two buttons, chosen by type. Type 0 navigates with f3.a_2. Any other
 * value opens bill usage for the current bill date and amount.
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
                    CommonUtils.findNavController(billPayFragment).navigate(new f3.a_2());
                } catch (Exception e) {
                    u3_2.w("tryCatch ", e.getMessage());
                }
                break;
            default:
                try {
                    NavController navController = CommonUtils.findNavController(billPayFragment);
                    // A null billDate or amount fails the checks below. The catch logs the failure
                    // and the click does nothing.
                    String billDate = (String) billPayFragment.getViewModel().billDateFlow.p.getValue();
                    String amount = billPayFragment.getViewModel().amount;
                    Intrinsics.checkNotNullParameter(billDate, "billDate");
                    Intrinsics.checkNotNullParameter(amount, "amount");
                    navController.navigate(new BillUsageAction(billDate, amount));
                } catch (Exception e) {
                    u3_2.w("tryCatch ", e.getMessage());
                }
        }
    }
}
