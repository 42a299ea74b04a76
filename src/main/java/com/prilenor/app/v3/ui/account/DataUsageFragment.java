/*
 * Shows a data usage summary passed in through navigation arguments: a circular progress chart,
 * last-update and bill cut-off lines, and a recycler list with sticky headers. onCreateView builds
 * the binding. onViewCreated renders the argument usage through showUsage, sets up the list with a
 * shared executor and an adapter, and launches a loader coroutine in the view lifecycle scope. The
 * binding exists only between onCreateView and onDestroyView, and showUsage needs a live binding
 * and a live view lifecycle owner.
 */
package com.prilenor.app.v3.ui.account;

import app.camera.AppUtils;
import androidx.navigation.NavArgsLazy;
import androidx.fragment.app.FragmentViewModelLazyKt;

import androidx.viewbinding.ViewBindings;

import kotlin.LazyKt;

import app.camera.AppUtils;
import androidx.navigation.NavArgsLazy;

import producers.FactoryProducer;

import app.core.CoroutineTask;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.q0_2;

import session.ProviderWrapper;

import app.callbacks.ViewModelOwnerLambda;

import com.prilenor.app.R;
import com.prilenor.app.utils.CircleProgressView;
import com.prilenor.app.v3.model.DataUsage;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import app.topup.FragmentArgumentsProvider;
import app.topup.TopupViewModel;

import app.binding.SwitchableRootBinding;

import app.ui.decoration.StickyHeaderDecoration;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import app.callbacks2.TaskExecutors;
import app.callbacks2.ToolbarHelper;

import app.account.DataUsageFragmentArgs;
import app.account.AccountItemAdapter;
import app.account.DataUsageLoader;

import app.settings.TypedDiffCallback;

import app.helper.AppHelper;

public final class DataUsageFragment extends Fragment {
  public SwitchableRootBinding binding;

  /**
   * Created on the first getValue call through createViewModelLazy, scoped to a store owner that
   * is also resolved lazily.
   */
  public final Lazy viewModel;

  /**
   * Despite its name, this holds the navigation arguments. NavArgsLazy reads them from the
   * fragment's arguments on the first getValue call and reuses that result afterwards.
   */
  public final NavArgsLazy usageViewModel$delegate;

  /**
   * Assigned in onViewCreated each time a view is created, replacing any earlier adapter.
   */
  public AccountItemAdapter adapter;

