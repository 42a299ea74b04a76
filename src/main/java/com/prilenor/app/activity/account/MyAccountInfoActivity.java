/*
 * Shows and edits the signed-in customer's account details: address, autopay state, email, bill
 * method and language. onResume first draws the cached Personal record and then fetches fresh
 * details, which personalCallback routes through handlePersonalResponse to refresh the cache and
 * the views. Email and bill-method edits both go through requestBillMethodUpdate, and
 * billUpdateCallback feeds that reply into the same handler with the update flag set. Bill-method
 * state is split across fields: the spinner's pick in billMethodKey/billMethodName, the
 * server-confirmed value in currentBillMethod, and an in-flight change in requestedBillMethod.
 * Language edits are sent by LanguageChangeListener.
 */
package com.prilenor.app.activity.account;

import common.ResourceUtils;

import common.AppUtils;

import http.ApiCallbacks;
import http.ApiCallbacks.ApiResponse;
import http.ApiCallbacks.ResponseCallback;
import http.ApiRequest;
import http.HttpUtils;
import http.RequestTask;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import callbacks.DocStatusCallback;

import com.prilenor.app.R;
import com.prilenor.app.activity.GenericActivity;
import com.prilenor.app.http.json.bean.PersonalBean;
import com.prilenor.app.http.json.dto.BillMethodDTO;
import com.prilenor.app.http.json.dto.Personal;
import com.prilenor.app.http.json.dto.ResponseDTO;
import com.prilenor.app.http.json.dto.User;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import helpers.CardInfoHelper;
import helpers.CardInfoTask;
import helpers.ResultListener;

import workers.RefreshThread;

import org.json.JSONException;
import org.json.JSONObject;

import listeners.ActionClickListener;

import imageloader.ImageLoader;

