/*
 * Runs the bodies of many small coroutines through one SuspendLambda class. Most kinds push a
 * view-model state or a list into a fragment or activity: progress bars, error dialogs, login
 * prompts and adapter lists. Others rebuild the MyAccountViewModel item list, merge User fields,
 * split a delimited row, compare data-store states, or wait for a block launched in GlobalScope.
 * The coroutine machinery calls invoke(), which calls create() with the emitted value and then
 * runs invokeSuspend() once on that fresh copy. Several state branches write a copied state back
 * to a MutableStateFlow through a compareAndSet retry loop after showing an error or a login
 * prompt.
 */
package app.core;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.activity.account.KYCCN86GalleryActivity;
import com.prilenor.app.http.json.ErrorMessages;
import com.prilenor.app.http.json.bean.UsageDetailsBean;
import com.prilenor.app.http.json.dto.Detail;
import com.prilenor.app.http.json.dto.User;
import com.prilenor.app.v3.model.ChargeModel;
import com.prilenor.app.v3.model.DataUsage;
import com.prilenor.app.v3.model.TopupHistory;
import com.prilenor.app.v3.model.TopupModel;
import com.prilenor.app.v3.ui.account.ChangePasswordFragment;
import com.prilenor.app.v3.ui.account.DataUsageFragment;
import com.prilenor.app.v3.ui.account.MyAccountConExpFragment;
import com.prilenor.app.v3.ui.bill.BillCallDetailsFragment;
import com.prilenor.app.v3.ui.bill.BillFragment;
import com.prilenor.app.v3.ui.bill.BillPayFragment;
import com.prilenor.app.v3.ui.bill.BillUsageFragment;
import com.prilenor.app.v3.ui.setting.SettingsFragment;
import com.prilenor.app.view.DebitNoteAdWebView;
import com.prilenor.app.view.ZoomImageView;

import app.account.ContractInfoUiState;
import app.account.ServiceRequestViewModel;
import app.account.ServiceRequestViewModel;
import app.account.StatusViewModel;
import app.ads.RoundedOutlineProvider;
import app.advert.TopUpSuccessDialog;
import app.bill.BillActions;
import app.bill.BillPayActions;
import app.bill.BillPayUiState;
import app.bill.BillUiState;
import app.bill.UsageUiState;
import billlist.BillFragmentBinding;
import app.binding.ScrollFormBinding;
import app.binding.SwitchableRootBinding;
import app.callbacks.DispatchCallback;
import app.ui.WaitingDialogHelper;
import binding.GalleryActivityBinding;
import calldetails.BillCallDetailsBinding;
import kotlin.jvm.internal.Intrinsics;
import app.vas.CommonUtils;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.details.CallDetailsLoader;
import app.binding.TwoTextBinding;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.jvm.functions.Function2;
import logging.AppLogger;
import paybinding.BillPayBinding;
import app.webjs.AppPreferences;
import app.helper.CustomerServiceHelper;
import app.topup.TopupActions;
import app.topup.TopupViewModel;
import app.topup.TopupUiState;
import app.topup.TopupViewModel;
import app.settings.UiState;
import androidx.core.os.BundleKt;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Lazy;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.Unit;
import app.util.AppUtils;

import androidx.datastore.core.Data;
import androidx.datastore.core.Final;
import androidx.datastore.core.State;
import app.account.AccountUiState;
import app.account.MyAccountViewModel;
import app.callbacks.AlertDialogs;
import com.prilenor.app.v3.model.BillSummary;
import com.prilenor.app.v3.model.MyAccountModel;
import com.prilenor.app.v3.model.RenewSummary;
import com.prilenor.app.v3.model.SvcFee;
import com.prilenor.app.v3.model.TypeItem;
import com.prilenor.app.v3.model.VoiceSummary;
import com.prilenor.app.v3.ui.topup.TopupFragment;
import java.util.Iterator;
import kotlin.Triple;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.GlobalScope;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One coroutine body whose behaviour is chosen by getTitle (2 to 25). Kinds it does not list fall to the BillUsageFragment branch. viewModel and content hold the captured values for that kind,
 * and create() copies them into a fresh instance for every run.
 */
