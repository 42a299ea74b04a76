/*
 * Once the preview's MediaPlayer is prepared, silences it, shows the binding's videoView, and
 * starts playback. The binding must be set by then, or Kotlin's lateinit check throws
 * UninitializedPropertyAccessException.
 */
package com.prilenor.app.activity.account;

import android.media.MediaPlayer;
import android.widget.VideoView;

import kotlin.jvm.internal.Intrinsics;
import viewbinding.BillFragmentBinding;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final KYCCN86VideoPreviewActivity activity;

    public VideoPreparedListener(KYCCN86VideoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        int initMarker = KYCCN86VideoPreviewActivity.initMarker;
        // Left and right gains of 0.0f silence both channels for this player.
        mediaPlayer.setVolume(0.0f, 0.0f);
        KYCCN86VideoPreviewActivity activity = this.activity;
        BillFragmentBinding binding = activity.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((VideoView) binding.videoView).setVisibility(0);
        // Visibility is set before start, so playback begins in a visible view.
        BillFragmentBinding binding2 = activity.binding;
        if (binding2 != null) {
            ((VideoView) binding2.videoView).start();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
