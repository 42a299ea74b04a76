/*
 * Static helpers shared by the password and OTP login dialogs. They wire the phone and password
 * fields, route button clicks between login, password reset and the other login dialog, and turn a
 * server login result into an error dialog, a forced password change prompt or a saved session.
 * Field tags link the steps: restoreSavedLogin marks prefilled fields with Boolean.TRUE, the clear
 * buttons remove the mark, and saveCredentials reads the password tag to decide whether the text
 * still needs encoding. When showing the next dialog throws, the error is reported to the callback
 * as Boolean.FALSE.
 */
package com.prilenor.app.activity;

import app.util.AppUtils;
import app.camera.UserExclusiveBinding;
import app.callbacks.AlertDialogs;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.helper.CustomerServiceHelper;
import logging.AppLogger;
import app.webjs.AppPreferences;
import kotlin.Pair;
import display.ScreenUtils;
import constants.ActionCodes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.os.BundleKt;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.activity.account.UserQrCodeActivity;
import com.prilenor.app.http.CommunicTools;
import com.prilenor.app.http.json.ErrorMessages;
import com.prilenor.app.http.json.JsonRequest2;
import com.prilenor.app.http.json.bean.LoginBean;
import com.prilenor.app.http.json.dto.ResponseDTO;
import com.prilenor.app.http.json.dto.User;
import com.prilenor.app.v3.LandingMainActivity;
import com.prilenor.app.v3.ui.exclusive.UserExclusiveFragment;

