/*
 * Handles results for RNRStep2Activity, with mode choosing how the result is read. Modes 0 and 1
 * take a Boolean permission grant and open the camera only when it is true. Other modes take a
 * picked Uri or null, turn it into a file path, and pass the path and Uri to onImageSelected.
 * Below API 33 without READ_EXTERNAL_STORAGE granted, the content is copied into a new cache file
 * and that file's path is used; otherwise ImageUtils.getPathFromUri resolves the path.
 */
package com.prilenor.app.activity.account;

import android.net.Uri;
import android.os.Build;

import kotlin.jvm.functions.Function1;
import app.image.ImageUtils;
import io.IoUtils;
import kotlin.Unit;
import logging.AppLogger;
import androidx.core.content.PermissionChecker;
import kotlin.jvm.internal.Intrinsics;
import app.ui.FileUtils;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;

public final class ImagePickCallback implements Function1 {
    /**
     * 0 and 1 expect a Boolean result and other values expect a Uri, cast on entry; a result of
     * the wrong type throws ClassCastException.
     */
    public final int mode;
    public final RNRStep2Activity activity;

    public ImagePickCallback(RNRStep2Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Returns Unit in every case; a copy that fails with an Exception is printed and ends the call
     * without selecting anything.
     */
    @Override // functions.Function1
    public final Object invoke(Object result) {
        Unit unit = Unit.INSTANCE;
        RNRStep2Activity activity = this.activity;
        switch (this.mode) {
            case 0:
                if (((Boolean) result).booleanValue()) {
                    int initMarker = RNRStep2Activity.initMarker;
                    activity.openCamera();
                }
                return unit;
            case 1:
                if (((Boolean) result).booleanValue()) {
                    int initMarker = RNRStep2Activity.initMarker;
                    activity.openCamera();
                }
                return unit;
            default:
                Uri uri = (Uri) result;
                int initMarker = RNRStep2Activity.initMarker;
                // A null Uri ends the call with no effect.
                if (uri != null) {
                    String path;
                    // PermissionChecker returns 0 only when the permission is granted, so any
                    // other value takes the copy path; on API 33 and up the check is skipped
                    // entirely.
                    if (Build.VERSION.SDK_INT < 33 && PermissionChecker.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") != 0) {
                        SimpleDateFormat dateFormat = FileUtils.dateFormat;
                        File cacheDirectory = activity.getCacheDir();
                        Intrinsics.checkNotNullExpressionValue(cacheDirectory, "getCacheDir(...)");
                        File tempFile;
                        try {
                            // createTempFile adds a unique part to the name, so every pick writes
                            // a separate tmp_image_*.jpg.
                            tempFile = File.createTempFile("tmp_image_", ".jpg", cacheDirectory);
                            InputStream inputStream = activity.getContentResolver().openInputStream(uri);
                            try {
                                IoUtils.copyToFile(tempFile, inputStream);
                            } catch (Throwable th) {
                                // On a copy failure the stream is closed before rethrowing, a
                                // close failure is kept as suppressed, and the outer catch turns
                                // an Exception into an early return.
                                if (inputStream != null) {
                                    try {
                                        inputStream.close();
                                    } catch (Throwable closeError) {
                                        th.addSuppressed(closeError);
                                    }
                                }
                                throw th;
                            }
                            inputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                            tempFile = null;
                        }
                        if (tempFile == null) {
                            return unit;
                        }
                        path = tempFile.getPath();
                        if (path == null) {
                            return unit;
                        }
                    } else {
                        path = ImageUtils.getPathFromUri(activity, uri);
                    }
                    AppLogger.debug(activity.tag, "pickCallback uri: " + uri + ", path: " + path);
                    // The path is logged before this check, so a null path still appears in the
                    // log before returning.
                    if (path == null) {
                        return unit;
                    }
                    activity.onImageSelected(path, uri, true);
                }
                return unit;
        }
    }
}
