/*
 * Shows the customer's QR code and member code and refreshes them while the screen is visible.
 * onResume calls loadFrontendId, which sends the customer's phone, account, sid and language to
 * getFrontendId. frontendIdCallback puts the returned id, followed by "/" and qrSuffix when one is
 * given, into the text view and encodes it as a 240dp QR bitmap. A positive expiry in the reply
 * starts a Timer running QrCodeRefreshTask. onStop cancels the timer and the task and resets
 * remainingSeconds, and the next onResume starts again with a new request.
 */
package com.prilenor.app.activity.account;

import app.camera.MultiTypeCallback;

import app.core.MessageHandler;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.activity.BaseActivity;
import com.prilenor.app.http.dto.LandingBean;
import com.prilenor.app.http.json.H_JsonTemplate;
import com.bumptech.glide.Glide;
import com.prilenor.app.http.json.HttpResponse2;
import com.prilenor.app.http.json.JsonRequest2;
import com.prilenor.app.http.json.ErrorMessages;
import com.prilenor.app.http.json.bean.MyQrCodeBean;
import com.prilenor.app.http.json.dto.User;

import logging.AppLogger;

import qrcode.QrCodeEncoder;

import constants.ActionCodes;

import window.WindowHelper;

import java.util.Timer;

public class UserQrCodeActivity extends BaseActivity implements View.OnClickListener {

    public ImageView qrCodeImage;
    public TextView memberCodeText;

    /**
     * At most one timer runs, because the callback cancels the old one before scheduling and
     * onStop clears it.
     */
    public Timer refreshTimer;
    /**
     * Last expiry from the server, in seconds; it also becomes the starting value of
     * remainingSeconds.
     */
    public int expirationSeconds = INITIAL_VALUE;
    /**
     * Optional "EXTRA_QR_SUFFIX" from the launching intent; null or empty appends nothing.
     */
    public String qrSuffix;

