/*
 * Static helpers that build a delegate-last class loader for an APK path over a given parent
 * loader, and switch whether a CallActivity shows over the lock screen.
 */
package com.obmemex.sdk86easy.activity;

import dalvik.system.DelegateLastClassLoader;

public abstract class ActivityHelper {
    /**
     * DelegateLastClassLoader searches apkPath before the parent, so classes in the APK take
     * precedence.
     */
    public static DelegateLastClassLoader createClassLoader(ClassLoader classLoader, String apkPath) {
        return new DelegateLastClassLoader(apkPath, classLoader);
    }

    public static void doNothing() {
    }

    public static void showWhenLocked(CallActivity activity) {
        activity.setShowWhenLocked(true);
    }

    public static void hideWhenLocked(CallActivity activity) {
        activity.setShowWhenLocked(false);
    }
}
