/*
 * Account-fragment callbacks that take one argument, with the action code deciding how that
 * argument is read. Action 0 treats it as a tapped VasModel and passes it to
 * CommonUtils.handleVasClick together with the fragment's loading bar. Any other action treats it
 * as a Boolean outcome: true refreshes user info and reloads all data, and false leaves the
 * screen.
 */
package app.account;

import com.prilenor.app.v3.model.VasModel;
import com.prilenor.app.v3.ui.account.MyAccountFragment;

import app.vas.CommonUtils;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.binding.ListScreenBinding;
import logging.AppLogger;
import kotlin.Unit;

public final class AccountItemHandler implements Function1 {
    public final int action;
    public final MyAccountFragment fragment;

    public AccountItemHandler(MyAccountFragment myAccountFragment, int action) {
        this.action = action;
        this.fragment = myAccountFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int action = this.action;
        Unit unit = Unit.INSTANCE;
        MyAccountFragment myAccountFragment = this.fragment;
        switch (action) {
            case 0:
                VasModel vasModel = (VasModel) obj;
                Intrinsics.checkNotNullParameter(vasModel, "item");
                MyAccountViewModel viewModel = myAccountFragment.getViewModel();
                ListScreenBinding listScreenBinding = myAccountFragment.binding;
                // Throws if the fragment's binding has already been cleared, so this branch must
                // run while the fragment's view exists.
                Intrinsics.checkNotNull(listScreenBinding);
                CommonUtils.handleVasClick(myAccountFragment, vasModel, viewModel, listScreenBinding.loadingBar);
                return unit;
            default:
                // The argument must be a non-null Boolean, because it is unboxed directly.
                if ((Boolean) obj) {
                    myAccountFragment.updateUserInfo();
                    myAccountFragment.getViewModel().loadAll();
                } else {
                    try {
                        // Any exception from popping is logged and swallowed, so the callback
                        // still returns Unit.
                        CommonUtils.findNavController(myAccountFragment).popBackStack();
                    } catch (Exception e) {
                        AppLogger appLogger = AppLogger.INSTANCE;
                        AppLogger.log("tryCatch " + e.getMessage());
                    }
                }
                return unit;
        }
    }
}
