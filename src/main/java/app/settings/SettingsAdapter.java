/*
 * RecyclerView adapter for the settings list, built on BindingAdapter with a lazily shared
 * TaskExecutors and a kind-0 TypedDiffCallback, which compares SettingItem values. createBinding
 * inflates each row as a single button and attaches one click handler to it. bind then writes the
 * item's title, icon and optional arrow onto that button and stores the item as the view's tag.
 */
package app.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.advert.ClickHandler;
import app.binding.ButtonPairBinding;
import app.callbacks2.TaskExecutors;
import app.vas.BindingAdapter;

import com.prilenor.app.R;

import androidx.viewbinding.ViewBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsAdapter extends BindingAdapter {
    /** Called with the SettingItem of a tapped row. */
    public final Function1<SettingItem, Unit> callback;

    public SettingsAdapter(Function1<SettingItem, Unit> callback) {
        super(sharedExecutors(), new TypedDiffCallback(0));
        this.callback = callback;
    }

    // Lazily creates the shared instance with double-checked locking
    private static TaskExecutors sharedExecutors() {
        TaskExecutors instance = TaskExecutors.instance;
        // The second read inside the lock stops two threads that both saw null from each creating
        // an instance.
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

    @Override
    public final ViewBinding createBinding(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_settings, parent, false);
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The root of item_settings must be an AppCompatButton, or this cast throws.
        AppCompatButton appCompatButton = (AppCompatButton) rootView;
        // One button fills both binding fields, so bind writes text and drawables onto the row
        // view itself.
        ButtonPairBinding buttonPairBinding = new ButtonPairBinding(appCompatButton, appCompatButton);
        // The listener is attached once per created row, not per bind, so a recycled row keeps it
        // for every item it later shows.
        appCompatButton.setOnClickListener(new ClickHandler(this, 13));
        return buttonPairBinding;
    }

    @Override
    public final void bind(ViewBinding binding, Object item) {
        ButtonPairBinding itemBinding = (ButtonPairBinding) binding;
        SettingItem settingItem = (SettingItem) item;
        Intrinsics.checkNotNullParameter(itemBinding, "binding");
        Intrinsics.checkNotNullParameter(settingItem, "item");
        View rootView = itemBinding.rootView;
        // The tag is replaced on each bind, so a recycled row carries the item it currently shows.
        rootView.setTag(settingItem);
        TextView titleView = itemBinding.leftButton;
        titleView.setText(rootView.getContext().getString(settingItem.titleRes));
        // Slots are left, top, right and bottom, and 0 means no drawable. For example, the LOGOUT
        // row has isArrowRight false, so it shows only its icon.
        titleView.setCompoundDrawablesWithIntrinsicBounds(settingItem.iconRes, 0, settingItem.isArrowRight ? R.drawable.ic_arrow_right_s_line_24 : 0, 0);
    }
}
