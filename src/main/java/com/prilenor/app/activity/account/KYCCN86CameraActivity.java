package com.prilenor.app.activity.account;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.GestureDetector;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraControl;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.Recorder;
import androidx.camera.video.VideoCapture;
import androidx.core.content.ContextCompat;
import androidx.window.layout.WindowMetrics;
import androidx.window.layout.WindowMetricsCalculator;

import com.google.android.gms.internal.measurement.CameraRecordListener;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.messaging.n_2;
import com.prilenor.app.OutputFormatState;
import com.prilenor.app.R;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ads.GestureTouchListener;
import app.camera.DispatchRunnable;
import binding.CameraActivityBinding;
import camera.CameraPipeline;
import camera.CameraSelectorType;

/**
 * KYC camera screen, started by real-name step 2 ("Take a photo", capture type "1" front, "2" back)
 * and step 3 ("Record a video", "3") with the capture type as "CAPTURE_TYPE". cameraSide (the
 * capture type) "1" and "2" take photos: a tap on the capture button (RecordView) saves the picture
 * (app.dispatch.ImageRequest kind 15 then opens KYCCN86GalleryActivity); any other value records
 * video: a long press starts a recording, whose events (VideoRecordEventConsumer) run the countdown
 * (recordTimer) and open KYCCN86VideoPreviewActivity. Once laid out, the preview restarts
 * (DispatchRunnable kind 16): n_2 kind 2 binds the use cases by capture type. "3" also lets a tap
 * focus anywhere below the view finder's top within metrics, any other mode only inside rect (the
 * view finder's frame). mCameraControl is the bound camera's control, executor runs the focus
 * result callbacks, cameraExecutor the saved-picture callbacks.
 */
public class KYCCN86CameraActivity extends AppCompatActivity {
    /** Read when the preview restarts (DispatchRunnable kind 16); nothing in the tree sets it. */
    public static int currentMode;
    public final String tag = "KYCCN86CameraActivity";
    /** The preview ratios the screen's own ratio is matched against. */
    public final double ratio4To3Value = 4.0 / 3.0;
    public final double ratio16To9Value = 16.0 / 9.0;

    public CameraActivityBinding binding;
    public String cameraSide;
    public Rect metrics;
    public Rect rect;
    public CameraControl mCameraControl;
    public Executor executor;
    public ExecutorService cameraExecutor;
    public CameraSelectorType cameraSelector = CameraSelectorType.BACK;
    public ProcessCameraProvider cameraProvider;
    public Preview preview;
    public ImageCapture imageCapture;
    public VideoCapture<Recorder> videoCapture;
    /** A picture is being taken (set by the capture button, cleared when it is saved or fails). */
    public boolean capturing;
    /** The video countdown (KycCountDownTimer) and the seconds it has counted. */
    public CountDownTimer recordTimer;
    public int countdownSeconds;
    /** Kept by CameraOrientationListener, which turns the switch button's icon. */
    public boolean isLandscape;
    public int orientation;
    public int rotationDegrees;
    public int lastOrientation;
    public boolean isMirrored;
    public CameraOrientationListener orientationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraSide = getIntent().getStringExtra("CAPTURE_TYPE");
        binding = CameraActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        cameraExecutor = Executors.newSingleThreadExecutor();
        boolean photo = "1".equals(cameraSide) || "2".equals(cameraSide);
        // RecordView's recording flag is the video mode: a long press records, a tap does nothing
        binding.recordView.recording = !photo;
        binding.recordView.setOnRecordListener(new CameraRecordListener(this));
        binding.tipText.setVisibility(photo ? View.GONE : View.VISIBLE);
        if (!photo) {
            recordTimer = new KycCountDownTimer(this);
        }
        binding.closeButton.setOnClickListener(new CameraClickListener(this, 0));
        binding.switchCameraButton.setOnClickListener(new CameraClickListener(this, 1));
        orientationListener = new CameraOrientationListener(this);
        orientationListener.enable();
        binding.previewView.post(new DispatchRunnable(this, 16));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        orientationListener.disable();
        cameraExecutor.shutdown();
    }

    public String getCameraMode() {
        return cameraSide;
    }

    public String getCaptureType() {
        return cameraSide;
    }

    public CameraControl getCameraControl() {
        return mCameraControl;
    }

    public void setCameraControl(CameraControl cameraControl) {
        this.mCameraControl = cameraControl;
    }

    /** The bounds of this activity's window now. */
    public WindowMetrics getWindowMetrics() {
        return WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this);
    }

    /** Once the camera is bound: a tap on the preview focuses there (OutputFormatState MODE_CAMERA). */
    public void setupCameraControl() {
        executor = ContextCompat.getMainExecutor(this);
        GestureTouchListener touchListener = new GestureTouchListener();
        touchListener.gestureHolder = new CameraPipeline(this);
        touchListener.gestureDetector = new GestureDetector(this, new OutputFormatState(touchListener, OutputFormatState.MODE_CAMERA));
        binding.previewView.setOnTouchListener(touchListener);
    }

    /** Binds the use cases again (n_2 kind 2) once the camera provider is ready; rect is the view finder's frame. */
    public void restartPreview() {
        rect = binding.viewFinder.getFramingRect();
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(this);
        future.addListener(new n_2(this, 2, future), ContextCompat.getMainExecutor(this));
    }

    /** After the other camera was chosen (CameraClickListener). */
    public void rebindCamera() {
        restartPreview();
    }
}
