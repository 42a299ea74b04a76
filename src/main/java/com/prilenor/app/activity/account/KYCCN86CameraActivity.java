package com.prilenor.app.activity.account;

import android.graphics.Rect;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraControl;

import java.util.concurrent.Executor;

import binding.CameraActivityBinding;

/**
 * KYC camera screen: the members its tap-to-focus gesture (OutputFormatState MODE_CAMERA) reads.
 * cameraMode "3" lets a tap focus anywhere below the view finder's top within metrics; any other
 * mode only inside rect. mCameraControl is the bound camera's control, executor runs the focus
 * result callbacks.
 */
public class KYCCN86CameraActivity extends AppCompatActivity {
    public CameraActivityBinding binding;
    public String cameraMode;
    public Rect metrics;
    public Rect rect;
    public CameraControl mCameraControl;
    public Executor executor;
}
