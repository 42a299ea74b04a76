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
import androidx.lifecycle.r0_2;
import androidx.lifecycle.x0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import producers.FragmentOwnerLambda;

import app.callbacks.ViewModelOwnerLambda;

import com.bumptech.glide.c_2;
import com.prilenor.app.R;
import com.prilenor.app.http.json.dto.User;

import dc.k_2;
import dc.t_2;

import f4.i_2;

import mc.w_2;

import app.dispatch.DispatchHolder;

import ob.d_2;
import ob.e_2;

import billlist.BillFragmentBinding;

import display.ScreenUtils;

import app.callbacks2.ToolbarHelper;

import app.bill.BillMonthAdapter;
import app.bill.BillPhoneLoader;
import app.bill.BillViewModel;
import app.bill.BillMonthHandler;

/**
 * Lists other monthly statements for the current user. The service number is shown at the top, and
 * the months are loaded by a coroutine.
 */
public final class BillFragment extends Fragment {

    public final x0_2 viewModel;

    public BillFragmentBinding binding;

    public BillMonthAdapter adapter;

    public BillFragment() {
        FactoryProducer factoryProducer = new FactoryProducer(this, 23);
        FragmentOwnerLambda ownerProducer = new FragmentOwnerLambda(this, 25);
        d_2 vmStore = c_2.C(e_2.NONE, new FragmentOwnerLambda(ownerProducer, 26));

        this.viewModel = i_2.d(this, t_2.a(BillViewModel.class), new ViewModelOwnerLambda(vmStore, 22), new ViewModelOwnerLambda(vmStore, 23), factoryProducer);
    }

    public final BillViewModel getViewModel() {
        return (BillViewModel) this.viewModel.getValue();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        k_2.e(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_bill_list, container, false);
        // missingId is set before each lookup, so the exception at the end names the first
        // required view that is absent.
        int missingId = R.id.header_view;
        View headerView = i_2.g(view, R.id.header_view);
        if (headerView != null) {
            AppCompatTextView headerText = (AppCompatTextView) headerView;
            DispatchHolder header = new DispatchHolder(headerText, 12, headerText);
            missingId = R.id.loading_progress_bar;
            ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) i_2.g(view, R.id.loading_progress_bar);
            if (progressBar != null) {
                missingId = R.id.recycler_view;
                RecyclerView recyclerView = (RecyclerView) i_2.g(view, R.id.recycler_view);
                if (recyclerView != null) {
                    missingId = R.id.text_svc_no;
                    AppCompatTextView serviceNumberText = (AppCompatTextView) i_2.g(view, R.id.text_svc_no);
                    if (serviceNumberText != null) {
                        missingId = R.id.text_svc_no_label;
                        // The label and view_content below must exist, but neither is passed to
                        // the binding.
                        if ((AppCompatTextView) i_2.g(view, R.id.text_svc_no_label) != null) {
                            missingId = R.id.txt_not_data;
                            AppCompatTextView noDataText = (AppCompatTextView) i_2.g(view, R.id.txt_not_data);
                            if (noDataText != null) {
                                missingId = R.id.view_content;
                                if ((NestedScrollView) i_2.g(view, R.id.view_content) != null) {
                                    ConstraintLayout root;
                                    BillFragmentBinding binding = new BillFragmentBinding(root = (ConstraintLayout) view,
                                            header, progressBar, recyclerView, serviceNumberText, noDataText, 6);
                                    ToolbarHelper.prepare(binding);
                                    this.binding = binding;
                                    k_2.d(root, "getRoot(...)");
                                    return root;
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The binding belongs to the view that was just destroyed. Code running after this point
        // must not read it.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        k_2.e(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ScreenUtils.trackScreen(this);
        BillFragmentBinding binding = this.binding;
        k_2.b(binding);
        TextView txt = (AppCompatTextView) binding.txtSvcNo;
        User userValue = getViewModel().userLiveData.getUser();
        // With no user loaded, the text is set to null and the field shows empty instead of
        // throwing.
        txt.setText(userValue != null ? userValue.getPhone() : null);
        AppCompatTextView header = (AppCompatTextView) ((DispatchHolder) binding.header).secondary;
        header.setText(R.string.bill_other_monthly_statements);

        RecyclerView rv = (RecyclerView) binding.recyclerView;
        // Throws IllegalStateException if the fragment is not attached. The returned context is
        // not used.
        this.requireContext();
        rv.setLayoutManager(new LinearLayoutManager(1));

        // Row handling goes to BillMonthHandler, which holds this fragment.
        BillMonthAdapter adapter = new BillMonthAdapter(new BillMonthHandler(this, 0));
        this.adapter = adapter;
        rv.setAdapter(adapter);

        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        k_2.d(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        // Launched on the view's lifecycle owner, because the binding and adapter it fills belong
        // to this view.
        w_2.n(r0_2.e(viewLifecycleOwner), null, new BillPhoneLoader(this, null, 1), 3);
    }
}
