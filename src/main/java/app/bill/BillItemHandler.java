/*
 * Handles two callbacks of the bill pay screen, chosen by type. Type 0 receives a tapped
 * BillModel. When the model has call details and a DTO, it runs a ResumableCoroutine to completion
 * to get a message string, then navigates to call details with that string and the DTO. Any other
 * type receives a Boolean and either launches a loader coroutine or navigates back. Exceptions
 * around navigation are logged, not rethrown.
 */
package app.bill;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.NavController;

import com.prilenor.app.http.json.dto.StatSummaryDtailsList;
import com.prilenor.app.v3.model.BillModel;
import com.prilenor.app.v3.ui.bill.BillPayFragment;

import app.core.ResumableCoroutine;
import app.vas.CommonUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import logging.AppLogger;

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
                // A row without call details does nothing here. A null DTO is also excluded, so
                // the later not-null check on dto cannot fail.
                if (billModel.getHasCallDetail() && billModel.getDto() != null) {
                    ResumableCoroutine resumableCoroutine = new ResumableCoroutine(billModel, billPayFragment, null, 23);
                    try {
                        // runBlocking blocks the calling thread until the coroutine returns its
                        // string, so navigation waits for the message. If the coroutine throws,
                        // the catch below logs it and no navigation occurs.
                        String str = (String) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> resumableCoroutine.run(scope, cont));
                        NavController navController = CommonUtils.findNavController(billPayFragment);
                        StatSummaryDtailsList dto = billModel.getDto();
                        Intrinsics.checkNotNullParameter(str, "msgContent");
                        Intrinsics.checkNotNullParameter(dto, "billItem");
                        navController.navigate(new ActionToCallDetails(str, dto));
                    } catch (Exception e) {
                        AppLogger.error("tryCatch " + e.getMessage());
                    }
                }
                break;
            default:
                // True launches BillPayPhoneLoader kind 0 (reload) on the view lifecycle scope. False
                // navigates up, and any failure is only logged.
                if (((Boolean) obj).booleanValue()) {
                    // The view's lifecycle scope is used, so the launched loader is cancelled when
                    // the fragment's view is destroyed.
                    LifecycleOwner viewLifecycleOwner = billPayFragment.getViewLifecycleOwner();
                    Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BillPayPhoneLoader(billPayFragment, null, 0));
                } else {
                    try {
                        CommonUtils.findNavController(billPayFragment).navigateUp();
                    } catch (Exception e) {
                        AppLogger.error("tryCatch " + e.getMessage());
                    }
                }
        }
        // Unit is returned for every type because Function1 must yield a value.
        return unit;
    }
}
