/*
 * Adapter that shows each ChargeModel as a button and marks the one matching selectedCharge.
 * createBinding inflates the button and gives it a ClickDispatcher built with the binding, kind 2
 * and this adapter. bind hides, tags, labels and selects each button. The binding of the selected
 * row is kept in boundBinding so other code can reach it.
 */
package app.topup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;

import app.binding.SingleButtonBinding;
import app.callbacks2.TaskExecutors;
import androidx.viewbinding.ViewBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.settings.TypedDiffCallback;
import app.vas.BindingAdapter;

import com.prilenor.app.R;
import com.prilenor.app.activity.account.ClickDispatcher;
import com.prilenor.app.v3.model.ChargeModel;

public final class TopupChargeAdapter extends BindingAdapter {
    public final TopupActions actions;
    /**
     * Set in bind to the most recent row bound as selected. It is not cleared when a later bind
     * finds no match, so it can point to a row that has been rebound to another item.
     */
    public SingleButtonBinding boundBinding;
    public final Function0 dispatcher;
    /**
     * Matched by getParmValue only. A null selection matches only items whose parm value is also
     * null.
     */
    public ChargeModel selectedCharge;

    /**
     * Shared TaskExecutors and a TypedDiffCallback(1) back the list diffing; the other three
     * arguments are stored as given.
     */
    public TopupChargeAdapter(Function0 yVar, TopupActions topupActions, ChargeModel chargeModel) {
        super(taskExecutors(), new TypedDiffCallback(1));
        dispatcher = yVar;
        actions = topupActions;
        selectedCharge = chargeModel;
    }

    // Lazily creates the shared TaskExecutors instance (double-checked locking).
    private static TaskExecutors taskExecutors() {
        TaskExecutors taskExecutors = TaskExecutors.instance;
        if (taskExecutors == null) {
            synchronized (TaskExecutors.class) {
                taskExecutors = TaskExecutors.instance;
                if (taskExecutors == null) {
                    taskExecutors = new TaskExecutors();
                    TaskExecutors.instance = taskExecutors;
                }
            }
        }
        return taskExecutors;
    }

    @Override
    public final void bind(ViewBinding cardBinding, Object obj) {
        SingleButtonBinding singleButtonBinding = (SingleButtonBinding) cardBinding;
        ChargeModel chargeModel = (ChargeModel) obj;
        Intrinsics.checkNotNullParameter(singleButtonBinding, "binding");
        Intrinsics.checkNotNullParameter(chargeModel, "item");
        AppCompatButton button = singleButtonBinding.rootView;
        // Hidden (8 is View.GONE) unless both the parm value and the text are non-empty; an item
        // with text but an empty parm value takes no space.
        boolean z = chargeModel.getParmValue().length() > 0 && chargeModel.getText().length() > 0;
        button.setVisibility(z ? 0 : 8);
        button.setTag(chargeModel);
        button.setText(chargeModel.getText());
        // Every bind sets the selected flag explicitly, so a recycled button never keeps an old
        // selection.
        z = Intrinsics.areEqual(chargeModel.getParmValue(),
                selectedCharge != null ? selectedCharge.getParmValue() : null);
        if (z) {
            button.setSelected(true);
            boundBinding = singleButtonBinding;
        } else {
            button.setSelected(false);
        }
    }

    @Override
    public final ViewBinding createBinding(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_topup_charge_plan, viewGroup, false);
        // The inflated root must be the AppCompatButton itself, since the cast below assumes it.
        if (inflate != null) {
            AppCompatButton button = (AppCompatButton) inflate;
            SingleButtonBinding singleButtonBinding = new SingleButtonBinding(button);
            // One listener is attached per created view, holding this view's binding so the click
            // can be traced back to it.
            button.setOnClickListener(new ClickDispatcher(singleButtonBinding, 2, this));
            return singleButtonBinding;
        }
        throw new NullPointerException("rootView");
    }
}
