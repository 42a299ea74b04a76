/*
 * Runs one of several account-screen tasks chosen by the action code, as a no-argument Kotlin
 * function so a caller can defer it. Action 0 returns a ViewModelFactory built from the fragment's
 * context. The other actions do their work and return Unit: action 1 opens the auto-pay page,
 * action 2 requests a status for China-number customers, and any other code navigates to the
 * my-file destination. AccountClickListener uses action 1 through CustomerServiceHelper.runAction.
 */
package app.account;

import android.content.Context;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.http.json.dto.Personal;
import com.prilenor.app.http.json.dto.User;
import com.prilenor.app.v3.ui.account.MyAccountFragment;

import app.helper.AppHelper;
import app.alritra.AlriTraController;
import app.vas.CommonUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;
import kotlin.Unit;
import constants.ActionCodes;
import viewmodels.ViewModelFactory;

public final class AccountInvoker implements Function0 {
    public final int action;
    public final MyAccountFragment fragment;

    public AccountInvoker(MyAccountFragment myAccountFragment, int action) {
        this.action = action;
        this.fragment = myAccountFragment;
    }

    @Override
    public final Object invoke() {
        int action = this.action;
        // Auto-pay defaults to true, and only the saved personal record, when present, can turn it
        // off.
        boolean autopay = true;
        Unit unit = Unit.INSTANCE;
        MyAccountFragment myAccountFragment = this.fragment;
        switch (action) {
            case 0:
                Context requireContext = myAccountFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                return new ViewModelFactory(requireContext, 5);
            case 1:
                // The page language is zh whenever the app is not in English, otherwise en.
                String lang = NWApplication.isNotEnglish() ? "zh" : "en";
                Personal personal = myAccountFragment.getViewModel().getState().personal;
                if (personal != null) {
                    autopay = personal.isAutopay();
                }
                // The autopay flag is appended last as true or false, so it ends the query string.
                String url = ActionCodes.builder("https://", "store.example", "/secure/showAutoPay?lang=", lang, "&autopay=").append(autopay).toString();
                AppLogger appLogger = AppLogger.INSTANCE;
                AppLogger.log("MyAccountFragment", "繳費方法 url: ".concat(url));
                // getContext is used here instead of requireContext, so a detached fragment
                // quietly skips opening the browser.
                Context context = myAccountFragment.getContext();
                if (context != null) {
                    AppHelper.openUrlInBrowser(context, url);
                }
                return unit;
            case 2:
                User customer = myAccountFragment.getViewModel().app.getCustomer();
                // When no customer is loaded, or the customer has no China number, nothing is
                // logged and no request is sent.
                if (customer != null && customer.isChinaNumber()) {
                    AppLogger appLogger2 = AppLogger.INSTANCE;
                    User currentCustomer = myAccountFragment.getViewModel().app.getCustomer();
                    AppLogger.log("AlriTra", "onResume after loadUserByUser: chinaNoVas=" + (currentCustomer != null ? currentCustomer.getChinaNoVas() : null) + ", send ll status request");
                    Context context2 = myAccountFragment.getContext();
                    if (context2 != null) {
                        AlriTraController.requestLlStatus(context2, false, null);
                    }
                }
                return unit;
            default:
                CommonUtils.findNavController(myAccountFragment).navigate(R.id.navigation_myfile, null, null);
                return unit;
        }
    }
}
