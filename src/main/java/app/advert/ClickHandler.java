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
import androidx.fragment.app.g0_2;
import androidx.lifecycle.r0_2;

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
import logging.AppLogger;
import app.settings.SettingItem;
import app.settings.SettingsAdapter;
import app.topup.TopupUiState;
import app.topup.TopupViewModel;
import app.util.AppUtils;
import app.vas.CommonUtils;
import app.account.MyAccountAdapter;

import com.google.android.material.datepicker.p_2;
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

import mc.w_2;

/**
 * One listener class serves many screens. Kind selects the branch, and target must be the type
 * that branch casts to, or the click throws ClassCastException.
 */
public final class ClickHandler implements View.OnClickListener {

    public final int kind;
    public final Object target;

    /**
     * The flag is ignored; this always builds a kind 1 handler for the top-up success dialog.
     */
    public ClickHandler(TopUpSuccessDialog target, boolean unused) {
        this.kind = 1;
        this.target = target;
    }

    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ((ActivityHost) target).h(false, false, false);
                return;
            case 1:
                {
                    TopUpSuccessDialog topUpSuccessDialog = (TopUpSuccessDialog) target;
                    topUpSuccessDialog.f();
                    f3.c0_2 navController = CommonUtils.findNavController(topUpSuccessDialog);
                    ToolbarHelper.launchDeferred(navController, false, 1);
                    return;
                }
            case 2:
                {
                    g0_2 fragment = (g0_2) target;
                    CustomerServiceHelper.requireLogin(fragment, new BooleanActionHandler(fragment, 0));
                    return;
                }
            case 3:
                {
                    UsageAdapter adapter = (UsageAdapter) target;
                    HomeCallback listener = adapter.listener;
                    // Only an Integer tag reaches the listener; a missing or differently typed tag
                    // makes the click a no-op.
                    Object tag = view.getTag();
                    Integer tagInt = null;
                    if (tag instanceof Integer) {
                        tagInt = (Integer) tag;
                    }
                    if (tagInt != null) {
                        listener.d(tagInt);
                        return;
                    }
                    return;
                }
            case 4:
                {
                    p_2 dialog = (p_2) target;
                    dialog.o();
                    throw null;
                }
            case 5:
                {
                    Login2ndFragment login2ndFragment = (Login2ndFragment) target;
                    login2ndFragment.h(false, false, false);
                    Context requireContext = login2ndFragment.requireContext();
                    String fragmentTag = "reset";
                    Bundle args = login2ndFragment.getArguments();
                    SwitchableRootBinding binding = login2ndFragment.binding;
                    AppCompatTextView tv = (AppCompatTextView) binding.eighth;
                    String phone = tv.getText().toString();
                    AccountLoginKt.startResetFlow(requireContext, fragmentTag, args, phone);
                    return;
                }
            case 6:
                {
                    LoginFragment loginFragment = (LoginFragment) target;
                    LoginViewBinding binding = loginFragment.getBinding().loginView;
                    Button button = loginFragment.getBinding().submitButton;
                    EditText editText = binding.mobileNumberEdit;
                    Context context = editText.getContext();
                    String phone = editText.getText().toString();
                    // A non-ASCII number keeps focus on the field, with no error shown and no
                    // request sent.
                    if (!CommunicTools.isAsciiString(phone)) {
                        editText.clearFocus();
                        editText.requestFocus();
                        return;
                    }
                    int length = phone.length();
                    // The minimum is 8 characters: "12345678" is sent, while "1234567" shows the
                    // required-field error.
                    if (length >= 8) {
                        // The number goes out with the language code and device type 2 as a
                        // form-style query string.
                        String params = "phone=" + phone + "&lang=" + NWApplication.currentLanguage.code + "&devicetype=2";
                        JsonRequest2 request = new JsonRequest2(context);
                        String url = "https://m.carrier.example/nwhs/getLoginCode";
                        request.send(url, params, new LoginOTPFragmentKt$validateSMS$1(loginFragment, context, button));
                        return;
                    }
                    // 8 is View.GONE, so the clear button is hidden while the error is shown.
                    binding.mobileClearButton.setVisibility(8);
                    editText.setError(context.getString(R.string.nw_error_field_required_Phone));
                    editText.clearFocus();
                    editText.requestFocus();
                    return;
                }
            case 7:
                {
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
                    fragment.h(false, false, false);
                    return;
                }
            case 10:
                {
                    e8.c_2 inputController = (e8.c_2) target;
                    // With no field attached the click does nothing, not even p().
                    EditText editText = inputController.i;
                    if (editText != null) {
                        Editable text = editText.getText();
                        if (text != null) {
                            text.clear();
                        }
                        inputController.p();
                        return;
                    }
                    return;
                }
            case 11:
                {
                    e8.h presenter = (e8.h) target;
                    presenter.t();
                    return;
                }
            case 12:
                {
                    e8.u_2 toggleController = (e8.u_2) target;
                    TextView tv = toggleController.f;
                    if (tv != null) {
                        // Read before the transformation is swapped and restored after it, so the
                        // cursor keeps its place; -1 (no selection) is skipped.
                        int start = tv.getSelectionEnd();
                        TextView current = toggleController.f;
                        // An existing password transformation is removed to show the text;
                        // anything else, including none, is replaced by it.
                        if (current != null && current.getTransformationMethod() instanceof PasswordTransformationMethod) {
                            toggleController.f.setTransformationMethod(null);
                        } else {
                            toggleController.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                        if (start >= 0) {
                            toggleController.f.setSelection(start);
                        }
                        toggleController.p();
                        return;
                    }
                    return;
                }
            case 13:
                {
                    SettingsAdapter adapter = (SettingsAdapter) target;
                    androidx.room.i_2 dataBinding = adapter.owner;
                    Object tag = view.getTag();
                    // Only a SettingItem tag reaches the binding; any other tag is ignored.
                    SettingItem item = null;
                    if (tag instanceof SettingItem) {
                        item = (SettingItem) tag;
                    }
                    if (item != null) {
                        dataBinding.d(item);
                        return;
                    }
                    return;
                }

            case 14:
                {
                    TopupFragment fragment = (TopupFragment) target;
                    TopupViewModel vm = fragment.getTopupViewModel();
                    // Ignored when a charge exists and the state is already confirming, so
                    // repeated taps cannot start a second confirmation.
                    if (vm.charge == null || !((TopupUiState) vm.state.getValue()).isConfirming) {
                        TopupModel charge0 = ((TopupUiState) fragment.getTopupViewModel().state.getValue()).topupModel;
                        TopupActionDTO dto = charge0 != null ? charge0.getTopupDTO() : null;
                        // Any action other than "0", including a missing model or DTO, shows a
                        // message instead of charging.
                        if (!dc.k_2.a(dto != null ? dto.getTopupAction() : null, "0")) {
                            String display;
                            if (dto == null || (display = dto.getTopupMessage()) == null) {
                                // Falls back to ErrorMessages entry 7 when there is no DTO or it
                                // has no message.
                                display = ErrorMessages.getMessage(7);
                            }
                            android.support.v4.media.session.a_2.x(fragment, display);
                        } else {
                            TopupViewModel confVm = fragment.getTopupViewModel();
                            ChargeModel charge = confVm.charge;
                            // If there is no charge at this point, the click does nothing.
                            if (charge != null) {
                                pc.c0_2 state = confVm.state;
                                // The copy is rebuilt from the latest value on each attempt, so
                                // concurrent state changes are kept rather than overwritten.
                                Object tmpVal;
                                // Retry until the confirming flag is stored
                                while (!state.h(tmpVal = state.getValue(),
                                        TopupUiState.copy((TopupUiState) tmpVal, null, null,
                                                false, true, false, null, 55))) {
                                }
                                // This launches only after the confirming flag is stored, and the
                                // check above relies on that flag to block a second launch.
                                w_2.n(r0_2.g(confVm), null,
                                        new ResumableCoroutine(confVm, charge, null, 5), 3);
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
                    // The landing screen is started first, then every other cached activity is
                    // finished.
                    activity.startActivityThenClose(landingClass);
                    NWApplication application = (NWApplication) activity.getApplicationContext();
                    Iterator iterator = application.activities.keySet().iterator();
                    while (iterator.hasNext()) {
                        // Each entry has its own try, so one failing entry does not stop the rest
                        // from finishing.
                        try {
                            Class cls = (Class) iterator.next();
                            Activity cachedActivity = (Activity) application.activities.get(cls);
                            // The landing class is skipped so the screen just started stays open;
                            // null entries are skipped too.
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
                    // Posted after the loop, so listeners get it once the cached activities have
                    // been told to finish.
                    od.d_2.b().e(new CloseEvent());
                    return;
                }
            case 16:
                {
                    g0_2 fragment = (DaypassFragment) target;
                    boolean chinese = NWApplication.isNotEnglish();
                    // When isNotEnglish is true the Chinese page opens; otherwise the English one
                    // does.
                    String baseUrl = chinese
                            ? "https://roaming.carrier.example/chi/roamingplan/"
                            : "https://roaming.carrier.example/eng/roamingplan/";
                    String title = fragment.getString(R.string.my_account_daypass_number);
                    CustomerServiceHelper.openWebPage(fragment, baseUrl, title);
                    return;
                }
            case 17:
                {
                    g0_2 fragment = (MyAccountConExpFragment) target;
                    f3.c0_2 navController = CommonUtils.findNavController(fragment);
                    String renewText = fragment.getString(R.string.nw_account_renew);
                    boolean zh = NWApplication.isNotEnglish();
                    String tmpl = zh
                            ? "https://%s/myaccount.jhtml?content=renew&clickselect=&devicetype=2&utm_source=Online&utm_medium=Web_banner_M&utm_campaign=Web_banner_mobile_encourange_contract_renew-Chin-20250523"
                            : "https://%s/eng/myaccount.jhtml?content=renew&clickselect=&devicetype=2&utm_source=Online&utm_medium=Web_banner_M&utm_campaign=Web_banner_mobile_encourange_contract_renew-Chin-20250523";
                    String url = String.format(tmpl, "m.carrier.example");
                    navController.e(AppUtils.createKeyValue(url, renewText));
                    return;
                }
            case 18:
                {
                    MyAccountAdapter adapter = (MyAccountAdapter) target;
                    androidx.room.i_2 dataBinding = adapter.binding;
                    Object tag = view.getTag();
                    MyAccountModel model = null;
                    // Only a MyAccountModel tag is forwarded; other tags are ignored.
                    if (tag instanceof MyAccountModel) {
                        model = (MyAccountModel) tag;
                    }
                    if (model != null) {
                        dataBinding.d(model);
                        return;
                    }
                    return;
                }
            case 19:
                {
                    BillMonthAdapter adapter = (BillMonthAdapter) target;
                    BillMonthHandler handler = adapter.clickHandler;
                    Object tag = view.getTag();
                    StatSummaryList item = null;
                    // Only a StatSummaryList tag reaches the handler.
                    if (tag instanceof StatSummaryList) {
                        item = (StatSummaryList) tag;
                    }
                    if (item != null) {
                        handler.d(item);
                        return;
                    }
                    return;
                }
            // Every kind not matched above, including negatives, lands here, so target must be a
            // BillAdapter.
            default:
                {
                    BillAdapter adapter = (BillAdapter) target;
                    BillItemHandler handler = adapter.clickHandler;
                    Object tag = view.getTag();
                    BillModel item = null;
                    // A tag of another type makes the click a no-op.
                    if (tag instanceof BillModel) {
                        item = (BillModel) tag;
                    }
                    if (item != null) {
                        handler.d(item);
                    }
                    return;
                }
        }
    }
}
