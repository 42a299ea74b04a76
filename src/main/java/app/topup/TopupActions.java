package app.topup;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.r0_2;

import kotlin.jvm.internal.Intrinsics;
import app.coroutines.BuildersKt;
import display.ScreenUtils;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import logging.AppLogger;
import app.vas.CommonUtils;

import com.google.android.gms.internal.measurement.u3_2;
import com.prilenor.app.R;
import com.prilenor.app.v3.model.ChargeModel;
import com.prilenor.app.v3.ui.topup.TopupFragment;

/**
 * One Function1 serving three callbacks chosen by kind: 0 styles a text view, 1 records the chosen
 * charge, any other kind handles a boolean result.
 */
public final class TopupActions implements Function1 {

    public final int kind;

    public final TopupFragment fragment;

    @Override
    public final Object handle(Object object) {
        switch (kind) {
            case 0: {
                View view = (View) object;
                Intrinsics.checkNotNullParameter(view, "it");
                TextView textView = (TextView) view.findViewById(R.id.text);
                // The type "china" picks the China details string; any other type gets the local
                // one.
                textView.setText(Intrinsics.areEqual(fragment.getNavArgs().type, "china")
                        ? R.string.topup_data_usage_details_china
                        : R.string.topup_data_usage_details_local);
                int horizontalPadding = ScreenUtils.dpToPx(5);
                int verticalPadding = ScreenUtils.dpToPx(3);
                textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                break;
            }
            case 1: {
                ChargeModel chargeModel = (ChargeModel) object;
                fragment.getTopupViewModel().selectedCharge = chargeModel;
                break;
            }
            default: {
                // Unboxing throws if a null is passed.
                boolean bl = (Boolean) object;
                if (bl) {
                    LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                    Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                    BuildersKt.launch(r0_2.e(viewLifecycleOwner), null, new TopupLaunchBlock(fragment, null, 1), 3);
                } else {
                    // A failed back navigation is only logged, so the callback still returns Unit.
                    try {
                        CommonUtils.findNavController(fragment).navigateBack();
                    } catch (Exception e) {
                        AppLogger logger = AppLogger.INSTANCE;
                        u3_2.w("tryCatch ", e.getMessage());
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }

    public TopupActions(TopupFragment topupFragment, int n) {
        this.kind = n;
        this.fragment = topupFragment;
    }
}
