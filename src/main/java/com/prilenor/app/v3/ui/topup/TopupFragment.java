/*
 * Shows a top-up screen with three lists (data usage, charge buttons, history), a usage circle
 * with its last-update and bill cut-off dates, and a submit button. onCreateView checks every
 * required child view, then builds the ScrollFormBinding that onViewCreated reads to set up each
 * list's layout manager, sticky header and adapter. The view model is created lazily and holds the
 * selected charge, which decides whether submit is enabled. Usage shown first comes from the
 * navigation arguments, and a coroutine on the view's lifecycle scope is started afterwards.
 * onDestroyView clears the binding, so code that can run after the view is gone checks it for
 * null.
 */
package com.prilenor.app.v3.ui.topup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.q0_2;
import androidx.viewbinding.ViewBindings;

import app.advert.ClickHandler;
import app.binding.ScrollFormBinding;
import app.callbacks.ViewModelOwnerLambda;
import app.callbacks2.TaskExecutors;
import app.callbacks2.ToolbarHelper;
import app.camera.AppUtils;
import app.core.CoroutineTask;
import app.helper.AppHelper;
import app.settings.TypedDiffCallback;
import app.topup.FragmentArgumentsProvider;
import app.topup.MultiTypeAdapter;
import app.topup.TopupActions;
import app.topup.TopupChargeAdapter;

import com.prilenor.app.R;
import com.prilenor.app.utils.CircleProgressView;
import com.prilenor.app.v3.model.ChargeModel;
import com.prilenor.app.v3.model.DataUsage;

import androidx.navigation.NavArgsLazy;
import common.BindingLazy;
import app.camera.MultiTypeCallback;


import display.ScreenUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import producers.FactoryProducer;

import app.topup.TopupFragmentArgs;
import recharge.TopupTask;
import app.topup.TopupViewModel;

import app.ui.decoration.StickyHeaderDecoration;

import session.ProviderWrapper;

/**
 * Top Up
 */
public final class TopupFragment extends Fragment {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the fragment
     * has a view.
     */
    public ScrollFormBinding binding;

    /**
     * Built in the constructor but resolved only on the first getTopupViewModel call.
     */
    public final Lazy viewModelLazy;

    /**
     * Parses the fragment's arguments into TopupFragmentArgs on the first getArgs call.
     */
    public final NavArgsLazy argsLazy;

    /**
     * The three adapters are recreated in onViewCreated each time a new view is built, so they
     * always belong to the current lists.
     */
    public MultiTypeAdapter usageAdapter;
    public TopupChargeAdapter chargeAdapter;
    public MultiTypeAdapter historyAdapter;

    public final TopupFragmentArgs getArgs() {
        return (TopupFragmentArgs) argsLazy.getValue();
    }

    public final TopupViewModel getTopupViewModel() {
        return (TopupViewModel) viewModelLazy.getValue();
    }

