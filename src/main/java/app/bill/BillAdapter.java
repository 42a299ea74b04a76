/*
 * Supplies list rows for bill items. createBinding inflates the row layout, looks up its arrow
 * icon and two text views, and puts a ClickHandler on the row root. bind then fills one row from a
 * BillModel. It stores the model as the root view's tag, and both the arrow and the row's
 * clickability follow getHasCallDetail, so a row without call details shows no arrow and ignores
 * taps. Diffing uses a TypedDiffCallback, and list work runs on the shared TaskExecutors instance,
 * which is created lazily.
 */
package app.bill;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.prilenor.app.R;
import com.prilenor.app.v3.model.BillModel;

import app.advert.ClickHandler;
import app.binding.ItemInfoBinding;
import app.callbacks2.TaskExecutors;
import app.settings.TypedDiffCallback;
import app.vas.BindingAdapter;
import androidx.viewbinding.ViewBinding;
import kotlin.jvm.internal.Intrinsics;

public final class BillAdapter extends BindingAdapter {
    public BillAdapter(BillItemHandler billItemHandler) {
        // taskExecutors() is static, so it can run inside the super call, where no instance
        // members are usable yet.
        super(taskExecutors(), new TypedDiffCallback(13));
        this.clickHandler = billItemHandler;
    }

    @Override
    public final void bind(ViewBinding cardBinding, Object obj) {
        ItemInfoBinding itemInfoBinding = (ItemInfoBinding) cardBinding;
        BillModel billModel = (BillModel) obj;
        Intrinsics.checkNotNullParameter(itemInfoBinding, "binding");
        Intrinsics.checkNotNullParameter(billModel, "item");
        View view = itemInfoBinding.rootView;
        // Storing the model as the tag lets code that receives only the clicked view find which
        // bill it belongs to.
        view.setTag(billModel);
        itemInfoBinding.titleText.setText(billModel.getNameText());
        itemInfoBinding.subtitleText.setText("HK$" + billModel.getBillAmount());
        View view1 = itemInfoBinding.iconImage;
        Intrinsics.checkNotNullExpressionValue(view1, "imgArrow");
        // 0 is View.VISIBLE and 8 is View.GONE. With call details the arrow shows; without them it
        // is removed from layout and takes no space.
        int i = 0;
        if (!billModel.getHasCallDetail()) {
            i = 8;
        }
        view1.setVisibility(i);
        view.setClickable(billModel.getHasCallDetail());
    }

    @Override
    public final ViewBinding createBinding(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bill, viewGroup, false);
        // viewid always names the child being looked up, so when a lookup fails, the exception
        // below reports the resource name of that exact missing view.
        int viewid = R.id.img_arrow;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.img_arrow);
        if (appCompatImageView != null) {
            viewid = R.id.txt_charge;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.txt_charge);
            if (appCompatTextView != null) {
                viewid = R.id.txt_date;
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.txt_date);
                if (appCompatTextView2 != null) {
                    // Reached only after all three children were found. The root is cast to
                    // ConstraintLayout, so a layout with another root type throws
                    // ClassCastException here.
                    ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                    ItemInfoBinding itemInfoBinding = new ItemInfoBinding(constraintLayout, appCompatImageView, appCompatTextView, appCompatTextView2);
                    constraintLayout.setOnClickListener(new ClickHandler(this, 20));
                    return itemInfoBinding;
                }
            }
        }
        // Reached only when one of the three lookups returned null.
        String resourceName = inflate.getResources().getResourceName(viewid);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    // Lazily creates the shared executors instance.
    private static TaskExecutors taskExecutors() {
        // Double-checked creation. The unlocked read skips the lock once the instance exists, and
        // the second read under the lock stops two threads that both saw null from each creating
        // one.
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
     * Handler passed in at construction; this file only stores it.
     */
    public final BillItemHandler clickHandler;
}
