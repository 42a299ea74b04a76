/*
 * A Start event starts activity.recordTimer, and a Finalize event cancels it and then branches on
 * the error code. On error, the Recording in the holder is closed, the holder is cleared, and the
 * code is logged. On success with countdownSeconds at least 3, the tip text is hidden and a
 * GalleryDataBean holding the saved Uri and the output file's path goes to
 * KYCCN86VideoPreviewActivity under the VIDEOPATH extra. Every success is logged at info level.
 */
package com.prilenor.app.activity.account;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.Surface;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.core.util.Consumer;
import com.google.android.gms.internal.measurement.q4_2;
import com.prilenor.app.dto.GalleryDataBean;
import binding.CameraActivityBinding;
import logging.AppLogger;
import kotlin.jvm.internal.Intrinsics;
import androidx.camera.video.Recording;
import androidx.camera.video.OutputResults;
import androidx.camera.video.VideoRecordEvent;

import java.io.File;

/**
 * Dispatches on kind. Kind 0 handles recording events for the camera activity, and any other kind
 * does nothing (CameraX tears down its renderer's textures and surfaces itself). What target,
 * firstArg and secondArg hold depends on kind.
 */
public final class VideoRecordEventConsumer implements Consumer {
    public final int kind;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    public VideoRecordEventConsumer(Object target, Object firstArg, Object secondArg, int kind) {
        this.kind = kind;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override // util.pool.Consumer
    public final void accept(Object event) {
        // Kind 0 expects the camera activity, the output file, and a holder whose recording field
        // holds the active Recording.
        switch (this.kind) {
            case 0:
                KYCCN86CameraActivity activity = (KYCCN86CameraActivity) this.target;
                // Read per event; recordTimer must be set before a Start or Finalize event
                // arrives, or start and cancel throw NullPointerException.
                CountDownTimer countDownTimer = activity.recordTimer;
                File file = (File) this.firstArg;
                q4_2 recordingHolder = (q4_2) this.secondArg;
                VideoRecordEvent videoRecordEvent = (VideoRecordEvent) event;
                // Other event types, such as Status updates, fall through with no effect.
                if (videoRecordEvent instanceof VideoRecordEvent.Start) {
                    countDownTimer.start();
                } else if (videoRecordEvent instanceof VideoRecordEvent.Finalize) {
                    countDownTimer.cancel();
                    VideoRecordEvent.Finalize finalizeEvent = (VideoRecordEvent.Finalize) videoRecordEvent;
                    int error = finalizeEvent.getError();
                    OutputResults outputResults = finalizeEvent.getOutputResults();
                    // Finalize reports 0 for no error; any other code means the capture failed,
                    // and no preview opens.
                    if (error != 0) {
                        Recording recording = (Recording) recordingHolder.recording;
                        if (recording != null) {
                            recording.close();
                        }
                        // Cleared even when it was already null, so the holder never keeps a
                        // closed Recording.
                        recordingHolder.recording = null;
                        AppLogger.error("DEBUG", "Video capture ends with error: " + error);
                    } else {
                        // Built before the seconds check, so the info log below names the Uri
                        // whether or not the preview opens.
                        String msg = Intrinsics.stringPlus("Video capture succeeded: ", outputResults.getOutputUri());
                        int recordSeconds = activity.countdownSeconds;
                        // Compared as is: a value of 2 only logs, while 3 or more hides the tip
                        // and opens the preview.
                        if (recordSeconds >= 3) {
                            CameraActivityBinding cameraActivityBinding = activity.binding;
                            if (cameraActivityBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            ((AppCompatTextView) cameraActivityBinding.tipText).setVisibility(8);
                            Uri savedUri = outputResults.getOutputUri();
                            Intrinsics.checkNotNullExpressionValue(savedUri, "getOutputUri(...)");
                            AppLogger.debug("DEBUG", "video savedUri---" + savedUri);
                            Rect rect = new Rect();
                            String path = file.getPath();
                            Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
                            // The Rect is empty and the int arguments are 0; only the Uri and the
                            // path carry values from the recording.
                            GalleryDataBean data = new GalleryDataBean(rect, 0, 0, savedUri, path, 0);
                            Intent intent = new Intent(activity, KYCCN86VideoPreviewActivity.class);
                            intent.putExtra("VIDEOPATH", data);
                            // The camera activity is not finished here, so it stays on the back
                            // stack.
                            activity.startActivity(intent);
                        }
                        AppLogger.info("DEBUG", "VideoRecordEvent Finalize: " + msg);
                    }
                }
                break;
        }
    }
}
