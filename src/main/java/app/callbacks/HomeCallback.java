/*
 * Handles values emitted to the home screen as a Kotlin Function1 and always returns Unit. Kind 0
 * takes an Integer menu choice, kind 1 a tapped VasModel, and any other kind a Boolean that
 * triggers a deferred toolbar launch. Each branch casts the value to its own type, so a mismatched
 * value fails with ClassCastException.
 */
package app.callbacks;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.prilenor.app.ActionWebviewAny;
import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.activity.Login2ndFragment;
import com.prilenor.app.v3.model.VasModel;
import com.prilenor.app.v3.ui.home.HomeFragment;

import app.binding.ScreenDetailBinding;
import app.camera.AppUtils;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import logging.AppLogger;
import androidx.navigation.NavController;
import app.callbacks2.ToolbarHelper;
import app.vas.CommonUtils;

public final class HomeCallback implements Function1 {
    /**
     * Selects the branch; it is fixed at construction together with the fragment.
     */
    public final int kind;
    public final HomeFragment fragment;

    public HomeCallback(HomeFragment homeFragment, int kind) {
        this.kind = kind;
        this.fragment = homeFragment;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        HomeFragment homeFragment = this.fragment;
        switch (kind) {
            case 0:
                int intValue = ((Integer) value).intValue();
                // 1 opens the second login dialog, 2 the contract renew web page and 3 the change
                // password screen; any other number does nothing.
                if (intValue != 1) {
                    if (intValue == 2) {
                        NavController findNavController = CommonUtils.findNavController(homeFragment);
                        String string = homeFragment.getString(R.string.nw_account_renew);
                        // The locale picks the path without or with the /eng/ segment, and the
                        // renew string becomes the page title.
                        findNavController.navigate(new ActionWebviewAny(String.format(NWApplication.isNotEnglish() ? "https://%s/myaccount.jhtml?content=renew&clickselect=&devicetype=2&utm_source=Online&utm_medium=Web_banner_M&utm_campaign=Web_banner_mobile_encourange_contract_renew-Chin-20250523" : "https://%s/eng/myaccount.jhtml?content=renew&clickselect=&devicetype=2&utm_source=Online&utm_medium=Web_banner_M&utm_campaign=Web_banner_mobile_encourange_contract_renew-Chin-20250523", "m.carrier.example"), string));
                    } else if (intValue == 3) {
                        CommonUtils.findNavController(homeFragment).navigate(R.id.navigation_change_password, null, null);
                    }
                } else {
                    // Both labels from the usage adapter are required. If either one is null, or
                    // the fragment has no activity, the dialog is not shown.
                    Ref.ObjectRef dateHolder = new Ref.ObjectRef();
                    UsageAdapter usageAdapter = homeFragment.msAdapter;
                    // The adapter is a late-initialized property, so reading it before the
                    // fragment sets it throws Kotlin's uninitialized property exception.
                    if (usageAdapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("msAdapter");
                        throw null;
                    }
                    String dateLabel = usageAdapter.dateLabel;
                    if (dateLabel != null) {
                        dateHolder.element = dateLabel;
                        Ref.ObjectRef planHolder = new Ref.ObjectRef();
                        String planLabel = usageAdapter.planLabel;
                        if (planLabel != null) {
                            planHolder.element = planLabel;
                            FragmentActivity activity = homeFragment.getActivity();
                            if (activity != null) {
                                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                                if (supportFragmentManager != null) {
                                    String title = homeFragment.getString(R.string.nw_login2_bill_title);
                                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                                    // The two labels are wrapped in Ref holders and given,
                                    // together with the fragment, to a DeferredTask that the
                                    // dialog receives as its callback. The bill title goes into
                                    // the dialog's arguments under the title key.
                                    DeferredTask deferredTask = new DeferredTask(dateHolder, homeFragment, planHolder);
                                    Login2ndFragment login2ndFragment = new Login2ndFragment(deferredTask);
                                    login2ndFragment.setArguments(AppUtils.toBundle(new Pair("title", title)));
                                    // Shown under the dialog_2login tag in the activity's fragment
                                    // manager.
                                    login2ndFragment.show(supportFragmentManager, "dialog_2login");
                                }
                            }
                        }
                    }
                }
                return unit;
            case 1:
                VasModel vasModel = (VasModel) value;
                Intrinsics.checkNotNullParameter(vasModel, "it");
                UsageViewModel viewModel = homeFragment.getViewModel();
                ScreenDetailBinding screenDetailBinding = homeFragment.binding;
                // The loading bar is taken from the binding, so the binding must be live; a null
                // binding throws NullPointerException here.
                Intrinsics.checkNotNull(screenDetailBinding);
                CommonUtils.handleVasClick(homeFragment, vasModel, viewModel, screenDetailBinding.loadingBar);
                return unit;
            default:
                // Only true triggers the launch. Any exception from finding the controller or
                // launching is caught and logged as a warning instead of propagating.
                if (((Boolean) value).booleanValue()) {
                    try {
                        ToolbarHelper.launchDeferred(CommonUtils.findNavController(homeFragment), true);
                    } catch (Exception e) {
                        AppLogger.warn("tryCatch " + e.getMessage());
                    }
                }
                return unit;
        }
    }
}
