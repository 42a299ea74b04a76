/*
 * No-argument callbacks for the edit-personal-info fragment, chosen by the index given at
 * construction. Index 0 builds a ViewModelFactory from the fragment's context. Indexes 1 to 4, and
 * any higher value, navigate up from the fragment. The save handler passes 1 to 4 as the action
 * given to its prompt dialogs.
 */
package app.account;

import android.content.Context;

import androidx.fragment.app.Fragment;

import logging.AppLogger;
import com.prilenor.app.v3.ui.account.EditPersonalInfoFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import androidx.navigation.fragment.NavHostFragment;
import viewmodels.ViewModelFactory;

public final class EditInfoFunction0 implements Function0 {
    public final int index;
    public final EditPersonalInfoFragment fragment;

    public EditInfoFunction0(EditPersonalInfoFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int index = this.index;
        Unit unit = Unit.INSTANCE;
        Fragment fragment = this.fragment;
        switch (index) {
            case 0:
                // Only index 0 returns something other than Unit. It needs an attached fragment,
                // because requireContext throws otherwise.
                Context requireContext = fragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                return new ViewModelFactory(requireContext, 0);
            case 1:
                // Navigation errors, for example when the fragment has no NavController, are
                // caught and logged with their message, so this path returns Unit instead of
                // throwing.
                try {
                    NavHostFragment.findNavController(fragment).navigateUp();
                } catch (Exception e) {
                    AppLogger logger = AppLogger.INSTANCE;
                    AppLogger.log("tryCatch " + e.getMessage());
                }
                return unit;
            case 2:
                try {
                    NavHostFragment.findNavController(fragment).navigateUp();
                } catch (Exception e) {
                    AppLogger logger = AppLogger.INSTANCE;
                    AppLogger.log("tryCatch " + e.getMessage());
                }
                return unit;
            case 3:
                try {
                    NavHostFragment.findNavController(fragment).navigateUp();
                } catch (Exception e) {
                    AppLogger logger = AppLogger.INSTANCE;
                    AppLogger.log("tryCatch " + e.getMessage());
                }
                return unit;
            default:
                try {
                    NavHostFragment.findNavController(fragment).navigateUp();
                } catch (Exception e) {
                    AppLogger logger = AppLogger.INSTANCE;
                    AppLogger.log("tryCatch " + e.getMessage());
                }
                return unit;
        }
    }
}
