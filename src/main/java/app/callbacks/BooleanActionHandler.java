package app.callbacks;

import androidx.fragment.app.Fragment;

import app.callbacks2.ToolbarHelper;
import app.fragments.FragmentHelper;
import app.functions.UnaryFunction;
import logging.AppLogger;
import kotlin.Unit;
import app.vas.CommonUtils;

import com.google.android.gms.internal.measurement.StringUtils;

/**
 * Boolean callback that acts only on true and always returns Unit. Mode 0 launches through
 * ToolbarHelper in the fragment's scope; any other mode calls FragmentHelper.open on the fragment.
 */
public final class BooleanActionHandler implements UnaryFunction {
    public final int mode;
    public final Fragment fragment;

    public BooleanActionHandler(Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        int mode2 = this.mode;
        Unit unit = Unit.INSTANCE;
        Fragment fragment2 = this.fragment;
        // A null or non-Boolean value throws here.
        boolean booleanValue = ((Boolean) value).booleanValue();
        switch (mode2) {
            case 0:
                if (booleanValue) {
                    // Launch failures are logged and swallowed, so the caller sees the same result
                    // for false and for a failed launch.
                    try {
                        ToolbarHelper.launchDeferred(CommonUtils.scopeOf(fragment2), false, 3);
                    } catch (Exception e) {
                        AppLogger logger = AppLogger.INSTANCE;
                        StringUtils.logConcat("tryCatch ", e.getMessage());
                    }
                }
                return unit;
            default:
                if (booleanValue) {
                    FragmentHelper.open(fragment2);
                }
                return unit;
        }
    }
}
