/*
 * Screen for creating a new eSIM profile or replacing an existing one, chosen by the isChange
 * intent extra. onCreate builds the layout, the title and a policy text with a tappable LinkSpan.
 * onResume sets changeMode, adjusts the labels and, when Intent_To_Loading_Forward is set, fetches
 * the terms and plan text from an XML endpoint. Tapping confirm validates the input and posts a
 * key=value string to createProfile or changeSIM, and the matching callback either shows a waiting
 * alert, sends the user to relogin, or shows the server message. The scan icon opens
 * ScanCodeActivity, and its result fills the number field.
 */
package com.prilenor.app.activity.esim;

import app.camera.AppUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.activity.BaseActivity;
import com.prilenor.app.activity.account.LinkSpan;
import com.prilenor.app.http.dto.ESIM;
import com.prilenor.app.http.json.ErrorMessages;
import com.prilenor.app.http.json.H_JsonTemplate;
import com.prilenor.app.http.json.HttpResponse2;
import com.prilenor.app.http.json.JsonRequest2;
import com.prilenor.app.http.json.bean.ChangeSIMBean;
import com.prilenor.app.http.json.bean.CreateProfileBean;
import com.prilenor.app.http.json.dto.User;
import com.prilenor.app.http.services.H_XmlTemplate;
import com.prilenor.app.http.services.HttpRequestClient;
import com.prilenor.app.http.services.XmlResponse;

import logging.AppLogger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import constants.ActionCodes;

