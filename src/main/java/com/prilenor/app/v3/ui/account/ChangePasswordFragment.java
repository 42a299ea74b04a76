/*
 * Screen for changing the account password. It inflates a scroll form with three password fields,
 * marks their labels as required, and wires focus, text-change, editor-action and submit handlers.
 * The view binding exists only between onCreateView and onDestroyView, and onViewCreated relies on
 * onCreateView having set it. The view model is created lazily on first access. The coroutine
 * started in onViewCreated runs in the view's lifecycle scope, so it ends when the view is
 * destroyed.
 */
package com.prilenor.app.v3.ui.account;

import kotlin.LazyKt;

import producers.FactoryProducer;

import app.core.SuspendTask;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LifecycleOwner;

import session.ProviderWrapper;

import app.callbacks.ViewModelOwnerLambda;

import com.prilenor.app.R;
import com.prilenor.app.activity.account.ClickDispatcher;
import com.prilenor.app.activity.AccountLoginKt;
import com.prilenor.app.activity.FocusChangeListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import androidx.viewbinding.ViewBindings;
import androidx.fragment.app.FragmentViewModelLazyKt;

import app.binding.ScrollFormBinding;

import app.watchers.FormTextWatcher;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;

import app.callbacks2.ToolbarHelper;

import app.account.DoneActionListener;
import app.account.ServiceRequestViewModel;

import app.vas.CommonUtils;

public final class ChangePasswordFragment extends Fragment {
  /**
   * Non-null only while the view exists; onDestroyView clears it so the fragment holds no views
   * after teardown.
   */
  public ScrollFormBinding binding;

  /**
   * Resolved on the first getValue call through createViewModelLazy, not at construction, since
   * the fragment cannot supply a store or factory yet.
   */
  public final Lazy viewModel;

  /**
   * A single listener instance, created with this fragment, is shared by all three password
   * fields.
   */
  public final FocusChangeListener focusListener;

