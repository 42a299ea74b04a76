package app.bill;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.r0_2;
import androidx.navigation.NavController;

import com.google.android.gms.internal.measurement.u3_2;
import com.prilenor.app.http.json.dto.StatSummaryDtailsList;
import com.prilenor.app.v3.model.BillModel;
import com.prilenor.app.v3.ui.bill.BillPayFragment;

import app.core.ResumableCoroutine;
import app.vas.CommonUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Two callbacks chosen by type. Type 0 handles a tapped bill row. Any other value expects a
 * Boolean.
 */
public final class BillItemHandler implements Function1 {
    public final int type;
    public final BillPayFragment fragment;

    public BillItemHandler(BillPayFragment billPayFragment, int i) {
        this.type = i;
        this.fragment = billPayFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.type;
        Unit unit = Unit.INSTANCE;
        BillPayFragment billPayFragment = this.fragment;
        switch (i) {
            case 0:
                BillModel billModel = (BillModel) obj;
                Intrinsics.checkNotNullParameter(billModel, "item");
                // Rows with no call detail or no dto are ignored. BillAdapter also makes rows
                // without call detail unclickable.
                if (billModel.getHasCallDetail() && billModel.getDto() != null) {
                    ResumableCoroutine resumableCoroutine = new ResumableCoroutine(billModel, billPayFragment, null, 23);
                    String str = (String) mc.w_2.r(sb.j_2.p, resumableCoroutine);
                    try {
                        NavController navController = CommonUtils.findNavController(billPayFragment);
                        StatSummaryDtailsList dto = billModel.getDto();
                        // A null msgContent or dto throws inside the try. It is logged, and no
                        // navigation happens.
                        Intrinsics.checkNotNullParameter(str, "msgContent");
                        Intrinsics.checkNotNullParameter(dto, "billItem");
                        navController.navigate(new ActionToCallDetails(str, dto));
                    } catch (Exception e) {
                        u3_2.w("tryCatch ", e.getMessage());
                    }
                }
                break;
            default:
                // True launches OutputFormatState on the view lifecycle scope. False calls f() on
                // the nav controller, and any failure is only logged.
                if (((Boolean) obj).booleanValue()) {
                    LifecycleOwner viewLifecycleOwner = billPayFragment.getViewLifecycleOwner();
                    Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                    mc.w_2.n(r0_2.e(viewLifecycleOwner), null, new OutputFormatState(billPayFragment, null, 0), 3);
                } else {
                    try {
                        CommonUtils.findNavController(billPayFragment).f();
                    } catch (Exception e) {
                        u3_2.w("tryCatch ", e.getMessage());
                    }
                }
        }
        return unit;
    }
}
