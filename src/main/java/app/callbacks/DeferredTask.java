package app.callbacks;

import android.net.Uri;

import logging.AppLogger;
import app.vas.CommonUtils;

import com.google.android.gms.internal.measurement.u3_2;
import com.prilenor.app.ActionToBillDetail;
import com.prilenor.app.ActionWebviewAny;
import com.prilenor.app.v3.ui.home.HomeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.util.List;

import okhttp3.Address;
import okhttp3.CertificatePinner;
import okhttp3.Handshake;
import okhttp3.internal.connection.ConnectPlan;

public final class DeferredTask implements Function0 {
    public final int tag;

    public final Object first;
    public final Object second;
    public final Object third;

    public DeferredTask(Object first, Object second, Object third, int tag) {
        this.tag = tag;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public DeferredTask(Ref.ObjectRef first, HomeFragment second, Ref.ObjectRef third) {
        this.tag = 0;
        this.first = first;
        this.third = second;
        this.second = third;
    }

    @Override
    public final Object invoke() {
        switch (tag) {
            case 0: {
                final Ref.ObjectRef billDate = (Ref.ObjectRef) first;
                final HomeFragment fr = (HomeFragment) third;
                final Ref.ObjectRef plan = (Ref.ObjectRef) second;

                UsageAdapter adapter = fr.myServicesAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("msAdapter");
                    throw null;
                }
                if (adapter.dateLabel != null) {
                    billDate.element = adapter.dateLabel;
                    if (adapter.planLabel != null) {
                        plan.element = adapter.planLabel;
                        CommonUtils.findNavController(fr).e(new ActionToBillDetail((String) billDate.element, (String) plan.element));
                    }
                }
                return Unit.INSTANCE;
            }
            case 1:
                return CertificatePinner.a((CertificatePinner) first, (List) second, (String) third);
            case 2:
                return ConnectPlan.a((CertificatePinner) first, (Handshake) second, (Address) third);
            default: {
                String link = (String) first;
                f3.c0_2 controller = (f3.c0_2) second;
                Uri data = (Uri) third;
                AppLogger.info("link with acme schema: ".concat(link));
                try {
                    String title = data.getQueryParameter("title");
                    if (title == null) {
                        title = "";
                    }
                    controller.e(new ActionWebviewAny(link, title));
                } catch (Exception e) {
                    u3_2.w("tryCatch ", e.getMessage());
                }
                return Unit.INSTANCE;
            }
        }
    }
}
