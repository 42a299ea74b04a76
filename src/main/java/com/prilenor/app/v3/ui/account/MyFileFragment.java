/*
 * Builds the account files screen. onCreateView inflates the layout, checks that each required
 * child view exists and keeps them in a binding. onViewCreated then registers a download-complete
 * receiver, shows the customer phone, sets up the list with an adapter and two decorations, and
 * launches a ResumableCoroutine that is given this fragment and the adapter. Each onResume
 * launches MyFileCoroutine in the view lifecycle scope, and sessionExpiredHandle launches it again
 * after a successful login or leaves the screen otherwise. The binding and the receiver follow the
 * view lifecycle: they are set up when the view is created and released in onDestroyView.
 */
package com.prilenor.app.v3.ui.account;

import kotlin.LazyKt;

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
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.q0_2;

import producers.FragmentOwnerLambda;

import app.callbacks.ViewModelOwnerLambda;

import com.prilenor.app.R;
import com.prilenor.app.databinding.FragmentMyfileV3Binding;
import androidx.core.content.ContextCompat;
import com.prilenor.app.DownloadCompleteReceiver;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import app.settings.TypedDiffCallback;

import androidx.viewbinding.ViewBindings;
import androidx.fragment.app.FragmentViewModelLazyKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import bindings.ServiceNumberBinding;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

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

public final class MyFileFragment extends Fragment {

    /**
     * Holds the UserFilesViewModel, built on first access through createViewModelLazy with the
     * producers assembled in the constructor.
     */
    public final Lazy viewModel;

    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated asserts it is set, so it
     * depends on onCreateView having run first.
     */
    public FragmentMyfileV3Binding binding;

    /**
     * Created once per fragment instance but registered again each time a view is created, and
     * unregistered when that view is destroyed.
     */
    public final DownloadCompleteReceiver downloadReceiver;

    public MyFileFragment() {
        FactoryProducer factoryProducer = new FactoryProducer(this, 21);
        FragmentOwnerLambda ownerProducer = new FragmentOwnerLambda(this, 21);
        // LazyThreadSafetyMode.NONE does no locking, so this lazy is only fit for single-thread
        // use such as the main-thread lifecycle calls.
        Lazy vmStore = LazyKt.lazy(LazyThreadSafetyMode.NONE, new FragmentOwnerLambda(ownerProducer, 22));

        // The arguments after the class are the store producer, the extras producer and the
        // factory producer, in that order; both owner lambdas wrap the same vmStore lazy.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(UserFilesViewModel.class), new ViewModelOwnerLambda(vmStore, 18), new ViewModelOwnerLambda(vmStore, 19), factoryProducer);
        this.downloadReceiver = new DownloadCompleteReceiver();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_myfile_v3, container, false);
        // missingId always holds the ID of the lookup in progress, so when one returns null the
        // exception below names exactly that view; for example, a layout without recycler_view
        // fails with recycler_view's resource name.
        int missingId = R.id.loading_progress_bar;
        ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) ViewBindings.findChildViewById(view, R.id.loading_progress_bar);
        if (progressBar != null) {
            missingId = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view);
            if (recyclerView != null) {
                missingId = R.id.txt_no_file;
                AppCompatTextView noFileText = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.txt_no_file);
                if (noFileText != null) {
                    missingId = R.id.view_service_number;
                    View serviceNumberView = ViewBindings.findChildViewById(view, R.id.view_service_number);
                    if (serviceNumberView != null) {
                        // The service-number include gets its own sub-binding, which makes its
                        // text view reachable later as binding.viewServiceNumber.text.
                        ServiceNumberBinding serviceNumberBinding = ServiceNumberBinding.bind(serviceNumberView);
                        RelativeLayout root;
                        FragmentMyfileV3Binding binding = new FragmentMyfileV3Binding(root = (RelativeLayout) view, progressBar, recyclerView, noFileText,
                                serviceNumberBinding);
                        ToolbarHelper.applyToolbarMargin(binding);
                        this.binding = binding;
                        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                        return root;
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null; getResourceName turns the int
        // ID into its package:type/name form for the message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the destroyed view tree; any later read through checkNotNull would throw
        // instead of touching stale views.
        binding = null;

        Context context = getContext();
        if (context != null) {
            // Pairs with the registration in onViewCreated; Context.unregisterReceiver throws
            // IllegalArgumentException for a receiver that is not registered, so the two calls
            // must stay in step with the view lifecycle.
            context.unregisterReceiver(downloadReceiver);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        // Runs on every resume, so MyFileCoroutine runs again each time the screen returns to the
        // foreground; the job is cancelled when the view lifecycle is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new MyFileCoroutine(this, 0).invoke(cont));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ScreenUtils.trackScreen(this);

        // RECEIVER_EXPORTED lets broadcasts from outside the app reach the receiver, which this
        // action needs because the system download manager sends it; requireContext() throws
        // IllegalStateException if the fragment is not attached.
        ContextCompat.registerReceiver(this.requireContext(), downloadReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"), ContextCompat.RECEIVER_EXPORTED);

        FragmentMyfileV3Binding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        // The phone comes from the application singleton rather than from the view model.
        binding.viewServiceNumber.text.setText(NWApplication.instance.getCustomerPhone());

        // Shared instance, created on first use
        TaskExecutors executors = TaskExecutors.instance;
        if (executors == null) {
            // Re-reading the field after taking the class lock means a thread that lost the race
            // uses the instance the winner stored instead of creating a second one.
            synchronized (TaskExecutors.class) {
                executors = TaskExecutors.instance;
                if (executors == null) {
                    executors = new TaskExecutors();
                    TaskExecutors.instance = executors;
                }
            }
        }

        AccountItemAdapter adapter = new AccountItemAdapter(executors, new TypedDiffCallback(9), 2);
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        // Item decorations apply in the order they are added: the divider first, then the
        // header/footer decoration.
        recyclerView.addItemDecoration(new ListDividerDecoration(recyclerView.getContext()));
        Context context = recyclerView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        q0_2 provider = new q0_2(29);
        recyclerView.addItemDecoration(new HeaderFooterDecoration(context, provider));
        recyclerView.setAdapter(adapter);

        LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
        // Unlike the onResume job, this coroutine is handed the adapter, and it is launched once
        // per created view.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResumableCoroutine(this, adapter, null, 22));
    }

    /** The answer of the login an expired session asked for: reload the files, or leave the screen. */
    public final kotlin.Unit sessionExpiredHandle(Object loggedIn) {
        // Only Boolean.TRUE relaunches the load; false, null or any other object pops the back
        // stack.
        if (Boolean.TRUE.equals(loggedIn)) {
            // getViewLifecycleOwner throws IllegalStateException when no view exists, so this
            // handler must only run while the view is alive.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new MyFileCoroutine(this, 0).invoke(cont));
        } else {
            // findNavController throws IllegalStateException if this fragment is not hosted in a
            // navigation graph.
            androidx.navigation.fragment.NavHostFragment.findNavController(this).popBackStack();
        }
        return kotlin.Unit.INSTANCE;
    }
}
