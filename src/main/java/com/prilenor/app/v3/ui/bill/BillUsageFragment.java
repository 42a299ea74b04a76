package com.prilenor.app.v3.ui.bill;

import bindings.BillPayBinding;

import support.Logger2;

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
import androidx.lifecycle.r0_2;
import androidx.lifecycle.x0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountItemAdapter;
import display.ScreenUtils;
import app.bill.BillUsageLoader;
import app.bill.BillUsageViewModel;
import app.bill.ViewOwnerGetter;
import app.callbacks.ViewModelOwnerLambda;
import app.camera.AppUtils;
import app.callbacks2.ToolbarHelper;
import app.callbacks2.TaskExecutors;
import app.settings.TypedDiffCallback;
import app.dispatch.DispatchHolder;

import com.prilenor.app.R;
import com.prilenor.app.http.json.dto.User;

import dc.k_2;
import dc.t_2;

import viewutils.TextStyler;

import mc.w_2;

import ob.d_2;
import ob.e_2;

/**
 * Shows the service number, pay date and amount, plus a usage list filled by BillUsageLoader. The
 * binding is valid only between onCreateView and onDestroyView.
 */
public final class BillUsageFragment extends Fragment {
    public final x0_2 viewModel;
    public BillPayBinding binding;
    public AccountItemAdapter adapter;

    public BillUsageFragment() {
        super();
        // The view model is created lazily on the first getValue(). The store lambda and the
        // extras lambda share the one lazyOwner, so both resolve the same owner.
        final ViewOwnerGetter ownerProducer = new ViewOwnerGetter(this, 1);
        d_2 lazyOwner = com.bumptech.glide.c_2.C(e_2.NONE, new ViewOwnerGetter(ownerProducer, 0));
        Logger2 factoryProducer = new Logger2(this, 25);
        ViewModelOwnerLambda storeProducer = new ViewModelOwnerLambda(lazyOwner, 26);
        this.viewModel = TextStyler.createViewModelLazy(this, t_2.a(BillUsageViewModel.class), storeProducer, new ViewModelOwnerLambda(lazyOwner, 27), factoryProducer);
    }

