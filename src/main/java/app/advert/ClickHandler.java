/*
 * Routes clicks from many screens through one View.OnClickListener: the kind fixed at construction
 * picks a branch, and that branch casts target to the object it serves and acts on it. Branches
 * dismiss dialogs, go back or navigate, toggle text-field end icons, send a login code request,
 * start a top-up charge, close other open activities, or pass a clicked row's view tag to an
 * adapter callback. Both fields are final, so one instance runs the same branch on every click. A
 * target of the wrong type for its kind fails with ClassCastException on the first click, not at
 * construction.
 */
package app.advert;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.NavController;

import app.binding.SwitchableRootBinding;
import app.bill.BillAdapter;
import app.bill.BillItemHandler;
import app.bill.BillMonthAdapter;
import app.bill.BillMonthHandler;
import app.callbacks.BooleanActionHandler;
import app.callbacks.HomeCallback;
import app.callbacks.UsageAdapter;
import app.callbacks2.ToolbarHelper;
import app.core.ResumableCoroutine;
import app.event.CloseEvent;
import app.helper.CustomerServiceHelper;
import display.ScreenUtils;
import logging.AppLogger;
import app.settings.SettingItem;
import app.settings.SettingsAdapter;
import app.topup.TopupUiState;
import app.topup.TopupViewModel;
import app.vas.CommonUtils;
import app.account.MyAccountAdapter;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.textfield.TextInputLayout;
import com.prilenor.app.ActionWebviewAny;
import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.activity.AccountLoginKt;
import com.prilenor.app.activity.BaseActivity;
import com.prilenor.app.activity.Login2ndFragment;
import com.prilenor.app.activity.LoginFragment;
import com.prilenor.app.activity.LoginOTPFragmentKt$validateSMS$1;
import com.prilenor.app.activity.LoginViewBinding;
import com.prilenor.app.activity.account.CallLogActivity;
import com.prilenor.app.activity.account.VASWebActivity;
import com.prilenor.app.http.CommunicTools;
import com.prilenor.app.http.json.ErrorMessages;
import com.prilenor.app.http.json.JsonRequest2;
import com.prilenor.app.http.json.dto.StatSummaryList;
import com.prilenor.app.http.json.dto.TopupActionDTO;
import com.prilenor.app.v3.LandingMainActivity;
import com.prilenor.app.v3.model.BillModel;
import com.prilenor.app.v3.model.ChargeModel;
import com.prilenor.app.v3.model.MyAccountModel;
import com.prilenor.app.v3.model.TopupModel;
import com.prilenor.app.v3.ui.account.DaypassFragment;
import com.prilenor.app.v3.ui.account.MyAccountConExpFragment;
import com.prilenor.app.v3.ui.qrcode.QrCodeFragment;
import com.prilenor.app.v3.ui.topup.TopupFragment;
import com.prilenor.app.view.LogoImageView;

import java.util.Iterator;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;

import org.greenrobot.eventbus.EventBus;

public final class ClickHandler implements View.OnClickListener {

    /**
     * Branch selector: 0 to 19 each pick their own case, and any other value, negative ones
     * included, falls to the bill-row branch.
     */
    public final int kind;
    /**
     * Object the chosen branch acts on; its required type depends on kind, for example any
     * DialogFragment for 0 or a TopupFragment for 14.
     */
    public final Object target;

    /**
     * Always builds the top-up success branch, kind 1, for the given dialog.
     */
    public ClickHandler(TopUpSuccessDialog target, boolean unused) {
        this.kind = 1;
        this.target = target;
    }

