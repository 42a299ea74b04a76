/*
 * Scans a QR code with the camera and returns its text to the screen that started it. onCreate
 * builds the layout and wires the back and flashlight buttons. It then asks for camera permission,
 * handing the saved state to a DispatchCallback built with 1. onResume registers this activity as
 * the result handler and starts the camera, and onPause stops it, so the camera runs only while
 * the screen is in front. The first decoded result ends the activity with RESULT_OK.
 */
package com.prilenor.app.activity.esim;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.callbacks.DispatchCallback;

import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import app.camera.AppUtils;

import com.prilenor.app.R;
import com.prilenor.app.activity.BaseActivity;

public class ScanCodeActivity extends BaseActivity implements ZXingScannerView.ResultHandler, View.OnClickListener {

    public EsimScannerBase scannerView;
    /**
     * Starts off, is flipped by the flashlight button and is saved as FLASH_STATE.
     */
    public boolean flashOn = false;
    public boolean autoFocusOn;
    public View rootView;

    /** The screen's default request code (read by the camera-permission callback), as on the add-eSIM screen. */
    public static final int defaultCode = 0;

    public ScanCodeActivity() {
        new Handler();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back_left_arrow:
                onBackPressed();
                break;
            case R.id.flashlight_img:
                // Each tap flips the stored state and applies it to the scanner view.
                flashOn = !flashOn;
                scannerView.setFlash(flashOn);
                break;
        }
    }

    @Override
    public final void onCreate(Bundle state) {
        super.onCreate(state);
        rootView = getLayoutInflater().inflate(R.layout.nw_myaccount_scanner, null);
        setContentView(rootView);
        initView();
        AppUtils.registerActivityResultLauncher(this);
        AppUtils.requestCameraPermission(this, this, new DispatchCallback(this, 1, state));
    }

    private void initView() {
        findViewById(R.id.btn_back_left_arrow).setOnClickListener(this);
        final TextView titleText = findViewById(R.id.txt_navigation_title);
        titleText.setText(getString(R.string.nw_account_esim));
        // Titles over 25 characters drop to 18; setTextSize(float) takes sp units.
        if (titleText.getText().toString().length() > 25) {
            titleText.setTextSize(18.0f);
        }
        ImageView flashlightView = findViewById(R.id.flashlight_img);
        flashlightView.setVisibility(View.VISIBLE);
        flashlightView.setOnClickListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Start here and stop in onPause lock on the same monitor, the activity itself. A start
        // failure is only logged, and the screen stays open.
        synchronized (this) {
            try {
                scannerView.setResultHandler(this);
                scannerView.startCamera();
            } catch (Exception e) {
                Log.e("TAG", e.getMessage());
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        synchronized (this) {
            try {
                // A failure to stop the camera is swallowed, so onPause finishes normally.
                scannerView.stopCamera();
            } catch (Exception e) {
            }
        }
    }

    /**
     * A code was read: it goes back to the add-eSIM screen as INTENT_EXTRA_KEY_QR_SCAN.
     */
    @Override
    public void handleResult(Result result) {
        Intent data = new Intent();
        data.putExtra("INTENT_EXTRA_KEY_QR_SCAN", result.getText());
        // finish() ends scanning after this first result, so later decodes are not delivered.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public final void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // Both flags go into the saved bundle that onCreate later hands to the permission
        // callback.
        state.putBoolean("FLASH_STATE", flashOn);
        state.putBoolean("AUTO_FOCUS_STATE", autoFocusOn);
    }

    @Override
    public final String getScreenName() {
        return this.getString(R.string.nw_home_name_item_myaccount) + "-" + this.getString(R.string.nw_account_esim);
    }
}
