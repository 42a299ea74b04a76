package validation;

import android.content.Context;

import com.prilenor.app.http.CommunicTools;

/** Checks the screens make before they load anything. */
public final class ValidationUtils {
    private ValidationUtils() {
    }

    /** True while the device has a network (CommunicTools.isNetworkAvailable). */
    public static boolean isNetworkConnected(Context context) {
        return CommunicTools.isNetworkAvailable(context);
    }
}
