package app.dispatch;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.viewbinding.ViewBinding;

import com.prilenor.app.R;
import com.prilenor.app.activity.account.KYCCN86CameraActivity;
import com.prilenor.app.activity.account.KYCCN86GalleryActivity;
import com.prilenor.app.dto.GalleryDataBean;

import java.io.File;

import app.image.ImageUtils;
import logging.AppLogger;

/**
 * Two classes under one name (the build merged them): the view binding of
 * layout_account_phone.xml, the "service number" block included in the account screens (its phone
 * number text), and, built as (owner, kind, arg), kind 15: the KYC camera's saved-picture callback
 * (owner the camera screen, arg the picture's file), which hands the picture to the KYC gallery
 * screen with the view finder's frame, the screen's size and the picture's rotation.
 */
public final class ImageRequest implements ViewBinding, ImageCapture.OnImageSavedCallback {
    public final View root;
    public final AppCompatTextView phoneText;
    public final Object owner;
    public final int kind;
    public final Object arg;

    private ImageRequest(View root, AppCompatTextView phoneText) {
        this.root = root;
        this.phoneText = phoneText;
        this.owner = null;
        this.kind = 0;
        this.arg = null;
    }

    public ImageRequest(Object owner, int kind, Object arg) {
        this.root = null;
        this.phoneText = null;
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ImageRequest bind(View view) {
        AppCompatTextView phoneText = view.findViewById(R.id.text_account_phone);
        if (phoneText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.text_account_phone));
        }
        return new ImageRequest(view, phoneText);
    }

    @Override
    public void onImageSaved(@NonNull ImageCapture.OutputFileResults outputFileResults) {
        KYCCN86CameraActivity activity = (KYCCN86CameraActivity) owner;
        File picture = (File) arg;
        Uri savedUri = outputFileResults.getSavedUri() != null ? outputFileResults.getSavedUri() : Uri.fromFile(picture);
        AppLogger.debug("DEBUG", "Photo capture succeeded: " + savedUri);
        GalleryDataBean data = new GalleryDataBean(activity.rect, activity.metrics.width(), activity.metrics.height(),
                savedUri, picture.getPath(), ImageUtils.getExifRotation(picture.getPath()));
        activity.capturing = false;
        activity.startActivity(new Intent(activity, KYCCN86GalleryActivity.class).putExtra("PHOTOPATH", data));
    }

    @Override
    public void onError(@NonNull ImageCaptureException exception) {
        AppLogger.error("DEBUG", "Photo capture failed: " + exception.getMessage(), exception);
        ((KYCCN86CameraActivity) owner).capturing = false;
    }
}
