/*
 * Shows the signed-in user's member code as text and as a QR image, then counts down how long that
 * code stays valid. Each onResume posts a request for the code. On a success code, the callback
 * draws a 240 dp square bitmap, hides qrContainer and starts a one-second Timer with a
 * CountdownTimerTask built from this activity. responseHandler reads the seconds left from
 * msg.arg1 and rewrites the expiration text; at zero it shows qrContainer again and stops the
 * timer. countdownTimer, countdownTask and remainingSeconds are shared by the callback, the
 * handler and onDestroy.
 */
package com.prilenor.app.activity;

import common.ResourceUtils;

import http.ApiCallbacks;
import http.ApiRequest;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.AppUtils;

import com.prilenor.app.R;
import com.prilenor.app.http.json.bean.MyQrCodeBean;

import java.util.Timer;

import support.CountdownTimerTask;

import qrcode.QrCodeEncoder;

public class MyQrCodeActivity extends GenericActivity implements View.OnClickListener {

    public ImageView qrImageView;
    public TextView memberNumberView;
    public TextView expirationView;
    public LinearLayout qrContainer;

    /**
     * Seconds of validity from the latest successful response; remainingSeconds is set to this
     * value just before each countdown starts.
     */
    public int expirationSeconds;
    public int remainingSeconds = 0;
    public Timer countdownTimer;
    public CountdownTimerTask countdownTask;

    @Override
    public final String getPageTitle() {
        return getString(R.string.nw_home_name_item_myaccount)+ "-" + getString(R.string.nw_home_name_item_qrcode);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qrcode);
        ((TextView)findViewById(R.id.txt_navigation_title)).setText(getString(R.string.nw_home_name_item_qrcode));
        qrImageView = findViewById(R.id.qrcode_img);
        memberNumberView  = findViewById(R.id.tx_member_code);
        expirationView = findViewById(R.id.tx_expiration_seconds);
        qrContainer = findViewById(R.id.linear_qr_code);
        findViewById(R.id.btn_back_left_arrow).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_back_left_arrow) {
            onBackPressed();
        }
    }


    @Override
    public final void onResume() {
       super.onResume();
        // Nothing is requested when logged out, so the screen keeps whatever it last showed.
        if (this.isLoggedIn()) {
            // This runs on every resume, so returning to the screen fetches a fresh code and
            // restarts the countdown.
            String url = String.format("https://%s/nwhs/getFrontendId", AppUtils.getAppHost());
            String params = AppUtils.getUserToken(GenericActivity.appState.getCustomer());
            new ApiRequest(this).post(url, true, params, responseCallback);
        }

    }

    public final ApiCallbacks.ResponseCallback responseCallback = new ApiCallbacks.ResponseCallback() {
        @Override
        public void onSuccess(Object data) {
            MyQrCodeBean result = (MyQrCodeBean) data;
            String responseCode = String.valueOf(result.getResponseDTO().getResponseCode());
            // Any code other than codeOf(1) is a failure. codeOf(9) sends the user to login, and
            // every other failure code shows the server message.
            if (!ResourceUtils.codeOf(1).equals(responseCode)) {
                String responseMessage = result.getResponseDTO().getResponseMessage();
                if (ResourceUtils.codeOf(9).equals(responseCode)) {
                    redirectToLogin();
                } else {
                    showError(responseMessage, true);
                }
            } else {
                String memberCode = result.getAcFrontendId().getFrontendId();
                memberNumberView.setText(getString(R.string.my_qrcode_member_number,memberCode));
                // 240 dp is converted with the system display metrics: density 3.0 gives 720 px
                // and density 2.0 gives 480 px.
                int dimensionPx = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        240,
                        Resources.getSystem().getDisplayMetrics()
                );
                int needWidth = dimensionPx;
                int needHeight = dimensionPx;
                Bitmap qrCodeBitmap  =  QrCodeEncoder.encode(needWidth, needHeight, memberCode);
                // If encoding returns null, the previous image stays in place.
                if(qrCodeBitmap != null) qrImageView.setImageBitmap(qrCodeBitmap);

                qrContainer.setVisibility(View.GONE);

                expirationSeconds = result.getAcFrontendId().getExpirationSeconds();
                // A zero or negative expiry starts no countdown and leaves the expiration text
                // untouched.
                if ( expirationSeconds > 0) {
                    // Without this, a resume during a running countdown would leave two timers
                    // ticking; Timer.cancel also drops the task scheduled on it.
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                        countdownTimer = null;
                    }
                    countdownTimer = new Timer();
                    remainingSeconds = expirationSeconds;
                    countdownTask = new CountdownTimerTask(MyQrCodeActivity.this);
                    // A delay of 0 runs the task at once, then every 1000 ms on the Timer's own
                    // background thread.
                    countdownTimer.schedule(countdownTask, 0, 1000);
                }
            }

        }

        @Override
        public void onError(ApiCallbacks.ApiResponse apiResponse, Exception exception) {
            String message = apiResponse.message;
            // With no message and no exception, the error is dropped silently; otherwise the
            // exception text stands in for the missing message.
            if (message == null || message.length() == 0) {
                if (exception == null) {
                    return;
                }
                message = exception.getMessage();
            }
            showError(message, false);
        }
    };


    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
        remainingSeconds = 0;

    }

    public final Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int secondsLeft = msg.arg1;
            // At zero the container is shown and the timer and task are torn down the same way
            // onDestroy does, so no further ticks are scheduled.
            if (secondsLeft == 0) {
                qrContainer.setVisibility(View.VISIBLE);
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                    countdownTimer = null;
                }
                if (countdownTask != null) {
                    countdownTask.cancel();
                    countdownTask = null;
                }
                remainingSeconds = 0;
            } else {
                qrContainer.setVisibility(View.GONE);
            }
            // This runs for every message, including zero, so the text always ends on the last
            // value received.
            expirationView.setText(getString(R.string.my_qrcode_expiration_time,String.valueOf(secondsLeft)));
        }
    };

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

}
