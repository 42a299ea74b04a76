/*
 * Shows one eSIM entry passed in as the enquiry extra: phone number, status, nickname, a shortened
 * EID and, once fetched, a QR code of its activation code. onResume redraws all of this from the
 * intent and, when Intent_To_Loading_Forward is set and the entry qualifies, calls
 * requestActivationCode. activationCallback then stores the code, draws qrBitmap and shows the
 * copy row. The copy and share buttons work from activationCode and qrBitmap, which stay null
 * until that succeeds. The isAdd extra, true when absent, picks the layout and QR size. Other
 * buttons confirm a redownload, open the add screen for a replacement, or share the image.
 */
package com.prilenor.app.activity.esim;

import app.camera.AppUtils;
import app.camera.MultiTypeCallback;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.room.w_2;

import app.callbacks.AlertDialogs;

import display.ScreenUtils;

import app.helper.AppHelper;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.activity.BaseActivity;
import com.prilenor.app.activity.DialogClickListener2;
import com.prilenor.app.http.json.ErrorMessages;
import com.prilenor.app.http.json.H_JsonTemplate;
import com.prilenor.app.http.json.HttpResponse2;
import com.prilenor.app.http.json.JsonRequest2;
import com.prilenor.app.http.json.bean.ActCodeBean;
import com.prilenor.app.http.json.bean.ChangeSIMBean;
import com.prilenor.app.http.json.dto.EnquiryDetails;
import com.prilenor.app.http.json.dto.User;

