/*
 * Shows the file at path in one of three views of an RNRStep3Activity's binding, with mode
 * choosing the view. Modes 0 and 1 load the file through ImageLoader into firstImage or
 * secondImage, resized to that view's width and height and center-cropped. Any other mode sets a
 * bitmap on videoThumbnail: from API 29 the one m0_2.c returns for the file and the view's size,
 * and below that ThumbnailUtils.createVideoThumbnail. Each mode catches Exception and logs it
 * through AppLogger.exception. As a result, an unset binding, which throws
 * UninitializedPropertyAccessException, or a failed load leaves the view as it was instead of
 * escaping run.
 */
package com.prilenor.app.activity.account;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.util.Size;

import androidx.lifecycle.m0_2;

import imageloader.CacheSettings;
import imageloader.ImageLoader;
import imageloader.ImageRequestOptions;
import app.binding.CheckableRowBinding;
import logging.AppLogger;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class ThumbnailLoadRunnable implements Runnable {
    /**
     * 0 fills firstImage, 1 fills secondImage, and any other value fills videoThumbnail.
     */
    public final int mode;
    public final RNRStep3Activity activity;
    /**
     * A file system path, wrapped in a File for ImageLoader and m0_2.c and passed as a string to
     * ThumbnailUtils.
     */
    public final String path;

    public ThumbnailLoadRunnable(String path, RNRStep3Activity activity, int mode) {
        this.mode = mode;
        this.path = path;
        this.activity = activity;
    }

    /**
     * View sizes are read when this runs, so the target view should already be laid out; before
     * layout they are 0.
     */
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                int initMarker = RNRStep3Activity.initMarker;
                try {
                    CacheSettings request = ImageLoader.get().load(new File(this.path));
                    ImageRequestOptions imageRequestOptions = request.options;
                    CheckableRowBinding binding = this.activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    int width = binding.firstImage.getWidth();
                    CheckableRowBinding binding2 = this.activity.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // The size comes from the target view itself: a 300 by 200 firstImage leads to
                    // resize(300, 200).
                    imageRequestOptions.resize(width, binding2.firstImage.getHeight());
                    ImageRequestOptions imageRequestOptions2 = request.options;
                    imageRequestOptions2.centerCrop = true;
                    imageRequestOptions2.centerCropGravity = 17;
                    CheckableRowBinding binding3 = this.activity.binding;
                    if (binding3 != null) {
                        request.into(binding3.firstImage);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } catch (Exception e) {
                    // getMessage may be null; the exception itself is passed along either way.
                    AppLogger.exception(e.getMessage(), e);
                }
                break;
            case 1:
                int initMarker2 = RNRStep3Activity.initMarker;
                try {
                    // Same steps as mode 0, sized to and loaded into secondImage.
                    CacheSettings request = ImageLoader.get().load(new File(this.path));
                    ImageRequestOptions imageRequestOptions = request.options;
                    CheckableRowBinding binding = this.activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    int width = binding.secondImage.getWidth();
                    CheckableRowBinding binding2 = this.activity.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    imageRequestOptions.resize(width, binding2.secondImage.getHeight());
                    ImageRequestOptions imageRequestOptions2 = request.options;
                    imageRequestOptions2.centerCrop = true;
                    imageRequestOptions2.centerCropGravity = 17;
                    CheckableRowBinding binding3 = this.activity.binding;
                    if (binding3 != null) {
                        request.into(binding3.secondImage);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } catch (Exception e) {
                    AppLogger.exception(e.getMessage(), e);
                }
                break;
            default:
                int initMarker3 = RNRStep3Activity.initMarker;
                try {
                    Bitmap videoThumbnail;
                    // From API 29 the size passed to m0_2.c is the videoThumbnail view's; below
                    // that no size is read.
                    if (Build.VERSION.SDK_INT >= 29) {
                        File file = new File(this.path);
                        CheckableRowBinding binding = this.activity.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        int width = binding.videoThumbnail.getWidth();
                        CheckableRowBinding binding2 = this.activity.binding;
                        if (binding2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        int height = binding2.videoThumbnail.getHeight();
                        videoThumbnail = m0_2.c(file, new Size(width, height));
                    } else {
                        // createVideoThumbnail can return null; setImageBitmap accepts it and the
                        // view is cleared.
                        videoThumbnail = ThumbnailUtils.createVideoThumbnail(this.path, 1);
                    }
                    CheckableRowBinding binding3 = this.activity.binding;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    binding3.videoThumbnail.setImageBitmap(videoThumbnail);
                } catch (Exception e) {
                    // Also catches failures from m0_2.c and ThumbnailUtils, so a bad video file is
                    // only logged.
                    AppLogger.exception(e.getMessage(), e);
                }
                break;
        }
    }
}
