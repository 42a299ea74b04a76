/*
 * When playback completes, makes the activity's imageView visible again and stores
 * ImageUtils.getPathFromUri of videoUrl in videoPath. Both binding and videoUrl must be set, or
 * Kotlin's lateinit check throws UninitializedPropertyAccessException from inside the MediaPlayer
 * callback.
 */
package com.prilenor.app.activity.account;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.ImageView;

import app.image.ImageUtils;
import kotlin.jvm.internal.Intrinsics;
import viewbinding.BillFragmentBinding;

public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final KYCCN86VideoPreviewActivity activity;

    public VideoCompletionListener(KYCCN86VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        KYCCN86VideoPreviewActivity activity = this.activity;
        BillFragmentBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((ImageView) binding.imageView).setVisibility(0);
        // The view is already shown at this point, so a failing path lookup still leaves it
        // visible.
        Uri uri = activity.videoUrl;
        if (uri == null) {
            Intrinsics.throwUninitializedPropertyAccessException("videoUrl");
            throw null;
        }
        // Recomputed on each completion, so a replay overwrites it with the same lookup.
        activity.videoPath = ImageUtils.getPathFromUri(activity, uri);
    }
}
