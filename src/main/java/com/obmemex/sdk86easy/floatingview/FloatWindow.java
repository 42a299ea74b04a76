/*
 * Keeps one app-wide overlay window holding a DkFloatingView inflated from the builder's layout.
 * show() attaches the view to the WindowManager only when the overlay permission is granted and it
 * is not already attached. hide() detaches it. The showing flag, guarded by the instance's lock,
 * keeps adds and removes paired.
 */
package com.obmemex.sdk86easy.floatingview;

import android.app.Application;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * The window that shows the in-call bubble over other apps while the call screen is away:
 * FloatWindow.with(application).setLayoutId(layout).build() makes it, FloatWindow.get() returns it.
 * show() adds it only while the app may draw over other apps; hide() removes it.
 */
public class FloatWindow {
    /**
     * Null until Builder.build runs, so get() returns null before that.
     */
    private static FloatWindow instance;
    private final WindowManager windowManager;
    private final DkFloatingView view;
    /**
     * Tracks whether the view is attached, so a repeated show does not add it twice and hide does
     * not remove an unattached view.
     */
    private boolean showing;

    private FloatWindow(Application application, int layoutId) {
        windowManager = (WindowManager) application.getSystemService(Application.WINDOW_SERVICE);
        view = new DkFloatingView(application, layoutId);
    }

    public static Builder with(Application application) {
        return new Builder(application);
    }

    public static FloatWindow get() {
        return instance;
    }

    public View getView() {
        return view;
    }

    public void setOnClickListener(DkFloatingView.ViewClickListener listener) {
        view.setViewClickListener(listener);
    }

    public synchronized void show() {
        // Without permission to draw over other apps, this returns without showing anything or
        // reporting why.
        if (showing || !Settings.canDrawOverlays(view.getContext())) {
            return;
        }
        // Uses TYPE_APPLICATION_OVERLAY from Android O onwards and TYPE_PHONE before it.
        // FLAG_NOT_FOCUSABLE leaves key input with whatever is underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Pins the bubble to the screen's end edge, centred vertically.
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        windowManager.addView(view, params);
        showing = true;
    }

    public synchronized void hide() {
        if (showing) {
            windowManager.removeView(view);
            showing = false;
        }
    }

    public static class Builder {
        private final Application application;
        private int layoutId;

        private Builder(Application application) {
            this.application = application;
        }

        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /** Makes the window once; later builds keep the first one. */
        public void build() {
            // A second build with a different layout id is ignored, and the first window's layout
            // stays.
            if (instance == null) {
                instance = new FloatWindow(application, layoutId);
            }
        }
    }
}
