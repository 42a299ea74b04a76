/*
 * Serves two camera buttons with one listener type chosen by id. Id 0 closes
 * KYCCN86CameraActivity. Any other id flips the activity's cameraSelector between back and front
 * and then calls rebindCamera.
 */
package com.prilenor.app.activity.account;

import android.view.View;

import camera.CameraSelectorType;

import kotlin.jvm.internal.Intrinsics;

public final class CameraClickListener implements View.OnClickListener {
    public final KYCCN86CameraActivity activity;
    public final int id;

    public CameraClickListener(KYCCN86CameraActivity kYCCN86CameraActivity, int i) {
        this.id = i;
        this.activity = kYCCN86CameraActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                KYCCN86CameraActivity kYCCN86CameraActivity = this.activity;
                kYCCN86CameraActivity.finish();
                return;
            default:
                CameraSelectorType cameraSelectorType = this.activity.cameraSelector;
                // Reading cameraSelector before the activity has set it throws
                // UninitializedPropertyAccessException, and nothing is toggled.
                if (cameraSelectorType == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cameraSelector");
                    throw null;
                }
                // Toggle between the back and the front camera
                CameraSelectorType cameraSelectorType2 = CameraSelectorType.BACK;
                // Only BACK becomes FRONT; FRONT or any other value becomes BACK.
                if (Intrinsics.areEqual(cameraSelectorType, cameraSelectorType2)) {
                    cameraSelectorType2 = CameraSelectorType.FRONT;
                    Intrinsics.checkNotNull(cameraSelectorType2);
                } else {
                    Intrinsics.checkNotNull(cameraSelectorType2);
                }
                this.activity.cameraSelector = cameraSelectorType2;
                this.activity.rebindCamera();
                return;
        }
    }
}