import java.util.Arrays;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public abstract class AccountLoginKt {
   /**
    * One instance is shared by the phone and password fields of every binding wired through
    * bindLoginViews.
    */
   public static final FocusKeyboardListener focusListener = new FocusKeyboardListener();

   /**
    * A null view is ignored. The keyboard is hidden only when the input method service is active,
    * and any exception from the lookup or the hide call is swallowed.
    */
   public static final void hideKeyboard(View view) {
      if (view != null) {
         try {
            // "input_method" is the Context.INPUT_METHOD_SERVICE name; the instanceof check leaves
            // manager null if the service is missing or of another type.
            Object systemService = view.getContext().getSystemService("input_method");
            InputMethodManager manager;
            if (systemService instanceof InputMethodManager) {
               manager = (InputMethodManager) systemService;
            } else {
               manager = null;
            }

            if (manager != null && manager.isActive()) {
               manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
         } catch (Exception e) {
            // ignored
         }
      }

   }

   /**
    * Titles the dialog with nw_prompt and passes no click listener.
    */
   public static final void showMessageDialog(Context context, String message) {
      String title = context.getString(R.string.nw_prompt);
      AlertDialogs.showMessage(context, title, message, null, true).show();
   }

   /**
    * Opens the password login dialog tagged "dialog_login" with forward type V3_MAIN_LOGIN, which
    * forwardToNextActivity reads back from the arguments. If show throws, the error is logged and
    * the callback gets Boolean.FALSE; the dialog object is returned either way, even when it never
    * appeared.
    */
   public static LoginDialogFragment showLoginDialog(FragmentManager fragmentManager, Function1 loginCallback) {
      Bundle bundle = BundleKt.bundleOf(new Pair("Intent_To_Type_Forward", "V3_MAIN_LOGIN"));
      LoginDialogFragment loginDialog = new LoginDialogFragment(true, loginCallback);
      loginDialog.setArguments(bundle);

      try {
         loginDialog.show(fragmentManager, "dialog_login");
      } catch (Exception e) {
         AppLogger.error("AccountLoginFragment", "Exception when showing dialog: " + e.getMessage());
         if (loginCallback != null) {
            loginCallback.invoke(Boolean.FALSE);
         }
      }

      return loginDialog;
   }

   /**
    * Both clear buttons share the caller's click listener and start hidden (8 is View.GONE). The
    * password field's editor action is wrapped so that it runs onLogin.
    */
   public static final void bindLoginViews(LoginViewBinding viewBinding, View.OnClickListener listener, Function0 onLogin) {
      ImageView mobileClearButton = viewBinding.mobileClearButton;
      mobileClearButton.setOnClickListener(listener);
      ImageView passwordClearButton = viewBinding.passwordClearButton;
      passwordClearButton.setOnClickListener(listener);
      mobileClearButton.setVisibility(8);
      passwordClearButton.setVisibility(8);
      // LengthFilter truncates any input past the cap, pasted text included: 16 characters for the
      // phone, 12 for the password.
      InputFilter[] mobileFilters = new InputFilter[]{new InputFilter.LengthFilter(16)};
      EditText mobileNumberEdit = viewBinding.mobileNumberEdit;
      mobileNumberEdit.setFilters(mobileFilters);
      InputFilter[] passwordFilters = new InputFilter[]{new InputFilter.LengthFilter(12)};
      EditText passwordEdit = viewBinding.passwordEdit;
      passwordEdit.setFilters(passwordFilters);
      mobileNumberEdit.setOnFocusChangeListener(focusListener);
      passwordEdit.setOnFocusChangeListener(focusListener);
      mobileNumberEdit.addTextChangedListener(new ClearButtonTextWatcher(mobileNumberEdit, viewBinding));
      passwordEdit.addTextChangedListener(new ClearButtonTextWatcher(passwordEdit, viewBinding));
      passwordEdit.setOnEditorActionListener(new LoginEditorActionListener(onLogin));
   }

   /**
    * Dispatches on the clicked view's id; ids not listed do nothing. The OTP and password view
    * switches dismiss the current dialog before opening the other one, reusing the same arguments
    * and callback.
    */
   public static final void onLoginButtonClick(LoginViewBinding viewBinding, View view, DialogFragment dialogFragment, Function1 loginCallback, Function0 onLogin) {
      EditText passwordEdit = viewBinding.passwordEdit;
      EditText mobileNumberEdit = viewBinding.mobileNumberEdit;
      int id = view.getId();
      FragmentManager fragmentManager = null;
      switch (id) {
         case R.id.btn_account_login: {
            hideKeyboard(view);
            onLogin.invoke();
            return;
         }
         case R.id.btn_first_login: {
            Context context = mobileNumberEdit.getContext();
            // Both reset buttons open the same popup, differing only in the type string
            // ("firstlogin" here, "reset" below); the current phone text is offered as a prefill.
            showForgetPasswordPopup(context, "firstlogin", dialogFragment.getArguments(), mobileNumberEdit.getText().toString());
            return;
         }
         case R.id.btn_forget_password: {
            Context context = mobileNumberEdit.getContext();
            showForgetPasswordPopup(context, "reset", dialogFragment.getArguments(), mobileNumberEdit.getText().toString());
            return;
         }
         case R.id.btn_mobileNumber_clear: {
            // Clearing the phone also clears the password. Both tags are removed so the fields no
            // longer count as restored, and saveCredentials will encode whatever password is typed
            // next.
            passwordEdit.setText("");
            passwordEdit.setTag(null);
            mobileNumberEdit.setText("");
            mobileNumberEdit.setTag(null);
            // clearFocus then requestFocus leaves the cleared field focused, firing the shared
            // focus listener again if the field had focus.
            mobileNumberEdit.clearFocus();
            mobileNumberEdit.requestFocus();
            return;
         }
         case R.id.btn_otp_login_view: {
            // The fragment manager is taken from the activity before dismissing. With no activity,
            // the dialog is still dismissed but no OTP dialog opens.
            FragmentActivity activity = dialogFragment.getActivity();
            if (activity != null) {
               fragmentManager = activity.getSupportFragmentManager();
            }

            dialogFragment.dismiss();
            if (fragmentManager == null) {
               break;
            }

            Bundle arguments = dialogFragment.getArguments();
            LoginFragment otpLoginDialog = new LoginFragment(true, loginCallback);
            otpLoginDialog.setArguments(arguments);
            otpLoginDialog.show(fragmentManager, "dialog_otp_login");
            return;
         }
         case R.id.btn_password_clear: {
            passwordEdit.setText("");
            // Only the password's restored mark is removed, so if the save box is checked, the
            // next save stores an encoding of the new text.
            passwordEdit.setTag(null);
            passwordEdit.clearFocus();
            passwordEdit.requestFocus();
            return;
         }
         case R.id.btn_pwd_login_view: {
            FragmentActivity activity = dialogFragment.getActivity();
            if (activity != null) {
               fragmentManager = activity.getSupportFragmentManager();
            }

            dialogFragment.dismiss();
            Bundle arguments = dialogFragment.getArguments();
            // With no arguments, the click goes to CustomerServiceHelper.requireLogin instead.
            // With arguments but no fragment manager, nothing further happens.
            if (arguments != null) {
               if (fragmentManager == null) {
                  break;
               }

               LoginDialogFragment loginDialog = new LoginDialogFragment(true, loginCallback);
               loginDialog.setArguments(arguments);
               try {
                  loginDialog.show(fragmentManager, "dialog_login");
                  return;
               } catch (Exception e) {
                  AppLogger.error("AccountLoginFragment", "Exception when showing dialog: " + e.getMessage());
                  if (loginCallback != null) {
                     loginCallback.invoke(Boolean.FALSE);
                  }
                  break;
               }
            }

            CustomerServiceHelper.requireLogin(dialogFragment, loginCallback);
            return;
         }
         default:
            break;
      }
   }

   /**
    * The response code is compared as text with ErrorMessages.getCode(1). Any other code shows the
    * server message and reports Boolean.FALSE, but only while the fragment is visible, so a hidden
    * fragment gets neither. A success that needs a password change, unless skipForceCheck is set,
    * shows a prompt with the user's phone formatted into the tips. Any other success saves
    * credentials and reports client info even when hidden.
    */
   public static final void handleLoginResult(Fragment fragment, LoginBean iResult, LoginViewBinding viewBinding, boolean skipForceCheck, Function1 loginCallback) {
      ResponseDTO responseDTO = iResult.getResponseDTO();
      String responseCode = String.valueOf(responseDTO.getResponseCode());
      String responseMessage = responseDTO.getResponseMessage();
      if (!Intrinsics.areEqual(ErrorMessages.getCode(1), responseCode)) {
         if (fragment.isVisible()) {
            Context context = fragment.requireContext();
            showMessageDialog(context, responseMessage);
            if (loginCallback != null) {
               loginCallback.invoke(Boolean.FALSE);
            }
         }
      } else if (!skipForceCheck && iResult.getUser().isForcePasswordChange()) {
         if (fragment.isVisible()) {
            Context context = fragment.requireContext();
            String title = fragment.getString(R.string.nw_prompt);
            String tips = fragment.getString(R.string.nw_force_password_change_tips);
            AlertDialog builder = AlertDialogs.showDialog(context, title,
                  String.format(tips, Arrays.copyOf(new Object[]{iResult.getUser().getPhone()}, 1)),
                  fragment.getString(R.string.nw_exit), new DialogButtonListener(fragment, 0),
                  fragment.getString(R.string.nw_next_step), new ForcePasswordChangeListener(fragment, viewBinding, iResult));
            // Not cancelable, so the prompt closes only through its exit or next-step buttons.
            builder.setCancelable(false);
            builder.show();
         }
      } else {
         User user = iResult.getUser();
         saveCredentials(fragment, user, viewBinding.mobileNumberEdit, viewBinding.passwordEdit, viewBinding.savePasswordCheckBox);
         CommunicTools.reportClientInfo(user);
         if (fragment.isVisible()) {
            String displayMessage = responseDTO.getDisplayMessage();
            // A null or empty display message forwards at once. Otherwise the message dialog is
            // shown with click and cancel listeners bound to the fragment and callback, instead of
            // forwarding here.
            if (displayMessage != null && !"".equals(displayMessage)) {
               // The host type picks the dialog. BaseActivity uses its own message dialog with
               // case 0 listeners; LandingMainActivity gets an untitled AlertDialogs message with
               // case 1 listeners. Any other host shows nothing and does not forward.
               if (fragment.getActivity() instanceof BaseActivity) {
                  FragmentActivity activity = fragment.getActivity();
                  BaseActivity baseActivity;
                  if (activity instanceof BaseActivity) {
                     baseActivity = (BaseActivity) activity;
                  } else {
                     baseActivity = null;
                  }

                  if (baseActivity != null) {
                     baseActivity.showMessageDialog(displayMessage, new DialogClickListener(fragment, loginCallback, 0), new DialogCancelListener(fragment, loginCallback, 0));
                  }
               } else if (fragment.getActivity() instanceof LandingMainActivity) {
                  AppLogger.info("dialog LandingMainActivity show");
                  Context context = fragment.getContext();
                  if (context != null) {
                     AlertDialog confirmDialog = AlertDialogs.showMessage(context, "", displayMessage, new DialogClickListener(fragment, loginCallback, 1), true);
                     confirmDialog.setOnCancelListener(new DialogCancelListener(fragment, loginCallback, 1));
                     confirmDialog.show();
                  }
               }
            } else {
               forwardToNextActivity(fragment, loginCallback);
            }
         }
      }

   }

   /**
    * If the entered phone differs from the stored one, the previous account's state is torn down
    * first: logout, login state 0, badge count 0, and a background ClearUsageDataTask. The entered
    * phone is then stored for the next comparison.
    */
   public static final void saveCredentials(Fragment fragment, User user, EditText editMobileNumber, EditText passwordEdit, CheckBox savePasswordCheckBox) {
      NWApplication application = NWApplication.instance;
      if (!AppPreferences.getInstance().getSavedPhone().equals(editMobileNumber.getText().toString())) {
         application.logout();
         AppPreferences.getInstance().setLoginState(0);
         AppUtils.setBadgeCount(application, 0);
         // launch does not wait; the task runs on the IO dispatcher in a fresh scope that nothing
         // keeps, so it may still be running after this method returns.
         BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ClearUsageDataTask(application, null));
      }

      AppPreferences.getInstance().setSavedPhone(editMobileNumber.getText().toString());
      if (savePasswordCheckBox != null) {
         boolean checked = savePasswordCheckBox.isChecked();
         SharedPreferences preferences = (SharedPreferences) AppPreferences.getInstance().preferences;
         if (preferences != null) {
            preferences.edit().putBoolean("prefs_item_can_save_pwd", checked).commit();
         }

         // An unchecked box empties the stored password, and restoreSavedLogin skips an empty
         // saved password, so the field starts blank next time.
         if (!checked) {
            AppPreferences.getInstance().setSavedPassword("");
         } else if (passwordEdit != null) {
            String password = passwordEdit.getText().toString();
            String savedPassword;
            // a tagged field was filled from the stored password, which is already encoded
            if (passwordEdit.getTag() == null) {
               // Example: an untagged typed password is stored as encryptToHex of its text.
               // restoreSavedLogin later puts that stored value back with a tag, and the next save
               // keeps it rather than encoding it twice.
               savedPassword = AppUtils.encryptToHex(password);
            } else {
               savedPassword = AppPreferences.getInstance().getSavedPassword();
            }

            AppPreferences.getInstance().setSavedPassword(savedPassword);
            AppLogger.debug("AccountLoginFragment", "SavePwd");
         }
      }

      // Stores the new customer and resets the per-user 86Easy and push state.
      BaseActivity.logout(user, application);
   }

   /**
    * The forward type defaults to an empty string when the arguments or the key are missing. With
    * a callback, it gets Boolean.TRUE, the keyboard is hidden and a dialog fragment is dismissed.
    * Without one, a UserExclusiveFragment parent hides its login container and, for
    * SHOW_USER_QRCODE, opens the QR code screen. With neither, nothing happens.
    */
   public static final void forwardToNextActivity(Fragment fragment, Function1 callback) {
      Bundle arguments = fragment.getArguments();
      String forwardType;
      if (arguments == null || (forwardType = arguments.getString("Intent_To_Type_Forward")) == null) {
         forwardType = "";
      }

      Fragment parentFragment = fragment.getParentFragment();
      UserExclusiveFragment exclusiveParent = parentFragment instanceof UserExclusiveFragment ? (UserExclusiveFragment) parentFragment : null;
      AppLogger.debug("forwardToNextActivity callback=" + callback + ", " + forwardType + ", parent=" + exclusiveParent);
      if (callback != null) {
         callback.invoke(Boolean.TRUE);
         Activity activity = fragment.getActivity();
         // With no activity or no focused view, hideKeyboard receives null and does nothing.
         hideKeyboard(activity != null ? activity.getCurrentFocus() : null);
         DialogFragment dialogFragment = null;
         if (fragment instanceof DialogFragment) {
            dialogFragment = (DialogFragment) fragment;
         }

         if (dialogFragment != null) {
            dialogFragment.dismiss();
         }
      } else if (fragment.getParentFragment() instanceof UserExclusiveFragment) {
         Fragment parent = fragment.getParentFragment();
         UserExclusiveFragment exclusiveFragment;
         if (parent instanceof UserExclusiveFragment) {
            exclusiveFragment = (UserExclusiveFragment) parent;
         } else {
            exclusiveFragment = null;
         }

         if (exclusiveFragment != null) {
            UserExclusiveBinding binding = exclusiveFragment.binding;
            ((FragmentContainerView) binding.loginContainer).setVisibility(8);
            if (forwardType.equals("SHOW_USER_QRCODE")) {
               FragmentActivity activity = exclusiveFragment.getActivity();
               if (activity != null) {
                  CustomerServiceHelper.startActivity(activity, UserQrCodeActivity.class, null);
               }
            }
         }
      }

   }

   /**
    * Prefills the form. Phone text from INTENT_CONTENT_DATA takes precedence over the saved phone,
    * and prefilled fields get Boolean.TRUE tags that saveCredentials reads.
    */
   public static final void restoreSavedLogin(LoginViewBinding viewBinding, Bundle arguments, TextView resetPasswordView) {
      EditText passwordEdit = viewBinding.passwordEdit;
      CheckBox savePasswordCheckBox = viewBinding.savePasswordCheckBox;
      EditText mobileNumberEdit = viewBinding.mobileNumberEdit;
      SharedPreferences preferences = (SharedPreferences) AppPreferences.getInstance().preferences;
      // Missing preferences count as allowed to save; when preferences exist, the stored flag
      // defaults to false.
      boolean canSavePassword = preferences == null ? true : preferences.getBoolean("prefs_item_can_save_pwd", false);
      String savedPhone = AppPreferences.getInstance().getSavedPhone();
      if (savePasswordCheckBox != null) {
         savePasswordCheckBox.setChecked(canSavePassword);
      }

      String contentData;
      if (arguments != null) {
         contentData = arguments.getString("INTENT_CONTENT_DATA");
      } else {
         contentData = null;
      }

      if (contentData != null) {
         mobileNumberEdit.setText(contentData);
         mobileNumberEdit.setTag(Boolean.TRUE);
      } else if (!"".equals(savedPhone)) {
         mobileNumberEdit.setText(savedPhone);
         mobileNumberEdit.setTag(Boolean.TRUE);
      }

      // Example: arguments carrying INTENT_CONTENT_DATA set the phone from it and skip the saved
      // password even with the box checked, so a passed-in number never gets the stored password
      // filled.
      if (savePasswordCheckBox != null && savePasswordCheckBox.isChecked() && contentData == null) {
         String savedPassword = AppPreferences.getInstance().getSavedPassword();
         if (!"".equals(savedPassword)) {
            passwordEdit.setText(savedPassword);
            passwordEdit.setTag(Boolean.TRUE);
         }
      }

      // The reset flag reuses the reset view's own click handling, and only when that view was
      // supplied.
      if (arguments != null && arguments.getBoolean("Intent_To_Forward_Reset_Password", false) && resetPasswordView != null) {
         resetPasswordView.performClick();
      }

   }

   /**
    * Builds the URL from the current language code and dispatches it, handing the result to a
    * callback bound to the dialog fragment.
    */
   public static final void checkMtonly(DialogFragment dialogFragment) {
      String url = ActionCodes.concat("https://m.portal.example/login?lang=", NWApplication.currentLanguage.code, "&checkmtonly=1");
      new JsonRequest2(null).dispatch(url, false, null, new LoginFragmentKt$checkMtonly$1(dialogFragment), false);
   }

   /**
    * Builds the popup on a main-looper handler with its type and the forward type, and sizes it to
    * the full screen. A phone under 8 characters is not prefilled: "1234567" gives null, while
    * "12345678" is passed through.
    */
   public static final void showForgetPasswordPopup(Context context, String type, Bundle arguments, String defaultPhone) {
      ForgetPasswordPopup popup = new ForgetPasswordPopup(context, new Handler(Looper.getMainLooper()), type,
            arguments != null ? arguments.getString("Intent_To_Type_Forward") : null);
      popup.setDialogSize(ScreenUtils.screenWidth(), ScreenUtils.screenHeight());
      popup.prefillPhone(defaultPhone.length() < 8 ? null : defaultPhone);
   }
}
