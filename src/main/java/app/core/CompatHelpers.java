/*
 * Thin static wrappers around Android calls that need newer API levels, such as the typed
 * parcelable getters and back-callback registration. Each is a single call with no version check
 * of its own, so callers must check the SDK level before calling.
 */
package app.core;

import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;
import android.os.VibrationAttributes;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.prilenor.app.http.json.dto.DaypassDetail;
import com.prilenor.app.v3.model.VasModel;

import java.util.ArrayList;

public abstract class CompatHelpers {

    public static VibrationAttributes createVibrationAttributes() {
        return VibrationAttributes.createForUsage(33);
    }

    public static OnBackInvokedCallback asBackCallback(Object callback) {
        // A plain cast: anything other than an OnBackInvokedCallback throws ClassCastException.
        return (OnBackInvokedCallback) callback;
    }

    public static Object getClientMessenger(Intent intent) {
        // An absent extra gives null.
        return intent.getParcelableExtra("ClientCallbackMessenger", Messenger.class);
    }

    public static ArrayList getDaypassDetails(Bundle intent) {
        // Reads the "list" key even though the parameter is a Bundle, not an Intent.
        return intent.getParcelableArrayList("list", DaypassDetail.class);
    }

    public static void registerBackCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        // Higher priorities receive back events first, so 1000000 puts this callback ahead of ones
        // at the default priority of 0.
        dispatcher.registerOnBackInvokedCallback(1000000, callback);
    }

    public static Object getVasModel(Intent intent) {
        return intent.getParcelableExtra("VAS", VasModel.class);
    }
}
