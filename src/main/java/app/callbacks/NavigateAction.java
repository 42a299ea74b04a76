/*
 * Navigates from a fragment to one fixed destination when invoked: kind 0 opens bill pay and any
 * other kind opens my file. Any exception from finding the NavController or from navigating is
 * logged as a warning and swallowed, and Unit is returned either way.
 */
package app.callbacks;

import androidx.fragment.app.Fragment;

import logging.AppLogger;
import com.prilenor.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.vas.CommonUtils;

public final class NavigateAction implements Function0 {
    public final int kind;
    public final Fragment fragment;

    public NavigateAction(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override // app.functions.Function0
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Fragment fragment = this.fragment;
        switch (kind) {
            case 0:
                try {
                    // A navigation failure, such as a destination that cannot be reached from the
                    // current one, does not reach the caller.
                    CommonUtils.findNavController(fragment).navigate(R.id.navigation_bill_pay, null, null);
                } catch (Exception e) {
                    AppLogger.warn("tryCatch ", e.getMessage());
                }
                return unit;
            default:
                try {
                    CommonUtils.findNavController(fragment).navigate(R.id.navigation_myfile, null, null);
                } catch (Exception e) {
                    AppLogger.warn("tryCatch ", e.getMessage());
                }
                return unit;
        }
    }
}
