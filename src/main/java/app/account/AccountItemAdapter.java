/*
 * Binds account list rows in one of four layouts, chosen by the viewType given at construction: 0
 * for day-pass usage rows, 1 for top-up history rows, 2 for signed-file rows, and 3 for rows of
 * semicolon-separated columns. createBinding inflates the layout for that type, and bind or
 * bindItem fill it from the item, which is cast to the class that type expects, so an item of
 * another class fails with a ClassCastException. Types 2 and 3 do their work in bindItem, while
 * bindItem hands every other type to BindingAdapter. Type 3 rows are read against a header taken
 * from element 1 of the adapter's current list, so each such row depends on that element being
 * present.
 */
package app.account;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;

import app.binding.ItemLabelValueBinding;
import app.binding.ItemLinearListBinding;
import app.binding.ItemTopupHistoryBinding;
import app.callbacks2.TaskExecutors;
import app.camera.AppUtils;
import display.ScreenUtils;
import app.settings.TypedDiffCallback;
import app.vas.BindingAdapter;
import app.vas.CallDetailAdapter;
import app.vas.CommonUtils;
import com.prilenor.app.R;
import com.prilenor.app.activity.account.ClickDispatcher;
import com.prilenor.app.http.json.dto.DaypassDetail;
import com.prilenor.app.http.json.dto.EcontractItem;
import com.prilenor.app.v3.model.TopupHistory;
import com.prilenor.app.view.LinearListView;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.viewbinding.ViewBinding;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import logging.AppLogger;
import java.util.Collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AccountItemAdapter extends BindingAdapter {
    /**
     * Fixed for the adapter's lifetime, so one adapter instance serves only one row layout; every
     * switch below branches on it.
     */
    public final int viewType;

    /**
     * Lets callers pick the executors, the diff callback and the row type; the no-argument form
     * below fixes type 0.
     */
    public AccountItemAdapter(TaskExecutors taskExecutors, DiffUtil.ItemCallback diffCallback, int viewType) {
        super(taskExecutors, diffCallback);
        this.viewType = viewType;
    }

    public AccountItemAdapter() {
        // The no-argument adapter is a type 0 day-pass list using the shared executors and a
        // TypedDiffCallback built with 5.
        super(getTaskExecutors(), new TypedDiffCallback(5));
        this.viewType = 0;
    }

    /**
     * Lazily creates the shared TaskExecutors.instance with double-checked locking: the unlocked
     * read skips the lock once the instance exists, and the second read inside the lock stops two
     * threads that both saw null from each creating one.
     */
    private static TaskExecutors getTaskExecutors() {
        TaskExecutors executors = TaskExecutors.instance;
        if (executors == null) {
            synchronized (TaskExecutors.class) {
                executors = TaskExecutors.instance;
                if (executors == null) {
                    executors = new TaskExecutors();
                    TaskExecutors.instance = executors;
                }
            }
        }
        return executors;
    }

    @Override
    public final void bind(ViewBinding cardBinding, Object obj) {
        String usedDate;
        // Only types 0 and 1 write to views here; type 2 and the default branch only check their
        // arguments and leave the real binding to bindItem.
        switch (this.viewType) {
            case 0:
                ItemTopupHistoryBinding itemTopupHistoryBinding = (ItemTopupHistoryBinding) cardBinding;
                DaypassDetail daypassDetail = (DaypassDetail) obj;
                Intrinsics.checkNotNullParameter(itemTopupHistoryBinding, "binding");
                AppCompatTextView appCompatTextView = itemTopupHistoryBinding.dateText;
                Intrinsics.checkNotNullParameter(daypassDetail, "item");
                TextView textView = itemTopupHistoryBinding.chargeText;
                // The area text is set before the early-return test, so it shows in both the
                // centred and the normal layout.
                textView.setText(daypassDetail.getUsedArea());
                String createDate = daypassDetail.getUsedDate();
                // With no used date but a non-empty area, the area is centred (17 = CENTER) and
                // the date hidden. Otherwise 8388627 (START | CENTER_VERTICAL) is used and the
                // date shown.
                if (createDate == null || createDate.length() == 0) {
                    String usedArea = daypassDetail.getUsedArea();
                    // A missing date with an empty area falls through to the start-aligned layout
                    // below, where the date goes through the reformat and its catch.
                    if (usedArea.length() > 0) {
                        textView.setGravity(17);
                        appCompatTextView.setVisibility(8);
                        return;
                    }
                }
                textView.setGravity(8388627);
                // 0 is VISIBLE; gravity and visibility are reset here because a recycled row may
                // still carry the centred, date-hidden state set by the branch above.
                appCompatTextView.setVisibility(0);
                try {
                    // The guard above checks the used date, which is what gets shown. A date
                    // that fails to reformat shows as empty instead of failing the bind.
                    usedDate = AppUtils.reformatDateDefault(4, daypassDetail.getUsedDate());
                } catch (Exception e) {
                    usedDate = "";
                }
                appCompatTextView.setText(usedDate);
                return;
            case 1:
                ItemTopupHistoryBinding itemTopupHistoryBinding2 = (ItemTopupHistoryBinding) cardBinding;
                TopupHistory topupHistory = (TopupHistory) obj;
                Intrinsics.checkNotNullParameter(itemTopupHistoryBinding2, "binding");
                Intrinsics.checkNotNullParameter(topupHistory, "item");
                itemTopupHistoryBinding2.chargeText.setText(topupHistory.getText());
                // Type 1 shows createDate exactly as given, with no reformatting, unlike type 0.
                itemTopupHistoryBinding2.dateText.setText(topupHistory.getCreateDate());
                return;
            case 2:
                ItemLabelValueBinding itemLabelValueBinding = (ItemLabelValueBinding) cardBinding;
                EcontractItem item = (EcontractItem) obj;
                Intrinsics.checkNotNullParameter(itemLabelValueBinding, "binding");
                Intrinsics.checkNotNullParameter(item, "item");
                return;
            default:
                ItemLinearListBinding itemLinearListBinding = (ItemLinearListBinding) cardBinding;
                String line = (String) obj;
                Intrinsics.checkNotNullParameter(itemLinearListBinding, "binding");
                Intrinsics.checkNotNullParameter(line, "item");
                return;
        }
    }

    @Override
    public void bindItem(ViewBinding cardBinding, Object obj, int position) {
        List parts;
        switch (this.viewType) {
            // The label shows file_sign_date with createDate turned from yyyyMMdd into yyyy-MM-dd,
            // and each "<br>" in the type description becomes a space.
            case 2:
                ItemLabelValueBinding itemLabelValueBinding = (ItemLabelValueBinding) cardBinding;
                EcontractItem item = (EcontractItem) obj;
                Intrinsics.checkNotNullParameter(itemLabelValueBinding, "binding");
                Intrinsics.checkNotNullParameter(item, "item");
                try {
                    Context context = itemLabelValueBinding.rootView.getContext();
                    itemLabelValueBinding.labelText.setText(context.getString(R.string.file_sign_date, AppUtils.reformatDate(item.getCreateDate(), "yyyyMMdd", "yyyy-MM-dd")));
                    TextView textView = itemLabelValueBinding.valueText;
                    String typeDesc = item.getTypeDesc();
                    Intrinsics.checkNotNullExpressionValue(typeDesc, "getTypeDesc(...)");
                    textView.setText(typeDesc.replace("<br>", " "));
                    // Tapping the note text dispatches action code 5 with this item and binding.
                    itemLabelValueBinding.noteText.setOnClickListener(new ClickDispatcher(item, 5, itemLabelValueBinding));
                    return;
                } catch (Exception e) {
                    // Any failure, such as a date that does not parse, is only logged, and the row
                    // keeps whatever the earlier steps had already set.
                    AppLogger.log("Error binding MyFile item: " + e.getMessage());
                    return;
                }
            // Type 3 builds a list of "value|alignment" cells for one row. Example: header
            // "Name|L;Amount|R" and line "A;5;" give header specs ["Name|L","Amount|R"] and values
            // ["A","5"] once the trailing empty piece is dropped, so the cells are "A|L" and
            // "5|R".
            case 3:
                ItemLinearListBinding itemLinearListBinding = (ItemLinearListBinding) cardBinding;
                String line = (String) obj;
                Intrinsics.checkNotNullParameter(itemLinearListBinding, "binding");
                LinearListView linearListView = itemLinearListBinding.listView;
                Intrinsics.checkNotNullParameter(line, "item");
                ArrayList arrayList = new ArrayList();
                try {
                    // Column specs come from element 1 of the current list, not from this row, so every
                    // row is split against the same header. If that lookup throws, the row is left
                    // unbound.
                    Object header = getCurrentList().get(1);
                    Intrinsics.checkNotNullExpressionValue(header, "get(...)");
                    CharSequence charSequence = (CharSequence) header;
                    // Splits on each ';' by hand and keeps the empty pieces between and after
                    // separators; with no ';' the result is a one-element list holding the whole
                    // text.
                    Pattern compile = Pattern.compile("[;]");
                    Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
                    Matcher matcher = compile.matcher(charSequence);
                    if (matcher.find()) {
                        ArrayList arrayList2 = new ArrayList(10);
                        int start = 0;
                        do {
                            arrayList2.add(charSequence.subSequence(start, matcher.start()).toString());
                            start = matcher.end();
                        } while (matcher.find());
                        arrayList2.add(charSequence.subSequence(start, charSequence.length()).toString());
                        parts = arrayList2;
                    } else {
                        parts = CommonUtils.asSingletonList(charSequence.toString());
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
                List emptyList = Collections.emptyList();
                try {
                    // Drop trailing empty entries; an all-empty list becomes the empty list.
                    if (!(!parts.isEmpty())) {
                        parts = emptyList;
                    } else {
                        ListIterator listIterator = parts.listIterator(parts.size());
                        while (true) {
                            if (!listIterator.hasPrevious()) {
                                parts = emptyList;
                                break;
                            } else if (((String) listIterator.previous()).length() != 0) {
                                parts = CollectionsKt.take(parts, listIterator.nextIndex() + 1);
                                break;
                            }
                        }
                    }
                    // The trimmed header pieces become a fixed-size list of column specs.
                    Collection collection = parts;
                    String[] strArr = (String[]) collection.toArray(new String[0]);
                    List asList = Arrays.asList((Object[]) Arrays.copyOf(strArr, strArr.length));
                    Pattern compile2 = Pattern.compile("[;]");
                    Intrinsics.checkNotNullExpressionValue(compile2, "compile(...)");
                    Matcher matcher2 = compile2.matcher(line);
                    if (matcher2.find()) {
                        ArrayList arrayList3 = new ArrayList(10);
                        int start = 0;
                        do {
                            arrayList3.add(line.subSequence(start, matcher2.start()).toString());
                            start = matcher2.end();
                        } while (matcher2.find());
                        arrayList3.add(line.subSequence(start, line.length()).toString());
                        parts = arrayList3;
                    } else {
                        parts = CommonUtils.asSingletonList(line.toString());
                    }
                    // The values get the same trailing-empty trimming, so "A;5;" gives two values,
                    // while ";" or "" give none.
                    if (!(!parts.isEmpty())) {
                        parts = emptyList;
                    } else {
                        ListIterator listIterator2 = parts.listIterator(parts.size());
                        while (true) {
                            if (!listIterator2.hasPrevious()) {
                                parts = emptyList;
                                break;
                            } else if (((String) listIterator2.previous()).length() != 0) {
                                parts = CollectionsKt.take(parts, listIterator2.nextIndex() + 1);
                                break;
                            }
                        }
                    }
                    Collection collection2 = parts;
                    String[] strArr2 = (String[]) collection2.toArray(new String[0]);
                    List asList2 = Arrays.asList((Object[]) Arrays.copyOf(strArr2, strArr2.length));
                    int size = asList.size();
                    int size2 = asList2.size();
                    boolean wideLayout = true;
                    // With several values there is one cell per column, up to the shorter of the
                    // header and the values, and the loop stops at the first "NIL" or "null"
                    // value; for example, "A;NIL;7" yields only the cell for "A".
                    if (size2 > 1) {
                        int index = 0;
                        while (index < size && index < size2) {
                            String value = (String) asList2.get(index);
                            if (Intrinsics.areEqual(value, "NIL") || Intrinsics.areEqual(value, "null")) {
                                break;
                            }
                            CharSequence charSequence2 = (CharSequence) asList.get(index);
                            Pattern compile3 = Pattern.compile("[|]");
                            Intrinsics.checkNotNullExpressionValue(compile3, "compile(...)");
                            Intrinsics.checkNotNullParameter(charSequence2, "input");
                            Matcher matcher3 = compile3.matcher(charSequence2);
                            if (matcher3.find()) {
                                ArrayList arrayList4 = new ArrayList(10);
                                int start = 0;
                                do {
                                    arrayList4.add(charSequence2.subSequence(start, matcher3.start()).toString());
                                    start = matcher3.end();
                                } while (matcher3.find());
                                arrayList4.add(charSequence2.subSequence(start, charSequence2.length()).toString());
                                parts = arrayList4;
                            } else {
                                parts = CommonUtils.asSingletonList(charSequence2.toString());
                            }
                            if (!(!parts.isEmpty())) {
                                parts = emptyList;
                            } else {
                                ListIterator listIterator3 = parts.listIterator(parts.size());
                                while (true) {
                                    if (!listIterator3.hasPrevious()) {
                                        parts = emptyList;
                                        break;
                                    } else if (((String) listIterator3.previous()).length() != 0) {
                                        parts = CollectionsKt.take(parts, listIterator3.nextIndex() + 1);
                                        break;
                                    }
                                }
                            }
                            Collection collection3 = parts;
                            String[] strArr3 = (String[]) collection3.toArray(new String[0]);
                            // Each spec is split on '|', and its second piece is the alignment; a
                            // spec without one defaults to "L". For example, "Amount|R" gives "R",
                            // "Note" gives "L", and any pieces after the second are ignored.
                            String alignment = strArr3.length > 1 ? strArr3[1] : "L";
                            arrayList.add(value + "|" + alignment);
                            index++;
                        }
                    } else {
                        // A single value is added as-is, with no alignment suffix; with no values
                        // at all, get(0) throws and the catch at the end leaves the row unbound.
                        arrayList.add(asList2.get(0));
                    }
                    // Rows such as "Total;" (one value) or "Total;null" (two values, the second
                    // being "null") get column mode 0 instead of their position.
                    if ((size2 == 1 && StringsKt.endsWith(line, ";", false)) || (size2 == 2 && StringsKt.endsWith(line, ";null", false))) {
                        position = 0;
                    }
                    // wideLayout stays true only for a single value, or for exactly two values
                    // whose second is "NIL" or "null"; for example, "A;5" is narrow and "A;NIL" is
                    // wide.
                    if (size2 != 2 || (!Intrinsics.areEqual(asList2.get(1), "NIL") && !Intrinsics.areEqual(asList2.get(1), "null"))) {
                        wideLayout = false;
                    }
                    Context context2 = linearListView.getContext();
                    if (size2 == 1) {
                        wideLayout = true;
                    }
                    CallDetailAdapter callDetailAdapter = new CallDetailAdapter();
                    callDetailAdapter.mInflater = LayoutInflater.from(context2);
                    callDetailAdapter.items = arrayList;
                    callDetailAdapter.columnMode = position;
                    callDetailAdapter.isWideMode = wideLayout;
                    // The column width is the screen width less 40dp converted to pixels.
                    callDetailAdapter.columnWidth = ScreenUtils.screenWidth() - ScreenUtils.dpToPx(40);
                    linearListView.setAdapter(callDetailAdapter);
                    // Views left from this recycled row's earlier bind are removed before
                    // populateViews runs against the new adapter.
                    linearListView.removeAllViews();
                    linearListView.populateViews();
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
            default:
                // Types 0 and 1, and any type besides 2 and 3, go to BindingAdapter's bindItem.
                super.bindItem(cardBinding, obj, position);
                return;
        }
    }

    @Override
    public final ViewBinding createBinding(ViewGroup viewGroup) {
        // Types 0 and 1 share the top-up history layout.
        switch (this.viewType) {
            case 0:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                return ItemTopupHistoryBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
            case 1:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                return ItemTopupHistoryBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
            case 2:
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                // Inflated without attaching to the parent. Each required child is looked up in
                // order, and missingId tracks the one being checked, so the exception names the
                // first missing view; img_file_icon must exist even though it is not passed into
                // the binding.
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_file, viewGroup, false);
                int missingId = R.id.img_file_icon;
                if (((ImageView) ViewBindings.findChildViewById(inflate, R.id.img_file_icon)) != null) {
                    missingId = R.id.text_sign_date;
                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.text_sign_date);
                    if (appCompatTextView != null) {
                        missingId = R.id.text_type_desc;
                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.text_type_desc);
                        if (appCompatTextView2 != null) {
                            missingId = R.id.txt_view;
                            AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.txt_view);
                            if (appCompatTextView3 != null) {
                                return new ItemLabelValueBinding((ConstraintLayout) inflate, appCompatTextView, appCompatTextView2, appCompatTextView3);
                            }
                        }
                    }
                }
                throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
            default:
                // Any other type, including 3, uses the linear-list layout.
                Intrinsics.checkNotNullParameter(viewGroup, "parent");
                return ItemLinearListBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup);
        }
    }
}