public class MyAccountAddESIMActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shows the customer phone from the app, refreshed on each resume.
     */
    public TextView phoneNumberText;

    /**
     * Alias input; it is checked only when changeMode is false.
     */
    public EditText aliasEdit;

    /**
     * Number typed by hand or filled from a scan; it is sent as eid in the create request and
     * passed to buildEidChangeUrl in change mode.
     */
    public EditText watchNumberEdit;

    public CheckBox policyCheckBox;

    public RadioButton planRadioButton;

    public TextView servicePlanText;

    /**
     * Set from isChange on every onResume; onClick uses it to choose both the validation and the
     * endpoint.
     */
    public boolean changeMode;

    /**
     * Holds the tc value from the last XML terms response.
     */
    public String terms;

    public static final int DEFAULT_CODE=0;

    /**
     * Handles the createProfile reply; a reply that arrives while resumed is false is dropped
     * without any UI.
     */
    public final H_JsonTemplate.ResultCallback<CreateProfileBean> createProfileCallback=new H_JsonTemplate.ResultCallback<CreateProfileBean>() {
        @Override
        public void onResponse(Object obj) {
            CreateProfileBean bean=(CreateProfileBean) obj;
            // The response code is turned to text so it can be compared with the string codes from
            // ErrorMessages.
            String responseCode=String.valueOf(bean.getResponseDTO().getResponseCode());
            String responseMessage=bean.getResponseDTO().getResponseMessage();
            if(!MyAccountAddESIMActivity.this.resumed){
                return;
            }
            // A reply matching getCode(1) shows the waiting-for-SMS alert, getCode(9) sends the
            // user to relogin, and any other code shows the server's message.
            if(ErrorMessages.getCode(1).equals(responseCode)){
                MyAccountAddESIMActivity.this.showAlert(MyAccountAddESIMActivity.this.getString(R.string.esim_waiting_for_sms),true);
            }else if(ErrorMessages.getCode(9).equals(responseCode)){
                MyAccountAddESIMActivity.this.forwardToRelogin(null);
            }else {
                MyAccountAddESIMActivity.this.showNotice(responseMessage,false);
            }
        }

        @Override
        public void onError(HttpResponse2 response2, Exception e) {
            // The response message wins; the exception text is used only when that message is
            // empty, and with neither, nothing is shown.
            String msg=response2.message;
            if(TextUtils.isEmpty(msg)){
                if (e == null) {
                    return;
                }
                msg=e.getMessage();
            }
            MyAccountAddESIMActivity.this.showNotice(msg,true);
        }
    };

    /**
     * Handles changeSIM replies the same way as createProfileCallback, but its waiting alert uses
     * the esim_waiting_for_sms_three text.
     */
    public final H_JsonTemplate.ResultCallback<ChangeSIMBean> changeSimCallback=new H_JsonTemplate.ResultCallback<ChangeSIMBean>() {
        @Override
        public void onResponse(Object obj) {
            ChangeSIMBean bean=(ChangeSIMBean) obj;
            String responseCode=String.valueOf(bean.getResponseDTO().getResponseCode());
            String responseMessage=bean.getResponseDTO().getResponseMessage();
            if(!MyAccountAddESIMActivity.this.resumed){
                return;
            }
            if(ErrorMessages.getCode(1).equals(responseCode)){
                MyAccountAddESIMActivity.this.showAlert(MyAccountAddESIMActivity.this.getString(R.string.esim_waiting_for_sms_three),true);
            }else if(ErrorMessages.getCode(9).equals(responseCode)){
                MyAccountAddESIMActivity.this.forwardToRelogin(null);
            }else {
                MyAccountAddESIMActivity.this.showNotice(responseMessage,false);
            }
        }

        @Override
        public void onError(HttpResponse2 response2, Exception e) {
            String msg=response2.message;
            if(TextUtils.isEmpty(msg)){
                if (e == null) {
                    return;
                }
                msg=e.getMessage();
            }
            MyAccountAddESIMActivity.this.showNotice(msg,true);
        }
    };

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any OK result is taken as a scan regardless of requestCode; cancelled or other results
        // leave the field untouched.
        if (Activity.RESULT_OK == resultCode) {
            String string = intent.getStringExtra("INTENT_EXTRA_KEY_QR_SCAN");
            this.watchNumberEdit.requestFocus();
            this.watchNumberEdit.setText(string);
            // Moves the cursor to the end of the scanned text; a null extra empties the field and
            // skips this.
            if (string != null) {
                this.watchNumberEdit.setSelection(string.length());
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Dispatch by view id: confirm falls through to the submit code below, scan and back
        // return early, and any other id does nothing.
        if (id != R.id.confirm_btn) {
            if (id != R.id.scan_img) {
                if (id == R.id.btn_back_left_arrow) {
                    onBackPressed();
                    return;
                }
                return;
            } else {
                // Request code 2; onActivityResult reads INTENT_EXTRA_KEY_QR_SCAN from the result.
                startActivityForResult(new Intent(this, ScanCodeActivity.class), 2);
                return;
            }
        }
        String esimAliasText = this.aliasEdit.getText().toString().trim();
        String watchNumberText = this.watchNumberEdit.getText().toString().trim();
        // Alias rules apply only when creating: it must be non-empty and contain only ASCII
        // letters and digits, so "Watch1" passes and "my watch" fails.
        if (!this.changeMode) {
            Matcher m =  Pattern.compile("^[A-Za-z0-9]+$").matcher(esimAliasText);
            // matches("") is true only for an empty string, so after trimming this is an emptiness
            // test.
            if (esimAliasText.matches("")) {
                this.aliasEdit.requestFocus();
                this.aliasEdit.setError(getString(R.string.esim_please_enter_esim_alias));
                return;
            } else if (!m.matches()) {
                showNotice(getString(R.string.esim_only_english_numbers), false);
                return;
            }
        }
        if (watchNumberText.matches("")) {
            this.watchNumberEdit.requestFocus();
            this.watchNumberEdit.setError(getString(R.string.esim_please_enter_watch_number));
        } else if (!TextUtils.isDigitsOnly(watchNumberText)) {
            this.watchNumberEdit.requestFocus();
            this.watchNumberEdit.setError(getString(R.string.esim_please_enter_watch_number_error));
        } else if (!this.policyCheckBox.isChecked()) {
            // Duration 0 is Toast.LENGTH_SHORT; nothing is sent until the policy box is ticked.
            Toast.makeText(this, getString(R.string.esim_please_tick_acceptance), 0).show();
        } else {
            // Re-reads the same trimmed values validated above.
            String trim = this.aliasEdit.getText().toString().trim();
            String trim2 = this.watchNumberEdit.getText().toString().trim();
            String str = "https://portal.example/api/createProfile";
            if (this.changeMode) {
                // In change mode, eid and iccid come from the launching intent, and the typed
                // number is passed between them to buildEidChangeUrl along with the customer.
                String stringExtra = getIntent().getStringExtra("eid");
                String stringExtra2 = getIntent().getStringExtra("iccid");
                User customer = BaseActivity.app.getCustomer();
                String format = AppUtils.buildEidChangeUrl(stringExtra, trim2, stringExtra2,customer);

                JsonRequest2 jsonRequest = new JsonRequest2(this);
                String string5 = getString(R.string.esim_waiting_for_sms_three);
                // The same text serves as the progress message and, on a getCode(1) reply, as the
                // waiting alert.
                jsonRequest.postWithProgress("https://portal.example/api/changeSIM",format,changeSimCallback,string5);
            } else {
                User customer2 = BaseActivity.app.getCustomer();
                String format2;
                // Without a logged-in customer, phone, account and sid are sent empty; lang
                // carries the current language code, and devicetype is 2 in both branches.
                if (customer2 == null) {
                    int currentLanguage = NWApplication.currentLanguage.code;
                    format2 = ActionCodes.append(ActionCodes.builder("eid=", trim2, "&nickname=", trim, "&phone=&account=&sid=&lang="), currentLanguage, "&devicetype=2").toString();
                } else {
                    // Customer phone, account and sid are trimmed before being placed in the body.
                    String phone = customer2.getPhone().trim();
                    String account = customer2.getAccount().trim();
                    String sid = customer2.getSid().trim();
                    int currentLanguage = NWApplication.currentLanguage.code;
                    StringBuilder builder = ActionCodes.builder("eid=", trim2, "&nickname=", trim, "&phone=");
                    ActionCodes.append(builder, phone, "&account=", account, "&sid=");
                    format2 = builder.append(sid).append("&lang=").append(currentLanguage).append("&devicetype=2").toString();
                }

                JsonRequest2 jsonRequest = new JsonRequest2(this);
                String string2 = getString(R.string.esim_waiting_for_sms);
                jsonRequest.postWithProgress(str,format2,createProfileCallback,string2);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 32 is WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN, so the window pans rather than
        // resizes when the keyboard opens.
        getWindow().setSoftInputMode(32);
        setContentView(R.layout.nw_myaccount_add_esim);
        findViewById(R.id.btn_back_left_arrow).setOnClickListener(this);
        TextView textView = (TextView) findViewById(R.id.txt_navigation_title);
        // Uses the same isChange title choice as getScreenName.
        textView.setText(getString(getIntent().getBooleanExtra("isChange", false) ? R.string.esim_replace_existing : R.string.esim_new_esim_services));
        // Titles longer than 28 characters get a smaller 17 text size.
        if (textView.getText().toString().length() > 28) {
            textView.setTextSize(17.0f);
        }
        TextView textView2 = (TextView) findViewById(R.id.txt_name_label);
        if (NWApplication.isNotEnglish()) {
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP.
            textView2.setTextSize(2, 15.0f);
        } else {
            textView2.setTextSize(2, 18.0f);
        }
        this.phoneNumberText = (TextView) findViewById(R.id.phone_number_txt);
        this.aliasEdit = (EditText) findViewById(R.id.esim_alias_edit);
        this.watchNumberEdit = (EditText) findViewById(R.id.watch_number_edit);
        this.policyCheckBox = (CheckBox) findViewById(R.id.policy_checkbox);

        ((Button) findViewById(R.id.confirm_btn)).setOnClickListener(this);
        ((ImageView) findViewById(R.id.scan_img)).setOnClickListener(this);
        this.planRadioButton = (RadioButton) findViewById(R.id.plan_radiobtn);
        this.servicePlanText = (TextView) findViewById(R.id.service_plan_text);
        TextView policyText = (TextView) findViewById(R.id.policy_txt);
        SpannableString text=new SpannableString(getResources().getString(R.string.esim_Policy));
        LinkSpan tipSpan=new LinkSpan(this, 2);
        if(!NWApplication.isNotEnglish()){
            // Span offsets are fixed character positions in esim_Policy: 42 to 60 in English and 8
            // to 13 otherwise. If that string changes, the link covers other words, or setSpan
            // throws when the string is shorter than the end offset.
            text.setSpan(tipSpan,42,60,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else {
            text.setSpan(tipSpan,8,13,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        policyText.setText(text);
        // The transparent highlight hides the press colour, while LinkMovementMethod makes the
        // span respond to taps.
        policyText.setHighlightColor(Color.TRANSPARENT);
        policyText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Read here rather than in onCreate, so every resume re-applies the mode from the current
        // intent.
        this.changeMode = getIntent().getBooleanExtra("isChange", false);

        TextView textView = (TextView) findViewById(R.id.txt_eid_label);
        TextView textView2 = (TextView) findViewById(R.id.txt_symbol_lable);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.alias_layout);
        // Change mode hides alias_layout and uses the new-number label at 18sp; create mode shows
        // the layout with labels at 20sp.
        if (this.changeMode) {
            textView.setText(R.string.esim_watch_number_new);
            textView.setTextSize(18.0f);
            textView2.setTextSize(18.0f);

            linearLayout.setVisibility(View.GONE);
        } else {
            textView.setText(R.string.esim_watch_number);
            textView.setTextSize(20.0f);
            textView2.setTextSize(20.0f);

            linearLayout.setVisibility(View.VISIBLE);
        }


        this.phoneNumberText.setText(BaseActivity.app.getCustomerPhone());
        // The terms request runs only when the launching intent sets Intent_To_Loading_Forward,
        // and the URL path depends on the language.
        if (getIntent().getBooleanExtra("Intent_To_Loading_Forward", false)) {
            new HttpRequestClient(this).sendRequest(String.format(
                    NWApplication.isNotEnglish() ? "https://%s/app/esimtc.xml" : "https://%s/eng/app/esimtc.xml",
                    "portal.example"), new H_XmlTemplate.ResultCallback<ESIM>() {
                @Override
                public void onResponse(XmlResponse response, ESIM data) {
                    ESIM esims = data;
                    try {
                        AppLogger.info("MyAccountAddESIMActivity", "onResponse: " + response);
                        // A null result with code 0 or 200 is silent; any other code shows the
                        // server message.
                        if (esims == null) {
                            if (!"0".equals(response.code) && !"200".equals(response.code)) {
                                showNotice(response.message, true);
                                return;
                            } else {
                                return;
                            }
                        }
                        // Fills the plan label and radio button text from the response.
                        terms = esims.getTc();
                        servicePlanText.setText(getString(R.string.esim_service_plan));
                        planRadioButton.setText(esims.getPlan());
                    } catch (Exception e) {
                        // Errors while applying the response are only logged, leaving the plan
                        // fields as they were.
                        AppLogger.error("MyAccountAddESIMActivity", e.getMessage(), e);
                    }
                }
            });
        }
    }

    @Override
    public final String getScreenName() {
        // Joins the my-account item, eSIM and mode title with hyphens, choosing the mode title as
        // onCreate does.
        return getString(R.string.nw_home_name_item_myaccount) + "-" + getString(R.string.nw_account_esim) + "-"
                + getString(getIntent().getBooleanExtra("isChange", false) ? R.string.esim_replace_existing :
                R.string.esim_new_esim_services);
    }
}
