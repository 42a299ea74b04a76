/*
 * A round capture button for a camera activity: a tap takes a photo for the front or back side,
 * and a long press starts or stops a video. While a video runs, a progress arc is drawn around the
 * button. Both gestures cast the listener to CameraRecordListener and its activity to
 * KYCCN86CameraActivity. From that activity they read the camera side, capture objects and
 * executors, and the active Recording is kept on the listener. The recording and longPressed flags
 * decide which path a gesture takes and whether the arc is drawn.
 */
package com.prilenor.app.view;

import app.camera.AppUtils;
import androidx.camera.core.ImageCapture;

import app.core.MessageHandler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.MathUtils;
import com.google.android.gms.internal.measurement.CameraRecordListener;
import com.prilenor.app.R;
import com.prilenor.app.activity.account.KYCCN86CameraActivity;
import com.prilenor.app.activity.account.VideoRecordEventConsumer;
import com.prilenor.app.ThemeAttrIds;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import ads.RecordListener;
import app.ads.RecordTouchListener;

import logging.AppLogger;

import app.ui.FileUtils;

import app.dispatch.ImageRequest;

import androidx.camera.video.FileOutputOptions;
import androidx.camera.video.PendingRecording;
import androidx.camera.video.Recorder;
import androidx.camera.video.Recording;
import androidx.camera.video.VideoCapture;

import androidx.core.content.ContextCompat;

public final class RecordView extends View implements View.OnLongClickListener, View.OnClickListener {
    public static final int DEFAULT_STATE = 0;
    /** Read by the touch listener (RecordTouchListener); nothing else uses it. */
    public static final int DEFAULT_FLAG = 0;
    /**
     * progressAngle is measured against maxProgress * 10, so the default of 6 gives a full circle
     * at 60.
     */
    public final int maxProgress;
    public final int strokeWidth;
    public int viewWidth;
    public int viewHeight;
    public int progressAngle;
    public final int outerRadius;
    public final Paint fillPaint;
    public final Paint progressPaint;
    public final Paint maskPaint;
    public final Paint ringPaint;
    public long recordStartTime;
    public boolean unusedFlag;
    public boolean longPressed;
    public boolean recording;
    public RecordListener onRecordListener;
    public RectF arcBounds;

    @SuppressLint("CustomViewStyleable")
    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        int fillColor, progressColor;

        // Attribute indices are 0 fill color (white), 1 max progress (6), 2 outer radius (30dp), 3
        // progress color (red) and 4 stroke width (5dp). The dp defaults round as (int)(dp *
        // density + 0.5), so 30dp at density 2.0 gives 60 px.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ThemeAttrIds.textAttrs);

        fillColor = typedArray.getColor(0, Color.WHITE);
        progressColor = typedArray.getColor(3, Color.RED);
        strokeWidth = typedArray.getDimensionPixelOffset(4, (int) (5 * context.getResources().getDisplayMetrics().density + 0.5f));
        maxProgress = typedArray.getInteger(1, 6);
        outerRadius = typedArray.getDimensionPixelOffset(2, (int) (30 * context.getResources().getDisplayMetrics().density + 0.5f));
        typedArray.recycle();

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(fillColor);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setAntiAlias(true);
        maskPaint.setStrokeWidth(2);
        // maskPaint and ringPaint set no style, so they keep Paint's default FILL and draw solid
        // discs, not outlines.
        maskPaint.setColor(context.getResources().getColor(R.color.viewfinder_mask));

        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setAntiAlias(true);
        ringPaint.setStrokeWidth(2);
        ringPaint.setColor(fillColor);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(strokeWidth);

        Looper looper = Looper.getMainLooper();
        // The handler runs on the main looper whatever thread builds the view, and only the touch
        // listener receives it.
        MessageHandler handler = new MessageHandler(this, looper);

        setOnTouchListener(new RecordTouchListener(this, handler));
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    public final void setOnRecordListener(RecordListener listener) {
        onRecordListener = listener;
    }

