/*
 * Shows day-pass data in two lists, a current list and a history list, each in a RecyclerView with
 * its own sticky-header decoration. onCreateView inflates the layout, checks that each required
 * child exists and stores a FragmentDaypassBinding. onViewCreated then wires the button, layout
 * managers, decorations and adapters, and launches a DaypassLoader in the view's lifecycle scope.
 * The binding is non-null only between onCreateView and onDestroyView, so anything that reads it
 * must run inside that window.
 */
package com.prilenor.app.v3.ui.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilenor.app.R;
import com.prilenor.app.databinding.FragmentDaypassBinding;

import app.account.AccountItemAdapter;
import app.account.DaypassDateFormatter;
import app.account.DaypassLoader;
import app.topup.MultiTypeAdapter;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.ui.decoration.StickyHeaderDecoration;
import app.settings.TypedDiffCallback;
import app.callbacks2.TaskExecutors;
import app.callbacks2.ToolbarHelper;
import app.advert.ClickHandler;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;
import androidx.fragment.app.FragmentViewModelLazyKt;
import display.ScreenUtils;

public final class DaypassFragment extends Fragment {

	/**
	 * Set in onCreateView and set back to null in onDestroyView.
	 */
	public FragmentDaypassBinding binding;
	/**
	 * Adapter of the current list; it is assigned in onViewCreated, so it is null until a view has
	 * been created.
	 */
	public MultiTypeAdapter dayPassAdapter;
	/**
	 * Adapter of the history list, created anew in each onViewCreated call.
	 */
	public AccountItemAdapter detailAdapter;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_daypass, container, false);
		// Every required child view is looked up; the first missing one is reported below
		int id = R.id.button;
		// id always holds the ID being checked, so a failed lookup leaves it set and control falls
		// through all the nested ifs to the throw.
		AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(view, id);
		if (button != null) {
			id = R.id.loading_progress_bar;
			// The progress bar, scroll view and date label are only checked for presence; they are
			// not passed to the binding.
			if (ViewBindings.findChildViewById(view, id) != null) {
				id = R.id.recycler_view;
				RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
				if (recyclerView != null) {
					id = R.id.recycler_view_history;
					RecyclerView historyRecyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
					if (historyRecyclerView != null) {
						id = R.id.scrollView;
						if (ViewBindings.findChildViewById(view, id) != null) {
							id = R.id.text_date_label;
							if (ViewBindings.findChildViewById(view, id) != null) {
								id = R.id.text_svc_no;
								AppCompatTextView serviceNumberText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
								if (serviceNumberText != null) {
									// The root is cast to ConstraintLayout, so a layout with
									// another root type fails here with a ClassCastException.
									ConstraintLayout root = (ConstraintLayout) view;
									FragmentDaypassBinding daypassBinding = new FragmentDaypassBinding(root, button, recyclerView, historyRecyclerView,
											serviceNumberText);
									ToolbarHelper.applyToolbarMargin(daypassBinding);
									binding = daypassBinding;
									return root;
								}
							}
						}
					}
				}
			}
		}
		// Example: if recycler_view_history is missing, id is still R.id.recycler_view_history,
		// and getResourceName gives its full package:id/entry name for the message.
		String missingId = view.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// Dropping the binding lets the destroyed view hierarchy be collected while the fragment
		// instance may live on.
		binding = null;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		ScreenUtils.trackScreen(this);
		
		FragmentDaypassBinding daypassBinding = binding;
		// checkNotNull throws NullPointerException on a null binding; onCreateView stores it just
		// before this callback, so it is set here.
		Intrinsics.checkNotNull(daypassBinding);
		daypassBinding.button.setOnClickListener(new ClickHandler(this, 16));

		// Daypass RecyclerView
		RecyclerView recycler = daypassBinding.recyclerView;
		// Throws IllegalStateException if the fragment has no context.
		recycler.setLayoutManager(new LinearLayoutManager(requireContext()));

		DaypassDateFormatter currentDecoration = new DaypassDateFormatter(this, 0);
		recycler.addItemDecoration(new StickyHeaderDecoration(R.layout.item_daypass_header, 2, currentDecoration));

		// Shared instance, created on first use
		TaskExecutors taskExecutors = TaskExecutors.instance;
		if (taskExecutors == null) {
			// The instance is read again under the lock, so two threads that both saw null create
			// only one TaskExecutors.
			synchronized (TaskExecutors.class) {
				taskExecutors = TaskExecutors.instance;
				if (taskExecutors == null) {
					taskExecutors = new TaskExecutors();
					TaskExecutors.instance = taskExecutors;
				}
			}
		}
		TypedDiffCallback diffCallback = new TypedDiffCallback(6);
		dayPassAdapter = new MultiTypeAdapter(taskExecutors, diffCallback, 2);
		recycler.setAdapter(dayPassAdapter);

		// History RecyclerView
		RecyclerView historyRecycler = daypassBinding.recyclerViewHistory;
		historyRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));
		DaypassDateFormatter historyDecoration = new DaypassDateFormatter(this, 1);
		historyRecycler.addItemDecoration(new StickyHeaderDecoration(R.layout.item_daypass_history_header, 2, historyDecoration));
		detailAdapter = new AccountItemAdapter();
		historyRecycler.setAdapter(detailAdapter);

		LifecycleOwner lifecycleOwner = this.getViewLifecycleOwner();
		// The loader runs in the view lifecycle scope, so it is cancelled when the view is
		// destroyed.
		BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new DaypassLoader(this, 0).invoke(cont));
	}
}
