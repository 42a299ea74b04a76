/*
 * Handles the Boolean result handed back after a login prompt on the edit-personal-info screen.
 * True retries the save on the fragment, and false leaves the screen by navigating up. The
 * callback is built with an index, but both index paths run the same steps.
 */
package app.account;

import logging.AppLogger;
import com.prilenor.app.v3.ui.account.EditPersonalInfoFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import androidx.navigation.fragment.NavHostFragment;

public final class EditInfoBoolCallback implements Function1 {
    public final int index;
    public final EditPersonalInfoFragment fragment;

    public EditInfoBoolCallback(EditPersonalInfoFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int index = this.index;
        Unit unit = Unit.INSTANCE;
        EditPersonalInfoFragment fragment = this.fragment;
        // The argument must be a Boolean. Anything else fails the cast and null fails the
        // unboxing, both before any branch runs.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        switch (index) {
            case 0:
                if (booleanValue) {
                    fragment.retrySave();
                } else {
                    // A navigation failure, such as the fragment having no NavController, is
                    // logged with its message rather than thrown, so the callback still returns
                    // Unit.
                    try {
                        NavHostFragment.findNavController(fragment).navigateUp();
                    } catch (Exception e) {
                        AppLogger logger = AppLogger.INSTANCE;
                        AppLogger.log("tryCatch " + e.getMessage());
                    }
                }
                return unit;
            default:
                if (booleanValue) {
                    fragment.retrySave();
                } else {
                    try {
                        NavHostFragment.findNavController(fragment).navigateUp();
                    } catch (Exception e) {
                        AppLogger logger = AppLogger.INSTANCE;
                        AppLogger.log("tryCatch " + e.getMessage());
                    }
                }
                return unit;
        }
    }
}
