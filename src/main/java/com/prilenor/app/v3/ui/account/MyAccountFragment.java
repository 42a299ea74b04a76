/*
 * Builds the main account screen: user details, a language label, click targets and two grids of
 * cards, backed by a MyAccountViewModel created lazily in the constructor. onCreateView checks a
 * long chain of child IDs and stores a ListScreenBinding. onViewCreated fills the user info, sets
 * the language label, attaches listeners and grid adapters, then launches one MyAccountLoader
 * coroutine before and one after calling loadAll. onResume starts a further view-model coroutine
 * on the default dispatcher each time the fragment resumes. Card taps in firstList reach
 * servicePlanItemClick, which navigates by item kind, and the binding is cleared in both
 * onDestroyView and onDestroy.
 */
package com.prilenor.app.v3.ui.account;

import kotlin.LazyKt;

import com.prilenor.app.NWApplication;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountClickListener;
import app.account.AccountInvoker;
import app.account.AccountItemHandler;
import app.account.MyAccountAdapter;
import app.account.MyAccountLoader;
import app.account.MyAccountViewModel;
import app.binding.ListScreenBinding;
import callbacks.ContextTask;
import app.core.ResumableCoroutine;
import lambdas.ItemDiffCallback;
import app.callbacks.ViewModelOwnerLambda;
import session.ProviderWrapper;
import app.alritra.AlriTraController;
import app.vas.VasCardAdapter;
import app.dispatch.ImageRequest;

import com.prilenor.app.R;
import com.prilenor.app.http.json.dto.User;
import com.prilenor.app.v3.model.MyAccountModel;
import app.account.AccountUiState;
import app.vas.CommonUtils;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.callbacks2.ToolbarHelper;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

import androidx.viewbinding.ViewBindings;
import androidx.fragment.app.FragmentViewModelLazyKt;

import display.ScreenUtils;

public final class MyAccountFragment extends Fragment {
	/**
	 * Non-null only from onCreateView until onDestroyView or onDestroy; updateUserInfo checks it
	 * for null before each use.
	 */
	public ListScreenBinding binding;
	/**
	 * Created on the first getValue; getViewModel casts the result to MyAccountViewModel.
	 */
	public final Lazy viewModel;
	/**
	 * Adapter of secondList, created in onViewCreated; its item taps go to AccountItemHandler.
	 */
	public VasCardAdapter planAdapter;
	/**
	 * Adapter of firstList, created in onViewCreated; its item taps call servicePlanItemClick.
	 */
	public MyAccountAdapter vasAdapter;

