/*
 * Shows the customer's service number and a list of monthly bills. onCreateView inflates the
 * bill-list layout, checks every required child view and builds a binding. onViewCreated fills the
 * service number from the customer held by the view model's application and sets the header text.
 * It then attaches a BillMonthAdapter whose handler holds this fragment and launches
 * BillPhoneLoader in the view lifecycle scope. The adapter is kept in a field and the binding is
 * dropped in onDestroyView.
 */
package com.prilenor.app.v3.ui.bill;

import producers.FactoryProducer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import producers.FragmentOwnerLambda;

import app.callbacks.ViewModelOwnerLambda;

import com.prilenor.app.R;
import com.prilenor.app.http.json.dto.User;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.viewbinding.ViewBindings;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.coroutines.EmptyCoroutineContext;

import app.binding.TwoTextBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import billlist.BillFragmentBinding;

import display.ScreenUtils;

import app.callbacks2.ToolbarHelper;

import app.bill.BillMonthAdapter;
import app.bill.BillPhoneLoader;
import app.bill.BillViewModel;
import app.bill.BillMonthHandler;

public final class BillFragment extends Fragment {

    /**
     * Holds the BillViewModel, created on the first getViewModel() call.
     */
    public final Lazy viewModel;

    public BillFragmentBinding binding;

    /**
     * Replaced with a new adapter every time the view is created.
     */
    public BillMonthAdapter adapter;

    public BillFragment() {
        FactoryProducer factoryProducer = new FactoryProducer(this, 23);
        FragmentOwnerLambda ownerProducer = new FragmentOwnerLambda(this, 25);
        // NONE mode does no locking, which is enough because only main-thread lifecycle code reads
        // it.
        Lazy vmStore = LazyKt.lazy(LazyThreadSafetyMode.NONE, new FragmentOwnerLambda(ownerProducer, 26));

        // The arguments after the class are the store, extras and factory producers; both owner
        // lambdas wrap vmStore.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(BillViewModel.class), new ViewModelOwnerLambda(vmStore, 22), new ViewModelOwnerLambda(vmStore, 23), factoryProducer);
    }

    public final BillViewModel getViewModel() {
        return (BillViewModel) this.viewModel.getValue();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_bill_list, container, false);
        // missingId follows each lookup, so the final throw names the first child that is absent;
        // if text_svc_no is missing, for instance, the message carries text_svc_no's resource
        // name.
        int missingId = R.id.header_view;
        View headerView = ViewBindings.findChildViewById(view, R.id.header_view);
        if (headerView != null) {
            AppCompatTextView headerText = (AppCompatTextView) headerView;
            // The header include is a single text view, so it fills both fields of TwoTextBinding.
            TwoTextBinding header = new TwoTextBinding(headerText, headerText);
            missingId = R.id.loading_progress_bar;
            ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) ViewBindings.findChildViewById(view, R.id.loading_progress_bar);
            if (progressBar != null) {
                missingId = R.id.recycler_view;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view);
                if (recyclerView != null) {
                    missingId = R.id.text_svc_no;
                    AppCompatTextView serviceNumberText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.text_svc_no);
                    if (serviceNumberText != null) {
                        missingId = R.id.text_svc_no_label;
                        // The label, and view_content below, are only checked for presence and are
                        // not kept in the binding.
                        if ((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.text_svc_no_label) != null) {
                            missingId = R.id.txt_not_data;
                            AppCompatTextView noDataText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.txt_not_data);
                            if (noDataText != null) {
                                missingId = R.id.view_content;
                                if ((NestedScrollView) ViewBindings.findChildViewById(view, R.id.view_content) != null) {
                                    ConstraintLayout root;
                                    BillFragmentBinding binding = new BillFragmentBinding(root = (ConstraintLayout) view,
                                            header, progressBar, recyclerView, serviceNumberText, noDataText);
                                    ToolbarHelper.applyToolbarMargin(binding);
                                    this.binding = binding;
                                    Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName gives the package:type/name
        // form of the ID.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the view tree; any access after this fails the not-null check in onViewCreated.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ScreenUtils.trackScreen(this);
        BillFragmentBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        TextView txt = (AppCompatTextView) binding.txtSvcNo;
        // getCustomer may return null, in which case the text is set to null and a TextView shows
        // that as empty.
        User userValue = getViewModel().getApp().getCustomer();
        txt.setText(userValue != null ? userValue.getPhone() : null);
        AppCompatTextView header = (AppCompatTextView) ((TwoTextBinding) binding.header).leftText;
        header.setText(R.string.bill_other_monthly_statements);

        RecyclerView rv = (RecyclerView) binding.recyclerView;
        // requireContext() throws IllegalStateException if the fragment is not attached.
        rv.setLayoutManager(new LinearLayoutManager(requireContext()));

        // The handler holds this fragment, so items in the list can act on it.
        BillMonthAdapter adapter = new BillMonthAdapter(new BillMonthHandler(this, 0));
        this.adapter = adapter;
        rv.setAdapter(adapter);

        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        // The loader is given this fragment and is cancelled when the view lifecycle is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BillPhoneLoader(this, null, 1));
    }
}