public class MyAccountInfoActivity extends GenericActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    static final String TAG = "MyAccountInfoActivity";

    /**
     * These views are bound in onCreate; showPersonal and onResume write to them, so they must run
     * after onCreate.
     */
    public TextView paymentMethodText,userNameText,mobileText,addressText;
    public EditText emailEdit;
    public Button autopayButton;
    /**
     * Holds the last email shown from the server or sent in an update, not the live text of
     * emailEdit.
     */
    public String email;
    /**
     * The spinner's current pick; it becomes the server value only after an update succeeds.
     */
    public int billMethodKey;
    public String billMethodName;

    public static final int NO_VALUE = 0;

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        try {
            // position indexes billMethods, which showPersonal fills in the same order as
            // billNames, the spinner's adapter data.
            BillMethodDTO billMethod = billMethods.get(position);

            AppUtils.logVerbose(TAG, "BMDTOLIST=>" + billMethods.toString());
            AppUtils.logDebug(TAG, "onItemSelected: pos=" + position + ",key=" + billMethod.getBmKey() + ",name=" + billMethod.getBmName());

            //Ignore first selection
            if (firstSelection) {
                firstSelection = false;
                if(currentBillMethod.getBmKey() != billMethod.getBmKey()){
                    return;
                }
            }

            billMethodName = billMethod.getBmName();
            billMethodKey = billMethod.getBmKey();


        } catch (Exception e) {
            // Any exception, including a list or current method not yet loaded, is printed and the
            // selection ignored.
            e.printStackTrace();
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        AppUtils.logVerbose(TAG, "onNothingSelected=>");
    }

    public List<BillMethodDTO> billMethods;
    public ArrayList billNames;
    /**
     * Starts at -1 and keeps its last value when no available method matches the current key.
     */
    public int selectedBillPosition = -1;
    public ArrayAdapter<String> billsAdapter;
    public Spinner billsSpinner;

    /**
     * Shared by both reply paths; personalBean is null for updates, so it is read only when
     * isBillMethodUpdate is false.
     */
    public static void handlePersonalResponse(MyAccountInfoActivity activity, PersonalBean personalBean, ResponseDTO responseDTO, boolean isBillMethodUpdate) {
        AppUtils.logDebug(TAG, "HS_PersonalReq_Response=>" + responseDTO.toString());

        String code = String.valueOf(responseDTO.getResponseCode());
        String message = responseDTO.getResponseMessage();

        // When the screen is not active, only a successful details fetch is kept, as the cached
        // Personal; the UI is left alone.
        if(!activity.isActive){
            if (!isBillMethodUpdate && ResourceUtils.codeOf(1).equals(code)) {
                AppState.personal = personalBean.getPersonal();
            }
            return;
        }

        // Here a code matching codeOf(9) triggers onSessionExpired; any other non-success code
        // shows the server message, with the second argument true only for the details fetch.
        if (!ResourceUtils.codeOf(1).equals(code)) {
            if (ResourceUtils.codeOf(9).equals(code)) {
                activity.onSessionExpired();
                return;
            }

            if (isBillMethodUpdate) {
                activity.showMessage(message, false);
            } else {
                activity.showMessage(message, true);
            }

            return;
        }

        if (isBillMethodUpdate) {
            // requestedBillMethod is null after an email update, so only a confirmed bill-method
            // change replaces currentBillMethod.
            if (activity.requestedBillMethod != null) {
                activity.currentBillMethod = activity.requestedBillMethod;
                activity.requestedBillMethod = null;
            }
            activity.showMessage(activity.getString(R.string.nw_update_success), false);

            // After any successful update a RefreshThread is started with this activity.
            RefreshThread initTask = new RefreshThread(activity);
            initTask.start();

        } else {
            Personal personal = personalBean.getPersonal();
            AppUtils.logDebug(TAG, personal.toString());

            AppState.personal = personal;
            activity.showPersonal(personal);
        }

        //Get the message to show
        String displayMessage = responseDTO.getDisplayMessage();
        activity.showAlert(displayMessage, null, null);
    }

    /**
     * Reply handler for the details fetch sent from onResume.
     */
    public final ResponseCallback personalCallback = new ResponseCallback() {
        @Override
        public final void onFailure(ApiResponse resp, Exception error) {
            // The server message is preferred over the exception text; with neither available the
            // failure is dropped silently.
            String errMsg = resp.message;
            if (errMsg == null || errMsg.length() == 0) {
                if (error == null) {
                    return;
                }
                errMsg = error.getMessage();
            }
            showMessage(errMsg, true);
        }

        @Override
        public final void onSuccess(Object result) {
            PersonalBean personalBean = (PersonalBean) result;
            ResponseDTO responseDTO = personalBean.getResponseDTO();

            handlePersonalResponse(MyAccountInfoActivity.this, personalBean, responseDTO, false);
        }
    };

    /**
     * A null record is ignored. Any exception while filling the views is printed, leaving the rest
     * of the screen as it was.
     */
    public final void showPersonal(Personal personal) {
        if (personal == null) {
            return;
        }

        try {
            //Check address, any value is null, ignore it
            String address1 = trimToNull(personal.getAddress1());
            String address2 = trimToNull(personal.getAddress2());
            String address3 = trimToNull(personal.getAddress3());
            String address4 = trimToNull(personal.getAddress4());

            String address = "";
            address = appendAddress(address, address1);
            address = appendAddress(address, address2);
            address = appendAddress(address, address3);
            address = appendAddress(address, address4);

            String autoPayValue = personal.getAutopayDTO().getValue();

            addressText.setText(address);
            paymentMethodText.setText(autoPayValue);
            // The autopay label doubles as state: onClick compares the button text with the same
            // string to choose between requesting autopay and changing card info.
            if(getString(R.string.nw_not_auto_pay).equals(autoPayValue)){
                autopayButton.setText(R.string.nw_request_credit_card_autopay);
                autopayButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }else{
                autopayButton.setText(R.string.nw_change_credit_card_info);
                autopayButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }

            email = personal.getEmail();
            emailEdit.setText(personal.getEmail());
            emailEdit.clearFocus();

            billMethodKey = personal.getBillMethodDTO().getBmKey();
            billMethodName = personal.getBillMethodDTO().getBmName();
            // currentBillMethod is rebuilt from the server record, dropping any unconfirmed
            // spinner pick.
            currentBillMethod = new BillMethodDTO(billMethodKey, billMethodName);

            billMethods = personal.getAvailableBillMethods();
            // billNames is cleared and refilled in place because billsAdapter was built on this
            // list in onCreate; notifyDataSetChanged then redraws the spinner.
            billNames.clear();
            for (int i = 0, size = billMethods.size(); i < size; i++) {
                BillMethodDTO billMethod = billMethods.get(i);

                final int key = billMethod.getBmKey();
                final String name = billMethod.getBmName();

                billNames.add(name);

                // For example, with keys [3, 7, 9] and a current key of 7, selectedBillPosition
                // becomes 1.
                if (key == billMethodKey) {
                    selectedBillPosition = i;
                }
            }

            billsAdapter.notifyDataSetChanged();
            billsSpinner.setSelection(selectedBillPosition, true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onBackPressed(){
        // Screens opened with the NOAUTOPAY extra go back to MyAccountActivity instead of popping
        // the back stack.
        if(getIntent().getBooleanExtra("NOAUTOPAY", false)){
            navigateTo(MyAccountActivity.class);
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back_left_arrow: {
                onBackPressed();
                break;
            }

            case R.id.btn_update_emial: {
                try {
                    Personal personal = AppState.personal;
                    // A null editor text counts as an empty address.
                    String newEmail = (emailEdit.getText() != null ? emailEdit.getText().toString(): "");
                    final String requestEmail = newEmail;

                    // The comparison is an exact string match against the cached record, so a
                    // change in case or spacing counts as a change.
                    if (requestEmail.equals(personal.getEmail())) {
                        showMessage(getString(R.string.nw_not_data_change), false);
                    } else {
                        String message = String.format(getString(R.string.nw_email_comfirm_info), requestEmail);
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The update resends the current confirmed bill key, and
                                // requestedBillMethod is cleared so the reply does not change
                                // currentBillMethod.
                                email = requestEmail;
                                requestedBillMethod = null;
                                requestBillMethodUpdate(MyAccountInfoActivity.this, email, currentBillMethod.getBmKey());
                            }
                        };

                        showConfirmDialog(message, listener);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            case R.id.btn_update_bills: {
                try {
                    // The spinner's key is copied at click time; the dialog sends this copy even
                    // if the spinner moves before the user confirms.
                    pendingBillKey = billMethodKey;

                    int currKey = currentBillMethod.getBmKey();

                    AppUtils.logInfo(TAG, "SendRequest_Update=>" + currKey + "," + pendingBillKey);

                    if(pendingBillKey != null && currKey != pendingBillKey){
                        String message = getString(R.string.nw_change_account_bill_method_desc);
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // billMethodName, unlike the key, is read when the dialog is
                                // confirmed.
                                int newKey = pendingBillKey;
                                // currentBillMethod is updated only after the server accepts the
                                // change.
                                requestedBillMethod = new BillMethodDTO(newKey, billMethodName);

                                // The cached email is sent with the new key because the endpoint
                                // updates both fields in one request.
                                requestBillMethodUpdate(MyAccountInfoActivity.this, AppState.personal.getEmail(), newKey);
                            }
                        };

                        showConfirmDialog(message, listener);
                    }else{
                        showMessage(getString(R.string.nw_not_data_change), false);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case R.id.btn_request_autopay: {
                //if currently no autopay then request else update autopay info.
                if(autopayButton.getText().toString().equals(getString(R.string.nw_request_credit_card_autopay))){
                    Intent intent = new Intent().putExtra("Intent_Param_Nav_Title", autopayButton.getText().toString());
                    openActivity(CustomerCreditCardChangeInfoActivity.class, intent);
                }else {
                    // The card lookup is posted to the activity's handler rather than run inline
                    // in the click.
                    Handler handler = this.handler;
                    CardInfoHelper cardInfoHelper = new CardInfoHelper(this, handler);
                    User user = AppState.getCustomer();
                    handler.post(new CardInfoTask(cardInfoHelper, user));
                }
                break;
            }
            case R.id.btn_update_language :{
                try {
                    // selectedLanguage is a spinner position and getLanguage() an int from the
                    // server; onCreate uses one as the other, so the two share the same numbering.
                    if (AppState.getCustomer().getLanguage() == selectedLanguage) {
                        showMessage(getString(R.string.nw_not_data_change), false);
                        return;
                    }

                    String message = getString(R.string.nwchange_language_desc);
                    // The confirm listener reads selectedLanguage only when the dialog is
                    // accepted, not now.
                    DialogInterface.OnClickListener listener = new LanguageChangeListener(this);
                    showConfirmDialog(message, listener);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Email and bill method go to the server together, and every reply goes to billUpdateCallback.
     * An email-only change therefore also shows the update-success text and starts a refresh.
     */
    public static void requestBillMethodUpdate(final MyAccountInfoActivity activity, String email, int bmKey) {
        String url = AppUtils.getUpdatePersonalUrl();
        final User user = AppState.getCustomer();

        String content = AppUtils.buildPersonalUpdateBody(user, email, bmKey);
        ApiRequest accountRequest = new ApiRequest(activity);
        accountRequest.send(url, true, content, activity.billUpdateCallback);
    }

    /**
     * Reply handler for email and bill-method updates.
     */
    public final ResponseCallback billUpdateCallback = new ResponseCallback() {
        @Override
        public final void onFailure(ApiResponse resp, Exception error) {
            // The server message comes first, the exception text second, and with neither nothing
            // is shown.
            String errMsg = resp.message;
            if (errMsg == null || errMsg.length() == 0) {
                if (error == null) {
                    return;
                }
                errMsg = error.getMessage();
            }
            showMessage(errMsg, true);
        }

        @Override
        public final void onSuccess(Object result) {
            ResponseDTO responseDTO = (ResponseDTO) result;
            // An update reply carries no Personal record, so null is passed along with the update
            // flag.
            handlePersonalResponse(MyAccountInfoActivity.this, null, responseDTO, true);
        }
    };

    /**
     * Set to false by the first spinner callback after creation.
     */
    public boolean firstSelection = true;
    /**
     * Boxed so the key can be read later by the confirm dialog's listener.
     */
    public Integer pendingBillKey;
    public BillMethodDTO currentBillMethod;
    public BillMethodDTO requestedBillMethod;

    @Override
    public final String getPageTitle() {
        // For example, titles "My Account" and "Info" give "My Account-Info".
        return getString(R.string.nw_home_name_item_myaccount)+"-"+getString(R.string.nw_account_info);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.nw_myaccount_info);

        findViewById(R.id.btn_back_left_arrow).setOnClickListener(this);
        findViewById(R.id.btn_update_emial).setOnClickListener(this);
        // Registration order is not significant; all these clicks go to onClick, which switches on
        // the view id.
        TextView updateBillsBtn = (TextView) findViewById(R.id.btn_update_bills);
        updateBillsBtn.setOnClickListener(this);
        findViewById(R.id.btn_update_language).setOnClickListener(this);

        TextView titleText = (TextView) findViewById(R.id.txt_navigation_title);
        titleText.setText(R.string.nw_home_name_item_myaccount);
        TextView mainTabMenuTitle = (TextView)findViewById(R.id.txt_tab_menu_title) ;
        mainTabMenuTitle.setText(getString(R.string.nw_account_info));

        paymentMethodText = (TextView) findViewById(R.id.txt_payment_method);
        userNameText = (TextView) findViewById(R.id.txt_user_name);
        mobileText = (TextView) findViewById(R.id.txt_mobile_nmuber);
        addressText = (TextView) findViewById(R.id.txt_reg_address);
        emailEdit = (EditText) findViewById(R.id.edit_email_address);
        autopayButton = (Button) findViewById(R.id.btn_request_autopay);
        autopayButton.setOnClickListener(this);

        // billsAdapter is built on this list, so showPersonal's changes to billNames reach the
        // spinner.
        billNames = new ArrayList();
        billsAdapter = new ArrayAdapter<String>(this, R.layout.nw_simple_spinner_dropdown_item, billNames);
        billsAdapter.setDropDownViewResource(R.layout.nw_simple_spinner_dropdown_item);

        billsSpinner = (Spinner) findViewById(R.id.spinner_bills_method);
        billsSpinner.setOnItemSelectedListener(this);
        billsSpinner.setAdapter(billsAdapter);

        // accCb gets the order-status query result; when the customer does not qualify it is told
        // false directly.
        final DocStatusCallback accCb = new DocStatusCallback(this, 13);

        User user = AppState.getCustomer();
        if(user != null && ("1".equals(user.getChinaNoVas()) || "2".equals(user.getChinaNoVas()))){//query the 86Easy document upload order status
            JSONObject jsonObj = new JSONObject();
            try {
                jsonObj.put("sid86", user.getSid86());
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            String url = String.format("https://%s/86Easy/getDocUploadOrderStatus", AppUtils.getHost());
            final HttpUtils httpUtils = new HttpUtils(this);
            String body = jsonObj.toString();
            ResultListener listener = new ResultListener(accCb);
            httpUtils.prepare();
            // the query runs on the shared request pool, created on first use
            if (ApiCallbacks.executor == null) {
                ApiCallbacks.executor = Executors.newFixedThreadPool(5);
            }
            ApiCallbacks.executor.execute(new RequestTask(httpUtils, listener, url, body));
        }else{
            // Without a customer, or with any other value, the callback still runs, with false.
            accCb.onResult(false);
        }

        findViewById(R.id.copy_image).setOnClickListener(new ActionClickListener(this, 6));

        String[] languages = getResources().getStringArray(R.array.nw_language);
        // The language spinner's listener only records the position; the request is sent from the
        // update button.
        languageSpinner = findViewById(R.id.spinner_language);
        languageAdapter = new ArrayAdapter<String>(this, R.layout.nw_simple_spinner_dropdown_item, languages);
        languageAdapter.setDropDownViewResource(R.layout.nw_simple_spinner_dropdown_item);
        languageSpinner.setAdapter(languageAdapter);

        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedLanguage = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The customer is read again here; the value from the status-query branch is not reused.
        user = AppState.getCustomer();
        if (user != null) {
            int serverLanguage = user.getLanguage();
            // The server language is used directly as a position in R.array.nw_language, which is
            // what lets onClick compare the two.
            languageSpinner.setSelection(serverLanguage, true);
            final ImageView qrCodeIV = (ImageView) findViewById(R.id.qr_code_image);
            // The account number is trimmed before the QR content is built from it.
            String content = AppUtils.buildQrContent(user.getAccount().trim());
            ImageLoader.getInstance().load(content).into(qrCodeIV);
        }
    }

    public Spinner languageSpinner;
    public ArrayAdapter<String> languageAdapter;
    public int selectedLanguage;


    /**
     * Blank or whitespace-only input gives null; any other value is returned untrimmed, so " Rd "
     * stays " Rd ".
     */
    public static String trimToNull(String value) {
        if (value == null || "".equals(value.trim())) {
            return null;
        }
        return value;
    }

    /**
     * A null part leaves the address unchanged. Otherwise ",\n" is inserted only after a non-empty
     * prefix: "" then "A" gives "A", and adding "B" gives "A,\nB".
     */
    public static String appendAddress(String currentAddress, String newAddress) {
        if(newAddress == null) {
            return currentAddress;
        }
        if (currentAddress != null && !"".equals(currentAddress)) {
            currentAddress += ",\n";
        }
        currentAddress += newAddress;

        return currentAddress;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // When not logged in, nothing is drawn or fetched.
        if (isLoggedIn()) {
            mobileText.setText(AppState.getCustomerPhone());
            userNameText.setText(AppState.getCustomerName());
            // The cached record is drawn first so the screen fills at once; the fetch below
            // replaces it when personalCallback runs.
            showPersonal(AppState.personal);
            //Get the latest info
            User user = AppState.getCustomer();
            String url = String.format("https://%s/nwhs/getPersonalDetails", AppUtils.getHost());

            String body = AppUtils.buildPersonalBody(user);
            ApiRequest droidAppRequest = new ApiRequest(this);
            droidAppRequest.send(url, true, body, personalCallback);
        }
    }
}
