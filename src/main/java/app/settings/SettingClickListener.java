package app.settings;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.room.w_2;

import bindings.SettingsBinding;

import com.google.android.gms.internal.measurement.u3_2;
import com.prilenor.app.R;
import com.prilenor.app.v3.ui.setting.SettingsFragment;

import kotlin.jvm.internal.Intrinsics;

import app.helper.CustomerServiceHelper;

import logging.AppLogger;

import app.vas.CommonUtils;

/**
 * kind selects the action: 0 opens the account screen, 1 picks the on option, any other value the
 * off option.
 */
public final class SettingClickListener implements View.OnClickListener {
    public final int kind;
    public final SettingsFragment fragment;

    public SettingClickListener(SettingsFragment settingsFragment, int i) {
        this.kind = i;
        this.fragment = settingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View clickedView) {
        final SettingsFragment settingsFragment = this.fragment;
        switch (this.kind) {
            case 0:
                // With no customer, login is required before the account screen can open.
                if (settingsFragment.getViewModel().app.getCustomer() == null) {
                    CustomerServiceHelper.requireLogin(settingsFragment, new w_2(settingsFragment, 6));
                } else {
                    // Any navigation exception is logged and dropped, so the click never crashes
                    // the fragment.
                    try {
                        CommonUtils.findNavController(settingsFragment).navigate(R.id.navigation_myaccount2, null, null);
                    } catch (Exception e) {
                        AppLogger logger = AppLogger.instance;
                        u3_2.w("tryCatch ", e.getMessage());
                    }
                }
                break;
            case 1:
                SettingsBinding bindingOn = settingsFragment.binding;
                // binding must still be set when clicked; the check throws NullPointerException
                // otherwise.
                Intrinsics.checkNotNull(bindingOn);
                // The dialog opens only when this option is not already checked, so tapping the
                // current choice does nothing.
                if (!((AppCompatCheckedTextView) bindingOn.optionOn).isChecked()) {
                    settingsFragment.showChangeLanguageDialog(true);
                }
                break;
            default:
                SettingsBinding bindingOff = settingsFragment.binding;
                Intrinsics.checkNotNull(bindingOff);
                if (!((AppCompatCheckedTextView) bindingOff.optionOff).isChecked()) {
                    settingsFragment.showChangeLanguageDialog(false);
                }
                break;
        }
    }
}
