/*
 * Shows the contract-expiry screen: the customer's phone number, a due date taken from the
 * navigation arguments, and a redirect link and banner web view that start hidden. The constructor
 * sets up a lazily created StatusViewModel and lazily read navigation arguments. onCreateView
 * checks the layout's required children and stores the binding, and onViewCreated fills the texts,
 * sets visibility and a click listener, then launches a SuspendTask in the view lifecycle scope.
 * The binding exists only between onCreateView and onDestroyView.
 */
package com.prilenor.app.v3.ui.account;

import kotlin.LazyKt;

import com.prilenor.app.NWApplication;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import app.account.ConExpFragmentArgs;
import app.account.StatusViewModel;
import androidx.navigation.NavArgsLazy;
import app.topup.FragmentArgumentsProvider;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.callbacks2.ToolbarHelper;
import app.core.SuspendTask;
import producers.FactoryProducer;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import app.advert.ClickHandler;
import app.callbacks.ViewModelOwnerLambda;
import session.ProviderWrapper;

import com.prilenor.app.R;
import com.prilenor.app.databinding.FragmentMyaccountConexpBinding;
import com.prilenor.app.http.json.dto.User;
import com.prilenor.app.view.DebitNoteAdWebView;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

import androidx.viewbinding.ViewBindings;
import androidx.fragment.app.FragmentViewModelLazyKt;

import display.ScreenUtils;

import app.dispatch.ImageRequest;

public final class MyAccountConExpFragment extends Fragment {
	/**
	 * Created on first read through the fragment view-model lazy, with its owner coming from the
	 * shared ownerLambda.
	 */
	public final Lazy viewModel;
	/**
	 * Holds ConExpFragmentArgs, read from the fragment's arguments when getValue is first called.
	 */
	public final NavArgsLazy contractInfoViewModel;
	public FragmentMyaccountConexpBinding binding;

	public MyAccountConExpFragment() {
		super();
		FactoryProducer factory = new FactoryProducer(this, 20);
		ProviderWrapper lazyOwner = new ProviderWrapper(this, 17);
		// NONE skips locking, so this lazy must only be read from one thread, as fragment
		// callbacks are.
		LazyThreadSafetyMode mode = LazyThreadSafetyMode.NONE;
		Lazy ownerLambda = LazyKt.lazy(mode, new ProviderWrapper(lazyOwner, 18));
		// Both ViewModelOwnerLambda instances share ownerLambda, so the owner is resolved once and
		// used by both.
		this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(StatusViewModel.class),
				new ViewModelOwnerLambda(ownerLambda, 14),
				new ViewModelOwnerLambda(ownerLambda, 15),
				factory);
		this.contractInfoViewModel = new NavArgsLazy(Reflection.getOrCreateKotlinClass(ConExpFragmentArgs.class), new FragmentArgumentsProvider(this, 2));
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View inflatedView = inflater.inflate(R.layout.fragment_myaccount_conexp, container, false);
		// Every required child view is looked up; the first missing one is reported below
		int id = R.id.banner_webview;
		View webViewView = ViewBindings.findChildViewById(inflatedView, id);
		if (webViewView != null) {
			// The casts assume each ID's class in the layout; a view of another type throws
			// ClassCastException instead of the missing-view error.
			DebitNoteAdWebView adWebView = (DebitNoteAdWebView) webViewView;
			id = R.id.text_due;
			View dueTextView = ViewBindings.findChildViewById(inflatedView, id);
			if (dueTextView != null) {
				AppCompatTextView dueTextView2 = (AppCompatTextView) dueTextView;
				id = R.id.text_due_label;
				if (ViewBindings.findChildViewById(inflatedView, id) != null) {
					id = R.id.text_re_direct;
					View redirectTextView = ViewBindings.findChildViewById(inflatedView, id);
					if (redirectTextView != null) {
						AppCompatTextView redirectTextView2 = (AppCompatTextView) redirectTextView;
						id = R.id.view_account_phone;
						View accountPhoneView = ViewBindings.findChildViewById(inflatedView, id);
						if (accountPhoneView != null) {
							// The phone row is wrapped by ImageRequest.bind; its phoneText is
							// filled in onViewCreated.
							ImageRequest accountPhone = ImageRequest.bind(accountPhoneView);
							id = R.id.view_contract_expiration_date;
							if (ViewBindings.findChildViewById(inflatedView, id) != null) {
								FragmentMyaccountConexpBinding myAccountConExpBinding = new FragmentMyaccountConexpBinding(
									(ConstraintLayout) inflatedView,
									adWebView,
									dueTextView2,
									redirectTextView2,
									accountPhone
								);
								ToolbarHelper.applyToolbarMargin(myAccountConExpBinding);
								MyAccountConExpFragment.this.binding = myAccountConExpBinding;
								return inflatedView;
							}
						}
					}
				}
			}
		}
		// Example: if text_re_direct is absent, id is still R.id.text_re_direct and its full
		// resource name ends the exception message.
		String missingId = inflatedView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// Clearing lets the old view hierarchy be collected; any later read of binding sees null.
		MyAccountConExpFragment.this.binding = null;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		ScreenUtils.trackScreen(this);
		
