package com.google.firebase.messaging;

import android.view.View;

import androidx.camera.core.FocusMeteringResult;

import com.prilenor.app.activity.account.KYCCN86CameraActivity;
import com.prilenor.app.view.FocusImageView;

import java.util.concurrent.Future;

/** Listener run when a future completes; kind selects what it does (kind 3: the camera focus). */
public final class SwitchRunnable implements Runnable {
    public final Future<?> future;
    public final int kind;
    public final Object target;

    public SwitchRunnable(Future<?> future, int kind, Object target) {
        this.future = future;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3: {
                // Tap-to-focus finished: the indicator shows success or failure, then hides.
                FocusImageView view = ((KYCCN86CameraActivity) target).binding.focusImage;
                boolean focused;
                try {
                    focused = ((FocusMeteringResult) future.get()).isFocusSuccessful();
                } catch (Exception e) {
                    focused = false;
                }
                view.setImageResource(focused ? view.focusSucceedImageId : view.focusFailedImageId);
                view.handler.postDelayed(() -> view.setVisibility(View.GONE), 1000L);
                return;
            }
            default:
                throw new IllegalArgumentException("SwitchRunnable kind " + kind);
        }
    }
}
