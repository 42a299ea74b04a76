/*
 * Handles activity lifecycle callbacks and records their state on the NWApplication passed in. It
 * keeps three things: a map from activity class to one live instance, the most recently resumed
 * activity, and a count of activities started but not yet stopped. The map and currentActivity are
 * fields of the application object, so other code reads them there, as DownloadCompleteReceiver
 * does with currentActivity.
 */
package com.prilenor.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;

import logging.AppLogger;

public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    public final NWApplication app;

    public int startedActivityCount;

    public ActivityLifecycleTracker(NWApplication app) {
        this.app = app;
        this.startedActivityCount = 0;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AppLogger.debug("NWApplication", activity.getLocalClassName() + " - onActivityCreated");
        // The map is created lazily, when the first activity is created.
        if (this.app.activities == null) {
            this.app.activities = new HashMap<>();
        }
        Class<? extends Activity> clazz = activity.getClass();
        // Only the first live instance of a class is kept. A second instance created while the
        // first is registered is not recorded, and it stays unrecorded even after the first is
        // destroyed.
        if (!this.app.activities.containsKey(clazz)) {
            this.app.activities.put(clazz, activity);
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityDestroyed(Activity activity) {
        AppLogger.debug("NWApplication", activity.getLocalClassName() + " - onActivityDestroyed");
        if (this.app.activities != null) {
            Class<? extends Activity> clazz = activity.getClass();
            // The entry is removed only when it points at this same instance, so destroying an
            // unrecorded duplicate leaves the recorded one in place.
            if (this.app.activities.get(clazz) == activity) {
                this.app.activities.remove(clazz);
            }
        }
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityPaused(Activity activity) {
        AppLogger.debug("NWApplication", activity.getLocalClassName() + " - onActivityPaused");
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityResumed(Activity activity) {
        AppLogger.debug("NWApplication", activity.getLocalClassName() + " - onActivityResumed");
        AppLogger.verbose("NWApplication", "SetAsActiveActivity: ".concat(activity.getClass().getName()));
        Activity currentActivity = this.app.currentActivity;
        if (currentActivity != null && currentActivity.equals(activity)) {
            return;
        }
        // currentActivity is not cleared on pause, stop or destroy, so it can point at a finished
        // activity. Readers must check for that themselves.
        this.app.currentActivity = activity;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStarted(Activity activity) {
        // The log adds 1 before the increment, so it shows the count after this start; the first
        // start logs 1.
        AppLogger.debug("NWApplication", activity.getLocalClassName() + " - onActivityStarted: " + (this.startedActivityCount + 1));
        if (this.startedActivityCount == 0) {
            NWApplication companion = NWApplication.instance;
        }
        this.startedActivityCount++;
    }

    @Override // android.app.Application.ActivityLifecycleCallbacks
    public void onActivityStopped(Activity activity) {
        // Each stop undoes one start, so the count is back at 0 when no activity remains started.
        this.startedActivityCount--;
        AppLogger.debug("NWApplication", activity.getLocalClassName() + " - onActivityStopped: " + this.startedActivityCount);
        if (this.startedActivityCount == 0) {
            NWApplication companion = NWApplication.instance;
        }
    }
}
