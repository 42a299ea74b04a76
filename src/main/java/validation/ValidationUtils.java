package validation;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.prilenor.app.http.CommunicTools;

import java.util.Collections;
import java.util.List;

/** Checks the screens make before they load anything. */
public class ValidationUtils {
    /** Only the other packages' names for these checks (helpers) extend it. */
    protected ValidationUtils() {
    }

    /** True while the device has a network (CommunicTools.isNetworkAvailable). */
    public static boolean isNetworkConnected(Context context) {
        return CommunicTools.isNetworkAvailable(context);
    }

    // ---- The drawer's forms and its hand-made view bindings.

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    /** Something was typed (not empty). */
    public static boolean isFilled(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean isValidInput(String text) {
        return isFilled(text);
    }

    /** The view id under root (root itself included); null when there is none. */
    public static View findChildViewById(View root, int id) {
        return root == null ? null : root.findViewById(id);
    }

    /** One row as a list, for the adapters that take lists. */
    public static <T> List<T> toList(T item) {
        return Collections.singletonList(item);
    }
}