	public MyAccountFragment() {
		super();
		AccountInvoker factory = new AccountInvoker(this, 0);
		ProviderWrapper lazyOwner = new ProviderWrapper(this, 19);
		// NONE skips locking, so the lazy owner must only be read from one thread.
		LazyThreadSafetyMode mode = LazyThreadSafetyMode.NONE;
		Lazy ownerLambda = LazyKt.lazy(mode, new ProviderWrapper(lazyOwner, 20));
		// Both ViewModelOwnerLambda instances share ownerLambda, so the owner is resolved once;
		// AccountInvoker supplies the factory.
		this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MyAccountViewModel.class),
				new ViewModelOwnerLambda(ownerLambda, 16),
				new ViewModelOwnerLambda(ownerLambda, 17),
				factory);
	}

	/**
	 * Each call goes through the Lazy, which creates the view model on the first call and returns
	 * the same one afterwards.
	 */
	public final MyAccountViewModel getViewModel() {
		return (MyAccountViewModel) viewModel.getValue();
	}

	/**
	 * Each of the three steps re-reads binding and skips itself when it is null, so a call with no
	 * view changes nothing. The customer is read again on every call, so calling it after the
	 * customer changes refreshes the texts.
	 */
	public final void updateUserInfo() {
		ListScreenBinding listScreenBinding = MyAccountFragment.this.binding;
		String phone = null;
		if (listScreenBinding != null) {
			TextView phoneText = (AppCompatTextView) listScreenBinding.footerBinding.phoneText;
			User user = MyAccountFragment.this.getViewModel().app.getCustomer();
			String phoneNumber = user == null ? null : user.getPhone();
			phoneText.setText(phoneNumber);
		}

		ListScreenBinding nameBinding = MyAccountFragment.this.binding;
		if (nameBinding != null) {
			// The name is taken from NWApplication.instance rather than through the view model.
			String info = NWApplication.instance.getCustomerName();
			nameBinding.typeText.setText(info);
		}

		ListScreenBinding nameBinding2 = MyAccountFragment.this.binding;
		if (nameBinding2 != null) {
			User user = MyAccountFragment.this.getViewModel().app.getCustomer();
			// nameText receives the customer's phone, or null, shown as empty text, when there is
			// no customer.
			String nameInfo = user == null ? phone : user.getPhone();
			nameBinding2.nameText.setText(nameInfo);
		}
	}

	/**
	 * A plan card that carries details was tapped: local data opens the data usage (with the VAS
	 * data), day passes open their list, my files open the files screen.
	 */
	public final void servicePlanItemClick(MyAccountModel item) {
		// Only the three kinds below act; any other item kind leaves the switch and nothing
		// happens.
		switch (item.getItem()) {
			case LOCAL_DATA: {
				// The UI state is read at tap time, so the usage screen gets the localData and
				// vasData the view model holds at that moment.
				AccountUiState state = getViewModel().getState();
				Bundle args = new Bundle();
				args.putParcelable("usage", state.localData);
				args.putParcelable("vas", state.vasData);
				CommonUtils.findNavController(this).navigate(R.id.action_to_data_usage, args, null);
				return;
			}
			case DAYPASS: {
				Bundle args = new Bundle();
				// The list is copied into a new ArrayList, which is Serializable as
				// putSerializable needs, and a null list becomes an empty one. Example: three day
				// passes give an ArrayList of size three; null gives size zero.
				args.putSerializable("list", item.getDaypassList() == null ? new ArrayList<>() : new ArrayList<>(item.getDaypassList()));
				CommonUtils.findNavController(this).navigate(R.id.navigation_daypass, args, null);
				return;
			}
			case MY_FILE:
				new AccountInvoker(this, 3).invoke();
				return;
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View inflatedView = inflater.inflate(R.layout.fragment_myaccount_v3, container, false);
		// Every required child view is looked up; the first missing one is reported below
		int id = R.id.button_add_email;
		// id tracks the ID being checked; a failed lookup leaves it set, and control drops through
		// all the nested ifs to the throw.
		View aButtonAddEmailView = ViewBindings.findChildViewById(inflatedView, id);
		if (aButtonAddEmailView != null) {
			AppCompatButton buttonAddEmail = (AppCompatButton) aButtonAddEmailView;
			id = R.id.button_edit;
			View buttonEditView = ViewBindings.findChildViewById(inflatedView, id);
			if (buttonEditView != null) {
				AppCompatImageView editImage = (AppCompatImageView) buttonEditView;
				id = R.id.copy_image;
				View iconImageView = ViewBindings.findChildViewById(inflatedView, id);
				if (iconImageView != null) {
					ImageView icon = (ImageView) iconImageView;
					id = R.id.loading_progress_bar;
					View loadingView = ViewBindings.findChildViewById(inflatedView, id);
					if (loadingView != null) {
						ContentLoadingProgressBar loadingBar = (ContentLoadingProgressBar) loadingView;
						id = R.id.recycler_plan;
						View vasCardView = ViewBindings.findChildViewById(inflatedView, id);
						if (vasCardView != null) {
							RecyclerView vasCards = (RecyclerView) vasCardView;
							id = R.id.recycler_vas;
							View vasValueView = ViewBindings.findChildViewById(inflatedView, id);
							if (vasValueView != null) {
								RecyclerView vasValues = (RecyclerView) vasValueView;
								id = R.id.row_odd_telx;
								View subtitleView = ViewBindings.findChildViewById(inflatedView, id);
								if (subtitleView != null) {
									// The casts assume each ID's class in the layout; a view of
									// another type throws ClassCastException instead of the
									// missing-view error.
									ConstraintLayout usageLayout = (ConstraintLayout) subtitleView;
									id = R.id.scrollView;
									// Views such as scrollView, text and the label views are only
									// checked for presence; they are not passed to
									// ListScreenBinding.
									if (ViewBindings.findChildViewById(inflatedView, id) != null) {
										id = R.id.text;
										if (ViewBindings.findChildViewById(inflatedView, id) != null) {
											id = R.id.text_address;
											if (ViewBindings.findChildViewById(inflatedView, id) != null) {
												id = R.id.text_address_label;
												if (ViewBindings.findChildViewById(inflatedView, id) != null) {
													id = R.id.text_autopay;
													View bankVarifyView = ViewBindings.findChildViewById(inflatedView, id);
													if (bankVarifyView != null) {
														AppCompatTextView bankVarifyText = (AppCompatTextView) bankVarifyView;
														id = R.id.text_autopay_jump;
														View bankAccountView = ViewBindings.findChildViewById(inflatedView, id);
														if (bankAccountView != null) {
															AppCompatTextView bankAccountText = (AppCompatTextView) bankAccountView;
															id = R.id.text_autopay_label;
															if (ViewBindings.findChildViewById(inflatedView, id) != null) {
																id = R.id.text_autopay_layout;
																if (ViewBindings.findChildViewById(inflatedView, id) != null) {
																	id = R.id.text_due;
																	View autopayView = ViewBindings.findChildViewById(inflatedView, id);
																	if (autopayView != null) {
																		AppCompatTextView autopayText = (AppCompatTextView) autopayView;
																		id = R.id.text_due_label;
																		if (ViewBindings.findChildViewById(inflatedView, id) != null) {
																			id = R.id.text_email;
																			View contractEndView = ViewBindings.findChildViewById(inflatedView, id);
																			if (contractEndView != null) {
																				AppCompatTextView contractEndText = (AppCompatTextView) contractEndView;
																				id = R.id.text_email_label;
																				if (ViewBindings.findChildViewById(inflatedView, id) != null) {
																					id = R.id.text_first;
																					if (ViewBindings.findChildViewById(inflatedView, id) != null) {
																						id = R.id.text_language;
																						View telxAccountView = ViewBindings.findChildViewById(inflatedView, id);
																						if (telxAccountView != null) {
																							AppCompatTextView telxAccountText = (AppCompatTextView) telxAccountView;
																							id = R.id.text_language_label;
																							if (ViewBindings.findChildViewById(inflatedView, id) != null) {
																								id = R.id.text_name;
																								View suspendView = ViewBindings.findChildViewById(inflatedView, id);
																								if (suspendView != null) {
																									AppCompatTextView suspendText = (AppCompatTextView) suspendView;
																									id = R.id.text_name_label;
																									if (ViewBindings.findChildViewById(inflatedView, id) != null) {
																										id = R.id.text_number;
																										View telcoAccountView = ViewBindings.findChildViewById(inflatedView, id);
																										if (telcoAccountView != null) {
																											AppCompatTextView telcoAccountText = (AppCompatTextView) telcoAccountView;
																											id = R.id.text_number_label;
																											if (ViewBindings.findChildViewById(inflatedView, id) != null) {
																												id = R.id.text_payment;
																												View resizeView = ViewBindings.findChildViewById(inflatedView, id);
																												if (resizeView != null) {
																													AppCompatTextView resizeText = (AppCompatTextView) resizeView;
																													id = R.id.text_payment_label;
																													if (ViewBindings.findChildViewById(inflatedView, id) != null) {
																														id = R.id.text_profile_title;
																														if (ViewBindings.findChildViewById(inflatedView, id) != null) {
																															id = R.id.text_second;
																															if (ViewBindings.findChildViewById(inflatedView, id) != null) {
																																id = R.id.text_service_plan_name;
																																View usageContainer = ViewBindings.findChildViewById(inflatedView, id);
																																if (usageContainer != null) {
																																	AppCompatTextView usageContainer2 = (AppCompatTextView) usageContainer;
																																	id = R.id.text_title;
																																	if (ViewBindings.findChildViewById(inflatedView, id) != null) {
																																		id = R.id.text_vas_title;
																																		if (ViewBindings.findChildViewById(inflatedView, id) != null) {
																																			id = R.id.txt_china_telx;
																																			View chinaTelxAccountView = ViewBindings.findChildViewById(inflatedView, id);
																																			if (chinaTelxAccountView != null) {
																																				AppCompatTextView chinaTelxAccountText = (AppCompatTextView) chinaTelxAccountView;
																																				id = R.id.view_account_phone;
																																				View accountPhoneView = ViewBindings.findChildViewById(inflatedView, id);
																																				if (accountPhoneView != null) {
																																					// ImageRequest.bind wraps the phone row; its
																																					// phoneText is what updateUserInfo fills.
																																					ImageRequest accountPhone = ImageRequest.bind(accountPhoneView);
																																					id = R.id.view_email;
																																					if (ViewBindings.findChildViewById(inflatedView, id) != null) {
																																						id = R.id.view_plan;
																																						if (ViewBindings.findChildViewById(inflatedView, id) != null) {
																																							id = R.id.view_profile;
																																							if (ViewBindings.findChildViewById(inflatedView, id) != null) {
																																								id = R.id.view_vas;
																																								if (ViewBindings.findChildViewById(inflatedView, id) != null) {
																																									ListScreenBinding listScreenBinding = new ListScreenBinding(
																																										(ConstraintLayout) inflatedView,
																																										buttonAddEmail,
																																										editImage,
																																										icon,
																																										loadingBar,
																																										vasCards,
																																										vasValues,
																																										usageLayout,
																																										bankVarifyText,
																																										bankAccountText,
																																										autopayText,
																																										contractEndText,
																																										telxAccountText,
																																										suspendText,
																																										telcoAccountText,
																																										resizeText,
																																										usageContainer2,
																																										chinaTelxAccountText,
																																										accountPhone
																																									);
																																									ToolbarHelper.applyToolbarMargin(listScreenBinding);
																																									// Stored before returning, so onViewCreated, which
																																									// runs next, can read it.
																																									MyAccountFragment.this.binding = listScreenBinding;
																																									return inflatedView;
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
		// Example: if text_vas_title is missing, every check before it passes, id stays
		// R.id.text_vas_title, and its full resource name ends the message.
		String missingId = inflatedView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Cleared here as well as in onDestroyView, so binding is null after either call.
		MyAccountFragment.this.binding = null;
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// Dropping the binding lets the old views be collected; a later updateUserInfo then finds
		// null and does nothing.
		MyAccountFragment.this.binding = null;
	}

	@Override
	public final void onResume() {
		super.onResume();
		MyAccountViewModel viewModel = MyAccountFragment.this.getViewModel();
		AccountInvoker callback = new AccountInvoker(MyAccountFragment.this, 2);
		// This runs on every resume, so returning to the screen starts the work again. The scope
		// is built here on Dispatchers.Default and is not tied to the fragment's lifecycle, so the
		// coroutine is not cancelled when the fragment pauses or its view is destroyed.
		BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResumableCoroutine(viewModel, callback, null, 20));
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		ScreenUtils.trackScreen(this);
		
		// Fills the phone and name texts first; onCreateView has already set binding.
		MyAccountFragment.this.updateUserInfo();

		User user = MyAccountFragment.this.getViewModel().app.getCustomer();
		Integer language = null;
		language = user != null ? user.getLanguage() : null;

		// Only language 0 selects the Chinese label; null (no customer or no value) and every
		// other value show English. The null test comes first so the unboxing in language != 0
		// never sees null. Example: 0 gives setting_chinese, while 1 or null gives
		// setting_english.
		if (language == null || language != 0) {
			ListScreenBinding englishBinding = MyAccountFragment.this.binding;
			Intrinsics.checkNotNull(englishBinding);
			englishBinding.statusText.setText(MyAccountFragment.this.getString(R.string.setting_english));
		} else {
			ListScreenBinding chineseBinding = MyAccountFragment.this.binding;
			Intrinsics.checkNotNull(chineseBinding);
			chineseBinding.statusText.setText(MyAccountFragment.this.getString(R.string.setting_chinese));
		}

		// requireContext throws IllegalStateException if the fragment is not attached.
		Context appContext = MyAccountFragment.this.requireContext();
		ContextTask callback = new ContextTask(MyAccountFragment.this, 24);
		AlriTraController.checkRnrStatus(appContext, callback);

		ListScreenBinding photoBinding = MyAccountFragment.this.binding;
		Intrinsics.checkNotNull(photoBinding);
		// Five views get AccountClickListener instances bound to this fragment, with indexes 0 to
		// 4 in turn.
		photoBinding.photoImage.setOnClickListener(new AccountClickListener(MyAccountFragment.this, 0));

		ListScreenBinding iconBinding = MyAccountFragment.this.binding;
		Intrinsics.checkNotNull(iconBinding);
		iconBinding.iconImage.setOnClickListener(new AccountClickListener(MyAccountFragment.this, 1));

		ListScreenBinding actionBinding = MyAccountFragment.this.binding;
		Intrinsics.checkNotNull(actionBinding);
		actionBinding.actionButton.setOnClickListener(new AccountClickListener(MyAccountFragment.this, 2));

		ListScreenBinding payBinding = MyAccountFragment.this.binding;
		Intrinsics.checkNotNull(payBinding);
		payBinding.amountText.setOnClickListener(new AccountClickListener(MyAccountFragment.this, 3));

		ListScreenBinding usageBinding = MyAccountFragment.this.binding;
		Intrinsics.checkNotNull(usageBinding);
		usageBinding.subtitleText.setOnClickListener(new AccountClickListener(MyAccountFragment.this, 4));

		ListScreenBinding planBinding = MyAccountFragment.this.binding;
		Intrinsics.checkNotNull(planBinding);
		RecyclerView secondList = planBinding.secondList;
		// spanCount is passed as the adapter's first argument, not to the GridLayoutManager, which
		// gets 2 columns directly.
		boolean spanCount = false;
		// Throws if the fragment has no context.
		GridLayoutManager planLayout = new GridLayoutManager(MyAccountFragment.this.requireContext(), 2);
		secondList.setLayoutManager(planLayout);
		AccountItemHandler itemClickHandler = new AccountItemHandler(MyAccountFragment.this, 0);
		ItemDiffCallback diffCallback = new ItemDiffCallback(3);
		planAdapter = new VasCardAdapter(spanCount, itemClickHandler, diffCallback);
		secondList.setAdapter(MyAccountFragment.this.planAdapter);

		ListScreenBinding vasBinding = MyAccountFragment.this.binding;
		Intrinsics.checkNotNull(vasBinding);
		RecyclerView firstList = vasBinding.firstList;
		// Same two-column grid as secondList.
		GridLayoutManager vasLayout = new GridLayoutManager(MyAccountFragment.this.requireContext(), 2);
		firstList.setLayoutManager(vasLayout);
		// A tapped card goes to servicePlanItemClick.
		MyAccountAdapter vasList = new MyAccountAdapter(item -> {
			servicePlanItemClick(item);
			return Unit.INSTANCE;
		});
		vasAdapter = vasList;
		firstList.setAdapter(MyAccountFragment.this.vasAdapter);

		LifecycleOwner lifecycleOwner = MyAccountFragment.this.getViewLifecycleOwner();
		// The first loader is launched before loadAll is called; it runs in the view lifecycle
		// scope and is cancelled with the view.
		BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new MyAccountLoader(MyAccountFragment.this, 0).invoke(cont));

		// loadAll is called once per view creation, between the two loader launches.
		MyAccountFragment.this.getViewModel().loadAll();

		LifecycleOwner lifecycleOwner2 = MyAccountFragment.this.getViewLifecycleOwner();
		// The second loader starts after loadAll and also stops when the view is destroyed.
		BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifecycleOwner2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> new MyAccountLoader(MyAccountFragment.this, 1).invoke(cont));
	}
}
