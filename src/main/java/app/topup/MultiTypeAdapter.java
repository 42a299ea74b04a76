package app.topup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.d_2;

import app.binding.ItemLinearListBinding;
import app.binding.ItemThreeTextBinding;
import app.binding.ItemTopupHistoryBinding;
import app.callbacks2.TaskExecutors;
import app.camera.AppUtils;
import kotlin.jvm.internal.Intrinsics;
import display.ScreenUtils;
import logging.AppLogger;
import app.settings.TypedDiffCallback;
import app.vas.BindingAdapter;
import app.vas.CommonUtils;
import app.vas.TableListHAdapter;
import app.binding.CardBinding;
import app.views.TextStyler;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.http.json.dto.DaypassDetail;
import com.prilenor.app.v3.model.TopupHistory;
import com.prilenor.app.view.LinearListView;

import java.util.List;

/**
 * One adapter class for several row layouts chosen by viewType: 0 and 1 topup history, 2 day-pass
 * detail, and any other value a list table.
 */
public final class MultiTypeAdapter extends BindingAdapter {
    public final int viewType;

    public MultiTypeAdapter() {
        super(taskExecutors(), new TypedDiffCallback(2));
        // The no-argument form always uses layout 0 with TypedDiffCallback(2).
        viewType = 0;
    }

