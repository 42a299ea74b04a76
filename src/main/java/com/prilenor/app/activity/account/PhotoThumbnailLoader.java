/*
 * Fills an ImageView with a preview of the file at the holder's PhotoDTO path, sized to the view's
 * width and height as read when run executes; both are 0 before layout. Mode 0 loads the file
 * through ImageLoader, resized and center-cropped into the view. Any other mode sets a bitmap
 * directly: from API 29 the one m0_2.c returns for the file and the view size, and below that
 * ThumbnailUtils.createVideoThumbnail.
 */
package com.prilenor.app.activity.account;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.util.Size;
import android.widget.ImageView;

import androidx.lifecycle.m0_2;

import com.prilenor.app.dto.PhotoDTO;
import imageloader.CacheSettings;
import imageloader.ImageLoader;
import imageloader.ImageRequestOptions;
import runtime.PhotoItemHolder;

import java.io.File;

public final class PhotoThumbnailLoader implements Runnable {
    public final int mode;
    /**
     * Its value must be a PhotoDTO; it is cast on each read.
     */
    public final PhotoItemHolder holder;
    public final ImageView imageView;

    public PhotoThumbnailLoader(PhotoItemHolder holder, ImageView imageView, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.imageView = imageView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                int initMarker = RNRStep2Activity.initMarker;
                ImageView imageView = this.imageView;
                CacheSettings request = ImageLoader.get().load(new File(((PhotoDTO) this.holder.value).getPhotoFilePath()));
                request.options.resize(imageView.getWidth(), imageView.getHeight());
                ImageRequestOptions imageRequestOptions = request.options;
                imageRequestOptions.centerCrop = true;
                imageRequestOptions.centerCropGravity = 17;
                request.into(imageView);
                break;
            default:
                int initMarker2 = RNRStep2Activity.initMarker;
                ImageView imageView2 = this.imageView;
                Bitmap bitmap = Build.VERSION.SDK_INT >= 29 ? m0_2.c(new File(((PhotoDTO) this.holder.value).getPhotoFilePath()), new Size(imageView2.getWidth(), imageView2.getHeight())) : ThumbnailUtils.createVideoThumbnail(((PhotoDTO) this.holder.value).getPhotoFilePath(), 1);
                // A null bitmap, which createVideoThumbnail can return for an unreadable file,
                // clears the view.
                imageView2.setImageBitmap(bitmap);
                break;
        }
    }
}
