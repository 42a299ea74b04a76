package com.prilenor.app.v3.ui.account;

import com.prilenor.app.NWApplication;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.r0_2;
import androidx.lifecycle.x0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.q0_2;

import producers.FragmentOwnerLambda;

import app.callbacks.ViewModelOwnerLambda;

import com.bumptech.glide.c_2;
import com.prilenor.app.R;
import com.prilenor.app.DownloadCompleteReceiver;

import dc.k_2;
import dc.t_2;

import app.settings.TypedDiffCallback;

import f4.i_2;

import mc.w_2;

import bindings.ServiceNumberBinding;

import ob.d_2;
import ob.e_2;

import producers.FactoryProducer;

import display.ScreenUtils;

import app.callbacks2.TaskExecutors;
import app.callbacks2.ToolbarHelper;

import app.account.UserFilesViewModel;
import app.account.AccountItemAdapter;
import app.account.MyFileCoroutine;
import app.core.ResumableCoroutine;
import app.ui.decoration.HeaderFooterDecoration;
import dividers.ListDividerDecoration;

/**
 * Lists the user's files. Each created view registers a download-complete receiver. The list is
 * filled by coroutines started on the view's lifecycle owner.
 */
public final class MyFileFragment extends Fragment {

    public final x0_2 viewModel;

    public x0_2 binding;

    public final DownloadCompleteReceiver downloadReceiver;

    public MyFileFragment() {
        FactoryProducer factoryProducer = new FactoryProducer(this, 21);
        FragmentOwnerLambda ownerProducer = new FragmentOwnerLambda(this, 21);
        d_2 vmStore = c_2.C(e_2.NONE, new FragmentOwnerLambda(ownerProducer, 22));

        this.viewModel = i_2.d(this, t_2.a(UserFilesViewModel.class), new ViewModelOwnerLambda(vmStore, 18), new ViewModelOwnerLambda(vmStore, 19), factoryProducer);
        this.downloadReceiver = new DownloadCompleteReceiver();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        k_2.e(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_myfile_v3, container, false);
        // missingId is set before each lookup, so the exception at the end names the first
        // required view that is absent.
        int missingId = R.id.loading_progress_bar;
        ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) i_2.g(view, R.id.loading_progress_bar);
        if (progressBar != null) {
            missingId = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) i_2.g(view, R.id.recycler_view);
            if (recyclerView != null) {
                missingId = R.id.txt_no_file;
                AppCompatTextView noFileText = (AppCompatTextView) i_2.g(view, R.id.txt_no_file);
                if (noFileText != null) {
                    missingId = R.id.view_service_number;
                    View serviceNumberView = i_2.g(view, R.id.view_service_number);
                    if (serviceNumberView != null) {
                        ServiceNumberBinding serviceNumberBinding = ServiceNumberBinding.bind(serviceNumberView);
                        RelativeLayout root;
                        x0_2 binding = new x0_2(root = (RelativeLayout) view, progressBar, recyclerView, noFileText,
                                serviceNumberBinding, 13);
                        ToolbarHelper.prepare(binding);
                        this.binding = binding;
                        k_2.d(root, "getRoot(...)");
                        return root;
                    }
                }
            }
        }
        // Reached only when a required view is absent from the inflated layout.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The binding belongs to the view that was just destroyed. Code running after this point
        // must not read it.
        binding = null;

        Context context = getContext();
        if (context != null) {
            // Pairs with the registration in onViewCreated, so each created view registers once
            // and unregisters once. Skipped when no context is available.
            context.unregisterReceiver(downloadReceiver);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        k_2.d(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        // Runs on every resume, so a new coroutine is started each time the fragment comes back to
        // the foreground.
        w_2.n(r0_2.e(viewLifecycleOwner), null, new MyFileCoroutine(this, null, 0), 3);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        k_2.e(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ScreenUtils.trackScreen(this);

        // Registered per view rather than per fragment, to match the unregister in onDestroyView.
        w1.d_2.f(this.requireContext(), downloadReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"), 2);

        x0_2 binding = this.binding;
        k_2.b(binding);
        ((AppCompatTextView) ((ServiceNumberBinding) binding.M).text).setText(NWApplication.instance.getCustomerPhone());

        // Shared instance, created on first use
        TaskExecutors executors = TaskExecutors.instance;
        if (executors == null) {
            synchronized (TaskExecutors.class) {
                // Read again under the lock so that two threads that both saw null create only one
                // instance.
                executors = TaskExecutors.instance;
                if (executors == null) {
                    executors = new TaskExecutors();
                    TaskExecutors.instance = executors;
                }
            }
        }

        AccountItemAdapter adapter = new AccountItemAdapter(executors, new TypedDiffCallback(9), 2);
        RecyclerView recyclerView = (RecyclerView) binding.H;
        recyclerView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        // The divider is added before the header/footer decoration, and decorations are applied in
        // the order they are added.
        recyclerView.i(new ListDividerDecoration(recyclerView.getContext()));
        Context context = recyclerView.getContext();
        k_2.d(context, "getContext(...)");
        q0_2 provider = new q0_2(29);
        recyclerView.i(new HeaderFooterDecoration(context, provider));
        recyclerView.setAdapter(adapter);

        LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
        k_2.d(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        // Launched on the view's lifecycle owner, not the fragment's, because the binding and
        // adapter it works with belong to this view.
        w_2.n(r0_2.e(viewLifecycleOwner), null, new ResumableCoroutine(this, adapter, null, 22), 3);
    }
}
