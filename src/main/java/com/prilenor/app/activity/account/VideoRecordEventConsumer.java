package com.prilenor.app.activity.account;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.Surface;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.core.util.Consumer;
import app.camera.CameraEventData;
import com.google.android.gms.internal.measurement.q4_2;
import com.google.android.gms.internal.measurement.u3_2;
import com.prilenor.app.dto.GalleryDataBean;
import databinding.CameraActivityBinding;
import logging.AppLogger;
import renderer.GlRendererHolder;
import kotlin.jvm.internal.Intrinsics;
import androidx.camera.video.Recording;
import video.RecordingOutputResults;
import androidx.camera.video.VideoRecordEvent;
import video.VideoRecordFinalizeEvent;
import video.VideoRecordStartEvent;

import java.io.File;

/**
 * Dispatches on kind. Kind 0 handles recording events for the camera activity, and any other kind
 * tears down a renderer texture and surface pair. What target, firstArg and secondArg hold depends
 * on kind.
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
        // Kind 0 expects the camera activity, the output file, and a holder whose x field holds
        // the active Recording. Other kinds expect a GlRendererHolder, a SurfaceTexture and its
        // Surface.
        switch (this.kind) {
            case 0:
                KYCCN86CameraActivity activity = (KYCCN86CameraActivity) this.target;
                CountDownTimer countDownTimer = activity.recordTimer;
                File file = (File) this.firstArg;
                q4_2 recordingHolder = (q4_2) this.secondArg;
                VideoRecordEvent videoRecordEvent = (VideoRecordEvent) event;
                if (videoRecordEvent instanceof VideoRecordStartEvent) {
                    countDownTimer.start();
                } else if (videoRecordEvent instanceof VideoRecordFinalizeEvent) {
                    // Every finalize event cancels the timer, whether the capture failed or
                    // succeeded, so it only counts between start and finalize.
                    countDownTimer.cancel();
                    VideoRecordFinalizeEvent finalizeEvent = (VideoRecordFinalizeEvent) videoRecordEvent;
                    int error = finalizeEvent.error;
                    RecordingOutputResults outputResults = finalizeEvent.outputResults;
                    // A nonzero error closes the recording and clears the holder so the stale
                    // Recording is not reused. No preview opens.
                    if (error != 0) {
                        Recording recording = (Recording) recordingHolder.x;
                        if (recording != null) {
                            recording.close();
                        }
                        recordingHolder.x = null;
                        AppLogger.error("DEBUG", "Video capture ends with error: " + error);
                    } else {
                        String msg = u3_2.n("Video capture succeeded: ", outputResults.outputUri);
                        int recordSeconds = activity.recordSeconds;
                        // Clips with fewer than 3 recorded seconds are only logged and never open
                        // the preview.
                        if (recordSeconds >= 3) {
                            CameraActivityBinding cameraActivityBinding = activity.binding;
                            if (cameraActivityBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            ((AppCompatTextView) cameraActivityBinding.tipText).setVisibility(8);
                            Uri savedUri = outputResults.outputUri;
                            Intrinsics.checkNotNullExpressionValue(savedUri, "getOutputUri(...)");
                            AppLogger.debug("DEBUG", "video savedUri---" + savedUri);
                            Rect rect = new Rect();
                            String path = file.getPath();
                            Intrinsics.checkNotNullExpressionValue(path, "getPath(...)");
                            // The rect is empty and the numeric fields are 0. The bean carries
                            // only the saved Uri and the file path.
                            GalleryDataBean data = new GalleryDataBean(rect, 0, 0, savedUri, path, 0);
                            Intent intent = new Intent(activity, KYCCN86VideoPreviewActivity.class);
                            intent.putExtra("VIDEOPATH", data);
                            activity.startActivity(intent);
                        }
                        AppLogger.info("DEBUG", "VideoRecordEvent Finalize: " + msg);
                    }
                }
                break;

            default:
                GlRendererHolder rendererHolder = (GlRendererHolder) this.target;
                SurfaceTexture rendererTexture = (SurfaceTexture) this.firstArg;
                Surface rendererSurface = (Surface) this.secondArg;
                CameraEventData cameraEventData = (CameraEventData) event;
                // This throws NullPointerException for a null holder before any resource is
                // released.
                rendererHolder.getClass();
                // The frame listener is detached before release so no callback reaches a released
                // texture. Each teardown lowers activeSurfaces by exactly one before checkRelease
                // runs.
                rendererTexture.setOnFrameAvailableListener(null);
                rendererTexture.release();
                rendererSurface.release();
                rendererHolder.activeSurfaces--;
                rendererHolder.checkRelease();
                break;
        }
    }
}
