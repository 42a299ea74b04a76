package sysinfo;

import androidx.activity.result.ActivityResultCallback;

import app.camera.AppUtils;
import kotlin.jvm.functions.Function1;

/**
 * Hands an activity result to the callback waiting for it in AppUtils, chosen by kind: 14 the
 * picked image (AppUtils.accountHelper), 17 the picked contact (AppUtils.accountManager), 18 the
 * permission answer (AppUtils.permissionCallback). Nothing happens when no callback waits.
 */
public final class SystemInfoProvider<O> implements ActivityResultCallback<O> {
    private final int kind;

    public SystemInfoProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityResult(O result) {
        Object callback;
        switch (kind) {
            case 14:
                callback = AppUtils.accountHelper;
                break;
            case 17:
                callback = AppUtils.accountManager;
                break;
            default:
                callback = AppUtils.permissionCallback;
                break;
        }
        if (callback != null) {
            ((Function1) callback).invoke(result);
        }
    }
}
