/*
 * Forwards app-wide activity pause and resume events to an optional static service: a pause passes
 * 2 to its w, a resume passes 1. When an activity resumes with no service attached, nothing is
 * called and only the deferred flag is set. The other lifecycle callbacks do nothing.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    public static final ActivityLifecycleTracker INSTANCE = new ActivityLifecycleTracker();
    /**
     * Public and mutable; each callback reads it once into a local, so one null check covers the
     * call.
     */
    public static com.google.firebase.messaging.x_2 messagingService;
    // Set when an activity resumed while no service was attached
    public static boolean deferred;

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        com.google.firebase.messaging.x_2 service = messagingService;
        if (service != null) {
            service.w(2);
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        // Only a marker: non-null means the service received the resume call.
        ob.n_2 result;
        com.google.firebase.messaging.x_2 service = messagingService;
        if (service != null) {
            service.w(1);
            result = ob.n_2.a;
        } else {
            result = null;
        }
        if (result == null) {
            deferred = true;
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }
}
