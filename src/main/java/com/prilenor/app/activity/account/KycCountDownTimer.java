/*
 * Runs a six-second countdown for KYCCN86CameraActivity with one tick per second, storing each
 * tick's count in countdownSeconds and showing it in countdownText; onFinish writes "0" to the
 * text.
 */
package com.prilenor.app.activity.account;

import android.os.CountDownTimer;

import androidx.appcompat.widget.AppCompatTextView;

import binding.CameraActivityBinding;

import kotlin.jvm.internal.Intrinsics;

public final class KycCountDownTimer extends CountDownTimer {
    public final KYCCN86CameraActivity activity;

    public KycCountDownTimer(KYCCN86CameraActivity kYCCN86CameraActivity) {
        // 6000 ms in total, with 1000 ms between ticks.
        super(6000L, 1000L);
        this.activity = kYCCN86CameraActivity;
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        CameraActivityBinding cameraActivityBinding = this.activity.binding;
        if (cameraActivityBinding != null) {
            ((AppCompatTextView) cameraActivityBinding.countdownText).setText("0");
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long j) {
        // Turns the remaining time into a count that rises as time runs down: 5,999 ms gives |5 -
        // 5| = 0, 3,999 ms gives |3 - 5| = 2, and 999 ms gives |0 - 5| = 5.
        int abs = Math.abs(((int) (j / 1000)) - 5);
        this.activity.countdownSeconds = abs;
        CameraActivityBinding cameraActivityBinding = this.activity.binding;
        // The binding is read on each tick; if it is not set yet,
        // UninitializedPropertyAccessException is thrown instead of updating the text.
        if (cameraActivityBinding != null) {
            ((AppCompatTextView) cameraActivityBinding.countdownText).setVisibility(0);
            CameraActivityBinding cameraActivityBinding2 = this.activity.binding;
            if (cameraActivityBinding2 != null) {
                ((AppCompatTextView) cameraActivityBinding2.countdownText).setText(String.valueOf(abs));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