    public TopupFragment() {
        // Both ViewModelOwnerLambda instances share ownerLazy, so they read the same owner; NONE
        // mode does no locking and resolves on whichever thread first reads it.
        FactoryProducer factoryProducer = new FactoryProducer(this, 6);
        ProviderWrapper ownerProducer = new ProviderWrapper(this, 7);
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ProviderWrapper(ownerProducer, 8));
        viewModelLazy = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(TopupViewModel.class),
                new ViewModelOwnerLambda(ownerLazy, 6), new ViewModelOwnerLambda(ownerLazy, 7), factoryProducer);
        // FragmentArgumentsProvider supplies this fragment's argument bundle to NavArgsLazy.
        argsLazy = new NavArgsLazy(Reflection.getOrCreateKotlinClass(TopupFragmentArgs.class), new FragmentArgumentsProvider(this, 0));
    }

    /**
     * Fills the usage part of the screen: the group is VISIBLE (0) only when a second usage exists
     * and GONE (8) otherwise, the circle gets both usages, and both date labels fall back to the
     * "dd-MM-yyyy" placeholder when no date can be formatted.
     */
    public final void showUsage(ScrollFormBinding viewBinding, DataUsage usage, DataUsage otherUsage, String cutOffDate) {
        ((Group) viewBinding.transportField).setVisibility(otherUsage != null ? 0 : 8);
        AppHelper.updateDataUsage((CircleProgressView) viewBinding.eventMillis, usage, otherUsage, null);
        TextView lastUpdateView = (AppCompatTextView) viewBinding.logSource;
        String label = getString(R.string.last_update_time);
        // Stays the placeholder when cutOffDate is null or cannot be reformatted, which is the
        // case for the call from onViewCreated.
        String cutOffText = "dd-MM-yyyy";
        String lastUpdateTime;
        String updateText;
        // Prefer the first usage's update time, then the second one, then the placeholder
        if (usage == null || (lastUpdateTime = usage.getLastUpdateTime()) == null
                || (updateText = AppUtils.reformatDateDefault(6, lastUpdateTime)) == null) {
            // Reached when the first usage is missing, has no update time, or its time cannot be
            // reformatted; for example, a usage with a null time and a second usage with a time
            // shows the second one's date.
            if (otherUsage != null) {
                String otherUpdateTime = otherUsage.getLastUpdateTime();
                if (otherUpdateTime != null) {
                    updateText = AppUtils.reformatDateDefault(6, otherUpdateTime);
                } else {
                    updateText = "dd-MM-yyyy";
                }
            } else {
                updateText = "dd-MM-yyyy";
            }
        }
        // The label and the date are joined by one space.
        lastUpdateView.setText(label + " " + updateText);
        TextView dueView = (AppCompatTextView) viewBinding.code;
        if (cutOffDate != null) {
            String formattedDate = AppUtils.reformatDateDefault(6, cutOffDate);
            if (formattedDate != null) {
                cutOffText = formattedDate;
            }
        }
        dueView.setText(getString(R.string.bill_cut_off_date, cutOffText));
        // The usage rows are built only from a non-null first usage; a second usage alone does not
        // fill the list.
        if (usage != null) {
            LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
            // CoroutineTask kind 2 builds the usage rows off the main thread and hands them back to
            // it.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), Dispatchers.getDefault(),
                    CoroutineStart.DEFAULT, (Function2) new CoroutineTask(this, usage, otherUsage, 2, null, 0));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate satisfies the rule that result callbacks be registered before
        // the fragment is started; results go to MultiTypeCallback kind 20.
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new MultiTypeCallback(this, 20));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is passed with attachToRoot false so the inflated layout gets its layout
        // params while the fragment manager does the attaching.
        View view = inflater.inflate(R.layout.fragment_topup, container, false);
        // id always holds the view being looked up, so if one is absent the exception names the
        // first missing view; for example, a layout without recycler_view_history fails with that
        // name.
        int id = R.id.button_submit;
        AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.button_submit);
        if (button != null) {
            id = R.id.group_circle_progress_color;
            Group progressGroup = (Group) ViewBindings.findChildViewById(view, R.id.group_circle_progress_color);
            if (progressGroup != null) {
                id = R.id.loading_progress_bar;
                ContentLoadingProgressBar loadingBar = (ContentLoadingProgressBar) ViewBindings.findChildViewById(view,
                        R.id.loading_progress_bar);
                if (loadingBar != null) {
                    id = R.id.progress_circular;
                    CircleProgressView progressView = (CircleProgressView) ViewBindings.findChildViewById(view,
                            R.id.progress_circular);
                    if (progressView != null) {
                        id = R.id.recycler_view_button;
                        RecyclerView buttonList = (RecyclerView) ViewBindings.findChildViewById(view,
                                R.id.recycler_view_button);
                        if (buttonList != null) {
                            id = R.id.recycler_view_history;
                            RecyclerView historyList = (RecyclerView) ViewBindings.findChildViewById(view,
                                    R.id.recycler_view_history);
                            if (historyList != null) {
                                id = R.id.recycler_view_usage;
                                RecyclerView usageList = (RecyclerView) ViewBindings.findChildViewById(view,
                                        R.id.recycler_view_usage);
                                if (usageList != null) {
                                    id = R.id.scrollView;
                                    // The scroll view and the plan, title and VAS text views are
                                    // only checked for presence and are not kept in the binding.
                                    if (ViewBindings.findChildViewById(view, R.id.scrollView) != null) {
                                        id = R.id.txt_due;
                                        AppCompatTextView dueText = (AppCompatTextView) ViewBindings.findChildViewById(view,
                                                R.id.txt_due);
                                        if (dueText != null) {
                                            id = R.id.txt_last_update;
                                            AppCompatTextView lastUpdateText = (AppCompatTextView) ViewBindings
                                                    .findChildViewById(view, R.id.txt_last_update);
                                            if (lastUpdateText != null) {
                                                id = R.id.txt_plan;
                                                if (ViewBindings.findChildViewById(view, R.id.txt_plan) != null) {
                                                    id = R.id.txt_title;
                                                    if (ViewBindings.findChildViewById(view, R.id.txt_title) != null) {
                                                        id = R.id.txt_vas;
                                                        if (ViewBindings.findChildViewById(view, R.id.txt_vas) != null) {
                                                            ConstraintLayout layout;
                                                            // The root is cast to ConstraintLayout and returned
                                                            // as the fragment's view.
                                                            ScrollFormBinding topupBinding = new ScrollFormBinding(
                                                                    layout = (ConstraintLayout) view, button,
                                                                    progressGroup, loadingBar, progressView,
                                                                    buttonList, historyList, usageList, dueText,
                                                                    lastUpdateText);
                                                            ToolbarHelper.applyToolbarMargin(topupBinding);
                                                            this.binding = topupBinding;
                                                            return layout;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the required children was not found.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the view references once the view is destroyed; itemChargeClick's null check
        // depends on this.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ScreenUtils.trackScreen(this);
        // onCreateView has set the binding before this runs, so it is read here without a null
        // check.
        ScrollFormBinding binding = this.binding;
        RecyclerView usageList = (RecyclerView) binding.extras;
        usageList.setLayoutManager(new LinearLayoutManager(requireContext()));
        TopupActions headerLambda = new TopupActions(this, 0);
        usageList.addItemDecoration(new StickyHeaderDecoration(R.layout.item_title_header, 2, headerLambda));
        // Double-checked creation of the shared TaskExecutors instance: the second check inside
        // the lock keeps two threads from each creating one.
        TaskExecutors config = TaskExecutors.instance;
        if (config == null) {
            synchronized (TaskExecutors.class) {
                config = TaskExecutors.instance;
                if (config == null) {
                    config = new TaskExecutors();
                    TaskExecutors.instance = config;
                }
            }
        }
        TypedDiffCallback itemLambda = new TypedDiffCallback(3);
        // The adapter is kept in usageAdapter so it outlives this method.
        usageList.setAdapter(usageAdapter = new MultiTypeAdapter(config, itemLambda, 1));
        RecyclerView buttonList = (RecyclerView) binding.uptimeMillis;
        buttonList.setLayoutManager(new LinearLayoutManager(requireContext()));
        q0_2 buttonHeaderLambda = new q0_2(17);
        buttonList.addItemDecoration(new StickyHeaderDecoration(R.layout.item_title_header, 2, buttonHeaderLambda));
        // Tapping a charge re-evaluates whether submit is enabled.
        Function0<Unit> chargeClick = () -> {
            itemChargeClick();
            return Unit.INSTANCE;
        };
        TopupActions chargeLambda = new TopupActions(this, 1);
        // The adapter is given the charge the view model holds when the list is built.
        ChargeModel chargeModel = getTopupViewModel().charge;
        buttonList.setAdapter(chargeAdapter = new TopupChargeAdapter(chargeClick, chargeLambda, chargeModel));
        RecyclerView historyList = (RecyclerView) binding.payload;
        historyList.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The history header has no callback, unlike the other two lists.
        historyList.addItemDecoration(new StickyHeaderDecoration(R.layout.item_topup_history_header, 6, null));
        historyList.setAdapter(historyAdapter = new MultiTypeAdapter());
        ((AppCompatButton) binding.submitButton).setOnClickListener(new ClickHandler(this, 14));
        // The vas argument is shown as the second usage, and no cut-off date is passed, so the due
        // label shows the placeholder.
        showUsage(binding, getArgs().usage, getArgs().vas, null);
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // Launched on the view lifecycle scope, so the task is cancelled when the view is
        // destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TopupTask(this, null, 2));
    }

    /**
     * Runs after a charge button was tapped and the selection recorded: the submit button is
     * usable only while a charge is selected.
     */
    public final void itemChargeClick() {
        // Null when a click arrives after onDestroyView, in which case nothing is updated.
        ScrollFormBinding binding = this.binding;
        if (binding != null) {
            ((AppCompatButton) binding.submitButton).setEnabled(getTopupViewModel().charge != null);
        }
    }

}
