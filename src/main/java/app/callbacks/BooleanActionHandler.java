package app.callbacks;

import androidx.fragment.app.Fragment;

import app.callbacks2.ToolbarHelper;
import kotlin.jvm.functions.Function1;
import logging.AppLogger;
import kotlin.Unit;
import app.vas.CommonUtils;

/**
 * Boolean callback that acts only on true and always returns Unit. Mode 0, the only mode
 * constructed, launches through ToolbarHelper with the fragment's NavController (the merged
 * class's other mode is left out).
 */
public final class BooleanActionHandler implements Function1 {
    public final int mode;
    public final Fragment fragment;

    public BooleanActionHandler(Fragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value) {
        Unit unit = Unit.INSTANCE;
        Fragment fragment2 = this.fragment;
        // A null or non-Boolean value throws here.
        boolean booleanValue = ((Boolean) value).booleanValue();
        if (booleanValue) {
            // Launch failures are logged and swallowed, so the caller sees the same result for
            // false and for a failed launch.
            try {
                ToolbarHelper.launchDeferred(CommonUtils.findNavController(fragment2), true);
            } catch (Exception e) {
                AppLogger.warn("tryCatch " + e.getMessage());
            }
        }
        return unit;
    }
}
