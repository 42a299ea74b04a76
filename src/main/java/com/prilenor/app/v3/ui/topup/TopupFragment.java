package com.prilenor.app.v3.ui.topup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.y;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.y0_2;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.r0_2;
import androidx.lifecycle.x0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.q0_2;

import bindings.TopupBinding;

import callbacks.ItemLambda;

import clicks.ClickLambda;

import com.prilenor.app.R;
import com.prilenor.app.utils.CircleProgressView;
import com.prilenor.app.v3.model.ChargeModel;
import com.prilenor.app.v3.model.DataUsage;

import androidx.navigation.NavArgsLazy;
import common.DateText;
import app.camera.MultiTypeCallback;

import core.SharedConfig;

import coroutines.DispatcherHolder;
import coroutines.Launcher;

import decorations.HeaderDecoration;

import fragments.FragmentSupport;

import helpers.StoreProducer;

import owners.OwnerProducer;

import producers.FactoryProducer;

import progress.UsageProgress;

import recharge.ArgsProducer;
import recharge.ChargeAdapter;
import recharge.RecordAdapter;
import recharge.TopupArgs;
import recharge.TopupLambda;
import recharge.TopupTask;
import app.topup.TopupViewModel;

import reflection.ClassReferences;

import tasks.UsageTask;

import app.callbacks2.ToolbarHelper;

import values.LazyMode;
import values.LazyValue;

/**
 * Top Up
 */
public final class TopupFragment extends Fragment {
    public TopupBinding binding;

    public final x0_2 viewModelLazy;

    public final NavArgsLazy argsLazy;

    public RecordAdapter usageAdapter;
    public ChargeAdapter chargeAdapter;
    public RecordAdapter historyAdapter;

    public final TopupArgs getArgs() {
        return (TopupArgs) argsLazy.getValue();
    }

    public final TopupViewModel getViewModel() {
        return (TopupViewModel) viewModelLazy.getValue();
    }

    public TopupFragment() {
        FactoryProducer factoryProducer = new FactoryProducer(this, 6);
        OwnerProducer ownerProducer = new OwnerProducer(this, 7);
        LazyValue ownerLazy = com.bumptech.glide.c_2.C(LazyMode.NONE, new OwnerProducer(ownerProducer, 8));
        viewModelLazy = FragmentSupport.viewModelLazy(this, ClassReferences.of(TopupViewModel.class),
                new StoreProducer(ownerLazy, 6), new StoreProducer(ownerLazy, 7), factoryProducer);
        argsLazy = new NavArgsLazy(ClassReferences.of(TopupArgs.class), new ArgsProducer(this, 0));
    }

