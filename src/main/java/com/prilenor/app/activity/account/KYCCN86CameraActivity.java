package com.prilenor.app.activity.account;

import android.graphics.Rect;
import android.view.GestureDetector;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.Recorder;
import androidx.camera.video.VideoCapture;
import androidx.core.content.ContextCompat;
import androidx.window.layout.WindowMetrics;
import androidx.window.layout.WindowMetricsCalculator;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.messaging.n_2;
import com.prilenor.app.OutputFormatState;

import java.util.concurrent.Executor;

import app.ads.GestureTouchListener;
import binding.CameraActivityBinding;
import camera.CameraPipeline;

/**
 * KYC camera screen: the members its tap-to-focus gesture (OutputFormatState MODE_CAMERA) and the
 * use-case binding (n_2 kind 2) read. cameraMode (the capture type) "1" and "2" take photos, any
 * other value records video; "3" also lets a tap focus anywhere below the view finder's top within
 * metrics, any other mode only inside rect. mCameraControl is the bound camera's control, executor
 * runs the focus result callbacks.
 */
public class KYCCN86CameraActivity extends AppCompatActivity {
    public final String tag = "KYCCN86CameraActivity";
    /** The preview ratios the screen's own ratio is matched against. */
    public final double ratio4To3Value = 4.0 / 3.0;
    public final double ratio16To9Value = 16.0 / 9.0;

    public CameraActivityBinding binding;
    public String cameraMode;
    public Rect metrics;
    public Rect rect;
    public CameraControl mCameraControl;
    public Executor executor;
    public CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
    public ProcessCameraProvider cameraProvider;
    public Preview preview;
    public ImageCapture imageCapture;
    public VideoCapture<Recorder> videoCapture;

    public String getCaptureType() {
        return cameraMode;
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

    /** Binds the use cases again (n_2 kind 2) once the camera provider is ready. */
    public void restartPreview() {
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(this);
        future.addListener(new n_2(this, 2, future), ContextCompat.getMainExecutor(this));
    }
}