  public ChangePasswordFragment() {
    // The view model store owner is resolved lazily on first use.
    FactoryProducer viewModel_factoryPromise = new FactoryProducer(this, 18);
    ProviderWrapper ownerProducer = new ProviderWrapper(this, 11);
    // NONE means no locking: the owner is computed on whichever thread reads it first.
    Lazy viewModel_owner = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ProviderWrapper(ownerProducer, 12));
    // The two owner lambdas fill createViewModelLazy's store and extras slots and both read the
    // same lazy owner. The factory producer supplies the factory.
    this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ServiceRequestViewModel.class), new ViewModelOwnerLambda(viewModel_owner, 8), new ViewModelOwnerLambda(viewModel_owner, 9), viewModel_factoryPromise);
    this.focusListener = new FocusChangeListener(this, 3);
  }

  @Override
  public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    final View inflate = inflater.inflate(R.layout.fragment_change_password, container, false);
    // viewId is updated before each lookup, so when a lookup returns null it still holds that id.
    // For example, a layout without the confirm field stops at
    // R.id.edit_text_new_password_confirm, and the exception names that resource.
    int viewId = R.id.button_submit;
    final AppCompatButton button_submit = (AppCompatButton) ViewBindings.findChildViewById(inflate, viewId);
    if (button_submit != null) {
      viewId = R.id.edit_text_new_password;
      final AppCompatEditText edit_text_new_password = (AppCompatEditText) ViewBindings.findChildViewById(inflate, viewId);
      if (edit_text_new_password != null) {
        viewId = R.id.edit_text_new_password_confirm;
        final AppCompatEditText edit_text_new_password_confirm = (AppCompatEditText) ViewBindings.findChildViewById(inflate, viewId);
        if (edit_text_new_password_confirm != null) {
          viewId = R.id.edit_text_old_password;
          final AppCompatEditText edit_text_old_password = (AppCompatEditText) ViewBindings.findChildViewById(inflate, viewId);
          if (edit_text_old_password != null) {
            viewId = R.id.loading_progress_bar;
            final ContentLoadingProgressBar loading_progress_bar = (ContentLoadingProgressBar) ViewBindings.findChildViewById(inflate, viewId);
            if (loading_progress_bar != null) {
              viewId = R.id.new_password;
              final AppCompatTextView new_password = (AppCompatTextView) ViewBindings.findChildViewById(inflate, viewId);
              if (new_password != null) {
                viewId = R.id.new_password_confirm;
                final AppCompatTextView new_password_confirm = (AppCompatTextView) ViewBindings.findChildViewById(inflate, viewId);
                if (new_password_confirm != null) {
                  viewId = R.id.old_password;
                  final AppCompatTextView old_password = (AppCompatTextView) ViewBindings.findChildViewById(inflate, viewId);
                  if (old_password != null) {
                    viewId = R.id.txt_remark;
                    final AppCompatTextView txt_remark = (AppCompatTextView) ViewBindings.findChildViewById(inflate, viewId);
                    if (txt_remark != null) {
                      // The root is cast to ScrollView, so the layout's top element must be one.
                      final ScrollFormBinding scrollFormBinding = new ScrollFormBinding((ScrollView) inflate, button_submit, edit_text_new_password, edit_text_new_password_confirm, edit_text_old_password, loading_progress_bar, new_password, new_password_confirm, old_password, txt_remark);
                      // Applied to the fully built binding before it is stored in the field.
                      ToolbarHelper.applyToolbarMargin(scrollFormBinding);
                      this.binding = scrollFormBinding;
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
    // Reached only when a required child is missing; the resource name turns the numeric id into
    // readable text for the message.
    final String missingId = inflate.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    // Cleared after super, so the binding stays set while the base class tears the view down.
    this.binding = null;
  }

  @Override
  public final void onPause() {
    super.onPause();
    // The view still exists during onPause, so the keyboard is dismissed before the fragment
    // leaves the screen.
    AccountLoginKt.hideKeyboard(getView());
  }

  @Override
  public final void onViewCreated(final View view, final Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    display.ScreenUtils.trackScreen(this);
    final ScrollFormBinding $this$onViewCreated_u24lambda_u242 = binding;
    // Throws if this runs outside the span in which binding is set.
    Intrinsics.checkNotNull($this$onViewCreated_u24lambda_u242);
    ((AppCompatTextView) $this$onViewCreated_u24lambda_u242.extras).setText(CommonUtils.fromHtmlCompat(getString(R.string.text_pwd_required_tips) + "<font color='red'>*</font>"));
    ((AppCompatTextView) $this$onViewCreated_u24lambda_u242.payload).setText(CommonUtils.fromHtmlCompat(getString(R.string.text_old_pwd_required) + "<font color='red'>*</font>"));
    ((AppCompatTextView) $this$onViewCreated_u24lambda_u242.code).setText(CommonUtils.fromHtmlCompat(getString(R.string.nw_reset_new_pwd) + "<font color='red'>*</font>"));
    ((AppCompatTextView) $this$onViewCreated_u24lambda_u242.logSource).setText(CommonUtils.fromHtmlCompat(getString(R.string.nw_reset_new_pwd_confirm) + "<font color='red'>*</font>"));
    // Each of the three edit texts gets the shared focus listener and its own FormTextWatcher,
    // built over the whole binding.
    final AppCompatEditText edit_text_new_password_1 = (AppCompatEditText) $this$onViewCreated_u24lambda_u242.uptimeMillis;
    final FocusChangeListener focusListener = this.focusListener;
    edit_text_new_password_1.setOnFocusChangeListener(focusListener);
    final AppCompatEditText edit_text_new_password_confirm = (AppCompatEditText) $this$onViewCreated_u24lambda_u242.transportField;
    edit_text_new_password_confirm.setOnFocusChangeListener(focusListener);
    final AppCompatEditText edit_text_old_password = (AppCompatEditText) $this$onViewCreated_u24lambda_u242.eventMillis;
    edit_text_old_password.setOnFocusChangeListener(focusListener);
    edit_text_new_password_1.addTextChangedListener(new FormTextWatcher($this$onViewCreated_u24lambda_u242));
    edit_text_new_password_confirm.addTextChangedListener(new FormTextWatcher($this$onViewCreated_u24lambda_u242));
    edit_text_old_password.addTextChangedListener(new FormTextWatcher($this$onViewCreated_u24lambda_u242));
    // Only the field read from eventMillis gets an editor action listener; the other two fields do
    // not.
    edit_text_old_password.setOnEditorActionListener(new DoneActionListener());
    ((AppCompatButton) $this$onViewCreated_u24lambda_u242.submitButton).setOnClickListener(new ClickDispatcher(this, 3, $this$onViewCreated_u24lambda_u242));
    final LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
    Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
    // Launched in the view lifecycle's scope, not the fragment's, so it is cancelled when the view
    // is destroyed, which is also when binding is cleared.
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTask(this, null, 8));
  }
}
