package com.google.firebase.messaging;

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
                // Tap-to-focus finished: the indicator shows success or failure (n_2 kind 3).
                new n_2(future, 3, target).run();
                return;
            }
            default:
                throw new IllegalArgumentException("SwitchRunnable kind " + kind);
        }
    }
}
