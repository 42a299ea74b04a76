/*
 * Coroutine block with two modes chosen by its constructor. Mode 0 reads a url's host, looks it up
 * among the landing bean's domains, and on a match runs DeferredTaskCoroutine with the deferred
 * task on the main dispatcher. Mode 1 takes each emitted EditInfoUiState, updates the fragment's
 * progress bar, list and empty text, shows any error, and then submits the data to the adapter.
 * After an error is shown, the view model's state flow gets its message and session flag cleared,
 * so the same error is not shown again. target, handler and argument are reinterpreted per mode,
 * so each cast must match the mode.
 */
package com.prilenor.app;

import app.account.AccountItemAdapter;
import app.account.EditInfoUiState;
import app.account.UserFilesViewModel;

import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DeferredTask;

import com.prilenor.app.http.dto.LandingBean;
import com.prilenor.app.http.json.ErrorMessages;
import com.prilenor.app.v3.ui.account.MyFileFragment;

import logging.AppLogger;

import app.helper.CustomerServiceHelper;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.MutableStateFlow;

import tasks.DeferredTaskCoroutine;

/**
 * Coroutine block with two modes: 0 checks the host of a url against the landing whitelist,
 * 1 shows a file list ui state in {@link MyFileFragment}.
 */
public final class WhitelistFileUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 selects the whitelist check, and any other value selects the file list update.
     */
    public final int mode;
    /**
     * Mode 0 holds a LandingBean here, and mode 1 holds the MyFileFragment.
     */
    public final Object target;
    /**
     * Mode 0 holds a DeferredTask here, and mode 1 holds the AccountItemAdapter.
     */
    public final Object handler;
    /**
     * Mode 0 holds the url from its constructor. Mode 1 holds the EditInfoUiState that create
     * stores for each emission.
     */
    public Object argument;

    public WhitelistFileUpdate(MyFileFragment fragment, AccountItemAdapter adapter, Continuation continuation) {
        super(2, continuation);
        mode = 1;
        target = fragment;
        handler = adapter;
    }

    /**
     * Mode 0 ignores value and copies the url from the stored fields. Mode 1 keeps the emitted
     * state in the copy's argument.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (mode) {
            case 0:
                return new WhitelistFileUpdate((String) argument, (LandingBean) target, (DeferredTask) handler, continuation);
            default: {
                WhitelistFileUpdate update = new WhitelistFileUpdate((MyFileFragment) target, (AccountItemAdapter) handler, continuation);
                update.argument = value;
                return update;
            }
        }
    }

    /**
     * The first argument must be a CoroutineScope in mode 0 and an EditInfoUiState in mode 1, or
     * the cast throws. Both paths run invokeSuspend on a fresh copy and return Unit.
     */
    @Override
    public final Object invoke(Object value, Object continuation) {
        switch (mode) {
            case 0: {
                WhitelistFileUpdate update = (WhitelistFileUpdate) create((CoroutineScope) value, (Continuation) continuation);
                Unit unit = Unit.INSTANCE;
                update.invokeSuspend(unit);
                return unit;
            }
            default: {
                WhitelistFileUpdate update = (WhitelistFileUpdate) create((EditInfoUiState) value, (Continuation) continuation);
                Unit unit = Unit.INSTANCE;
                update.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0: {
                String url = (String) argument;
                // A url without a host yields null and ends the check below.
                String domain = Uri.parse(url).getHost();
                LandingBean landingBean = (LandingBean) target;
                if (landingBean == null) {
                    return unit;
                }
                List<String> nudRestrictions = landingBean.getOurDomains();
                if (nudRestrictions == null || domain == null) {
                    return unit;
                }
                // the host matches a whitelisted domain or is a subdomain of it
                String mUrl = nudRestrictions.stream()
                        .filter(restricted -> Intrinsics.areEqual(restricted, domain) || isHostOfDomain(domain, restricted))
                        .findFirst().orElse(null);
                if (mUrl == null) {
                    return unit;
                }
                AppLogger.log("findWhitelist: " + mUrl);
                try {
                    // Only a match reaches this point. runBlocking waits for the task on the main
                    // dispatcher.
                    BuildersKt.runBlocking(Dispatchers.getMain(), new DeferredTaskCoroutine((DeferredTask) handler, null, 1));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return unit;
            }
            default: {
                MyFileFragment fragment = (MyFileFragment) target;
                var viewModel = fragment.viewModel;
                EditInfoUiState state = (EditInfoUiState) argument;
                View progressBar;
                boolean isLoading;
                // Any failure while reading the binding or state is printed, and that emission is
                // dropped.
                try {
                    var binding = fragment.binding;
                    progressBar = (ContentLoadingProgressBar) binding.loadingProgressBar;
                    isLoading = state.loadingProgressBar;
                } catch (Exception e) {
                    e.printStackTrace();
                    return unit;
                }
                List dataList = state.data;
                try {
                    progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
                    // While loading, only the empty-state text is hidden, and the list keeps its
                    // current visibility.
                    if (state.loadingProgressBar) {
                        ((AppCompatTextView) fragment.binding.txtNoFile).setVisibility(View.GONE);
                    } else {
                        ((RecyclerView) fragment.binding.recyclerView).setVisibility(!dataList.isEmpty() ? View.VISIBLE : View.GONE);
                        ((AppCompatTextView) fragment.binding.txtNoFile).setVisibility(!dataList.isEmpty() ? View.GONE : View.VISIBLE);
                    }

                    Number errorStringId = state.errorMessageId;
                    String toastMessage;
                    // A string resource id takes priority over the raw errorMessage, which is used
                    // when there is no id.
                    if (errorStringId == null || (toastMessage = fragment.getString(errorStringId.intValue())) == null) {
                        toastMessage = state.errorMessage;
                    }

                    // On an expired session, the message or a fallback from ErrorMessages is
                    // toasted and a login is required. The state is then reset, and the method
                    // returns without submitting data to the adapter.
                    if (state.sessionExpired) {
                        Toast.makeText(fragment.requireContext(),
                                toastMessage == null ? ErrorMessages.getMessage(9) : toastMessage, Toast.LENGTH_LONG).show();
                        CustomerServiceHelper.requireLogin(fragment, fragment::sessionExpiredHandle);
                        // clear the shown message and the session flag, keep loading state and data
                        MutableStateFlow uiState = ((UserFilesViewModel) viewModel.getValue()).uiState;
                        Object value;
                        while (!uiState.compareAndSet(value = uiState.getValue(),
                                EditInfoUiState.copy$default((EditInfoUiState) value, null, null, false, false, null, 24))) {}
                        return unit;
                    }
                    if (toastMessage != null) {
                        display.ScreenUtils.showMessage(fragment, toastMessage);
                        // The same reset as above runs after the message is shown. The
                        // compareAndSet loop retries until no concurrent update has replaced the
                        // value in between.
                        MutableStateFlow uiState = ((UserFilesViewModel) viewModel.getValue()).uiState;
                        Object value;
                        while (!uiState.compareAndSet(value = uiState.getValue(),
                                EditInfoUiState.copy$default((EditInfoUiState) value, null, null, false, false, null, 24))) {}
                    }
                    ((AccountItemAdapter) handler).submitList(dataList);
                    return unit;
                } catch (Exception e) {
                    e.printStackTrace();
                    return unit;
                }
            }
        }
    }

    /**
     * Mode 0 constructor: the url goes into argument, where create reads it back for each copy.
     */
    public WhitelistFileUpdate(String url, LandingBean landingBean, DeferredTask task, Continuation continuation) {
        super(2, continuation);
        mode = 0;
        argument = url;
        target = landingBean;
        handler = task;
    }

    /**
     * Example: host "m.example.com" and domain "example.com" give suffix ".example.com", which is
     * compared at offset 13 - 12 = 1, so the result is true. A host shorter than the suffix gives
     * a negative offset, and regionMatches returns false. Matching requires a whole label, so
     * "badexample.com" does not match.
     */
    private static boolean isHostOfDomain(String host, String domain) {
        if (host == null || domain == null || domain.isEmpty()) {
            return false;
        }
        if (host.equalsIgnoreCase(domain)) {
            return true;
        }
        String suffix = domain.startsWith(".") ? domain : "." + domain;
        return host.regionMatches(true, host.length() - suffix.length(), suffix, 0, suffix.length());
    }
}