public class MyAccountSIMDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set only by activationCallback on success; the copy button puts it on the clipboard, and it
     * is the text encoded in qrBitmap.
     */
    public String activationCode;
    public TextView aliasText;
    public TextView eidText;
    /**
     * Read again from the intent's enquiry extra on every onResume; requestActivationCode and the
     * replace button both use it.
     */
    public EnquiryDetails enquiry;
    public ImageView qrImage;
    public TextView scanHintText;
    public TextView statusText;
    public TextView phoneNumberText;
    /**
     * Null until an activation code arrives; shareQrCode returns without doing anything while it
     * is null.
     */
    public Bitmap qrBitmap;

    /** The screen's default request code (read by the permission callback), as on the add-eSIM screen. */
    public static final int defaultCode = 0;

    /**
     * Uses the system display metrics, and the cast drops any fraction. For example, at density
     * 2.75, 20dp gives 55px and 140dp gives 385px.
     */
    public static int dpToPx(int dp) {
        Resources resources = Resources.getSystem();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, resources.getDisplayMetrics());
        return (int) px;
    }

    @Override
    public final void onBackPressed() {
        // After the default back handling, the eSIM list is started through startActivityThenClose
        // and this screen is finished, so the list reloads on its resume.
        super.onBackPressed();
        this.startActivityThenClose(MyAccountESIMActivity.class);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_left_arrow:
                onBackPressed();
                break;
            case R.id.copy_btn:
                Toast.makeText(this, getString(R.string.esim_copy_success), Toast.LENGTH_LONG).show();
                ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("copy", this.activationCode));
                break;
            case R.id.redown_btn:
                // Only the confirm button gets a listener, a DialogClickListener2 built with 3;
                // cancel passes null.
                AlertDialogs.showDialog(this.currentActivity, getString(R.string.nw_prompt), getString(R.string.esim_will_be_disable), getString(R.string.nw_cancel), null, getString(R.string.nw_space_confirm), new DialogClickListener2(MyAccountSIMDetailsActivity.this, 3)).show();
                break;
            case R.id.replace_btn:
                // Opens the add-eSIM screen in change mode, carrying this eSIM's EID and ICCID.
                Intent intent = new Intent();
                intent.putExtra("isChange", true);
                intent.putExtra("eid", this.enquiry.getEid());
                intent.putExtra("iccid", this.enquiry.getIccid());
                this.startActivityWithIntent(MyAccountAddESIMActivity.class, intent);
                break;
            case R.id.share_btn:
                // Saving to the gallery needs the storage permission before Android 10
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    w_2 permissionCallback = new w_2(this, 4);
                    AppUtils.requestPermission(this, this, Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.permission_external_storage_request_msg), permissionCallback);
                } else {
                    shareQrCode();
                }
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nw_myaccount_esim_details);
        findViewById(R.id.btn_back_left_arrow).setOnClickListener(this);
        final TextView titleText = findViewById(R.id.txt_navigation_title);
        titleText.setText(getString(R.string.esim_existing_esim_services));
        // Titles longer than 28 characters drop to 18sp, with 20dp left and 2dp right padding, so
        // they take less width.
        if (titleText.getText().toString().length() > 28) {
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleText.setPadding(ScreenUtils.dpToPx(20), 0, ScreenUtils.dpToPx(2), 0);
        }
        this.phoneNumberText = findViewById(R.id.phone_number_txt);
        this.statusText = findViewById(R.id.status_txt);
        this.aliasText = findViewById(R.id.esim_alias_txt);
        this.eidText = findViewById(R.id.watch_eid_txt);
        this.qrImage = findViewById(R.id.arcode_img);
        this.scanHintText = findViewById(R.id.esim_please_scanqrcode_text);
        findViewById(R.id.copy_btn).setOnClickListener(this);
        findViewById(R.id.share_btn).setOnClickListener(this);
        findViewById(R.id.redown_btn).setOnClickListener(this);
        findViewById(R.id.replace_btn).setOnClickListener(this);
        AppUtils.registerActivityResultLauncher(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // isAdd defaults to true, so an intent without it gets the new-eSIM layout: the scan hint,
        // no redownload row and 20dp under the QR image.
        if (this.getIntent().getBooleanExtra("isAdd", true)) {
            this.scanHintText.setText(getString(R.string.esim_please_scanqrcode));
            findViewById(R.id.redwon_layout).setVisibility(View.GONE);
            // New wrap_content params replace the QR image's layout params on every resume.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.bottomMargin = dpToPx(20);
            this.qrImage.setLayoutParams(layoutParams);
        } else {
            this.scanHintText.setText(getString(R.string.esim_not_downloaded_esim));
            findViewById(R.id.redwon_layout).setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.bottomMargin = dpToPx(0);
            this.qrImage.setLayoutParams(layoutParams);
        }
        this.phoneNumberText.setText(BaseActivity.app.getCustomerPhone());
        // The enquiry extra must be present, because the calls below dereference it.
        this.enquiry = (EnquiryDetails) getIntent().getSerializableExtra("enquiry");
        final String status = enquiry.getStatus();
        this.statusText.setText(status);
        this.aliasText.setText(enquiry.getNickname());
        final String eid = this.enquiry.getEid();
        // Only the last 8 characters are shown, after four dots. For example, a 20-character EID
        // ending in 12345678 shows as ....12345678; 8 characters or fewer are shown whole.
        if (eid != null && eid.length() > 8) {
            final String lastEight = eid.substring(eid.length() - 8);
            this.eidText.setText("...." + lastEight);
        } else {
            this.eidText.setText(eid);
        }
        // The activation code is fetched only when the intent sets Intent_To_Loading_Forward to
        // true; otherwise the copy row and hint keep their current visibility.
        if (this.getIntent().getBooleanExtra("Intent_To_Loading_Forward", false)) {
            // The entry must not use the fixed plan code MRP0001622, and its status must exactly
            // equal one of the nine listed labels; otherwise the copy row and scan hint are
            // hidden.
            if (!"MRP0001622".equals(this.enquiry.getRatePlanCode()) && ("已連結".equals(status) || "已連接".equals(status) || "連接".equals(status) || "正常".equals(status) || "可用".equals(status) || "Connected".equals(status) || "Connect".equals(status) || "Normal".equals(status) || "Usable".equals(status))) {
                this.scanHintText.setVisibility(View.VISIBLE);
                requestActivationCode();
            } else {
                findViewById(R.id.copy_layout).setVisibility(View.GONE);
                this.scanHintText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final String getScreenName() {
        return this.getString(R.string.nw_home_name_item_myaccount) + "-" + this.getString(R.string.esim_existing_esim_services);
    }

    /**
     * Transport errors show the response message or, failing that, the exception's message; with
     * neither, nothing is shown.
     */
    public final H_JsonTemplate.ResultCallback<ActCodeBean> activationCallback = new H_JsonTemplate.ResultCallback<ActCodeBean>() {

        @Override
        public final void onError(HttpResponse2 res, Exception e) {
            String error = res.message;
            if (error == null || error.length() == 0) {
                if (e == null) return;
                error = e.getMessage();
            }
            showNotice(error, true);
        }

        @Override
        public final void onResponse(Object resObj) {
            final ActCodeBean actCodeBean = (ActCodeBean) resObj;
            final String res_code = String.valueOf(actCodeBean.getResponseDTO().getResponseCode());
            final String res_msg = actCodeBean.getResponseDTO().getResponseMessage();
            // Replies are handled only while resumed is true.
            if (resumed) {
                if (ErrorMessages.getCode(1).equals(res_code)) {
                    // A success without actCodeDTO leaves the screen unchanged.
                    if (actCodeBean.getActCodeDTO() != null) {
                        findViewById(R.id.copy_layout).setVisibility(View.VISIBLE);
                        activationCode = actCodeBean.getActCodeDTO().getActivationCode();
                        // The QR side is 200dp for a new eSIM and 140dp for an existing one (isAdd
                        // false); at density 3.0, that is 600px or 420px.
                        int qrCodeWidth = dpToPx(200);
                        int qrCodeHeight = qrCodeWidth;
                        if (!getIntent().getBooleanExtra("isAdd", true)) {
                            qrCodeWidth = dpToPx(140);
                            qrCodeHeight = qrCodeWidth;
                        }
                        // Kept in qrBitmap so shareQrCode saves the same image.
                        qrBitmap = AppHelper.createQrCode(qrCodeWidth, qrCodeHeight, activationCode);
                        qrImage.setImageBitmap(qrBitmap);
                    }
                } else {
                    if (ErrorMessages.getCode(9).equals(res_code)) {
                        // Relogin gets a MultiTypeCallback built with 16. Other codes make the
                        // copy row INVISIBLE, which, unlike GONE, keeps its space, and then show
                        // the server message.
                        forwardToRelogin(new MultiTypeCallback(MyAccountSIMDetailsActivity.this, 16));
                    } else {
                        findViewById(R.id.copy_layout).setVisibility(View.INVISIBLE);
                        showNotice(res_msg, false);
                    }
                }
            }
        }
    };

    /**
     * Posts to the activation-code endpoint, with eid taken from the entry's EID; without a
     * customer, the customer fields are sent empty.
     */
    public final void requestActivationCode() {
        String query;
        User user = BaseActivity.app.getCustomer();
        final String ICCID = this.enquiry.getEid();
        if (user == null) {
            query = "cellularnumber=" + "" + "&eid=" + ICCID + "&phone=&account=&sid=&lang=" + NWApplication.currentLanguage.code + "&devicetype=" + 2;
        } else {
            // cellularnumber and phone both carry the trimmed customer phone; phone, account and
            // sid must be non-null here.
            String phone = user.getPhone().trim();
            String phoneNumber = user.getPhone().trim();
            String account = user.getAccount().trim();
            String sid = user.getSid().trim();
            int lang = NWApplication.currentLanguage.code;
            StringBuilder q = new StringBuilder("cellularnumber=").append(phoneNumber).append("&eid=").append(ICCID).append("&phone=");
            q.append(phone).append("&account=").append(account).append("&sid=");
            q.append(sid);
            q.append("&lang=");
            q.append(lang);
            q.append("&devicetype=");
            q.append(2);
            query = q.toString();
        }
        new JsonRequest2(MyAccountSIMDetailsActivity.this).send("https://m.operator.example/api/getEsimActCode", query, activationCallback);
    }

    /**
     * Success shows the wait-for-SMS alert; a getCode(9) reply calls forwardToRelogin with no
     * callback; anything else shows the server message.
     */
    public final H_JsonTemplate.ResultCallback<ChangeSIMBean> changeSimCallback = new H_JsonTemplate.ResultCallback<ChangeSIMBean>() {
        @Override
        public final void onError(HttpResponse2 res, Exception e) {
            String error = res.message;
            if (error == null || error.length() == 0) {
                if (e == null) return;
                error = e.getMessage();
            }
            showNotice(error, true);
        }

        @Override
        public final void onResponse(Object resObj) {
            final ChangeSIMBean changeSIMBean = (ChangeSIMBean) resObj;
            final String res_code = String.valueOf(changeSIMBean.getResponseDTO().getResponseCode());
            final String res_msg = changeSIMBean.getResponseDTO().getResponseMessage();
            if (resumed) {
                if (ErrorMessages.getCode(1).equals(res_code)) {
                    showAlert(getString(R.string.esim_waiting_for_sms_two), true);
                } else {
                    if (ErrorMessages.getCode(9).equals(res_code)) {
                        forwardToRelogin(null);
                    } else {
                        showNotice(res_msg, true);
                    }
                }
            }
        }
    };

    public final void shareQrCode() {
        try {
            if (this.qrBitmap == null) return;
            // The image is saved to the shared gallery. Any failure here, including a null result
            // from insertImage, is caught below, logged and shown to the user.
            Uri uriImage = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), qrBitmap, "", null));
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uriImage);
            shareIntent.setType("image/*");
            startActivity(Intent.createChooser(shareIntent, getString(R.string.esim_share), null));
        } catch (Exception e) {
            e.printStackTrace();
            showNotice(e.toString(), true);
        }
    }
}
