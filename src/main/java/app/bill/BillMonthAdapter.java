/*
 * Supplies list rows for monthly bill summaries; each row is a single button. createBinding
 * inflates the button layout and attaches a ClickHandler. bind sets the button text to the
 * summary's bill date, reformatted, and stores the StatSummaryList as the button's tag. Diffing
 * uses a TypedDiffCallback, with list work on the shared, lazily created TaskExecutors.
 */
package app.bill;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;

import com.prilenor.app.R;
import com.prilenor.app.http.json.dto.StatSummaryList;

import app.advert.ClickHandler;
import app.binding.DualButtonBinding;
import app.callbacks2.TaskExecutors;
import app.camera.AppUtils;
import app.settings.TypedDiffCallback;
import app.vas.BindingAdapter;
import androidx.viewbinding.ViewBinding;
import kotlin.jvm.internal.Intrinsics;

public final class BillMonthAdapter extends BindingAdapter {
    public BillMonthAdapter(BillMonthHandler billMonthHandler) {
        super(taskExecutors(), new TypedDiffCallback(12));
        this.clickHandler = billMonthHandler;
    }

    @Override
    public final void bind(ViewBinding cardBinding, Object obj) {
        DualButtonBinding dualButtonBinding = (DualButtonBinding) cardBinding;
        StatSummaryList statSummaryList = (StatSummaryList) obj;
        Intrinsics.checkNotNullParameter(dualButtonBinding, "binding");
        Intrinsics.checkNotNullParameter(statSummaryList, "item");
        dualButtonBinding.rootView.setText(AppUtils.reformatDateDefault(4, statSummaryList.getBillDate()));
        // rootView and primaryButton are the same button (see createBinding), so the text and the
        // tag end up on one view.
        dualButtonBinding.primaryButton.setTag(statSummaryList);
    }

    @Override
    public final ViewBinding createBinding(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bill_month, viewGroup, false);
        if (inflate == null) {
            throw new NullPointerException("rootView");
        } else {
            // The layout root must be an AppCompatButton; any other root type throws
            // ClassCastException here.
            AppCompatButton appCompatButton = (AppCompatButton) inflate;
            // The same button fills both binding slots because the row has no other views.
            DualButtonBinding dualButtonBinding = new DualButtonBinding(appCompatButton, appCompatButton);
            appCompatButton.setOnClickListener(new ClickHandler(this, 19));
            return dualButtonBinding;
        }
    }

    // Lazily creates the shared executors instance.
    private static TaskExecutors taskExecutors() {
        // Double-checked creation: an unlocked read first, then a re-read under the TaskExecutors
        // class lock, so two threads that both saw null do not each create an instance.
        TaskExecutors instance = TaskExecutors.instance;
        if (instance == null) {
            synchronized (TaskExecutors.class) {
                instance = TaskExecutors.instance;
                if (instance == null) {
                    instance = new TaskExecutors();
                    TaskExecutors.instance = instance;
                }
            }
        }
        return instance;
    }

    /**
     * Stored handler; this file does not call it.
     */
    public final BillMonthHandler clickHandler;
}
