/*
 * Handles a corruption failure in the settings DataStore. It logs a warning naming the current
 * process, with the exception attached, and returns a new s2.b_2 built with true.
 */
package session;

import android.app.Application;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SettingsCorruptionHandler extends Lambda implements Function1 {
    public static final SettingsCorruptionHandler INSTANCE = new SettingsCorruptionHandler(1);

    public SettingsCorruptionHandler(int i) {
        super(i);
    }

    @Override 
    public final Object invoke(Object obj) {
        p2.a_2 ex = (p2.a_2) obj;
        Intrinsics.e(ex, "ex");
        StringBuilder sb = new StringBuilder("CorruptionException in settings DataStore in ");
        int sdkInt = Build.VERSION.SDK_INT;
        String str;
        // The process name comes from Process.myProcessName on API 33 and up, and from
        // Application.getProcessName on 28 to 32. Otherwise, or on null, it falls back to
        // l6.b_2.a(), then to an empty string.
        if (sdkInt >= 33) {
            str = Process.myProcessName();
            Intrinsics.d(str, "myProcessName()");
        } else if (sdkInt < 28 || (str = Application.getProcessName()) == null) {
            str = l6.b_2.a();
            if (str == null) {
                str = "";
            }
        }
        sb.append(str);
        sb.append('.');
        Log.w("SessionsSettings", sb.toString(), ex);
        return new s2.b_2(true);
    }
}
