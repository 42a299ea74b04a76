package appaccess;

import android.content.Context;

import com.prilenor.app.NWApplication;

/**
 * The app's Application object, looked up from any of its contexts.
 */
public final class ApplicationLookup {
    private ApplicationLookup() {
    }

    public static NWApplication get(Context context) {
        return (NWApplication) context.getApplicationContext();
    }
}
