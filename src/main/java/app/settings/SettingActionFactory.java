package app.settings;

import com.prilenor.app.NWApplication;
import android.content.Context;

import com.google.android.gms.internal.measurement.u3_2;
import com.prilenor.app.R;
import com.prilenor.app.v3.ui.setting.SettingsFragment;

import app.callbacks2.ToolbarHelper;
import app.usage.ClearCacheCoroutine;
import app.usage.UsageRepository;
import app.vas.CommonUtils;

import display.ScreenUtils;

import coroutines.CoroutineHelpers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

import viewmodels.ViewModelFactory;

/**
 * With kind 0, invoke returns a ViewModelFactory; with any other kind it clears the cache and logs
 * out, then returns Unit.
 */
public final class SettingActionFactory implements Function0 {
    public final int kind;
    public final SettingsFragment fragment;

    public SettingActionFactory(SettingsFragment settingsFragment, int i) {
        this.kind = i;
        this.fragment = settingsFragment;
    }

    @Override
    public final Object invoke() {
        SettingsFragment settingsFragment = this.fragment;
        switch (this.kind) {
            case 0:
                Context context = settingsFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                return new ViewModelFactory(context, 7);
            default:
                // Two separate try blocks, so navigation home still runs when clearing or the
                // message fails.
                try {
                    UsageRepository repository = settingsFragment.getViewModel().repository;
                    // Launched asynchronously; clearing is not awaited before navigating.
                    CoroutineHelpers.launch(CoroutineHelpers.scopeOf(repository.context), null, new ClearCacheCoroutine(repository, null, 1), 3);
                    NWApplication.instance.logout();
                    ScreenUtils.showMessage(settingsFragment, settingsFragment.getString(R.string.nw_logout));
                } catch (Exception e) {
                    AppLogger logger = AppLogger.instance;
                    u3_2.w("tryCatch ", e.getMessage());
                }
                try {
                    ToolbarHelper.navigateHome(CommonUtils.findNavController(settingsFragment), false, 3);
                    // Leaves the switch, so both branches end by returning Unit.
                    break;
                } catch (Exception e2) {
                    AppLogger logger2 = AppLogger.instance;
                    u3_2.w("tryCatch ", e2.getMessage());
                }
        }
        return Unit.INSTANCE;
    }
}