  public DataUsageFragment() {
    // The view model store owner is resolved lazily on first use.
    FactoryProducer viewModel_factoryPromise = new FactoryProducer(this, 19);
    ProviderWrapper ownerProducer = new ProviderWrapper(this, 13);
    // NONE means the owner is computed without locking, on whichever thread reads it first.
    Lazy viewModel_owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ProviderWrapper(ownerProducer, 14));
    this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(TopupViewModel.class), new ViewModelOwnerLambda(viewModel_owner, 10), new ViewModelOwnerLambda(viewModel_owner, 11), viewModel_factoryPromise);
    this.usageViewModel$delegate = new NavArgsLazy(Reflection.getOrCreateKotlinClass(DataUsageFragmentArgs.class), new FragmentArgumentsProvider(this, 1));
  }

  @Override
  public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    final View inflate = inflater.inflate(R.layout.fragment_data_usage, container, false);
    // Same lookup pattern as the other fragments: viewId tracks the id being checked, so the
    // thrown message names the first missing view.
    int viewId = R.id.group_circle_progress_color;
    final Group group_circle_progress_color = (Group) ViewBindings.findChildViewById(inflate, viewId);
    if (group_circle_progress_color != null) {
      viewId = R.id.loading_progress_bar;
      final ContentLoadingProgressBar loading_progress_bar = (ContentLoadingProgressBar) ViewBindings.findChildViewById(inflate, viewId);
      if (loading_progress_bar != null) {
        viewId = R.id.progress_circular;
        final CircleProgressView progress_circular = (CircleProgressView) ViewBindings.findChildViewById(inflate, viewId);
        if (progress_circular != null) {
          viewId = R.id.recycler_view_usage;
          final RecyclerView recycler_view_usage = (RecyclerView) ViewBindings.findChildViewById(inflate, viewId);
          if (recycler_view_usage != null) {
            viewId = R.id.txt_due;
            final AppCompatTextView txt_due = (AppCompatTextView) ViewBindings.findChildViewById(inflate, viewId);
            if (txt_due != null) {
              viewId = R.id.txt_last_update;
              final AppCompatTextView txt_last_update = (AppCompatTextView) ViewBindings.findChildViewById(inflate, viewId);
              if (txt_last_update != null) {
                viewId = R.id.txt_plan;
                final AppCompatTextView txt_plan = (AppCompatTextView) ViewBindings.findChildViewById(inflate, viewId);
                if (txt_plan != null) {
                  viewId = R.id.txt_title;
                  final AppCompatTextView txt_title = (AppCompatTextView) ViewBindings.findChildViewById(inflate, viewId);
                  if (txt_title != null) {
                    viewId = R.id.txt_vas;
                    final AppCompatTextView txt_vas = (AppCompatTextView) ViewBindings.findChildViewById(inflate, viewId);
                    if (txt_vas != null) {
                      viewId = R.id.view_content;
                      final FrameLayout view_content = (FrameLayout) ViewBindings.findChildViewById(inflate, viewId);
                      if (view_content != null) {
                        // The root is cast to ConstraintLayout, so the layout's top element must
                        // be one.
                        final SwitchableRootBinding switchableRootBinding = new SwitchableRootBinding((ConstraintLayout) inflate, group_circle_progress_color, loading_progress_bar, progress_circular, recycler_view_usage, txt_due, txt_last_update, view_content, 1);
                        ToolbarHelper.applyToolbarMargin(switchableRootBinding);
                        this.binding = switchableRootBinding;
                        Intrinsics.checkNotNullExpressionValue(inflate, "getRoot(...)");
                        return inflate;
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
    // Reached only when a required child view is missing from the inflated layout.
    final String missingId = inflate.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    // Cleared so that no views are retained once the view is destroyed.
    this.binding = null;
  }

  /**
   * Fills the header views from the given values. Any of the three may be null, and missing dates
   * fall back to a placeholder.
   */
  public final void showUsage(final SwitchableRootBinding $this$showUsage, final DataUsage dataUsage,
      final DataUsage vasUsage, final String cutOffDate) {
    final Group group_circle_progress_color = (Group) $this$showUsage.second;
    // The colour group is shown only when there is a VAS usage to chart next to the main one.
    group_circle_progress_color.setVisibility(vasUsage != null ? View.VISIBLE : View.GONE);
    final CircleProgressView progress_circular = (CircleProgressView) $this$showUsage.fourth;
    AppHelper.updateDataUsage(progress_circular, dataUsage, vasUsage, null);
    final AppCompatTextView txt_last_update = (AppCompatTextView) $this$showUsage.seventh;
    final StringBuilder sb = new StringBuilder();
    final String string = getString(R.string.last_update_time);
    String upTime;
    String formattedUpTime;
    // The last-update text prefers the main usage's time. If that usage, its time or its
    // reformatted time is null, the VAS usage time is used instead, and with no VAS time the
    // literal pattern text is shown. For example, a null dataUsage and a VAS time give the label,
    // a space, then the reformatted VAS time.
    if (dataUsage == null || (upTime = dataUsage.getLastUpdateTime()) == null
        || (formattedUpTime = AppUtils.reformatDateDefault(6, upTime)) == null) {
      if (vasUsage != null) {
        final String vasUpTime = vasUsage.getLastUpdateTime();
        if (vasUpTime != null) {
          formattedUpTime = AppUtils.reformatDateDefault(6, vasUpTime);
        } else {
          formattedUpTime = "dd-MM-yyyy";
        }
      } else {
        formattedUpTime = "dd-MM-yyyy";
      }
    }
    txt_last_update.setText(sb.append(string).append(" ").append(formattedUpTime).toString());
    AppCompatTextView txt_due = (AppCompatTextView) $this$showUsage.sixth;
    // This default is kept when there is no cut-off date or the date cannot be reformatted.
    // onViewCreated passes null, so the first render always shows it.
    String dueDate = "dd-MM-yyyy";
    if (cutOffDate != null) {
      String reformatDateDefault = AppUtils.reformatDateDefault(6, cutOffDate);
      if (reformatDateDefault != null) {
        dueDate = reformatDateDefault;
      }
    }
    // The due date fills the format argument of the bill_cut_off_date string.
    txt_due.setText(this.getString(R.string.bill_cut_off_date, dueDate));
    // The follow-up coroutine runs only for a non-null main usage. It runs on the main dispatcher
    // in the view lifecycle scope, so it ends with the view.
    if (dataUsage != null) {
      final LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
      Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
      BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), Dispatchers.getMain(), CoroutineStart.DEFAULT, new CoroutineTask(this, dataUsage, vasUsage, 9, null, 0));
    }
  }

  @Override
  public final void onViewCreated(final View view, final Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    display.ScreenUtils.trackScreen(this);
    SwitchableRootBinding $this$onViewCreated_u24lambda_u2 = binding;
    // onCreateView either sets the binding or throws, so it is set by the time this callback runs.
    Intrinsics.checkNotNull($this$onViewCreated_u24lambda_u2);
    // Both reads go through the same NavArgsLazy, so the arguments are parsed only once. No
    // cut-off date is known at this point.
    this.showUsage($this$onViewCreated_u24lambda_u2, ((DataUsageFragmentArgs) this.usageViewModel$delegate.getValue()).usage, ((DataUsageFragmentArgs) this.usageViewModel$delegate.getValue()).vas, null);
    RecyclerView recyclerView = (RecyclerView) $this$onViewCreated_u24lambda_u2.fifth;
    // requireContext throws if the fragment is not attached; LinearLayoutManager lays the rows out
    // vertically by default.
    recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
    recyclerView.addItemDecoration(new StickyHeaderDecoration(R.layout.item_title_header, 2, new q0_2(28)));
    // Lazily created shared instance, double-checked under the class lock
    TaskExecutors instance = TaskExecutors.instance;
    // The outer check avoids the lock once the instance exists. The inner check stops a second
    // thread that also saw null from building another instance.
    if (instance == null) {
      synchronized (TaskExecutors.class) {
        instance = TaskExecutors.instance;
        if (instance == null) {
          instance = new TaskExecutors();
          TaskExecutors.instance = instance;
        }
      }
    }
    // Every caller of this check reuses the same TaskExecutors instance, while each view creation
    // builds a new adapter and diff callback.
    recyclerView.setAdapter(adapter = new AccountItemAdapter(instance, new TypedDiffCallback(4), 1));
    final LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
    Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
    // The loader runs in the view lifecycle scope with an empty context, so it inherits that
    // scope's main dispatcher and is cancelled when the view is destroyed.
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new DataUsageLoader(this, 1).invoke((Continuation) cont));
  }
}