    /**
     * Acts only in video mode, that is when the activity's camera side is neither "1" nor "2".
     * When countdownSeconds is below 3, it first cancels the timer, hides the timer text and shows
     * the three-second message. In every video-mode call it then closes the Recording and clears
     * it on the listener, so the next long press starts a new one.
     */
    public final void stopRecording() {
        RecordListener recordListener = onRecordListener;
        if (recordListener != null) {
            AppCompatTextView tvTimer;
            CameraRecordListener cameraRecordListener = (CameraRecordListener)recordListener;
            KYCCN86CameraActivity activity = (KYCCN86CameraActivity)cameraRecordListener.activity;
            if(!Objects.equals(activity.cameraSide, "1") && !Objects.equals(activity.cameraSide, "2")){
                if (activity.countdownSeconds < 3) {
                    activity.recordTimer.cancel();
                    tvTimer = (AppCompatTextView) activity.binding.tvTimer;
                    tvTimer.setVisibility(View.GONE);
                    Toast.makeText(activity, activity.getString(R.string.nw_recording_video_three_seconds), Toast.LENGTH_SHORT).show();
                }
                Recording recording1 = (Recording) cameraRecordListener.recording;
                if (recording1 != null) {
                    recording1.close();
                }
                cameraRecordListener.recording = null;
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // A tap while the recording flag is set does nothing, so no photo is started during that
        // state.
        if (recording){
            return;
        }
        RecordListener listener = onRecordListener;
        if (listener != null && !recording) {
            KYCCN86CameraActivity activity = (KYCCN86CameraActivity) ((CameraRecordListener) listener).activity;
            // The capturing flag blocks another tap while a capture is under way. It is set before
            // the side check and cleared again when other sides return.
            if (activity.capturing)
                return;

            activity.capturing = true;
            File picture = null;
            // Side "1" captures the front and side "2" the back, each to a new .png file from
            // FileUtils.
            if (Objects.equals(activity.cameraSide, "1")) {
                SimpleDateFormat dateFormat = FileUtils.DATE_FORMAT;
                picture = FileUtils.createCameraFile(activity, "front", ".png");
            } else if (Objects.equals(activity.cameraSide, "2")) {
                SimpleDateFormat dateFormat = FileUtils.DATE_FORMAT;
                picture = FileUtils.createCameraFile(activity, "back", ".png");
            } else {
                activity.capturing = false;
                return;
            }

            AppLogger.logDebug("DEBUG", "Picture create path:" + (picture).getPath());
            ImageCapture.OutputFileOptions takePictureRequest = new ImageCapture.OutputFileOptions.Builder(picture).build();

            ImageCapture imageCapture = activity.imageCapture;

            ExecutorService cameraExecutor = activity.cameraExecutor;

            ImageRequest imageRequest = new ImageRequest(activity, 15, picture);
            // The capture runs on the activity's camera executor and reports to the ImageRequest,
            // which is given the activity and the target file.
            imageCapture.takePicture(takePictureRequest, cameraExecutor, imageRequest);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        float ringRadius, maskRadius, fillRadius, videoRadius;
        int shieldAngle;
        float centerX;
        float centerY;
        float angle;
        RectF bounds;

        super.onDraw(canvas);

        // Three concentric circles are drawn largest first, so each covers the middle of the one
        // before. With outerRadius 60 px, this gives a ring of radius 72 in the fill color, a mask
        // disc of 66 and a fill disc of 60. That leaves a 6 px mask band inside a 6 px outer band.
        ringRadius = outerRadius / 10.0f * 12;
        centerX = (float) viewWidth / 2.0f;
        centerY = (float) viewHeight / 2.0f;
        canvas.drawCircle(centerX, centerY, ringRadius, ringPaint);

        maskRadius = outerRadius / 10.0f * 11;
        centerX = (float) viewWidth / 2.0f;
        centerY = (float) viewHeight / 2.0f;
        canvas.drawCircle(centerX, centerY, maskRadius, maskPaint);

        fillRadius = outerRadius;
        centerX = (float) viewWidth / 2.0f;
        centerY = (float) viewHeight / 2.0f;
        canvas.drawCircle(centerX, centerY, fillRadius, fillPaint);

        // While recording after a long press, a fill disc of 1.1 times the radius covers the mask
        // band. The arc then sweeps clockwise from the top by progressAngle * 360 / (maxProgress *
        // 10) degrees; with maxProgress 6 and progressAngle 30 that is 30 * 360 / 60 = 180.
        if (longPressed && recording) {
            shieldAngle = 360;
            videoRadius = outerRadius / 10.0f * 11;
            centerX = (float) viewWidth / 2.0f;
            centerY = (float) viewHeight / 2.0f;
            canvas.drawCircle(centerX, centerY, videoRadius, fillPaint);
            angle = (float) progressAngle * (float) shieldAngle / (float) (maxProgress * 10);
            bounds = arcBounds;
            canvas.drawArc(bounds, -90.0f, angle, false, progressPaint);
        }

    }

    @Override
    public final boolean onLongClick(View v) {
        // longPressed is set on every long press and is not cleared here; the arc needs both it
        // and recording.
        longPressed = true;
        RecordListener listener = onRecordListener;
        if (listener != null){
            // With the recording flag set, a long press toggles the video: an open Recording is
            // closed and cleared, and otherwise a new one is started.
            if (recording) {
                CameraRecordListener cameraListener = (CameraRecordListener) listener;

                Recording currentRecording = (Recording) cameraListener.recording;
                PendingRecording activeRecordingRef = null;
                if (currentRecording != null) {
                    currentRecording.close();
                    cameraListener.recording = null;
                }
                else {
                    SimpleDateFormat dateFormat = FileUtils.DATE_FORMAT;
                    File videoFile = FileUtils.createCameraFile((KYCCN86CameraActivity) cameraListener.activity, "video", ".mp4");
                    AppLogger.logDebug("DEBUG", "video create path: " + videoFile.getPath());

                    FileOutputOptions recordingRequest = new FileOutputOptions.Builder(videoFile).build();

                    VideoCapture videoCapture = ((KYCCN86CameraActivity) cameraListener.activity).videoCapture;

                    Recorder recorder = (Recorder)videoCapture.getOutput();
                    Context context = MathUtils.getApplicationContext(((KYCCN86CameraActivity) cameraListener.activity).getBaseContext());
                    Executor executor = ContextCompat.getMainExecutor(((KYCCN86CameraActivity) cameraListener.activity).getBaseContext());

                    KYCCN86CameraActivity activity = (KYCCN86CameraActivity) cameraListener.activity;
                    // The video goes to a new .mp4 file. VideoRecordEventConsumer, given that file
                    // and this listener, receives the recording's events on the main executor.
                    VideoRecordEventConsumer videoRecordListener = new VideoRecordEventConsumer(activity, videoFile, cameraListener, 0);
                    MathUtils.checkNotNull(executor, "Listener Executor can't be null.");
                    // The recorder throws IllegalStateException while another recording is pending
                    // or in progress; a recorder in error reports the failed start as a Finalize
                    // event with its error.
                    Recording recordingObject;
                    recordingObject = recorder.prepareRecording(context, recordingRequest).start(executor, videoRecordListener);

                    // Keeping the Recording on the listener is what lets stopRecording and the
                    // next long press find and close it.
                    cameraListener.recording = recordingObject;
                }
            }
        }
        // Returning true consumes the long click, so Android does not also deliver onClick for the
        // same press.
        return true;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The height is forced to the width, so circles are centred at (w/2, w/2) as in a square
        // of side w. arcBounds is inset by half the stroke so the arc's stroke stays inside that
        // square; for example, w 200 and stroke 10 give bounds from 5 to 195.
        viewHeight = viewWidth = w;
        arcBounds = new RectF((float) strokeWidth / 2.0f, (float) strokeWidth / 2.0f, (float) viewWidth - (float) strokeWidth / 2.0f, (float) viewHeight - (float) strokeWidth / 2.0f);
    }
}