    public QrCodeRefreshTask refreshTask;
    /**
     * Handles the getFrontendId reply. Only ErrorMessages.getCode(1) counts as success, and only a
     * success reaches the rendering below.
     */
    public final H_JsonTemplate.ResultCallback<MyQrCodeBean> frontendIdCallback = new H_JsonTemplate.ResultCallback<MyQrCodeBean>() {
        @Override
        public final void onResponse(Object response) {
            MyQrCodeBean bean = (MyQrCodeBean) response;
            UserQrCodeActivity activity = UserQrCodeActivity.this;
            // The response code is compared as a string against the codes from ErrorMessages.
            String statusCode = String.valueOf(bean.getResponseDTO().getResponseCode());
            try {
                if (!ErrorMessages.getCode(1).equals(statusCode)) {
                    String responseMessage = bean.getResponseDTO().getResponseMessage();
                    // ErrorMessages.getCode(9) sends the user to log in again instead of showing
                    // the message.
                    if (ErrorMessages.getCode(9).equals(statusCode)) {
                        AppLogger.info("UserQrCodeActivity", "Session expired, forward to relogin");
                        activity.forwardToRelogin(new MultiTypeCallback(activity, 14));
                        return;
                    }
                    activity.showNotice(responseMessage, true);
                    return;
                }
            } catch (Exception e) {
                // An exception while checking the status is only logged, and the method then goes
                // on to render the reply.
                AppLogger.error("UserQrCodeActivity", "gotoMyQrCode statusCode=" + statusCode, e);
            }

            String frontendId = bean.getAcFrontendId().getFrontendId();
            // For example, id "A1" with suffix "B" is shown and encoded as "A1/B".
            if (!TextUtils.isEmpty(activity.qrSuffix)) {
                frontendId = frontendId + "/" + activity.qrSuffix;
            }
            activity.memberCodeText.setText(frontendId);

            // QR code size is 240dp
            float sizeDp = 240;
            // applyDimension with unit 1 (COMPLEX_UNIT_DIP) turns 240dp into pixels using the
            // system display metrics, for example 720 px per side at density 3.0.
            Bitmap bitmap = QrCodeEncoder.encode(
                    (int) TypedValue.applyDimension(1, sizeDp, Resources.getSystem().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(1, sizeDp, Resources.getSystem().getDisplayMetrics()),
                    frontendId);
            // A null bitmap leaves the previous QR image in place.
            if (bitmap != null) {
                activity.qrCodeImage.setImageBitmap(bitmap);
            }

            // Restart the refresh timer while the code has an expiry
            if ((activity.expirationSeconds = bean.getAcFrontendId().getExpirationSeconds()) > 0) {
                Timer timer = activity.refreshTimer;
                if (timer != null) {
                    timer.cancel();
                    activity.refreshTimer = null;
                }
                activity.refreshTimer = new Timer();
                activity.remainingSeconds = activity.expirationSeconds;
                QrCodeRefreshTask task = activity.refreshTask = new QrCodeRefreshTask(activity);
                // The period is the expiry capped at 300,000 ms, with no first delay: 60 s runs
                // the task at once and then every 60,000 ms, while 900 s is capped to 300,000 ms.
                activity.refreshTimer.schedule(task, 0L, Math.min(activity.expirationSeconds * 1000L, 300000L));
            }
        }

        @Override
        public final void onError(HttpResponse2 errorResponse, Exception ex) {
            String message = null;
            // The server message is used first, then the exception message if that is blank; with
            // neither, no notice appears. errorResponse itself must not be null, since its message
            // is read.
            if ((errorResponse.message == null || errorResponse.message.length() == 0)) {
                if (ex == null) return;
                message = ex.getMessage();
            } else {
                message = errorResponse.message;
            }
            showNotice(message, false);
        }
    };

    public final MessageHandler clickListener = new MessageHandler(this, 1);

    public int remainingSeconds = INITIAL_VALUE;

    public static final int INITIAL_VALUE = 0;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.del_qrcode_rl) {
            this.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FEATURE_NO_TITLE (1) has to be requested before setContentView. Together with
        // FLAG_FULLSCREEN (1024) and SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN (1024), it lets the layout
        // fill the whole screen.
        supportRequestWindowFeature(1);
        this.getWindow().setFlags(1024, 1024);
        this.getWindow().getDecorView().setSystemUiVisibility(1024);

        try {
            // Cutout settings exist only from API 28 on; any failure here is ignored, so the
            // screen still opens.
            if (Build.VERSION.SDK_INT >= 28) {
                WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
                WindowHelper.applyCutoutMode(layoutParams);
                this.getWindow().setAttributes(layoutParams);
            }
        } catch (Exception e) {
        }

        overridePendingTransition(R.anim.anim_activity_bottom_in, R.anim.anim_no);

        Intent intent = this.getIntent();
        this.qrSuffix = intent.getStringExtra("EXTRA_QR_SUFFIX");

        this.setContentView(R.layout.activity_user_qrcode);

        this.qrCodeImage = (ImageView)this.findViewById(R.id.user_enjoy_qrcode_img);
        this.memberCodeText = (TextView)this.findViewById(R.id.user_enjoy_member_code_tx);

        this.findViewById(R.id.del_qrcode_rl).setOnClickListener(this);

        ImageView bgImage = this.findViewById(R.id.image_qrcode);
        LandingBean.Memberoffer memberOffer = BaseActivity.app.getMemberOffer();
        // Without a member offer or a background address, the layout's own image stays.
        if (memberOffer != null && !TextUtils.isEmpty(memberOffer.getQrcodeBg())) {
            String qrcodeBg = BaseActivity.app.getMemberOffer().getQrcodeBg();
            Glide.with(this).load(qrcodeBg).into(bgImage);
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_no, R.anim.anim_activity_bottom_out);
        this.finish();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Requesting on every resume restarts the refresh cycle that onStop stopped.
        this.loadFrontendId();

    }

    @Override
    public final void onStop() {
        super.onStop();

        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
            this.refreshTimer = null;
        }

        if (this.refreshTask != null) {
            this.refreshTask.cancel();
            this.refreshTask = null;
        }

        // Back to INITIAL_VALUE (0), so the next reply's expiry starts the countdown afresh.
        this.remainingSeconds = INITIAL_VALUE;
    }

    public final void loadFrontendId() {

        StringBuilder params = new StringBuilder();
        User user = BaseActivity.app.getCustomer();
        // With no customer, the constant leaves phone, account and sid empty, and only the
        // language code and device type carry values.
        if (user == null) {
            String constant = "phone=&account=&sid=&lang=";
            int currLangId = NWApplication.currentLanguage.code;
            params.append(ActionCodes.concat(constant, currLangId, "&devicetype=2"));
        } else {
            String phone = user.getPhone();
            String account = user.getAccount();
            String sid = user.getSid();
            int currLangId = NWApplication.currentLanguage.code;
            params.append(ActionCodes.builder("phone=", phone, "&account=", account, "&sid=")
                    .append(sid)
                    .append("&lang=")
                    .append(currLangId)
                    .append("&devicetype=2")
                    .toString());
        }

        JsonRequest2 request = new JsonRequest2(this);
        request.send("https://m.carrier.example/hs/getFrontendId", params.toString(), this.frontendIdCallback);
    }
}