		FragmentMyaccountConexpBinding myAccountConExpBinding = MyAccountConExpFragment.this.binding;
		// checkNotNull throws NullPointerException on a null binding; onCreateView has just set
		// it, so it holds here.
		Intrinsics.checkNotNull(myAccountConExpBinding);
		ImageRequest accountPhone = myAccountConExpBinding.viewAccountPhone;
		AppCompatTextView phoneText = (AppCompatTextView) accountPhone.phoneText;
		// With no customer, phoneNumber is null and the TextView shows empty text.
		User user = NWApplication.instance.getCustomer();
		String phoneNumber = user == null ? null : user.getPhone();
		phoneText.setText(phoneNumber);

		FragmentMyaccountConexpBinding exprBinding2 = MyAccountConExpFragment.this.binding;
		Intrinsics.checkNotNull(exprBinding2);
		AppCompatTextView textDue = exprBinding2.textDue;
		ConExpFragmentArgs expInfoState = (ConExpFragmentArgs) MyAccountConExpFragment.this.contractInfoViewModel.getValue();
		String contractInfoDueDate = expInfoState.date;
		// TextUtils.isEmpty is true for both null and an empty string, so either gives the
		// contract_expiration_date_end text; any other date from the arguments is shown as given.
		if (TextUtils.isEmpty(contractInfoDueDate)) {
			contractInfoDueDate = MyAccountConExpFragment.this.getString(R.string.contract_expiration_date_end);
		} else {
			expInfoState = (ConExpFragmentArgs) MyAccountConExpFragment.this.contractInfoViewModel.getValue();
			contractInfoDueDate = expInfoState.date;
		}
		textDue.setText(contractInfoDueDate);

		FragmentMyaccountConexpBinding binding3 = MyAccountConExpFragment.this.binding;
		Intrinsics.checkNotNull(binding3);
		AppCompatTextView redirectText = binding3.textReDirect;
		// 8 is View.GONE, so the redirect link is hidden and takes no layout space.
		redirectText.setVisibility(8);

		FragmentMyaccountConexpBinding binding4 = MyAccountConExpFragment.this.binding;
		Intrinsics.checkNotNull(binding4);
		AppCompatTextView textReDirect = binding4.textReDirect;
		// The listener is attached even though the link is hidden, so it takes effect as soon as
		// the view is made visible.
		textReDirect.setOnClickListener(new ClickHandler(MyAccountConExpFragment.this, 17));

		FragmentMyaccountConexpBinding binding5 = MyAccountConExpFragment.this.binding;
		Intrinsics.checkNotNull(binding5);
		DebitNoteAdWebView bannerWebview = binding5.bannerWebview;
		// The banner web view is also set to View.GONE.
		bannerWebview.setVisibility(8);

		LifecycleOwner lifecycleOwner = MyAccountConExpFragment.this.getViewLifecycleOwner();
		// Launched in the view lifecycle scope, so the task is cancelled when the view is
		// destroyed.
		BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTask(MyAccountConExpFragment.this, null, 9));
	}
}
