package com.prilenor.app.v3.ui.bill;

import producers.FactoryProducer;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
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

import dc.k_2;
import dc.t_2;

import f4.i_2;

import app.topup.MultiTypeAdapter;

import calldetails.BillCallDetailsBinding;

import mc.w_2;

import app.dispatch.DispatchHolder;

import ob.d_2;
import ob.e_2;

import display.ScreenUtils;

import app.callbacks2.ToolbarHelper;
import app.callbacks2.TaskExecutors;

import html.HtmlCompatHelper;

import app.bill.BillCallDetailsLoader;
import app.bill.BillCallDetailsViewModel;
import bill.ContentLayoutChangeListener;
import app.settings.TypedDiffCallback;

/**
 * Shows one bill message. The HTML body is the "msgContent" entry in the view model state, with a
 * list below it filled by a coroutine.
 */
public final class BillCallDetailsFragment extends Fragment {

    public final x0_2 viewModel;

    public BillCallDetailsBinding binding;

    public MultiTypeAdapter adapter;

    public BillCallDetailsFragment() {
        FactoryProducer factoryProducer = new FactoryProducer(this, 22);
        FragmentOwnerLambda ownerProducer = new FragmentOwnerLambda(this, 23);
        d_2 viewModelStoreOwner = c_2.C(e_2.NONE, new FragmentOwnerLambda(ownerProducer, 24));

        this.viewModel = i_2.d(this, t_2.a(BillCallDetailsViewModel.class), new ViewModelOwnerLambda(viewModelStoreOwner, 20), new ViewModelOwnerLambda(viewModelStoreOwner, 21), factoryProducer);
    }

    public final BillCallDetailsViewModel getViewModel() {
        return (BillCallDetailsViewModel) this.viewModel.getValue();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        k_2.e(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_bill_call_details, container, false);
        // missingId is set before each lookup, so the exception at the end names the first
        // required view that is absent.
        int missingId = R.id.frame_layout;
        // The frame layout must exist, but it is not kept in the binding.
        if ((FrameLayout) i_2.g(view, R.id.frame_layout) != null) {
            missingId = R.id.header_view;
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
                        missingId = R.id.txtContent;
                        AppCompatTextView contentText = (AppCompatTextView) i_2.g(view, R.id.txtContent);
                        if (contentText != null) {
                            missingId = R.id.txt_not_data;
                            AppCompatTextView noDataText = (AppCompatTextView) i_2.g(view, R.id.txt_not_data);
                            if (noDataText != null) {
                                missingId = R.id.view_content;
                                LinearLayout contentLayout = (LinearLayout) i_2.g(view, R.id.view_content);
                                if (contentLayout != null) {
                                    ConstraintLayout root;
                                    BillCallDetailsBinding binding = new BillCallDetailsBinding(root = (ConstraintLayout) view,
                                            header, progressBar, recyclerView, contentText, noDataText, contentLayout);
                                    ToolbarHelper.prepare(binding);
                                    // Registered before the field is set. The listener is handed
                                    // the binding and the fragment directly.
                                    contentText.addOnLayoutChangeListener(new ContentLayoutChangeListener(binding, this));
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
        BillCallDetailsBinding binding = this.binding;
        k_2.b(binding);
        AppCompatTextView textContent = (AppCompatTextView) binding.txtContent;
        int sdk = Build.VERSION.SDK_INT;
        String message = "";
        Spanned spanned;
        // Above API 23 the body goes through the compat helper; older releases use the platform
        // Html.fromHtml overload. Both branches read the same "msgContent" entry, cast to String.
        if (sdk > 23) {
            spanned = HtmlCompatHelper.fromHtml((String) getViewModel().userLiveData.a("msgContent"));
        } else {
            spanned = Html.fromHtml((String) getViewModel().userLiveData.a("msgContent"));
        }

        textContent.setText(spanned);
        AppCompatTextView textMsg = (AppCompatTextView) ((DispatchHolder) binding.header).secondary;
        // The header's secondary line is set from message, which is never assigned after its
        // declaration.
        textMsg.setText(message);

        RecyclerView rv = (RecyclerView) binding.recyclerView;
        // Throws IllegalStateException if the fragment is not attached. The returned context is
        // not used.
        this.requireContext();
        rv.setLayoutManager(new LinearLayoutManager(1));

        // Shared instance, created on first use
        TaskExecutors instance = TaskExecutors.instance;
        if (instance == null) {
            synchronized (TaskExecutors.class) {
                // Read again under the lock so that two threads that both saw null create only one
                // instance.
                instance = TaskExecutors.instance;
                if (instance == null) {
                    instance = new TaskExecutors();
                    TaskExecutors.instance = instance;
                }
            }
        }
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(instance, new TypedDiffCallback(11), 3);
        // Kept in a field as well as set on the list.
        this.adapter = multiTypeAdapter;
        rv.setAdapter(multiTypeAdapter);

        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        k_2.d(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        // Launched on the view's lifecycle owner, because the binding it fills is cleared in
        // onDestroyView.
        w_2.n(r0_2.e(viewLifecycleOwner), null, new BillCallDetailsLoader(this, null, 1), 3);
    }
}