public final class UiUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Final and set only by the constructors. The block-only constructor hard-codes 9 and the
     * String/List constructor hard-codes 22. create(), invoke() and invokeSuspend() each switch on
     * it.
     */
    public final int getTitle;
    /**
     * Final, so create() can only carry it forward through a constructor. For receiver kinds it is
     * the fragment or view model that gets rendered or updated. For two-object kinds it is the
     * second argument, and for kind 22 it is the ';'-joined text.
     */
    public final Object content;
    /**
     * Not final because create() assigns the emitted value to it after construction for kinds 5,
     * 6, 8, 9, 11, 12, 14, 15, 21, 23, 24 and the default. For kind 22 it holds the column list.
     */
    public Object viewModel;

    /**
     * Builds a kind-9 instance around a suspend block. viewModel stays null here and is filled by
     * create() with the CoroutineScope receiver. The block must be a SuspendLambda, or the cast
     * into content throws ClassCastException.
     */
    public UiUpdateCoroutine(Function2 block, Continuation completion) {
        super(2, completion);
        this.getTitle = 9;
        this.content = (SuspendLambda) block;
    }

    // Splits the ';'-separated values and pairs each with the gravity taken from the matching "name|gravity" column
    private final Object buildAlignedValues(Object result) {
        List columns = (List) viewModel;
        CharSequence text = (String) content;
        // Rethrows a failure passed in as the resume value before any work starts. The same check
        // opens every branch of invokeSuspend.
        ResultKt.throwOnFailure(result);
        ArrayList values = new ArrayList<>();
        List parts;
        boolean empty;
        Throwable error;
        try {
            // Manual split on ';' that keeps inner empty pieces: "a;;b" gives "a", "", "b". Text
            // without ';' becomes a one-element list holding the whole text.
            Pattern pattern = Pattern.compile("[;]");
            Matcher matcher = pattern.matcher(text);
            if (!matcher.find()) {
                parts = CommonUtils.asSingletonList(text.toString());
            } else {
                ArrayList pieces = new ArrayList<>(10);
                int start = 0;
                do {
                    pieces.add(text.subSequence(start, matcher.start()).toString());
                    start = matcher.end();
                } while (matcher.find());
                pieces.add(text.subSequence(start, text.length()).toString());
                parts = pieces;
            }
            // The split always adds at least one piece, so this flag is false for any text that
            // gets here.
            empty = parts.isEmpty();
        } catch (Exception e) {
            error = e;
            AppLogger.error(String.valueOf(error.getMessage()), error);
            return values;
        }
        // Shared by both trimming blocks as the result when every piece is empty.
        List emptyList = CollectionsKt.emptyList();
        try {
            List trimmedParts;
            // Drops empty strings from the end only, by walking backwards to the last non-empty
            // piece and keeping everything up to it. For "a;;b;;" the kept pieces are "a", "",
            // "b". For "" nothing is kept, and the raw text is returned further down.
            trimParts: {
                if (!empty) {
                    ListIterator iterator = parts.listIterator(parts.size());
                    while (iterator.hasPrevious()) {
                        if (((String) iterator.previous()).length() != 0) {
                            // After previous(), nextIndex() is the index of the element just
                            // returned, so adding 1 turns it into the count that take() keeps.
                            trimmedParts = CollectionsKt.take((Iterable) parts, iterator.nextIndex() + 1);
                            break trimParts;
                        }
                    }
                }
                trimmedParts = emptyList;
            }
            String[] partArray = (String[]) ((Collection) trimmedParts).toArray(new String[0]);
            // The trimmed pieces are copied through an array into a fixed list. Its size is the
            // value count used for pairing with columns.
            List valueList = CollectionsKt.listOf(Arrays.copyOf(partArray, partArray.length));
            // Two or more values are paired with columns by position. One or zero values fall
            // through and the raw text is returned as is; ";;" and "" both trim to zero values.
            if (valueList.size() > 1) {
                int size = columns.size();
                // Loops over the columns, not the values, so values beyond the column count are
                // ignored.
                for (int index = 0; index < size; index++) {
                    CharSequence column = (CharSequence) columns.get(index);
                    // Each column is split on '|' the same way and trimmed at the end, so "Amt|"
                    // counts as having no gravity piece.
                    Pattern pattern = Pattern.compile("[|]");
                    Matcher matcher = pattern.matcher(column);
                    List columnParts;
                    if (!matcher.find()) {
                        columnParts = CommonUtils.asSingletonList(column.toString());
                    } else {
                        ArrayList pieces = new ArrayList<>(10);
                        int start = 0;
                        do {
                            pieces.add(column.subSequence(start, matcher.start()).toString());
                            start = matcher.end();
                        } while (matcher.find());
                        pieces.add(column.subSequence(start, column.length()).toString());
                        columnParts = pieces;
                    }
                    List trimmedColumn;
                    trimColumn: {
                        if (!columnParts.isEmpty()) {
                            ListIterator iterator = columnParts.listIterator(columnParts.size());
                            while (iterator.hasPrevious()) {
                                if (((String) iterator.previous()).length() != 0) {
                                    trimmedColumn = CollectionsKt.take((Iterable) columnParts, iterator.nextIndex() + 1);
                                    break trimColumn;
                                }
                            }
                        }
                        trimmedColumn = emptyList;
                    }
                    String[] columnArray = (String[]) ((Collection) trimmedColumn).toArray(new String[0]);
                    // "C" is kept when the column has no second piece. The out-of-range index is
                    // caught and logged as a warning, and the row continues with "C".
                    String gravity = "C";
                    try {
                        gravity = columnArray[1];
                    } catch (Exception e) {
                        AppLogger.warn("gravity exception: " + e.getMessage());
                    }
                    // Skips columns that outnumber the values. An entry is the value, a '|' and
                    // the gravity, for example "20|R".
                    if (valueList.size() > index) {
                        values.add((String) valueList.get(index) + "|" + gravity);
                    }
                }
                return values;
            }
            // Reached with fewer than two values: the original text, including any ';' it
            // contains, is the single entry.
            values.add(text);
            return values;
        } catch (Exception e) {
            error = e;
        }
        AppLogger.error(String.valueOf(error.getMessage()), error);
        return values;
    }

    /**
     * Kind 24's body for BillPayFragment, with the state in viewModel and the fragment in content.
     * It sets the progress bar, shows a pending error, then either asks for login or publishes the
     * bill list. The error dialog and the login prompt can both happen in one pass, and each is
     * followed by its own write-back to the view model's state.
     */
    private final Object renderBillPayState(Object result) {
        BillPayUiState state = (BillPayUiState) viewModel;
        ResultKt.throwOnFailure(result);
        BillPayFragment fragment = (BillPayFragment) content;
        BillPayBinding binding = fragment.binding;
        // checkNotNull throws a NullPointerException when the fragment holds no binding; the same
        // guard precedes each binding read in the branches below.
        Intrinsics.checkNotNull(binding);
        View progressBar = (ContentLoadingProgressBar) binding.progressBar;
        boolean loading = state.isShowProgressBar;
        int gone = 8;
        // 8 is View.GONE and 0 is View.VISIBLE. gone keeps the 8 for the empty-text view further
        // down.
        progressBar.setVisibility(loading ? 0 : 8);
        Number messageId = state.errorMessageId;
        String string;
        // A message resource id wins over errorMessage. The plain text is used only when the id is
        // null or getString yields null.
        if (messageId == null || (string = fragment.getString(messageId.intValue())) == null) {
            string = state.errorMessage;
        }
        if (string != null) {
            AlertDialogs.showMessage(fragment.requireContext(), null, string, null, true).show();
            // The write-back goes to the view model's mutableState, not to the snapshot being
            // rendered. The local state still carries the flags checked below.
            MutableStateFlow stateFlow = fragment.getViewModel().mutableState;
            Object value;
            // MutableStateFlow update loop: read the current value, build a copy with the
            // arguments shown, and retry when another writer changed the value between the read
            // and compareAndSet.
            while (!stateFlow.compareAndSet(value = stateFlow.getValue(), BillPayUiState.copy((BillPayUiState) value, null, null, false, false, null, 24))) {}
        }
        boolean sessionExpired = state.sessionExpired;
        Unit unit = Unit.INSTANCE;
        // An expired session takes priority over the list, so nothing is submitted on that pass.
        // The login prompt gets a BillPayActions callback bound to this fragment.
        if (sessionExpired) {
            CustomerServiceHelper.requireLogin(fragment, new BillPayActions(fragment, 1));
            MutableStateFlow stateFlow = fragment.getViewModel().mutableState;
            Object value;
            while (!stateFlow.compareAndSet(value = stateFlow.getValue(), BillPayUiState.copy((BillPayUiState) value, null, null, false, false, null, 24))) {}
        } else {
            List items = state.list;
            // A null list leaves the adapter and the empty-text view as they were. An empty list
            // shows txtNotData and a non-empty one hides it. A null adapter skips the submit, but
            // the empty-text view still updates.
            if (items != null) {
                ListAdapter adapter = fragment.adapter;
                if (adapter != null) {
                    adapter.submitList(items);
                }
                BillPayBinding itemsBinding = fragment.binding;
                Intrinsics.checkNotNull(itemsBinding);
                ((AppCompatTextView) itemsBinding.txtNotData).setVisibility(items.isEmpty() ? 0 : gone);
            }
        }
        return unit;
    }

    /**
     * Builds the instance that actually runs, carrying the same kind, except that a kind with no
     * branch becomes 25. Receiver kinds store the emitted value in viewModel after construction.
     * Two-object kinds copy both captured objects and ignore value.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch (getTitle) {
            case 2:
                // Two-object kinds keep viewModel first and content second, matching the
                // four-argument constructor.
                return new UiUpdateCoroutine((DispatchCallback) viewModel, (String) content, completion, 2);
            case 3:
                return new UiUpdateCoroutine((KYCCN86GalleryActivity) viewModel, (Bitmap) content, completion, 3);
            case 4:
                return new UiUpdateCoroutine((KYCCN86GalleryActivity) viewModel, (Intent) content, completion, 4);
            case 5:
                {
                    UiUpdateCoroutine coroutine = new UiUpdateCoroutine((SettingsFragment) content, completion, 5);
                    coroutine.viewModel = value;
                    return coroutine;
                }
            case 6:
                {
                    UiUpdateCoroutine coroutine = new UiUpdateCoroutine((TopupFragment) content, completion, 6);
                    coroutine.viewModel = value;
                    return coroutine;
                }
            case 7:
                return new UiUpdateCoroutine((TopupFragment) viewModel, (ArrayList) content, completion, 7);
            case 8:
                {
                    UiUpdateCoroutine coroutine = new UiUpdateCoroutine((State) content, completion, 8);
                    coroutine.viewModel = value;
                    return coroutine;
                }
            case 9:
                {
                    // Kind 9 goes through the block-only constructor, which fixes the kind at 9.
                    // The scope passed as value becomes viewModel, where invokeSuspend reads its
                    // coroutine context.
                    UiUpdateCoroutine coroutine = new UiUpdateCoroutine((Function2) (SuspendLambda) content, completion);
                    coroutine.viewModel = value;
                    return coroutine;
                }
            case 10:
                return new UiUpdateCoroutine((User) viewModel, (User) content, completion, 10);
            case 11:
                {
                    UiUpdateCoroutine coroutine = new UiUpdateCoroutine((ChangePasswordFragment) content, completion, 11);
                    coroutine.viewModel = value;
                    return coroutine;
                }
            case 12:
                {
                    UiUpdateCoroutine coroutine = new UiUpdateCoroutine((DataUsageFragment) content, completion, 12);
                    coroutine.viewModel = value;
                    return coroutine;
                }
            case 13:
                return new UiUpdateCoroutine((DataUsageFragment) viewModel, (ArrayList) content, completion, 13);
            case 14:
                {
                    UiUpdateCoroutine coroutine = new UiUpdateCoroutine((MyAccountConExpFragment) content, completion, 14);
                    coroutine.viewModel = value;
                    return coroutine;
                }
            case 15:
                {
                    UiUpdateCoroutine coroutine = new UiUpdateCoroutine((StatusViewModel) content, completion, 15);
                    coroutine.viewModel = value;
                    return coroutine;
                }
            case 16:
                return new UiUpdateCoroutine((MyAccountViewModel) viewModel, (Triple) content, completion, 16);
            case 17:
                return new UiUpdateCoroutine((MyAccountViewModel) viewModel, (MyAccountModel) content, completion, 17);
            case 18:
                return new UiUpdateCoroutine((MyAccountViewModel) viewModel, (List) content, completion, 18);
            case 19:
                return new UiUpdateCoroutine((MyAccountViewModel) viewModel, (VoiceSummary) content, completion, 19);
            case 20:
                return new UiUpdateCoroutine((BillCallDetailsFragment) viewModel, (List) content, completion, 20);
            case 21:
                {
                    UiUpdateCoroutine coroutine = new UiUpdateCoroutine((BillCallDetailsFragment) content, completion, 21);
                    coroutine.viewModel = value;
                    return coroutine;
                }
            case 22:
                // Kind 22's constructor takes the text first and the columns second, the reverse
                // of the generic order, so the fields are swapped back here.
                return new UiUpdateCoroutine((String) content, (List) viewModel, completion);
            case 23:
                {
                    UiUpdateCoroutine coroutine = new UiUpdateCoroutine((BillFragment) content, completion, 23);
                    coroutine.viewModel = value;
                    return coroutine;
                }
            case 24:
                {
                    UiUpdateCoroutine coroutine = new UiUpdateCoroutine((BillPayFragment) content, completion, 24);
                    coroutine.viewModel = value;
                    return coroutine;
                }
            default:
                {
                    UiUpdateCoroutine coroutine = new UiUpdateCoroutine((BillUsageFragment) content, completion, 25);
                    coroutine.viewModel = value;
                    return coroutine;
                }
        }
    }

    /**
     * Creates a fresh instance and runs its body at once with Unit, without suspending in between.
     * Kinds 8, 9, 10, 16, 17, 18, 19 and 22 return the body's result: a Boolean, the awaited
     * value, the merged User, the account list, a Triple or the aligned values. The remaining
     * kinds discard it and return Unit.
     */
    @Override
    public final Object invoke(Object receiver, Object completion) {
        switch (getTitle) {
            case 2:
                {
                    UiUpdateCoroutine coroutine = (UiUpdateCoroutine) create(receiver, (Continuation) completion);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            case 3:
                {
                    UiUpdateCoroutine coroutine = (UiUpdateCoroutine) create(receiver, (Continuation) completion);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            case 4:
                {
                    UiUpdateCoroutine coroutine = (UiUpdateCoroutine) create(receiver, (Continuation) completion);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            case 5:
                {
                    UiUpdateCoroutine coroutine = (UiUpdateCoroutine) create(receiver, (Continuation) completion);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            case 6:
                {
                    UiUpdateCoroutine coroutine = (UiUpdateCoroutine) create(receiver, (Continuation) completion);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            case 7:
                {
                    UiUpdateCoroutine coroutine = (UiUpdateCoroutine) create(receiver, (Continuation) completion);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            case 8:
                return ((UiUpdateCoroutine) create(receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            case 9:
                return ((UiUpdateCoroutine) create(receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            case 10:
                return ((UiUpdateCoroutine) create(receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            case 11:
                {
                    UiUpdateCoroutine coroutine = (UiUpdateCoroutine) create(receiver, (Continuation) completion);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            case 12:
                {
                    UiUpdateCoroutine coroutine = (UiUpdateCoroutine) create(receiver, (Continuation) completion);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            case 13:
                {
                    UiUpdateCoroutine coroutine = (UiUpdateCoroutine) create(receiver, (Continuation) completion);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            case 14:
                {
                    UiUpdateCoroutine coroutine = (UiUpdateCoroutine) create(receiver, (Continuation) completion);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            case 15:
                {
                    UiUpdateCoroutine coroutine = (UiUpdateCoroutine) create(receiver, (Continuation) completion);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            case 16:
                return ((UiUpdateCoroutine) create(receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            case 17:
                return ((UiUpdateCoroutine) create(receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            case 18:
                return ((UiUpdateCoroutine) create(receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            case 19:
                return ((UiUpdateCoroutine) create(receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            case 20:
                {
                    UiUpdateCoroutine coroutine = (UiUpdateCoroutine) create(receiver, (Continuation) completion);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            case 21:
                {
                    UiUpdateCoroutine coroutine = (UiUpdateCoroutine) create(receiver, (Continuation) completion);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            case 22:
                return ((UiUpdateCoroutine) create(receiver, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            case 23:
                {
                    UiUpdateCoroutine coroutine = (UiUpdateCoroutine) create(receiver, (Continuation) completion);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            case 24:
                {
                    UiUpdateCoroutine coroutine = (UiUpdateCoroutine) create(receiver, (Continuation) completion);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    UiUpdateCoroutine coroutine = (UiUpdateCoroutine) create(receiver, (Continuation) completion);
                    Unit unit = Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    /**
     * Runs the body for getTitle. State branches read the state from viewModel and the target from
     * content; two-object branches read viewModel first and content second. The locals here are
     * shared across branches: gone is View.GONE, optionalValue starts null and is reused by kinds
     * 6 and 18, and matched is kind 8's true result.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        int kind = getTitle;
        int gone = 8;
        DataUsage usage = null;
        Object optionalValue = null;
        boolean matched = true;
        Unit unit = Unit.INSTANCE;
        Object captured = this.content;
        switch (kind) {
            // Kind 2 hands the captured string to the DispatchCallback stored in viewModel and
            // returns Unit.
            case 2:
                {
                    ResultKt.throwOnFailure(result);
                    ((DispatchCallback) viewModel).invoke((String) captured);
                    return unit;
                }
            case 3:
                {
                    ResultKt.throwOnFailure(result);
                    // Kind 3 closes the waiting dialog if one exists, then shows the captured
                    // bitmap in the gallery's ZoomImageView and resets its zoom.
                    KYCCN86GalleryActivity activity = (KYCCN86GalleryActivity) viewModel;
                    WaitingDialogHelper waitingDialog = activity.waitingDialog;
                    if (waitingDialog != null) {
                        waitingDialog.hideWaitingDialog();
                    }
                    GalleryActivityBinding binding = activity.binding;
                    // An uninitialised binding throws UninitializedPropertyAccessException naming
                    // "binding"; the second read repeats the same check.
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((ZoomImageView) binding.H).setImageBitmap((Bitmap) captured);
                    GalleryActivityBinding binding2 = activity.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((ZoomImageView) binding2.H).resetZoom();
                    return unit;
                }
            case 4:
                {
                    ResultKt.throwOnFailure(result);
                    // Kind 4 hides the waiting dialog before starting the captured Intent, so it
                    // is closed before the next activity starts.
                    KYCCN86GalleryActivity activity = (KYCCN86GalleryActivity) viewModel;
                    WaitingDialogHelper waitingDialog = activity.waitingDialog;
                    if (waitingDialog != null) {
                        waitingDialog.hideWaitingDialog();
                    }
                    activity.startActivity((Intent) captured);
                    return unit;
                }
            case 5:
                {
                    UiState state = (UiState) viewModel;
                    ResultKt.throwOnFailure(result);
                    // adapter is used as it stands. An unset adapter throws before anything is
                    // submitted.
                    ListAdapter adapter = ((SettingsFragment) captured).adapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    // The UiState's items replace the adapter's list, and ListAdapter diffs them
                    // against the previous one.
                    adapter.submitList(state.items);
                    return unit;
                }
            case 6:
                {
                    // Kind 6 renders a TopupUiState into TopupFragment in a fixed order. First the
                    // progress bar, then an error dialog with reset(). Last comes exactly one of:
                    // login prompt, success dialog, or usage and lists.
                    TopupUiState state = (TopupUiState) viewModel;
                    ResultKt.throwOnFailure(result);
                    TopupFragment fragment = (TopupFragment) captured;
                    ScrollFormBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ((ContentLoadingProgressBar) binding.autoMetadata).setVisibility(state.isShowProgressBar ? 0 : gone);
                    Number messageId = state.errorMessageId;
                    String string;
                    if (messageId == null || (string = fragment.getString(messageId.intValue())) == null) {
                        string = state.errorMessage;
                    }
                    if (string != null) {
                        AlertDialogs.showMessage(fragment.requireContext(), null, string, null, true).show();
                        fragment.getTopupViewModel().reset();
                    }
                    // sessionExpired takes priority over isSuccessfulChange, and both skip the
                    // usage and list rendering below. Because the flags come from the snapshot,
                    // the reset() above does not change which path runs.
                    if (state.sessionExpired) {
                        CustomerServiceHelper.requireLogin(fragment, new TopupActions(fragment, 2));
                        fragment.getTopupViewModel().reset();
                    } else if (state.isSuccessfulChange) {
                        ChargeModel charge = fragment.getTopupViewModel().charge;
                        // The dialog gets the charge text, or null when the view model holds no
                        // charge; optionalValue is still null at this point.
                        Object chargeText = charge != null ? charge.getText() : optionalValue;
                        TopUpSuccessDialog dialog = new TopUpSuccessDialog();
                        Pair chargePair = new Pair("charge", chargeText);
                        Boolean changedPwd = Boolean.FALSE;
                        // Kind 11 opens the same TopUpSuccessDialog with "changedPwd" true and a
                        // null charge; here the flag is false.
                        dialog.setArguments(BundleKt.bundleOf(chargePair, new Pair("changedPwd", changedPwd)));
                        dialog.show(fragment.requireActivity().getSupportFragmentManager(), "dialog_confirm_bottom_sheet");
                    } else {
                        // A null topupModel leaves usage and both lists untouched.
                        TopupModel topupModel = state.topupModel;
                        if (topupModel != null) {
                            DataUsage data = topupModel.getData();
                            if (data != null) {
                                ScrollFormBinding usageBinding = fragment.binding;
                                Intrinsics.checkNotNull(usageBinding);
                                // VAS usage reaches showUsage only when the args type is not
                                // "china"; for "china", usage stays null. optionalValue is set
                                // alongside but not read again in this branch.
                                if (!fragment.getArgs().type.equals("china")) {
                                    usage = topupModel.getVasData();
                                    optionalValue = usage;
                                }
                                fragment.showUsage(usageBinding, data, usage, topupModel.getNextDueDate());
                            }
                            ScrollFormBinding listBinding = fragment.binding;
                            Intrinsics.checkNotNull(listBinding);
                            ((RecyclerView) listBinding.uptimeMillis).setVisibility(0);
                            ScrollFormBinding historyBinding = fragment.binding;
                            Intrinsics.checkNotNull(historyBinding);
                            ((RecyclerView) historyBinding.payload).setVisibility(0);
                            ListAdapter buttonAdapter = fragment.chargeAdapter;
                            if (buttonAdapter != null) {
                                Collection<ChargeModel> buttonList = (Collection) topupModel.getButtonList();
                                // A null or empty button list is replaced by a single ChargeModel
                                // with two empty strings. This branch never submits an empty list
                                // to the charge adapter.
                                buttonAdapter.submitList(buttonList != null && !buttonList.isEmpty() ? topupModel.getButtonList()
                                        : CommonUtils.asSingletonList(new ChargeModel("", "")));
                            }
                            ListAdapter historyAdapter = fragment.historyAdapter;
                            if (historyAdapter != null) {
                                Collection<TopupHistory> topupHistory = (Collection) topupModel.getTopupHistory();
                                List historyItems;
                                // Without history, a single TopupHistory row carrying the
                                // topup_no_record text replaces the empty list.
                                if (topupHistory != null && !topupHistory.isEmpty()) {
                                    historyItems = topupModel.getTopupHistory();
                                } else {
                                    String noRecord = fragment.getString(R.string.topup_no_record);
                                    historyItems = CommonUtils.asSingletonList(new TopupHistory(noRecord, ""));
                                }
                                historyAdapter.submitList(historyItems);
                            }
                        }
                    }
                    return unit;
                }
            case 7:
                {
                    ResultKt.throwOnFailure(result);
                    // Kind 7 reveals the extras recycler before submitting the captured list. A
                    // null usageAdapter leaves the view shown with nothing submitted.
                    TopupFragment fragment = (TopupFragment) viewModel;
                    ScrollFormBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ((RecyclerView) binding.extras).setVisibility(0);
                    ListAdapter adapter = fragment.usageAdapter;
                    if (adapter != null) {
                        adapter.submitList((ArrayList) captured);
                    }
                    return unit;
                }
            case 8:
                {
                    ResultKt.throwOnFailure(result);
                    // Kind 8 yields true only when the expected state is neither Data nor Final
                    // and is the same instance as the current one. A Data or Final expected state
                    // gives false even when identical, and the check is by reference, not
                    // equals().
                    State current = (State) viewModel;
                    State expected = (State) captured;
                    return expected instanceof Data || expected instanceof Final || current != expected ? false : matched;
                }
            case 9:
                {
                    ResultKt.throwOnFailure(result);
                    // Kind 9 needs the scope's context to contain a ContinuationInterceptor;
                    // checkNotNull throws for a scope without one.
                    CoroutineContext context = ((CoroutineScope) viewModel).getCoroutineContext();
                    ContinuationInterceptor.Key key = ContinuationInterceptor.Key;
                    CoroutineContext.Element element = context.get(key);
                    Intrinsics.checkNotNull(element);
                    ContinuationInterceptor interceptor = (ContinuationInterceptor) element;
                    Object outcome;
                    // CompletableDeferred(null) has no parent job, so it is not cancelled along
                    // with the caller's scope.
                    CompletableDeferred deferred = CompletableDeferredKt.CompletableDeferred(null);
                    SuspendLambda block = (SuspendLambda) captured;
                    // The block and the deferred go into a CoroutineTask, which is what the launch
                    // runs.
                    CoroutineTask task = new CoroutineTask(null, deferred, block, 6, null, 0);
                    // The launch context is built from the interceptor. Dispatchers.Default is
                    // added only when that context is not the default dispatcher itself and has no
                    // interceptor element.
                    CoroutineContext newContext = CoroutineContextKt.newCoroutineContext(EmptyCoroutineContext.INSTANCE, interceptor);
                    CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                    CoroutineContext launchContext = newContext != dispatcher && newContext.get(key) == null ? newContext.plus(dispatcher) : newContext;
                    // Launching in GlobalScope means the task is not a child of the caller's job
                    // and is not cancelled with it.
                    BuildersKt.launch(GlobalScope.INSTANCE, launchContext, CoroutineStart.DEFAULT, task);
                    // Keep waiting on the interceptor's thread until the deferred result is complete
                    while (!deferred.isCompleted()) {
                        try {
                            // runBlocking on the interceptor waits in deferred.await() and returns
                            // its value. An InterruptedException retries the wait; other
                            // exceptions, including a failed deferred, propagate.
                            outcome = BuildersKt.runBlocking(interceptor, (scope, continuation) -> deferred.await((Continuation) continuation));
                        } catch (InterruptedException e) {
                            continue;
                        }
                        return outcome;
                    }
                    // Reached only when the deferred was already complete before the first wait;
                    // getCompleted() returns its value or throws its failure.
                    outcome = deferred.getCompleted();
                    return outcome;
                }
            case 10:
                {
                    // Kind 10 merges newUser from viewModel into user from content and returns
                    // user. Each of the nine guarded fields takes the new value when it is
                    // non-null and keeps the old one otherwise. Example: dataPlan null and
                    // voicePlan "X" on newUser leave dataPlan unchanged and set voicePlan to "X".
                    User user = (User) captured;
                    User newUser = (User) viewModel;
                    ResultKt.throwOnFailure(result);
                    try {
                        AppLogger.debug("loadUserByUser: new user=" + newUser);
                        String chinaNoVas = newUser.getChinaNoVas();
                        user.setChinaNoVas(chinaNoVas == null ? user.getChinaNoVas() : chinaNoVas);
                        String cnMobile = newUser.getCnMobile();
                        user.setCnMobile(cnMobile == null ? user.getCnMobile() : cnMobile);
                        String chinaRoaming = newUser.getChinaRoaming();
                        user.setChinaRoaming(chinaRoaming == null ? user.getChinaRoaming() : chinaRoaming);
                        String vbp = newUser.getVbp();
                        user.setVbp(vbp == null ? user.getVbp() : vbp);
                        String voicePlan = newUser.getVoicePlan();
                        user.setVoicePlan(voicePlan == null ? user.getVoicePlan() : voicePlan);
                        String dataPlan = newUser.getDataPlan();
                        user.setDataPlan(dataPlan == null ? user.getDataPlan() : dataPlan);
                        String eSim = newUser.getESim();
                        user.setESim(eSim == null ? user.getESim() : eSim);
                        String renew = newUser.getRenew();
                        user.setRenew(renew == null ? user.getRenew() : renew);
                        String roamingDayPass = newUser.getRoamingDayPass();
                        user.setRoamingDayPass(roamingDayPass == null ? user.getRoamingDayPass() : roamingDayPass);
                        // Language is copied without the null guard, so a null language on newUser
                        // replaces the stored one.
                        user.setLanguage(newUser.getLanguage());
                        AppLogger.info("loadUserByUser: updated user=" + user);
                    } catch (Exception e) {
                        AppLogger.error("transformUser error: " + e.getMessage(), e);
                    }
                    return user;
                }
            case 11:
                {
                    // Kind 11 renders password-change state into ChangePasswordFragment. The view
                    // model is read through its Lazy each time the state is reset.
                    ServiceRequestViewModel.UiState state = (ServiceRequestViewModel.UiState) viewModel;
                    ResultKt.throwOnFailure(result);
                    ChangePasswordFragment fragment = (ChangePasswordFragment) captured;
                    Lazy lazyViewModel = fragment.viewModel;
                    ScrollFormBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ((ContentLoadingProgressBar) binding.autoMetadata).setVisibility(state.getLoadingProgressBar() ? 0 : gone);
                    ScrollFormBinding buttonBinding = fragment.binding;
                    Intrinsics.checkNotNull(buttonBinding);
                    View submitButton = (AppCompatButton) buttonBinding.submitButton;
                    // The submit button is enabled only while nothing is loading and
                    // AppUtils.areFieldsFilled reports the form filled; loading disables it
                    // regardless of the fields.
                    boolean enabled;
                    if (!state.getLoadingProgressBar()) {
                        ScrollFormBinding fieldsBinding = fragment.binding;
                        Intrinsics.checkNotNull(fieldsBinding);
                        if (AppUtils.areFieldsFilled(fieldsBinding)) {
                            enabled = true;
                        } else {
                            enabled = false;
                        }
                    } else {
                        enabled = false;
                    }
                    submitButton.setEnabled(enabled);
                    Number messageId = state.getErrorMessageId();
                    String string;
                    if (messageId == null || (string = fragment.getString(messageId.intValue())) == null) {
                        string = state.getErrorMessage();
                    }
                    // An expired session shows the message as a long Toast instead of a dialog,
                    // with ErrorMessages.getMessage(9) when there is no message. It then asks for
                    // login and resets, and the dialog and success handling are skipped on that
                    // pass.
                    if (state.getSessionExpired()) {
                        Toast.makeText(fragment.requireContext(),
                                string == null ? ErrorMessages.getMessage(9) : string, 1).show();
                        CustomerServiceHelper.requireLogin(fragment, new androidx.room.w_2(fragment, 16));
                        ((ServiceRequestViewModel) lazyViewModel.getValue()).resetState();
                    } else {
                        if (string != null) {
                            AlertDialogs.showMessage(fragment.requireContext(), null, string, null, true).show();
                            ((ServiceRequestViewModel) lazyViewModel.getValue()).resetState();
                        }
                        // On success the preferences are cleared and the token set to empty before
                        // the dialog opens, so no token remains stored while it shows.
                        // resetState() follows.
                        if (state.isSuccessfulChange()) {
                            AppPreferences.getInstance().clear();
                            AppPreferences.getInstance().setToken("");
                            TopUpSuccessDialog dialog = new TopUpSuccessDialog();
                            Pair chargePair = new Pair("charge", null);
                            Boolean changedPwd = Boolean.TRUE;
                            dialog.setArguments(BundleKt.bundleOf(chargePair, new Pair("changedPwd", changedPwd)));
                            dialog.show(fragment.requireActivity().getSupportFragmentManager(), "dialog_confirm_bottom_sheet");
                            ((ServiceRequestViewModel) lazyViewModel.getValue()).resetState();
                        }
                    }
                    return unit;
                }
            case 12:
                {
                    // Kind 12 renders a TopupUiState into DataUsageFragment: progress, error
                    // dialog with reset, then either login with reset or the usage figures. Unlike
                    // kind 6, it passes the VAS usage to showUsage unconditionally and has no
                    // success or list handling.
                    TopupUiState state = (TopupUiState) viewModel;
                    ResultKt.throwOnFailure(result);
                    DataUsageFragment fragment = (DataUsageFragment) captured;
                    Lazy lazyViewModel = fragment.viewModel;
                    SwitchableRootBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ((ContentLoadingProgressBar) binding.third).setVisibility(state.isShowProgressBar ? 0 : gone);
                    Number messageId = state.errorMessageId;
                    String string;
                    if (messageId == null || (string = fragment.getString(messageId.intValue())) == null) {
                        string = state.errorMessage;
                    }
                    if (string != null) {
                        AlertDialogs.showMessage(fragment.requireContext(), null, string, null, true).show();
                        ((TopupViewModel) lazyViewModel.getValue()).reset();
                    }
                    if (state.sessionExpired) {
                        CustomerServiceHelper.requireLogin(fragment, new androidx.room.w_2(fragment, 17));
                        ((TopupViewModel) lazyViewModel.getValue()).reset();
                    } else {
                        TopupModel topupModel = state.topupModel;
                        if (topupModel != null) {
                            DataUsage data = topupModel.getData();
                            // A topupModel with null data draws nothing; there is no empty-state
                            // view in this branch.
                            if (data != null) {
                                SwitchableRootBinding usageBinding = fragment.binding;
                                Intrinsics.checkNotNull(usageBinding);
                                fragment.showUsage(usageBinding, data, topupModel.getVasData(), topupModel.getNextDueDate());
                            }
                        }
                    }
                    return unit;
                }
            case 13:
                {
                    ResultKt.throwOnFailure(result);
                    // Kind 13 shows the binding.eighth frame and submits the captured list when
                    // the fragment has an adapter.
                    DataUsageFragment fragment = (DataUsageFragment) viewModel;
                    SwitchableRootBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ((FrameLayout) binding.eighth).setVisibility(0);
                    ListAdapter adapter = fragment.adapter;
                    if (adapter != null) {
                        adapter.submitList((ArrayList) captured);
                    }
                    return unit;
                }
            case 14:
                {
                    // Kind 14 renders ContractInfoUiState into MyAccountConExpFragment. Here the
                    // error dialog is shown only when the session has not expired; an expired
                    // session goes straight to login.
                    MyAccountConExpFragment fragment = (MyAccountConExpFragment) captured;
                    Lazy lazyViewModel = fragment.viewModel;
                    ContractInfoUiState state = (ContractInfoUiState) viewModel;
                    ResultKt.throwOnFailure(result);
                    if (state.sessionExpired) {
                        CustomerServiceHelper.requireLogin(fragment, new androidx.room.w_2(fragment, 18));
                        MutableStateFlow stateFlow = ((StatusViewModel) lazyViewModel.getValue()).mutableState;
                        Object value;
                        // The reset copy clears errorMessageId, errorMessage and sessionExpired
                        // and keeps debitNoteVisible and completed, following the field order that
                        // kind 15's copy() shows.
                        while (!stateFlow.compareAndSet(value = stateFlow.getValue(), ((ContractInfoUiState) value).copy(null, null, false, ((ContractInfoUiState) value).debitNoteVisible, ((ContractInfoUiState) value).completed))) {}
                    } else {
                        Number messageId = state.errorMessageId;
                        String string;
                        if (messageId == null || (string = fragment.getString(messageId.intValue())) == null) {
                            string = state.errorMessage;
                        }
                        if (string != null) {
                            AlertDialogs.showMessage(fragment.requireContext(), null, string, null, true).show();
                            MutableStateFlow stateFlow = ((StatusViewModel) lazyViewModel.getValue()).mutableState;
                            Object value;
                            while (!stateFlow.compareAndSet(value = stateFlow.getValue(), ((ContractInfoUiState) value).copy(null, null, false, ((ContractInfoUiState) value).debitNoteVisible, ((ContractInfoUiState) value).completed))) {}
                        }
                        Boolean debitNoteVisible = state.debitNoteVisible;
                        // A null debitNoteVisible leaves the banner untouched. True or false sets
                        // its visibility, and both give the view a RoundedOutlineProvider,
                        // clipping to that outline and a transparent background (colour 0).
                        if (debitNoteVisible != null) {
                            boolean visible = debitNoteVisible;
                            var binding = fragment.binding;
                            Intrinsics.checkNotNull(binding);
                            ((DebitNoteAdWebView) binding.bannerWebview).setVisibility(visible ? 0 : gone);
                            var webBinding = fragment.binding;
                            Intrinsics.checkNotNull(webBinding);
                            View webView = (DebitNoteAdWebView) webBinding.bannerWebview;
                            webView.setOutlineProvider(new RoundedOutlineProvider());
                            webView.setClipToOutline(true);
                            webView.setBackgroundColor(0);
                        }
                    }
                    return unit;
                }
            case 15:
                {
                    // Kind 15 sets completed to true only when the renew summary is present and at
                    // least one of voice or bill is. Example: voice null, bill present and renew
                    // present give true; a null renew gives false whatever the others are.
                    Triple summaries = (Triple) viewModel;
                    ResultKt.throwOnFailure(result);
                    VoiceSummary voiceSummary = (VoiceSummary) summaries.getFirst();
                    BillSummary billSummary = (BillSummary) summaries.getSecond();
                    RenewSummary renewSummary = (RenewSummary) summaries.getThird();
                    boolean hasStorage;
                    if (voiceSummary == null && billSummary == null) {
                        hasStorage = false;
                    } else {
                        hasStorage = true;
                    }
                    AppLogger.debug("loadSvcUsage: hasStorage=" + hasStorage + ", " + renewSummary);
                    // The update runs on the StatusViewModel held in content. Unlike the reset
                    // loops, it copies the error fields, sessionExpired and debitNoteVisible
                    // unchanged and recomputes only completed.
                    MutableStateFlow stateFlow = ((StatusViewModel) captured).mutableState;
                    Object value;
                    while (!stateFlow.compareAndSet(value = stateFlow.getValue(), ((ContractInfoUiState) value).copy(((ContractInfoUiState) value).errorMessageId, ((ContractInfoUiState) value).errorMessage, ((ContractInfoUiState) value).sessionExpired, ((ContractInfoUiState) value).debitNoteVisible, renewSummary != null && hasStorage))) {}
                    return unit;
                }
            case 16:
                {
                    Triple usages = (Triple) captured;
                    ResultKt.throwOnFailure(result);
                    // Kind 16 rebuilds the account list from the current uiState. It removes
                    // LOCAL_DATA and CHINA_DATA entries, replaces them from the Triple of local,
                    // China and VAS usage, then sorts by TypeItem and returns applyItems' result.
                    MyAccountViewModel accountViewModel = (MyAccountViewModel) viewModel;
                    Iterable items = (Iterable) ((AccountUiState) accountViewModel.uiState.getValue()).list;
                    ArrayList kept = new ArrayList<>();
                    for (Object item : items) {
                        if (((MyAccountModel) item).getItem() == TypeItem.LOCAL_DATA) {
                            continue;
                        }
                        kept.add(item);
                    }
                    ArrayList withLocal = (ArrayList) CollectionsKt.toMutableList(kept);
                    // A null Triple or a null first element removes the local row without adding
                    // one. The third element only contributes its entitlement to the local figure.
                    if (usages != null) {
                        DataUsage localUsage = (DataUsage) usages.getFirst();
                        if (localUsage != null) {
                            TypeItem type = TypeItem.LOCAL_DATA;
                            String dataEntitlement = localUsage.getDataEntitlement();
                            DataUsage vasUsage = (DataUsage) usages.getThird();
                            // The local figure combines the local entitlement with the VAS
                            // entitlement when present; the China figure below passes null as the
                            // second argument.
                            String entitlement = app.camera.AppUtils.formatDataEntitlement(dataEntitlement, vasUsage != null ? vasUsage.getDataEntitlement() : null);
                            withLocal.add(new MyAccountModel(type, R.string.local_hk_date_usage, entitlement, null));
                        }
                    }
                    ArrayList keptChina = new ArrayList<>();
                    for (Object item : withLocal) {
                        if (((MyAccountModel) item).getItem() == TypeItem.CHINA_DATA) {
                            continue;
                        }
                        keptChina.add(item);
                    }
                    ArrayList withChina = (ArrayList) CollectionsKt.toMutableList(keptChina);
                    if (usages != null) {
                        DataUsage chinaUsage = (DataUsage) usages.getSecond();
                        if (chinaUsage != null) {
                            TypeItem type = TypeItem.CHINA_DATA;
                            String entitlement = app.camera.AppUtils.formatDataEntitlement(chinaUsage.getDataEntitlement(), null);
                            withChina.add(new MyAccountModel(type, R.string.china_date_usage, entitlement, null));
                        }
                    }
                    // The comparator orders rows by TypeItem's compareTo, so the final order comes
                    // from the item type, not the order in which rows were added.
                    return MyAccountViewModel.applyItems(accountViewModel, CollectionsKt.sortedWith(withChina, (left, right) -> ((MyAccountModel) left).getItem().compareTo(((MyAccountModel) right).getItem())));
                }
            case 17:
                {
                    ResultKt.throwOnFailure(result);
                    // Kind 17 replaces DAYPASS entries with the captured model, or only removes
                    // them when it is null. The model is added without checking its item type,
                    // then the list is sorted and applied.
                    MyAccountViewModel accountViewModel = (MyAccountViewModel) viewModel;
                    Iterable items = (Iterable) ((AccountUiState) accountViewModel.uiState.getValue()).list;
                    ArrayList kept = new ArrayList<>();
                    for (Object item : items) {
                        if (((MyAccountModel) item).getItem() == TypeItem.DAYPASS) {
                            continue;
                        }
                        kept.add(item);
                    }
                    ArrayList withDayPass = (ArrayList) CollectionsKt.toMutableList(kept);
                    MyAccountModel model = (MyAccountModel) captured;
                    if (model != null) {
                        withDayPass.add(model);
                    }
                    return MyAccountViewModel.applyItems(accountViewModel, CollectionsKt.sortedWith(withDayPass, (left, right) -> ((MyAccountModel) left).getItem().compareTo(((MyAccountModel) right).getItem())));
                }
            case 18:
                {
                    ResultKt.throwOnFailure(result);
                    MyAccountViewModel accountViewModel = (MyAccountViewModel) viewModel;
                    // Kind 18 picks two fees from the captured list. The first with svc_code "2"
                    // feeds the PLAN row. The first with svc_code "17" and charge_amt above zero
                    // feeds the PLAN_EXTEND row.
                    List items = ((AccountUiState) accountViewModel.uiState.getValue()).list;
                    List fees = (List) captured;
                    SvcFee planFee;
                    if (fees != null) {
                        Iterator iterator = ((Iterable) fees).iterator();
                        while (true) {
                            Object candidate;
                            if (iterator.hasNext()) {
                                candidate = iterator.next();
                                // Intrinsics.areEqual is a null-safe equals, so a fee with a null
                                // svc_code never matches.
                                if (!Intrinsics.areEqual(((SvcFee) candidate).getSvc_code(), "2")) {
                                    continue;
                                }
                            } else {
                                candidate = null;
                            }
                            planFee = (SvcFee) candidate;
                            break;
                        }
                    } else {
                        planFee = null;
                    }
                    SvcFee adminFee;
                    if (fees != null) {
                        Iterator iterator = ((Iterable) fees).iterator();
                        while (true) {
                            Object candidate;
                            if (iterator.hasNext()) {
                                candidate = iterator.next();
                                SvcFee fee = (SvcFee) candidate;
                                boolean charged;
                                if (Intrinsics.areEqual(fee.getSvc_code(), "17")) {
                                    Integer chargeAmount = fee.getCharge_amt();
                                    // A null charge_amt counts as 0, so a "17" fee without an
                                    // amount is skipped and the search goes on to later fees.
                                    charged = (chargeAmount != null ? chargeAmount.intValue() : 0) > 0;
                                } else {
                                    charged = false;
                                }
                                if (!charged) {
                                    continue;
                                }
                            } else {
                                candidate = null;
                            }
                            adminFee = (SvcFee) candidate;
                            break;
                        }
                    } else {
                        adminFee = null;
                    }
                    Iterable iterable = (Iterable) items;
                    ArrayList kept = new ArrayList<>();
                    for (Object item : iterable) {
                        // Old PLAN and PLAN_EXTEND rows are removed whether or not a fee was
                        // found, so a missing fee removes its row.
                        if (((MyAccountModel) item).getItem() != TypeItem.PLAN) {
                            kept.add(item);
                        }
                    }
                    ArrayList withPlan = (ArrayList) CollectionsKt.toMutableList(kept);
                    if (planFee != null) {
                        TypeItem type = TypeItem.PLAN;
                        String amount = String.valueOf(planFee.getCharge_amt());
                        withPlan.add(new MyAccountModel(type, R.string.my_account_monthly_fee, amount, null));
                    }
                    ArrayList keptExtend = new ArrayList<>();
                    for (Object item : withPlan) {
                        if (((MyAccountModel) item).getItem() != TypeItem.PLAN_EXTEND) {
                            keptExtend.add(item);
                        }
                    }
                    ArrayList withExtend = (ArrayList) CollectionsKt.toMutableList(keptExtend);
                    if (adminFee != null) {
                        TypeItem type = TypeItem.PLAN_EXTEND;
                        String amount = String.valueOf(adminFee.getCharge_amt());
                        withExtend.add(new MyAccountModel(type, R.string.my_account_administrative_charge, amount, null));
                    }
                    ArrayList sortedItems = MyAccountViewModel.applyItems(accountViewModel, CollectionsKt.sortedWith(withExtend, (left, right) -> ((MyAccountModel) left).getItem().compareTo(((MyAccountModel) right).getItem())));
                    // The returned Triple holds the sorted list from applyItems, the plan fee's
                    // contract expiry date and its charge description. Without a plan fee, both
                    // the date and the description are null.
                    String expiryDate = planFee != null ? planFee.getContract_expiry_date() : null;
                    // isNotEnglish() selects getCharge_desc; otherwise getCharge_desc_eng is used.
                    if (NWApplication.isNotEnglish()) {
                        if (planFee != null) {
                            optionalValue = planFee.getCharge_desc();
                        }
                    } else if (planFee != null) {
                        optionalValue = planFee.getCharge_desc_eng();
                    }
                    return new Triple(sortedItems, expiryDate, optionalValue);
                }
            case 19:
                {
                    ResultKt.throwOnFailure(result);
                    // Kind 19 swaps the VOICE row for one built from the captured summary's
                    // voiceEntitlement, or drops it when the summary is null, then sorts and
                    // applies.
                    MyAccountViewModel accountViewModel = (MyAccountViewModel) viewModel;
                    Iterable items = (Iterable) ((AccountUiState) accountViewModel.uiState.getValue()).list;
                    ArrayList kept = new ArrayList<>();
                    for (Object item : items) {
                        if (((MyAccountModel) item).getItem() == TypeItem.VOICE) {
                            continue;
                        }
                        kept.add(item);
                    }
                    ArrayList withVoice = (ArrayList) CollectionsKt.toMutableList(kept);
                    VoiceSummary summary = (VoiceSummary) captured;
                    if (summary != null) {
                        TypeItem type = TypeItem.VOICE;
                        String voiceEntitlement = summary.getVoiceEntitlement();
                        withVoice.add(new MyAccountModel(type, R.string.voice_call_summary, voiceEntitlement, null));
                    }
                    return MyAccountViewModel.applyItems(accountViewModel, CollectionsKt.sortedWith(withVoice, (left, right) -> ((MyAccountModel) left).getItem().compareTo(((MyAccountModel) right).getItem())));
                }
            case 20:
                {
                    ResultKt.throwOnFailure(result);
                    // Kind 20 hides the progress bar unconditionally and hands the captured call
                    // list to the adapter if one is set.
                    BillCallDetailsFragment fragment = (BillCallDetailsFragment) viewModel;
                    BillCallDetailsBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    View progressBar = (ContentLoadingProgressBar) binding.progressBar;
                    progressBar.setVisibility(8);
                    ListAdapter adapter = fragment.adapter;
                    if (adapter != null) {
                        adapter.submitList((List) captured);
                    }
                    return unit;
                }
            case 21:
                {
                    // Kind 21 renders UsageUiState into BillCallDetailsFragment. The loading flag
                    // and the bean are read from the snapshot before the state is reset.
                    UsageUiState state = (UsageUiState) viewModel;
                    ResultKt.throwOnFailure(result);
                    BillCallDetailsFragment fragment = (BillCallDetailsFragment) captured;
                    BillCallDetailsBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    View progressBar = (ContentLoadingProgressBar) binding.progressBar;
                    boolean loading = state.isShowProgressBar;
                    UsageDetailsBean usageDetails = state.bean;
                    progressBar.setVisibility(loading ? 0 : 8);
                    Number messageId = state.errorMessageId;
                    String string;
                    if (messageId == null || (string = fragment.getString(messageId.intValue())) == null) {
                        string = state.errorMessage;
                    }
                    if (string != null) {
                        // The check is case-insensitive and applies only when there is no bean. A
                        // message containing "No record found" or "Temporarily unavailable"
                        // replaces the content with txtNotData showing that text; any other
                        // message opens a dialog.
                        if (usageDetails == null && (StringsKt.contains(string, "No record found", true)
                                || StringsKt.contains(string, "Temporarily unavailable", true))) {
                            BillCallDetailsBinding contentBinding = fragment.binding;
                            Intrinsics.checkNotNull(contentBinding);
                            ((LinearLayout) contentBinding.contentLayout).setVisibility(8);
                            BillCallDetailsBinding messageBinding = fragment.binding;
                            Intrinsics.checkNotNull(messageBinding);
                            ((AppCompatTextView) messageBinding.txtNotData).setVisibility(0);
                            BillCallDetailsBinding textBinding = fragment.binding;
                            Intrinsics.checkNotNull(textBinding);
                            ((AppCompatTextView) textBinding.txtNotData).setText(string);
                        } else {
                            AlertDialogs.showMessage(fragment.requireContext(), null, string, null, true).show();
                        }
                        // Both message paths reset the view model's _uiState with
                        // UsageUiState.copy through the same retry loop.
                        MutableStateFlow stateFlow = fragment.getViewModel()._uiState;
                        Object value;
                        while (!stateFlow.compareAndSet(value = stateFlow.getValue(), UsageUiState.copy((UsageUiState) value, null, null, false, false, null, 24))) {}
                    }
                    // Login is checked after the error handling, so one pass can show both the
                    // message and the prompt. Details render only when the session is valid and
                    // the bean is non-null.
                    if (state.sessionExpired) {
                        CustomerServiceHelper.requireLogin(fragment, new androidx.room.w_2(fragment, 20));
                        MutableStateFlow stateFlow = fragment.getViewModel()._uiState;
                        Object value;
                        while (!stateFlow.compareAndSet(value = stateFlow.getValue(), UsageUiState.copy((UsageUiState) value, null, null, false, false, null, 24))) {}
                    } else if (usageDetails != null) {
                        // Only the first Detail of the bean is used, so an empty details list
                        // makes get(0) throw. A null or empty detail list shows
                        // nw_not_data_provide instead of the content.
                        Detail detail = (Detail) usageDetails.getDetails().get(0);
                        Collection<String> detailList = (Collection) detail.getDetailList();
                        // With rows, the content is shown and the progress bar is made visible
                        // while CallDetailsLoader runs on Dispatchers.Default for the view's
                        // lifecycle owner.
                        if (detailList != null && !detailList.isEmpty()) {
                            BillCallDetailsBinding progressBinding = fragment.binding;
                            Intrinsics.checkNotNull(progressBinding);
                            ((ContentLoadingProgressBar) progressBinding.progressBar).setVisibility(0);
                            BillCallDetailsBinding contentBinding = fragment.binding;
                            Intrinsics.checkNotNull(contentBinding);
                            ((LinearLayout) contentBinding.contentLayout).setVisibility(0);
                            BillCallDetailsBinding messageBinding = fragment.binding;
                            Intrinsics.checkNotNull(messageBinding);
                            ((AppCompatTextView) messageBinding.txtNotData).setVisibility(8);
                            BillCallDetailsBinding headerBinding = fragment.binding;
                            Intrinsics.checkNotNull(headerBinding);
                            ((AppCompatTextView) ((TwoTextBinding) headerBinding.header).leftText).setText(detail.getTitle());
                            // lifecycleScope of the view lifecycle owner cancels the loader when
                            // the fragment's view is destroyed.
                            LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), Dispatchers.getDefault(),
                                    CoroutineStart.DEFAULT, new CallDetailsLoader(detail, fragment, null));
                        } else {
                            BillCallDetailsBinding contentBinding = fragment.binding;
                            Intrinsics.checkNotNull(contentBinding);
                            ((LinearLayout) contentBinding.contentLayout).setVisibility(8);
                            BillCallDetailsBinding messageBinding = fragment.binding;
                            Intrinsics.checkNotNull(messageBinding);
                            ((AppCompatTextView) messageBinding.txtNotData).setVisibility(0);
                            BillCallDetailsBinding textBinding = fragment.binding;
                            Intrinsics.checkNotNull(textBinding);
                            ((AppCompatTextView) textBinding.txtNotData).setText(R.string.nw_not_data_provide);
                        }
                    }
                    return unit;
                }
            case 22:
                return buildAlignedValues(result);
            case 23:
                {
                    // Kind 23 renders BillUiState into BillFragment in the same order as kind 24:
                    // progress, error dialog with reset, then either login with reset or the list
                    // and its empty-text view.
                    BillUiState state = (BillUiState) viewModel;
                    ResultKt.throwOnFailure(result);
                    BillFragment fragment = (BillFragment) captured;
                    BillFragmentBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ((ContentLoadingProgressBar) binding.progressBar).setVisibility(state.isShowProgressBar ? 0 : 8);
                    Number messageId = state.errorMessageId;
                    String string;
                    if (messageId == null || (string = fragment.getString(messageId.intValue())) == null) {
                        string = state.errorMessage;
                    }
                    if (string != null) {
                        AlertDialogs.showMessage(fragment.requireContext(), null, string, null, true).show();
                        MutableStateFlow stateFlow = fragment.getViewModel().state;
                        Object value;
                        while (!stateFlow.compareAndSet(value = stateFlow.getValue(),
                                BillUiState.copy((BillUiState) value, null, null, false, false, null, 24))) {}
                    }
                    if (state.sessionExpired) {
                        CustomerServiceHelper.requireLogin(fragment, new BillActions(fragment, 1));
                        MutableStateFlow stateFlow = fragment.getViewModel().state;
                        Object value;
                        while (!stateFlow.compareAndSet(value = stateFlow.getValue(),
                                BillUiState.copy((BillUiState) value, null, null, false, false, null, 24))) {}
                    } else {
                        // As in kind 24, a null list leaves the adapter and txtNotData as they
                        // were.
                        List items = state.list;
                        if (items != null) {
                            ListAdapter adapter = fragment.adapter;
                            if (adapter != null) {
                                adapter.submitList(items);
                            }
                            BillFragmentBinding itemsBinding = fragment.binding;
                            Intrinsics.checkNotNull(itemsBinding);
                            ((AppCompatTextView) itemsBinding.txtNotData).setVisibility(items.isEmpty() ? 0 : gone);
                        }
                    }
                    return unit;
                }
            case 24:
                return renderBillPayState(result);
            default:
                {
                    // The default branch applies a BillUiState to BillUsageFragment the same way
                    // as kind 23, but reads the fragment's BillPayBinding for its progressBar and
                    // txtNotData.
                    BillUiState state = (BillUiState) viewModel;
                    ResultKt.throwOnFailure(result);
                    BillUsageFragment fragment = (BillUsageFragment) captured;
                    BillPayBinding binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ((ContentLoadingProgressBar) binding.progressBar).setVisibility(state.isShowProgressBar ? 0 : 8);
                    Number messageId = state.errorMessageId;
                    String string;
                    if (messageId == null || (string = fragment.getString(messageId.intValue())) == null) {
                        string = state.errorMessage;
                    }
                    if (string != null) {
                        AlertDialogs.showMessage(fragment.requireContext(), null, string, null, true).show();
                        MutableStateFlow stateFlow = fragment.getViewModel().state;
                        Object value;
                        while (!stateFlow.compareAndSet(value = stateFlow.getValue(),
                                BillUiState.copy((BillUiState) value, null, null, false, false, null, 24))) {}
                    }
                    // The login prompt here takes androidx.room.w_2 bound to the fragment, as
                    // kinds 12, 14 and 21 do, and the state is reset afterwards.
                    if (state.sessionExpired) {
                        CustomerServiceHelper.requireLogin(fragment, new androidx.room.w_2(fragment, 21));
                        MutableStateFlow stateFlow = fragment.getViewModel().state;
                        Object value;
                        while (!stateFlow.compareAndSet(value = stateFlow.getValue(),
                                BillUiState.copy((BillUiState) value, null, null, false, false, null, 24))) {}
                    } else {
                        List items = state.list;
                        if (items != null) {
                            ListAdapter adapter = fragment.adapter;
                            if (adapter != null) {
                                adapter.submitList(items);
                            }
                            BillPayBinding itemsBinding = fragment.binding;
                            Intrinsics.checkNotNull(itemsBinding);
                            ((AppCompatTextView) itemsBinding.txtNotData).setVisibility(items.isEmpty() ? 0 : gone);
                        }
                    }
                    return unit;
                }
        }
    }

    /**
     * Generic two-object constructor: first goes to viewModel and second to content. create() uses
     * it for kinds 2, 3, 4, 7, 10, 13, 16, 17, 18, 19 and 20.
     */
    public UiUpdateCoroutine(Object first, Object second, Continuation completion, int kind) {
        super(2, completion);
        this.getTitle = kind;
        this.viewModel = first;
        this.content = second;
    }

    /**
     * Receiver-kind constructor: only content is stored and viewModel stays null. invoke() runs
     * the copy made by create(), which has the emitted value set.
     */
    public UiUpdateCoroutine(Object captured, Continuation completion, int kind) {
        super(2, completion);
        this.getTitle = kind;
        this.content = captured;
    }

    /**
     * Kind 22 constructor: values go to content and columns to viewModel, the reverse of the
     * generic constructor's order, and buildAlignedValues reads them that way.
     */
    public UiUpdateCoroutine(String values, List columns, Continuation completion) {
        super(2, completion);
        this.getTitle = 22;
        this.content = values;
        this.viewModel = columns;
    }
}
