/*
 * Maps OrientationEventListener degree readings onto the camera activity's orientation code and
 * rotation degrees, and rotates the switch-camera button's icon when the code changes while
 * landscape is flagged. Readings of 225-314 set landscape, code 1 and 90 degrees. Readings of 0-44
 * and 315-359 set code 2 and 0 degrees, 45-134 set 270 degrees only, and 135-224 change nothing.
 * lastOrientation holds the last code handled, so a repeated reading does no work. isMirrored
 * alternates the icon's turn between +90 and -90.
 */
package com.prilenor.app.activity.account;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.OrientationEventListener;
import android.widget.ImageButton;

import binding.CameraActivityBinding;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import kotlin.jvm.internal.Intrinsics;

public final class CameraOrientationListener extends OrientationEventListener {
    public final KYCCN86CameraActivity activity;

    public CameraOrientationListener(KYCCN86CameraActivity kYCCN86CameraActivity) {
        super(kYCCN86CameraActivity);
        this.activity = kYCCN86CameraActivity;
    }

    @Override // android.view.OrientationEventListener
    public final void onOrientationChanged(int i) {
        // -1 is ORIENTATION_UNKNOWN, reported when the device lies flat; such readings leave all
        // state as it is.
        if (i != -1) {
            if ((225 <= i && i < 315)) {
                this.activity.isLandscape = true;
                this.activity.orientation = 1;
                this.activity.rotationDegrees = 90;
            } else if ((i >= 0 && i < 45) || (315 <= i && i < 360)) {
                this.activity.orientation = 2;
                this.activity.rotationDegrees = 0;
            } else if (45 <= i && i < 135) {
                // This range changes only rotationDegrees, so the orientation code and the
                // landscape flag stay as the previous range left them.
                this.activity.rotationDegrees = 270;
            }
            // Only a change of code reaches the icon update; for example, readings of 230 and then
            // 300 both give code 1, so the second one is skipped.
            if (this.activity.lastOrientation != this.activity.orientation) {
                this.activity.lastOrientation = this.activity.orientation;
                // Nothing in this listener clears isLandscape, so after one reading in 225-314,
                // every later change of code rotates the icon.
                if (this.activity.isLandscape) {
                    CameraActivityBinding cameraActivityBinding = this.activity.binding;
                    if (cameraActivityBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Draw the switch button's icon into a bitmap so it can be rotated
                    Drawable drawable = ((ImageButton) cameraActivityBinding.switchCameraButton).getDrawable();
                    // A getOpacity() of -1 is PixelFormat.OPAQUE, which needs no alpha channel, so
                    // RGB_565 is used; otherwise ARGB_8888 keeps transparency. createBitmap throws
                    // if the drawable has no intrinsic size, where width or height is -1.
                    Bitmap b = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                    Canvas canvas = new Canvas(b);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    drawable.draw(canvas);
                    Intrinsics.checkNotNullExpressionValue(b, "access$drawableToBitmap(...)");
                    // The icon is redrawn from its current image each time, so alternating +90 and
                    // -90 turns it back and forth instead of adding up.
                    if (!this.activity.isMirrored) {
                        this.activity.isMirrored = true;
                        CameraActivityBinding cameraActivityBinding2 = this.activity.binding;
                        if (cameraActivityBinding2 != null) {
                            ((ImageButton) cameraActivityBinding2.switchCameraButton).setImageBitmap(TransformationUtils.rotateImage(b, 90));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        this.activity.isMirrored = false;
                        CameraActivityBinding cameraActivityBinding3 = this.activity.binding;
                        if (cameraActivityBinding3 != null) {
                            ((ImageButton) cameraActivityBinding3.switchCameraButton).setImageBitmap(TransformationUtils.rotateImage(b, -90));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                    this.activity.isLandscape = true;
                }
            }
        }
    }
}