    public final void showUsage(TopupBinding viewBinding, DataUsage usage, DataUsage otherUsage, String cutOffDate) {
        ((Group) viewBinding.groupCircleProgressColor).setVisibility(otherUsage != null ? 0 : 8);
        UsageProgress.bind((CircleProgressView) viewBinding.progressCircular, usage, otherUsage, null, 4);
        TextView lastUpdateView = (AppCompatTextView) viewBinding.txtLastUpdate;
        String label = getString(R.string.last_update_time);
        String cutOffText = "dd-MM-yyyy";
        String lastUpdateTime;
        String updateText;
        // Prefer the first usage's update time, then the second one, then the placeholder
        if (usage == null || (lastUpdateTime = usage.getLastUpdateTime()) == null
                || (updateText = DateText.format(6, lastUpdateTime)) == null) {
            if (otherUsage != null) {
                String otherUpdateTime = otherUsage.getLastUpdateTime();
                if (otherUpdateTime != null) {
                    updateText = DateText.format(6, otherUpdateTime);
                } else {
                    updateText = "dd-MM-yyyy";
                }
            } else {
                updateText = "dd-MM-yyyy";
            }
        }
        lastUpdateView.setText(label + " " + updateText);
        TextView dueView = (AppCompatTextView) viewBinding.txtDue;
        if (cutOffDate != null) {
            String formattedDate = DateText.format(6, cutOffDate);
            if (formattedDate != null) {
                cutOffText = formattedDate;
            }
        }
        dueView.setText(getString(R.string.bill_cut_off_date, cutOffText));
        if (usage != null) {
            LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
            Launcher.launch(r0_2.e(viewLifecycleOwner), DispatcherHolder.dispatcher,
                    new UsageTask(this, usage, otherUsage, null, 2), 2);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerForActivityResult(new y0_2(5), new MultiTypeCallback(this, 20));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topup, container, false);
        int id = R.id.button_submit;
        AppCompatButton button = (AppCompatButton) FragmentSupport.findView(view, R.id.button_submit);
        if (button != null) {
            id = R.id.group_circle_progress_color;
            Group progressGroup = (Group) FragmentSupport.findView(view, R.id.group_circle_progress_color);
            if (progressGroup != null) {
                id = R.id.loading_progress_bar;
                ContentLoadingProgressBar loadingBar = (ContentLoadingProgressBar) FragmentSupport.findView(view,
                        R.id.loading_progress_bar);
                if (loadingBar != null) {
                    id = R.id.progress_circular;
                    CircleProgressView progressView = (CircleProgressView) FragmentSupport.findView(view,
                            R.id.progress_circular);
                    if (progressView != null) {
                        id = R.id.recycler_view_button;
                        RecyclerView buttonList = (RecyclerView) FragmentSupport.findView(view,
                                R.id.recycler_view_button);
                        if (buttonList != null) {
                            id = R.id.recycler_view_history;
                            RecyclerView historyList = (RecyclerView) FragmentSupport.findView(view,
                                    R.id.recycler_view_history);
                            if (historyList != null) {
                                id = R.id.recycler_view_usage;
                                RecyclerView usageList = (RecyclerView) FragmentSupport.findView(view,
                                        R.id.recycler_view_usage);
                                if (usageList != null) {
                                    id = R.id.scrollView;
                                    if (FragmentSupport.findView(view, R.id.scrollView) != null) {
                                        id = R.id.txt_due;
                                        AppCompatTextView dueText = (AppCompatTextView) FragmentSupport.findView(view,
                                                R.id.txt_due);
                                        if (dueText != null) {
                                            id = R.id.txt_last_update;
                                            AppCompatTextView lastUpdateText = (AppCompatTextView) FragmentSupport
                                                    .findView(view, R.id.txt_last_update);
                                            if (lastUpdateText != null) {
                                                id = R.id.txt_plan;
                                                if (FragmentSupport.findView(view, R.id.txt_plan) != null) {
                                                    id = R.id.txt_title;
                                                    if (FragmentSupport.findView(view, R.id.txt_title) != null) {
                                                        id = R.id.txt_vas;
                                                        if (FragmentSupport.findView(view, R.id.txt_vas) != null) {
                                                            ConstraintLayout layout;
                                                            TopupBinding topupBinding = new TopupBinding(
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
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ToolbarHelper.setup(this);
        TopupBinding binding = this.binding;
        RecyclerView usageList = (RecyclerView) binding.recyclerViewUsage;
        requireContext();
        usageList.setLayoutManager(new LinearLayoutManager(1));
        TopupLambda headerLambda = new TopupLambda(this, 0);
        usageList.i(new HeaderDecoration(R.layout.item_title_header, 2, headerLambda));
        SharedConfig config = SharedConfig.instance;
        if (config == null) {
            synchronized (SharedConfig.class) {
                config = SharedConfig.instance;
                if (config == null) {
                    config = new SharedConfig();
                    SharedConfig.instance = config;
                }
            }
        }
        ItemLambda itemLambda = new ItemLambda(3);
        usageList.setAdapter(usageAdapter = new RecordAdapter(config, itemLambda, 1));
        RecyclerView buttonList = (RecyclerView) binding.recyclerViewButton;
        requireContext();
        buttonList.setLayoutManager(new LinearLayoutManager(1));
        q0_2 buttonHeaderLambda = new q0_2(17);
        buttonList.i(new HeaderDecoration(R.layout.item_title_header, 2, buttonHeaderLambda));
        y chargeClick = new y(0, this, TopupFragment.class, "itemChargeClick", "itemChargeClick()V", 0, 0, 4);
        TopupLambda chargeLambda = new TopupLambda(this, 1);
        ChargeModel chargeModel = getViewModel().chargeModel;
        buttonList.setAdapter(chargeAdapter = new ChargeAdapter(chargeClick, chargeLambda, chargeModel));
        RecyclerView historyList = (RecyclerView) binding.recyclerViewHistory;
        requireContext();
        historyList.setLayoutManager(new LinearLayoutManager(1));
        historyList.i(new HeaderDecoration(R.layout.item_topup_history_header, 6, null));
        historyList.setAdapter(historyAdapter = new RecordAdapter());
        ((AppCompatButton) binding.buttonSubmit).setOnClickListener(new ClickLambda(this, 14));
        showUsage(binding, getArgs().primaryUsage, getArgs().secondaryUsage, null);
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Launcher.launch(r0_2.e(viewLifecycleOwner), null, new TopupTask(this, null, 2), 3);
    }

}