    public final BillUsageViewModel getViewModel() {
        return (BillUsageViewModel) viewModel.getValue();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        k_2.e(inflater, "inflater");
        int resourceId;
        View view = inflater.inflate(R.layout.fragment_bill_usage, viewGroup, false);
        resourceId = R.id.header_view;
        View view1 = TextStyler.findChildViewById(view, R.id.header_view);
        if (view1 != null) {
            DispatchHolder headerView = new DispatchHolder((AppCompatTextView) view1, 12, (AppCompatTextView) view1);
            resourceId = R.id.loading_progress_bar;
            View view2 = TextStyler.findChildViewById(view, R.id.loading_progress_bar);
            if (view2 != null) {
                ContentLoadingProgressBar loadingProgressBar = (ContentLoadingProgressBar) view2;
                resourceId = R.id.recycler_view;
                RecyclerView recyclerView = (RecyclerView) TextStyler.findChildViewById(view, R.id.recycler_view);
                if (recyclerView != null) {
                    resourceId = R.id.text_pay_amount;
                    AppCompatTextView textPayAmount = (AppCompatTextView) TextStyler.findChildViewById(view, R.id.text_pay_amount);
                    if (textPayAmount != null) {
                        resourceId = R.id.text_pay_amount_label;
                        AppCompatTextView textPayAmountLabel = (AppCompatTextView) TextStyler.findChildViewById(view, R.id.text_pay_amount_label);
                        if (textPayAmountLabel != null) {
                            resourceId = R.id.text_pay_date;
                            AppCompatTextView textPayDate = (AppCompatTextView) TextStyler.findChildViewById(view, R.id.text_pay_date);
                            if (textPayDate != null) {
                                resourceId = R.id.text_pay_date_label;
                                AppCompatTextView textPayDateLabel = (AppCompatTextView) TextStyler.findChildViewById(view, R.id.text_pay_date_label);
                                if (textPayDateLabel != null) {
                                    resourceId = R.id.text_svc_no;
                                    AppCompatTextView textSvcNo = (AppCompatTextView) TextStyler.findChildViewById(view, R.id.text_svc_no);
                                    if (textSvcNo != null) {
                                        resourceId = R.id.text_svc_no_label;
                                        AppCompatTextView textSvcNoLabel = (AppCompatTextView) TextStyler.findChildViewById(view, R.id.text_svc_no_label);
                                        if (textSvcNoLabel != null) {
                                            resourceId = R.id.txt_not_data;
                                            AppCompatTextView txtNotData = (AppCompatTextView) TextStyler.findChildViewById(view, R.id.txt_not_data);
                                            if (txtNotData != null) {
                                                resourceId = R.id.view_content;
                                                NestedScrollView viewContent = (NestedScrollView) TextStyler.findChildViewById(view, R.id.view_content);
                                                if (viewContent != null) {
                                                    // The two label views and viewContent are checked
                                                    // for presence but are not passed into the binding.
                                                    BillPayBinding binding = new BillPayBinding((ConstraintLayout) view, headerView, loadingProgressBar, recyclerView, textPayAmount, textPayDate, textPayDateLabel, textSvcNo, txtNotData, 2);
                                                    ToolbarHelper.applyToolbarMargin(binding);
                                                    this.binding = binding;
                                                    ConstraintLayout root = (ConstraintLayout) view;
                                                    k_2.d(root, "getRoot(...)");
                                                    return root;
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
        // Reached only when a lookup returned null. resourceId then holds that view's id, and the
        // layout is thrown away.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(resourceId)));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Code that reads binding after this point sees null until the next onCreateView.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        k_2.e(view, "view");
        super.onViewCreated(view, bundle);
        ScreenUtils.trackScreen(this);
        BillPayBinding billPayBinding = this.binding;
        k_2.b(billPayBinding);
        TextView textView = (AppCompatTextView) billPayBinding.svcNoText;
        User user = getViewModel().app.getCustomer();
        // With no current user the service number text is set to null, which a TextView shows as
        // empty.
        textView.setText(user == null ? null : user.getPhone());
        BillPayBinding billPayBinding2 = this.binding;
        k_2.b(billPayBinding2);
        ((AppCompatTextView) billPayBinding2.payDateLabelText).setText(R.string.nw_bills_list_item_header_name_date);
        BillPayBinding billPayBinding3 = this.binding;
        k_2.b(billPayBinding3);
        ((AppCompatTextView) billPayBinding3.payDateText).setText(AppUtils.reformatDateDefault(6, (String) getViewModel().billDate.state.getValue()));
        BillPayBinding billPayBinding4 = this.binding;
        k_2.b(billPayBinding4);
        TextView textView2 = (AppCompatTextView) billPayBinding4.payAmountText;
        String str = getViewModel().amount;
        // A null or blank amount is shown unchanged. Otherwise it is parsed as a float and
        // prefixed with "$", so "12.50" shows as "$12.5". A non-blank value that is not a number
        // throws NumberFormatException here.
        textView2.setText((str == null || str.trim().length() <= 0) ? str : "$" + Float.parseFloat(str));
        BillPayBinding billPayBinding5 = this.binding;
        k_2.b(billPayBinding5);
        ((AppCompatTextView) ((DispatchHolder) billPayBinding5.secondary).secondary).setText(R.string.nw_bills_view_check_usage);
        BillPayBinding billPayBinding6 = this.binding;
        k_2.b(billPayBinding6);
        RecyclerView recyclerView = (RecyclerView) billPayBinding6.recyclerView;
        // requireContext() throws IllegalStateException if the fragment is not attached to a
        // context.
        requireContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        // Lazy creation of the shared TaskExecutors instance. The second check inside the lock
        // stops two threads from each storing their own instance.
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
        this.adapter = new AccountItemAdapter(instance, new TypedDiffCallback(14), 3);
        recyclerView.setAdapter(this.adapter);
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        k_2.d(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        // The loader is tied to the view lifecycle owner rather than the fragment, so it follows
        // the view that this call just populated.
        w_2.n(r0_2.e(viewLifecycleOwner), null, new BillUsageLoader(this, null, 1), 3);
    }
}
