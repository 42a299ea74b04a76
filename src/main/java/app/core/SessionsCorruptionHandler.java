/*
 * Handles a sessions DataStore corruption: it logs a warning under the FirebaseSessionsRepo tag
 * naming the current process, with the exception attached, and returns a new s2.b_2 built with
 * true. The process name comes from Process.myProcessName on API 33 and up, from
 * Application.getProcessName on 28 to 32, and otherwise, or when that gives null, from l6.b_2.a(),
 * with an empty string as the last resort.
 */
package app.core;

import android.app.Application;
import android.os.Build;
import android.util.Log;

public final class SessionsCorruptionHandler extends dc.l_2 implements cc.l_2 {
    /**
     * Shared instance built with arity 1, matching the single argument d takes.
     */
    public static final SessionsCorruptionHandler INSTANCE = new SessionsCorruptionHandler(1);

    public SessionsCorruptionHandler(int arity) {
        super(arity);
    }

    @Override
    public final Object d(Object obj) {
        p2.a_2 exception = (p2.a_2) obj;
        StringBuilder sb = new StringBuilder("CorruptionException in sessions DataStore in ");
        String str;
        if (Build.VERSION.SDK_INT >= 33) {
            str = android.os.Process.myProcessName();
        } else {
            // Below API 28 str starts as null, so the l6.b_2 fallback runs.
            str = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
            if (str == null) {
                str = l6.b_2.a();
                if (str == null) {
                    str = "";
                }
            }
        }
        Log.w("FirebaseSessionsRepo", sb.append(str).append('.').toString(), exception);
        return new s2.b_2(true);
    }
}
