/*
 * Lets a user view and update the contact number and email linked to a phone and activation code
 * taken from the launch intent. onCreate sends a getPersonalInfo request whose callback fills the
 * fields and stores the account. The confirm button runs updateContact, which validates input
 * locally and then posts updatePersonalInfo with the hex-encoded phone, the account and the
 * activation code. Both callbacks ignore replies while resumed is false. handleForward and
 * handleUserExclusive route onward by the Intent_To_Type_Forward extra, logging in again first
 * when credentials are saved.
 */
package com.prilenor.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.activity.account.UserQrCodeActivity;
import com.prilenor.app.http.CommunicTools;
import com.prilenor.app.http.json.ErrorMessages;
import com.prilenor.app.http.json.H_JsonTemplate;
import com.prilenor.app.http.json.HttpResponse2;
import com.prilenor.app.http.json.JsonRequest;
import com.prilenor.app.http.json.bean.PersonalBean;
import com.prilenor.app.http.json.dto.Personal;
import com.prilenor.app.http.json.dto.ResponseDTO;

import events.PersonalInfoEvent;
import logging.AppLogger;
import app.webjs.AppPreferences;
import app.util.AppUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.regex.Pattern;

import static app.camera.AppUtils.buildLoginUrl;

public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {
    public static final int initialStatus = 0;
    /**
     * Set from a successful getPersonalInfo reply and sent back in updatePersonalInfo. Until it is
     * set, string concatenation puts the text "null" in the request.
     */
    public String account;
    public String actCode;
    public EditText confirmEmailEdit;
    public EditText contactNumberEdit;
    public EditText emailEdit;
    /**
     * Raw value from INTENT_PHONE. Both personal-info requests send it through
     * AppUtils.encryptToHex.
     */
    public String phone;
    /**
     * Fills the form from the getPersonalInfo reply.
     */
    public final H_JsonTemplate.ResultCallback personalInfoCallback = new H_JsonTemplate.ResultCallback<PersonalBean>() {
        @Override
        public final void onError(HttpResponse2 httpResponse, Exception exc) {
            String msg = httpResponse.message;
            if (msg == null || msg.length() == 0) {
                if (exc == null) {
                    return;
                }
                msg = exc.getMessage();
            }
            PersonalInfoActivity.this.showNotice(msg, true);
        }

        @Override
        public final void onResponse(Object data) {
            PersonalBean resp = (PersonalBean) data;
            ResponseDTO responseDto = resp.getResponseDTO();
            AppLogger.debug("PersonalInfoActivity", "HS_ClientLoginReq_Response=>" + responseDto.toString());
            // Replies that arrive while resumed is false are dropped, leaving the fields and
            // account unchanged.
            if (!PersonalInfoActivity.this.resumed) {
                AppLogger.debug("PersonalInfoActivity", "HS_ClientLoginReq_Response=>Do nothing, isActive=false");
                return;
            }
            String code = String.valueOf(responseDto.getResponseCode());
            String message = responseDto.getResponseMessage();
            if (ErrorMessages.getCode(1).equals(code)) {
                Personal personal = resp.getPersonal();
                // A success reply without a Personal object changes nothing.
                if (personal != null) {
                    PersonalInfoActivity.this.contactNumberEdit.setText(personal.getContactNo());
                    PersonalInfoActivity.this.emailEdit.setText(personal.getEmail());
                    PersonalInfoActivity.this.account = personal.getAccount();
                    return;
                }
                return;
            }
            // Server error codes pass false as showNotice's second argument, while transport
            // errors above pass true.
            PersonalInfoActivity.this.showNotice(message, false);
        }
    };
    /**
     * Reports the update's outcome. A transport error always shows the nw_failed_to_update dialog
     * and ignores the error details.
     */
    public final H_JsonTemplate.ResultCallback updateContactCallback = new H_JsonTemplate.ResultCallback<ResponseDTO>() {
        @Override
        public final void onError(HttpResponse2 httpResponse, Exception exc) {
            PersonalInfoActivity personalInfoActivity = PersonalInfoActivity.this;
            personalInfoActivity.showMessageDialog(personalInfoActivity.getString(R.string.nw_failed_to_update), new DialogClickListener2(personalInfoActivity, 0), new DialogCancelListener2(personalInfoActivity, 0));
        }

        @Override
        public final void onResponse(Object data) {
            ResponseDTO response = (ResponseDTO) data;
            AppLogger.debug("PersonalInfoActivity", "HS_ClientLoginReq_Response=>" + response.toString());
            if (!PersonalInfoActivity.this.resumed) {
                AppLogger.debug("PersonalInfoActivity", "HS_ClientLoginReq_Response=>Do nothing, isActive=false");
                return;
            }
            String code = String.valueOf(response.getResponseCode());
            String message = response.getResponseMessage();
            if (ErrorMessages.getCode(1).equals(code)) {
                PersonalInfoActivity personalInfoActivity = PersonalInfoActivity.this;
                // Success and transport failure both use DialogClickListener2 and
                // DialogCancelListener2 built with this activity and 0, so both dialogs end the
                // same way.
                personalInfoActivity.showMessageDialog(personalInfoActivity.getString(R.string.nw_update_contact_success), new DialogClickListener2(personalInfoActivity, 0), new DialogCancelListener2(personalInfoActivity, 0));
                return;
            }
            PersonalInfoActivity.this.showNotice(message, false);
        }
    };
    /**
     * One listener instance is shared by all three edit fields in onCreate.
     */
    public final ShowKeyboardOnFocusListener focusChangeListener = new ShowKeyboardOnFocusListener(this, 1);

    @Override
    public final void onBackPressed() {
        hideKeyboard();
        super.onBackPressed();
        // The transition override follows super.onBackPressed so it applies to the closing
        // animation.
        overridePendingTransition(R.anim.anim_act_zoom_show, R.anim.anim_act_up_hide);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // onCreate registers only the back arrow and the confirm button with this listener; any
        // other id is ignored.
        if (id != R.id.btn_back_left_arrow) {
            if (id != R.id.btn_reset_confirm) {
                return;
            }
            hideKeyboard();
            updateContact();
            return;
        }
        onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nw_personal_info);
        findViewById(R.id.btn_back_left_arrow).setOnClickListener(this);
        findViewById(R.id.btn_reset_confirm).setOnClickListener(this);
        ((TextView) findViewById(R.id.txt_navigation_title)).setText(getString(R.string.nw_update_contact_information));
        this.contactNumberEdit = (EditText) findViewById(R.id.edit_contact_number);
        this.emailEdit = (EditText) findViewById(R.id.edit_email);
        this.confirmEmailEdit = (EditText) findViewById(R.id.edit_confirm_email);
        this.phone = getIntent().getStringExtra("INTENT_PHONE");
        this.actCode = getIntent().getStringExtra("INTENT_ACTCODE");
        // Form body: the phone hex-encoded, actCode as received, the current language code, and
        // devicetype fixed at 2.
        StringBuilder sb = new StringBuilder();
        sb.append("phone=");
        sb.append(AppUtils.encryptToHex(this.phone));
        sb.append("&actCode=");
        sb.append(this.actCode);
        sb.append("&lang=");
        sb.append(NWApplication.currentLanguage.code);
        sb.append("&devicetype=2");
        // The reply lands in personalInfoCallback and fills the form only if the activity is
        // resumed by then.
        new JsonRequest(this).send("https://m.mobileservice.example/nwhs/getPersonalInfo", sb.toString(), this.personalInfoCallback);
        this.contactNumberEdit.setOnFocusChangeListener(this.focusChangeListener);
        this.emailEdit.setOnFocusChangeListener(this.focusChangeListener);
        this.confirmEmailEdit.setOnFocusChangeListener(this.focusChangeListener);
        this.confirmEmailEdit.setOnEditorActionListener(new EditorActionHandler(this, 1));
    }

    @Override
    public final String getScreenName() {
        // An empty title or any failure while reading it falls back to the
        // nw_update_contact_information string.
        try {
            String title = ((TextView) findViewById(R.id.txt_navigation_title)).getText().toString();
            if (title != null && title.length() > 0) {
                return title;
            }
            return getString(R.string.nw_update_contact_information);
        } catch (Exception e) {
            return getString(R.string.nw_update_contact_information);
        }
    }

    public final void hideKeyboard() {
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            try {
                // "input_method" is Context.INPUT_METHOD_SERVICE. Hiding is skipped when no view
                // has focus or the manager is inactive, and any exception is only logged.
                InputMethodManager input = (InputMethodManager) getSystemService("input_method");
                if (input != null && input.isActive()) {
                    input.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
            } catch (Exception e) {
                AppLogger.error("PersonalInfoActivity", "HideKeyBoard: " + e.toString());
            }
        }
    }

    public final void updateContact() {
        String contactNumber = this.contactNumberEdit.getText().toString();
        // Contact numbers must have exactly 8 digits
        if (contactNumber.length() != 8) {
            // Clearing and then requesting focus returns the cursor to the field that failed. The
            // same pattern repeats for each check below, and the first failing check stops the
            // update.
            this.contactNumberEdit.setError(getString(R.string.nw_enter_correct_phone));
            this.contactNumberEdit.clearFocus();
            this.contactNumberEdit.requestFocus();
            return;
        }
        String email = this.emailEdit.getText().toString();
        if (TextUtils.isEmpty(email) || !Pattern.compile("^([a-zA-Z0-9_\\-\\.\\+]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,}|[0-9]{1,3})(\\]?)$").matcher(email).matches()) {
            this.emailEdit.setError(getString(R.string.nw_enter_correct_email));
            this.emailEdit.clearFocus();
            this.emailEdit.requestFocus();
            return;
        }
        String confirmEmail = this.confirmEmailEdit.getText().toString();
        // The comparison is case-sensitive, so an address differing only in letter case is
        // rejected.
        if (!email.equals(confirmEmail)) {
            this.confirmEmailEdit.setError(getString(R.string.nw_email_not_matched));
            this.confirmEmailEdit.clearFocus();
            this.confirmEmailEdit.setSelectAllOnFocus(true);
            this.confirmEmailEdit.requestFocus();
            return;
        }
        hideKeyboard();
        // Validation runs before the network check, so field errors show even when offline.
        if (!CommunicTools.isNetworkAvailable(this)) {
            showNotice(getString(R.string.networkError_Text), false);
            return;
        }
        // contactNo and email are appended as typed, and account is the value stored from the
        // earlier reply.
        new JsonRequest(this).send("https://m.mobileservice.example/nwhs/updatePersonalInfo", "phone=" + AppUtils.encryptToHex(this.phone) + "&account=" + this.account + "&actCode=" + this.actCode + "&contactNo=" + contactNumber + "&email=" + confirmEmail + "&lang=" + NWApplication.currentLanguage.code + "&devicetype=2", this.updateContactCallback);
    }

    /**
     * Only SHOW_USER_QRCODE and USER_EXCLUSIVE forward further. Any other value, including a
     * missing extra, posts PersonalInfoEvent on the default EventBus and closes this activity.
     */
    public final void handleForward() {
        String str = getIntent().getStringExtra("Intent_To_Type_Forward");
        if ("SHOW_USER_QRCODE".equals(str) || "USER_EXCLUSIVE".equals(str)) {
            String username = AppPreferences.getInstance().getSavedPhone();
            String password = AppPreferences.getInstance().getSavedPassword();
            // Without stored credentials there is no re-login before forwarding
            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
                handleUserExclusive(str);
            } else {
                // Only the username is hex-encoded here. On success, PersonalInfoActivity$4 calls
                // handleUserExclusive with the same forward value.
                new JsonRequest(this).send("https://m.mobileservice.example/nwhs/login", buildLoginUrl(AppUtils.encryptToHex(username), password), new PersonalInfoActivity$4(this, str));
            }
        } else {
            EventBus.getDefault().post(new PersonalInfoEvent());
            finish();
        }
    }

    /**
     * SHOW_USER_QRCODE opens UserQrCodeActivity and closes this activity. USER_EXCLUSIVE runs the
     * back-press path, which hides the keyboard and plays the exit animation, and then calls
     * finish. Any other value does nothing.
     */
    public final void handleUserExclusive(String fromWhere) {
        AppLogger.info("H_Json", "handlerUserExclusive: fromWhere=" + fromWhere);
        if ("SHOW_USER_QRCODE".equals(fromWhere)) {
            startNextActivity(UserQrCodeActivity.class);
            finish();
        } else if ("USER_EXCLUSIVE".equals(fromWhere)) {
            onBackPressed();
            finish();
        }
    }
}