    public MultiTypeAdapter(TaskExecutors taskExecutors, d_2 diffCallback, int i) {
        super(taskExecutors, diffCallback);
        viewType = i;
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
    public final void bind(CardBinding cardBinding, Object obj) {
        String writeValue;
        switch (viewType) {
            case 0: {
                ItemTopupHistoryBinding itemTopupHistoryBinding = (ItemTopupHistoryBinding) cardBinding;
                TopupHistory topupHistory = (TopupHistory) obj;
                Intrinsics.checkNotNullParameter(itemTopupHistoryBinding, "binding");
                AppCompatTextView appCompatTextView = itemTopupHistoryBinding.dateText;
                Intrinsics.checkNotNullParameter(topupHistory, "item");
                TextView appCompatTextView2 = itemTopupHistoryBinding.chargeText;
                appCompatTextView2.setText(CommonUtils.fromHtmlCompat(topupHistory.getText()));
                // A row with text but no date is shown as a centred message, with the date view
                // GONE.
                if (topupHistory.getCreateDate().length() == 0 && topupHistory.getText().length() > 0) {
                    appCompatTextView2.setGravity(17);
                    appCompatTextView.setVisibility(8);
                } else {
                    // 8388627 is start plus vertical centre. Gravity and visibility are both reset
                    // because a recycled row may have been a message row.
                    appCompatTextView2.setGravity(8388627);
                    appCompatTextView.setVisibility(0);
                    writeValue = "";
                    try {
                        // A date that fails to reformat leaves the date blank instead of failing
                        // the bind.
                        writeValue = AppUtils.reformatDateDefault(6, topupHistory.getCreateDate());
                    } catch (Exception exception) {
                    }
                    appCompatTextView.setText(writeValue);
                }
                break;
            }
            case 1: {
                ItemTopupHistoryBinding itemTopupHistoryBinding = (ItemTopupHistoryBinding) cardBinding;
                TopupHistory topupHistory = (TopupHistory) obj;
                Intrinsics.checkNotNullParameter(itemTopupHistoryBinding, "binding");
                Intrinsics.checkNotNullParameter(topupHistory, "item");
                // Layout 1 shows the raw text and date, with no HTML parsing or reformatting.
                itemTopupHistoryBinding.chargeText.setText(topupHistory.getText());
                itemTopupHistoryBinding.dateText.setText(topupHistory.getCreateDate());
                break;
            }
            case 2: {
                ItemThreeTextBinding itemThreeTextBinding = (ItemThreeTextBinding) cardBinding;
                DaypassDetail daypassDetail = (DaypassDetail) obj;
                Intrinsics.checkNotNullParameter(itemThreeTextBinding, "binding");
                Intrinsics.checkNotNullParameter(daypassDetail, "item");
                TextView textView = itemThreeTextBinding.noteText;
                // cdesc is used when the app is not in English, otherwise edesc.
                writeValue = NWApplication.isNotEnglish() ? daypassDetail.getCdesc() : daypassDetail.getEdesc();
                textView.setText(writeValue);
                itemThreeTextBinding.valueText.setText(daypassDetail.getSvcNo());
                // This reformat has no try block, so an unparsable expiry date throws out of bind.
                itemThreeTextBinding.titleText.setText(AppUtils.reformatDateDefault(4, daypassDetail.getExpiryDate()));
                break;
            }
            // List rows are filled in bindItem, which also has the position.
            default: {
                ItemLinearListBinding itemLinearListBinding = (ItemLinearListBinding) cardBinding;
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(itemLinearListBinding, "binding");
                Intrinsics.checkNotNullParameter(list, "item");
            }
        }
    }

    @Override
    public void bindItem(CardBinding cardBinding, Object object, int i) {
        Context context2;
        switch (viewType) {
            // Only layout 3 uses the position: the first row gets bold text.
            case 3: {
                ItemLinearListBinding itemLinearListBinding = (ItemLinearListBinding) cardBinding;
                List list = (List) object;
                Intrinsics.checkNotNullParameter(itemLinearListBinding, "binding");
                LinearListView linearListView = itemLinearListBinding.listView;
                Intrinsics.checkNotNullParameter(list, "item");
                try {
                    context2 = linearListView.getContext();
                    boolean bl = true;
                    if (i != 0) {
                        bl = false;
                    }
                    TableListHAdapter object2 = new TableListHAdapter();
                    object2.columnWidth = ScreenUtils.screenWidth();
                    object2.inflater = LayoutInflater.from(context2);
                    object2.items = list;
                    object2.boldText = bl;
                    // This later assignment is the width that stays: screen width minus 40dp.
                    object2.columnWidth = ScreenUtils.screenWidth() - ScreenUtils.dpToPx(40);
                    linearListView.setAdapter(object2);
                    // Old child views are removed before populating, so a recycled row does not
                    // keep the previous list.
                    linearListView.removeAllViews();
                    linearListView.populateViews();
                } catch (Exception exception) {
                    AppLogger logger = AppLogger.INSTANCE;
                    AppLogger.error(String.valueOf(exception.getMessage()), exception);
                }
                break;
            }
            default: {
                // The other layouts go through the base bindItem, which ends up in bind.
                super.bindItem(cardBinding, object, i);
            }
        }
    }

    @Override
    public final CardBinding createBinding(ViewGroup viewGroup) {
        View view;
        int n;
        switch (viewType) {
            // Any viewType not listed, 3 included, uses the linear list layout.
            default: {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                return ItemLinearListBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
            }
            case 2: {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_daypass, viewGroup, false);
                n = R.id.txt_item_date;
                // Each required child is checked in turn, and n holds the id of the first one
                // missing for the error message.
                AppCompatTextView appCompatTextView = (AppCompatTextView) TextStyler.findChildViewById(view, R.id.txt_item_date);
                if (appCompatTextView != null) {
                    n = R.id.txt_item_days;
                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) TextStyler.findChildViewById(view, R.id.txt_item_days);
                    if (appCompatTextView2 != null) {
                        n = R.id.txt_item_name;
                        AppCompatTextView appCompatTextView3 = (AppCompatTextView) TextStyler.findChildViewById(view, R.id.txt_item_name);
                        if (appCompatTextView3 != null) {
                            return new ItemThreeTextBinding((ConstraintLayout) view, appCompatTextView, appCompatTextView2, appCompatTextView3);
                        }
                    }
                }
                String resourceName = view.getResources().getResourceName(n);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 1: {
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                return ItemTopupHistoryBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
            }
            // Layout 0 falls through to the same history layout that layout 1 uses.
            case 0:
        }
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        return ItemTopupHistoryBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
    }
}