    /**
     * General constructor; the caller must pair kind with a target of the type that branch casts
     * to.
     */
    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            // Works for any DialogFragment subclass, since only dismiss is called.
            case 0:
                ((DialogFragment) target).dismiss();
                return;
            case 1:
                {
                    TopUpSuccessDialog topUpSuccessDialog = (TopUpSuccessDialog) target;
                    // Dismisses first, then looks up the navigation controller from the dialog and
                    // hands it to ToolbarHelper.launchDeferred with true.
                    topUpSuccessDialog.dismiss();
                    NavController navController = CommonUtils.findNavController(topUpSuccessDialog);
                    ToolbarHelper.launchDeferred(navController, true);
                    return;
                }
            case 2:
                {
                    Fragment fragment = (Fragment) target;
                    // The follow-up is a BooleanActionHandler in mode 0 for the same fragment,
                    // passed with the fragment to CustomerServiceHelper.requireLogin.
                    CustomerServiceHelper.requireLogin(fragment, new BooleanActionHandler(fragment, 0));
                    return;
                }
            case 3:
                {
                    UsageAdapter adapter = (UsageAdapter) target;
                    HomeCallback listener = adapter.listener;
                    // Rows carry an Integer tag that is forwarded to the adapter's listener; a
                    // missing or non-Integer tag makes the click do nothing.
                    Object tag = view.getTag();
                    Integer tagInt = null;
                    if (tag instanceof Integer) {
                        tagInt = (Integer) tag;
                    }
                    if (tagInt != null) {
                        listener.invoke(tagInt);
                        return;
                    }
                    return;
                }
            case 4:
                {
                    // The header toggle of a date picker. The app holds no date selector, so reading
                    // the selection fails and the click throws, as it did in the build.
                    MaterialDatePicker dialog = (MaterialDatePicker) target;
                    dialog.getSelection();
                    throw null;
                }
            case 5:
                {
                    Login2ndFragment login2ndFragment = (Login2ndFragment) target;
                    // Closes the dialog, then opens the forgot-password popup under the tag
                    // "reset", passing the dialog's arguments and the phone text read from
                    // binding.eighth.
                    login2ndFragment.dismiss();
                    Context requireContext = login2ndFragment.requireContext();
                    String fragmentTag = "reset";
                    Bundle args = login2ndFragment.getArguments();
                    SwitchableRootBinding binding = login2ndFragment.binding;
                    AppCompatTextView tv = (AppCompatTextView) binding.eighth;
                    String phone = tv.getText().toString();
                    AccountLoginKt.showForgetPasswordPopup(requireContext, fragmentTag, args, phone);
                    return;
                }
            case 6:
                {
                    LoginFragment loginFragment = (LoginFragment) target;
                    LoginViewBinding binding = loginFragment.getBinding().viewBinding;
                    Button button = loginFragment.getBinding().btnOtpSms;
                    EditText editText = binding.mobileNumberEdit;
                    Context context = editText.getContext();
                    String phone = editText.getText().toString();
                    // Input that CommunicTools.isAsciiString rejects only moves focus back to the
                    // field, with no error text.
                    if (!CommunicTools.isAsciiString(phone)) {
                        editText.clearFocus();
                        editText.requestFocus();
                        return;
                    }
                    int length = phone.length();
                    // Eight characters is the minimum: "1234567" (7) gets the required-field
                    // error, while "12345678" sends the request.
                    if (length >= 8) {
                        // Form-encoded body built by concatenation: the phone as typed, the
                        // current language code, and devicetype 2.
                        String params = "phone=" + phone + "&lang=" + NWApplication.currentLanguage.code + "&devicetype=2";
                        JsonRequest2 request = new JsonRequest2(context);
                        String url = "https://m.carrier.example/nwhs/getLoginCode";
                        // The response goes to the validateSMS callback, which gets the fragment,
                        // the context and the OTP button.
                        request.send(url, params, new LoginOTPFragmentKt$validateSMS$1(loginFragment, context, button));
                        return;
                    }
                    // Too short: the clear button is hidden (8 is View.GONE), the required-phone
                    // error is set, and focus is cleared and requested again.
                    binding.mobileClearButton.setVisibility(8);
                    editText.setError(context.getString(R.string.nw_error_field_required_Phone));
                    editText.clearFocus();
                    editText.requestFocus();
                    return;
                }
            case 7:
                {
                    // The back arrows of the call-log and VAS web screens both run the activity's
                    // own onBackPressed.
                    BaseActivity baseActivity = (CallLogActivity) target;
                    int state = CallLogActivity.DEFAULT_STATE;
                    baseActivity.onBackPressed();
                    return;
                }
            case 8:
                {
                    VASWebActivity activity = (VASWebActivity) target;
                    int state = VASWebActivity.DEFAULT_STATE;
                    activity.onBackPressed();
                    return;
                }
            case 9:
                {
                    QrCodeFragment fragment = (QrCodeFragment) target;
                    fragment.dismiss();
                    return;
                }
            case 10:
                {
                    TextInputLayout inputController = (TextInputLayout) target;
                    // With no field attached the click does nothing, not even the icon refresh.
                    EditText editText = inputController.getEditText();
                    if (editText != null) {
                        Editable text = editText.getText();
                        if (text != null) {
                            // Clears the Editable in place; refreshEndIconDrawableState then
                            // updates the icon for the now empty field.
                            text.clear();
                        }
                        inputController.refreshEndIconDrawableState();
                        return;
                    }
                    return;
                }
            case 11:
                {
                    // The dropdown end icon: shows the list, or hides it when it is showing.
                    android.widget.AutoCompleteTextView presenter = (android.widget.AutoCompleteTextView) target;
                    if (presenter.isPopupShowing()) {
                        presenter.dismissDropDown();
                    } else {
                        presenter.showDropDown();
                    }
                    return;
                }
            case 12:
                {
                    TextInputLayout toggleController = (TextInputLayout) target;
                    TextView tv = toggleController.getEditText();
                    if (tv != null) {
                        // The cursor position is saved before the transformation method is swapped
                        // and restored after; -1, meaning no selection, skips the restore.
                        int start = tv.getSelectionEnd();
                        TextView current = toggleController.getEditText();
                        // A field counts as masked only while a PasswordTransformationMethod is
                        // set: masked becomes plain text with a null method, and anything else
                        // becomes masked.
                        if (current != null && current.getTransformationMethod() instanceof PasswordTransformationMethod) {
                            tv.setTransformationMethod(null);
                        } else {
                            tv.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                        if (start >= 0) {
                            ((EditText) tv).setSelection(start);
                        }
                        toggleController.refreshEndIconDrawableState();
                        return;
                    }
                    return;
                }
            case 13:
                {
                    SettingsAdapter adapter = (SettingsAdapter) target;
                    Function1 dataBinding = adapter.callback;
                    // Same tag dispatch as the usage rows: the tag must be a SettingItem,
                    // otherwise nothing happens.
                    Object tag = view.getTag();
                    SettingItem item = null;
                    if (tag instanceof SettingItem) {
                        item = (SettingItem) tag;
                    }
                    if (item != null) {
                        dataBinding.invoke(item);
                        return;
                    }
                    return;
                }

            case 14:
                {
                    TopupFragment fragment = (TopupFragment) target;
                    TopupViewModel vm = fragment.getTopupViewModel();
                    // A click is ignored only when a charge exists and the state already says
                    // confirming; otherwise the top-up model's action code decides.
                    if (vm.charge == null || !((TopupUiState) vm.state.getValue()).isConfirming) {
                        TopupModel charge0 = ((TopupUiState) fragment.getTopupViewModel().state.getValue()).topupModel;
                        TopupActionDTO dto = charge0 != null ? charge0.getTopupDTO() : null;
                        // Any action code other than "0", including a missing model or DTO, shows
                        // a message instead of charging.
                        if (!Intrinsics.areEqual(dto != null ? dto.getTopupAction() : null, "0")) {
                            String display;
                            // The DTO's own message is preferred; without a DTO or a message the
                            // text from ErrorMessages.getMessage(7) is shown.
                            if (dto == null || (display = dto.getTopupMessage()) == null) {
                                display = ErrorMessages.getMessage(7);
                            }
                            ScreenUtils.showMessage(fragment, display);
                        } else {
                            TopupViewModel confVm = fragment.getTopupViewModel();
                            ChargeModel charge = confVm.charge;
                            // With action "0" but no charge in the view model, the click does
                            // nothing.
                            if (charge != null) {
                                // Each attempt rebuilds the copy from the latest value, so a
                                // concurrent change to other fields of the state is kept.
                                MutableStateFlow state = confVm.state;
                                Object tmpVal;
                                // Retry until the confirming flag is stored
                                while (!state.compareAndSet(tmpVal = state.getValue(),
                                        TopupUiState.copy((TopupUiState) tmpVal, null, null,
                                                false, true, false, null, 55))) {
                                }
                                // The charge coroutine starts on the view model's scope only after
                                // the state update has landed, so a second click sees the
                                // confirming state in the check above.
                                BuildersKt.launch(ViewModelKt.getViewModelScope(confVm), EmptyCoroutineContext.INSTANCE,
                                        CoroutineStart.DEFAULT, new ResumableCoroutine(confVm, charge, null, 5));
                            }
                        }
                    }
                    return;
                }
            case 15:
                {
                    BaseActivity activity = (BaseActivity) target;
                    int mode = LogoImageView.DEFAULT_VALUE;
                    Class landingClass = LandingMainActivity.class;
                    // Starts the landing screen and closes this one before the sweep below.
                    activity.startActivityThenClose(landingClass);
                    NWApplication application = (NWApplication) activity.getApplicationContext();
                    // Sweeps the application's activity map: every cached activity except the
                    // landing class is logged, finished and logged again.
                    Iterator iterator = application.activities.keySet().iterator();
                    while (iterator.hasNext()) {
                        // The try wraps each entry, so an entry that throws is skipped and the
                        // loop goes on to the next.
                        try {
                            Class cls = (Class) iterator.next();
                            Activity cachedActivity = (Activity) application.activities.get(cls);
                            if (cls != landingClass && cachedActivity != null) {
                                AppLogger.error("NWApplication", "State: " + cls.getSimpleName()
                                        + ",isFinishing=" + cachedActivity.isFinishing()
                                        + ",isDestroyed=" + cachedActivity.isDestroyed());
                                cachedActivity.finish();
                                AppLogger.error("NWApplication", "Finish: " + cls.getSimpleName());
                            }
                        } catch (Exception ignored) {
                        }
                    }
                    // After the sweep, a CloseEvent is posted to the default EventBus.
                    EventBus.getDefault().post(new CloseEvent());
                    return;
                }
            case 16:
                {
                    Fragment fragment = (DaypassFragment) target;
                    // Any language other than English gets the Chinese roaming-plan page.
                    boolean chinese = NWApplication.isNotEnglish();
                    String baseUrl = chinese
                            ? "https://roaming.carrier.example/chi/roamingplan/"
                            : "https://roaming.carrier.example/eng/roamingplan/";
                    String title = fragment.getString(R.string.my_account_daypass_number);
                    // The page opens with the day-pass label from resources as its title.
                    CustomerServiceHelper.openWebPage(fragment, baseUrl, title);
                    return;
                }
            case 17:
                {
                    Fragment fragment = (MyAccountConExpFragment) target;
                    NavController navController = CommonUtils.findNavController(fragment);
                    String renewText = fragment.getString(R.string.nw_account_renew);
                    boolean zh = NWApplication.isNotEnglish();
                    String tmpl = zh
                            ? "https://%s/myaccount.jhtml?content=renew&clickselect=&devicetype=2&utm_source=Online&utm_medium=Web_banner_M&utm_campaign=Web_banner_mobile_encourange_contract_renew-Chin-20250523"
                            : "https://%s/eng/myaccount.jhtml?content=renew&clickselect=&devicetype=2&utm_source=Online&utm_medium=Web_banner_M&utm_campaign=Web_banner_mobile_encourange_contract_renew-Chin-20250523";
                    // The single %s in either template is replaced by the mobile site host;
                    // navigation then uses a webview action carrying the URL and the renew text.
                    String url = String.format(tmpl, "m.carrier.example");
                    navController.navigate(new ActionWebviewAny(url, renewText));
                    return;
                }
            case 18:
                {
                    MyAccountAdapter adapter = (MyAccountAdapter) target;
                    Function1 dataBinding = adapter.binding;
                    // The tag must be a MyAccountModel for the adapter's binding function to run.
                    Object tag = view.getTag();
                    MyAccountModel model = null;
                    if (tag instanceof MyAccountModel) {
                        model = (MyAccountModel) tag;
                    }
                    if (model != null) {
                        dataBinding.invoke(model);
                        return;
                    }
                    return;
                }
            case 19:
                {
                    BillMonthAdapter adapter = (BillMonthAdapter) target;
                    BillMonthHandler handler = adapter.clickHandler;
                    // The tag must be a StatSummaryList for the month handler to run.
                    Object tag = view.getTag();
                    StatSummaryList item = null;
                    if (tag instanceof StatSummaryList) {
                        item = (StatSummaryList) tag;
                    }
                    if (item != null) {
                        handler.invoke(item);
                        return;
                    }
                    return;
                }
            default:
                {
                    // Reached for every kind outside 0 to 19; the tag must be a BillModel for the
                    // handler to run.
                    BillAdapter adapter = (BillAdapter) target;
                    BillItemHandler handler = adapter.clickHandler;
                    Object tag = view.getTag();
                    BillModel item = null;
                    if (tag instanceof BillModel) {
                        item = (BillModel) tag;
                    }
                    if (item != null) {
                        handler.invoke(item);
                    }
                    return;
                }
        }
    }
}
