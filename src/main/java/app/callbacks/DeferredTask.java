/*
 * Holds one of two deferred navigations as a Kotlin Function0 and picks the branch by tag when
 * invoke runs. The three untyped fields carry that branch's arguments and are cast back there, so
 * a wrong type fails with a ClassCastException only at invoke time. The bill branch also writes
 * the labels it finds into the caller's refs.
 */
package app.callbacks;

import android.net.Uri;

import logging.AppLogger;
import app.vas.CommonUtils;

import com.prilenor.app.ActionToBillDetail;
import com.prilenor.app.ActionWebviewAny;
import com.prilenor.app.v3.ui.home.HomeFragment;

import androidx.navigation.NavController;

import logging.AppLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Deferred navigation. Tag 0 opens the bill detail of the home screen's services; tag 3 (any other
 * tag) opens a web link. The merged class's other tags (OkHttp certificate checks) are left out.
 */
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

    /**
     * This constructor puts the fragment in third and the plan ref in second, the slots case 0
     * reads them from. The general constructor keeps its arguments in the order given.
     */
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

                // A null adapter throws UninitializedPropertyAccessException, so this task must
                // run only after msAdapter is set.
                UsageAdapter adapter = fr.msAdapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("msAdapter");
                    throw null;
                }
                // Navigation happens only when both labels are present. If only the date is set,
                // it is still written into billDate, but plan keeps its old value and nothing
                // opens.
                if (adapter.dateLabel != null) {
                    billDate.element = adapter.dateLabel;
                    if (adapter.planLabel != null) {
                        plan.element = adapter.planLabel;
                        CommonUtils.findNavController(fr).navigate(new ActionToBillDetail((String) billDate.element, (String) plan.element));
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                String link = (String) first;
                NavController controller = (NavController) second;
                Uri data = (Uri) third;
                AppLogger.info("link with acme schema: ".concat(link));
                try {
                    // A missing title becomes an empty string. An exception from reading the query
                    // or from navigate is only logged, and the task still returns Unit.
                    String title = data.getQueryParameter("title");
                    if (title == null) {
                        title = "";
                    }
                    controller.navigate(new ActionWebviewAny(link, title));
                } catch (Exception e) {
                    AppLogger.warn("tryCatch " + e.getMessage());
                }
                return Unit.INSTANCE;
            }
        }
    }
}
