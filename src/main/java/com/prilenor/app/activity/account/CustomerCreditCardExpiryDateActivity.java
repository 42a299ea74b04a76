/*
 * Lets the signed-in user pick a new card expiry month and year and send it to the server.
 * onResume first checks for incoming intent data, which is forwarded to the login screen.
 * Otherwise it builds the form through setupForm and requests the current card; the card callback
 * fills cardInfoView and preselects the spinners from the stored expiry. Submitting rejects dates
 * that are too soon, asks for confirmation, and posts the four-digit year plus month to
 * setCardExpiry, answered by updateCallback. When the card request fails with an ordinary code and
 * a deep link or INTENT_CONTENT_DATA is present, a further request is answered by autoPayCallback,
 * which reuses the message kept in responseMessage.
 */
package com.prilenor.app.activity.account;

import common.ResourceUtils;

import http.ApiCallbacks;
import http.ApiRequest;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import common.AppUtils;

import com.prilenor.app.R;
import com.prilenor.app.activity.AccountLoginActivity;
import com.prilenor.app.activity.GenericActivity;
import com.prilenor.app.http.json.bean.CreditCardBean;
import com.prilenor.app.http.json.bean.PersonalBean;
import com.prilenor.app.http.json.dto.CreditCardDTO;
import com.prilenor.app.http.json.dto.ResponseDTO;
import com.prilenor.app.http.json.dto.User;

import java.util.Calendar;

import listener.AutoPayCancelListener;
import listener.AutoPayOkListener;

import utils.DialogUtils;

public class CustomerCreditCardExpiryDateActivity extends GenericActivity implements View.OnClickListener{
    public final static int DEFAULT_CODE = 0;
    /**
     * Read once when the activity is built; setupForm, onClick and cardInfoCallback all map
     * spinner position i to currentYear + i from this one value.
     */
    public final int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Set by setupForm once the form is built, so later calls skip rebuilding unless
     * INTENT_CONTENT_DATA is present.
     */
    public boolean initialized = false;
    /**
     * Last server message from the update or card-info response; autoPayCallback shows it.
     */
    public String responseMessage = null;
    public Spinner monthSpinner, yearSpinner;
    public TextView cardInfoView;

    public final ApiCallbacks.ResponseCallback updateCallback = new ApiCallbacks.ResponseCallback() {

        public void onSuccess(Object obj) {
            ResponseDTO result = (ResponseDTO) obj;
            AppUtils.logDebug("GenericActivity", "HS_ReqResult_Response=>" + result.toString());
            String returnCode = String.valueOf(result.getResponseCode());
            String message = result.getResponseMessage();
            responseMessage = message;
            // Results arriving while the screen is not active only store the message.
            if (isActive) {
                if (!ResourceUtils.codeOf(1).equals(returnCode)) {
                    if (ResourceUtils.codeOf(9).equals(returnCode)) redirectToLogin();
                    else showError(responseMessage, false);
                }else {
                    // On success two dialogs are requested: first the fixed success text with its
                    // OK and cancel listeners, then the server's display message with no
                    // listeners.
                    showDialog(getString(R.string.info_expiry_date_update_success), new ExpiryUpdateOkListener(this), new ExpiryUpdateCancelListener(this));
                    showDialog(result.getDisplayMessage(), null, null);
                }
            }
        }

        public void onError(ApiCallbacks.ApiResponse apiResponse, Exception e) {
            // Update errors pass keepActivity true, which reaches showError as false; card-info
            // and autopay errors pass false.
            handleError(CustomerCreditCardExpiryDateActivity.this, apiResponse, e, true);
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nw_customer_credit_card_expiry_date);
        findViewById(R.id.btn_back_left_arrow).setOnClickListener(this);
        ((TextView) findViewById(R.id.txt_navigation_title)).setText(R.string.nw_customer_credit_card_change);
        TextView txt = (TextView) findViewById(R.id.btnProvision);
        txt.setText(Html.fromHtml("<u>" + getString(R.string.nw_credit_card_provision) + "</u>"));
        txt.setOnClickListener(this);
        setupForm();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // When handleDeepLink reports a link, the login screen has been opened and the card
        // request is skipped.
        if (handleDeepLink()) return;
        String url, params;
        if (isLoggedIn()) {
            User user = GenericActivity.appState.getCustomer();
            // Being logged in without a customer object is treated like being logged out.
            if(user == null){
                redirectToLogin();
                return;
            }
            // This must run before the request so that cardInfoView and the spinners exist when
            // cardInfoCallback fills them.
            setupForm();
            url = AppUtils.getCardUrl();
            params = AppUtils.getCreditCardParams(user);
            new ApiRequest(this).post(url, true, params, cardInfoCallback);
        }
    }


    /**
     * Whenever the intent carries a data string, this opens the login screen and passes along the
     * text after "p=". It returns true only when both scheme and data string are present, and
     * false if building the intent throws. After opening login it clears the intent data, so a
     * later call, such as the one in cardInfoCallback, opens nothing.
     */
    public final boolean handleDeepLink() {
        String dataScheme = getIntent().getScheme();
        String dataHost = (getIntent().getData() != null)? getIntent().getData().getHost() : null;
        AppUtils.logInfo("GenericActivity", getIntent().getDataString()+ ", Scheme: " + dataScheme +
                ", Host: " + dataHost + ", AppHost: " + AppUtils.getAppHost());
        String path = getIntent().getDataString();
        if (path != null) {
            try{
                String  cipherText = "";
                int pos = path.indexOf("p=");
                // The check is pos > 0 rather than >= 0, so a data string that starts with "p="
                // forwards an empty value; "...?p=xyz" forwards "xyz".
                if(pos > 0) {
                    cipherText = path.substring(pos + 2);
                }
                AppUtils.logInfo("GenericActivity", "ToLogin Phone: "+ cipherText);
                Intent intent = new Intent().putExtra("INTENT_CONTENT_DATA", cipherText);
                intent.putExtra("Intent_Param_Nav_Title", getString(R.string.nw_account_login));
                intent.putExtra("Intent_To_Type_Forward", "");
                openActivity(AccountLoginActivity.class, intent, AnimType.UP_DOWN);
                getIntent().setData(null);
            }catch (Exception e) {
                AppUtils.logError("GenericActivity", "Exception: " + e.toString() + ", Data="+ getIntent().getDataString(), e);
                return false;
            }
        }
        return (dataScheme != null && path != null);
    }

    public final void setupForm() {
        // The form is built once per activity, but an INTENT_CONTENT_DATA extra forces a rebuild
        // on every call, which resets both spinners.
        if (initialized && getIntent().getStringExtra("INTENT_CONTENT_DATA") == null) return;
        User user = GenericActivity.appState.getCustomer();
        // Without a customer it returns before setting initialized, so the next call tries again.
        if(user == null) return;
        initialized = true;

        TextView txt = (TextView) findViewById(R.id.txt_welcome_info);
        txt.setText(Html.fromHtml(String.format(context.getString(R.string.nw_customer_profile_welcome), GenericActivity.appState.getCustomerName(), user.getPhone())));
        cardInfoView = (TextView) findViewById(R.id.txt_welcome_info2);
        findViewById(R.id.btnSubmit).setOnClickListener(this);

        ArrayAdapter adapter;
        ArrayAdapter yearAdapter;
        String[] items = new String[10];
        // Ten year choices shown as two digits: entry i is the last two digits of currentYear + i,
        // and onClick turns the position back into the full year.
        for(int i = 0; i < 10; i++) {
            int newYear = this.currentYear + i;
            items[i] = String.valueOf(newYear).substring(2);
        }
        adapter = new ArrayAdapter(this, R.layout.nw_simple_spinner_dropdown_item, getResources().getStringArray(R.array.month_items));
        adapter.setDropDownViewResource(R.layout.nw_simple_spinner_dropdown_item);

        yearAdapter = new ArrayAdapter(this, R.layout.nw_simple_spinner_dropdown_item, items);
        yearAdapter.setDropDownViewResource(R.layout.nw_simple_spinner_dropdown_item);

        monthSpinner = findViewById(R.id.spinnerMon);
        monthSpinner.setAdapter(adapter);
        // Calendar.MONTH is zero-based, so it is used directly as the spinner position.
        monthSpinner.setSelection(Calendar.getInstance().get(Calendar.MONTH));
        yearSpinner = findViewById(R.id.spinnerYear);
        yearSpinner.setAdapter(yearAdapter);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back_left_arrow:
                onBackPressed();
                break;
            case R.id.btnProvision:
                DialogUtils.showHtml(context, hostView, titleColor, buttonColor, getString(R.string.nw_credit_card_provision_details_html));
                break;
            case R.id.btnSubmit:
                int idx = yearSpinner.getSelectedItemPosition();
                String mm = monthSpinner.getSelectedItem().toString();
                // The year is rebuilt from the position, so it has four digits even though the
                // spinner shows two.
                final String yy = String.valueOf(currentYear + idx);
                AppUtils.logInfo("GenericActivity", "Submit Mon=" + mm+ ", Year="+ yy);
                // Only the first year entry is checked. Calendar.MONTH is zero-based, so in May
                // (MONTH 4) the limit is 7 and months 1 to 7 of the current year are refused. Any
                // month of a later year passes.
                if(idx == 0 && Integer.parseInt(mm) <= (Calendar.getInstance().get(Calendar.MONTH) + 3)) {
                    showError(getString(R.string.nw_creditcard_expiry_date_update_requried), false);
                } else {
                    // The four-digit year followed by the month text exactly as listed in
                    // R.array.month_items.
                    final String param = yy + mm;
                    showConfirm(String.format(getString(R.string.nw_creditcard_expiry_date_update_confirm), mm, yy),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The request is made only after the user accepts the
                                    // confirmation dialog.
                                    String url = String.format("https://%s/nwhs/setCardExpiry", AppUtils.getAppHost());
                                    String params = AppUtils.signParams(GenericActivity.appState.getCustomer(), param);
                                    new ApiRequest(context).post(url, true, params, updateCallback);
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    public final ApiCallbacks.ResponseCallback cardInfoCallback = new ApiCallbacks.ResponseCallback() {

        public void onSuccess(Object obj) {
            CreditCardBean result = (CreditCardBean) obj;
            ResponseDTO responseDTO = result.getResponseDTO();
            AppUtils.logDebug("GenericActivity", "HS_ReqResult_Response=>" + responseDTO.toString());
            String code = String.valueOf(responseDTO.getResponseCode());
            String message = responseDTO.getResponseMessage();
            responseMessage = message;
            if (isActive) {
                // codeOf(9) goes to login. Any other failure starts the autopay check only when a
                // deep link is handled now or INTENT_CONTENT_DATA was supplied; otherwise nothing
                // is shown.
                if (!ResourceUtils.codeOf(1).equals(code)) {
                    if (ResourceUtils.codeOf(9).equals(code)) redirectToLogin();
                    else {
                        String appParam = getIntent().getStringExtra("INTENT_CONTENT_DATA");

                        // handleDeepLink opens login and clears the intent data if data is still
                        // present, so the order of these two checks matters.
                        if (handleDeepLink() || appParam != null) {
                            User user = GenericActivity.appState.getCustomer();
                            String url = AppUtils.getLoginUrl();
                            String params = AppUtils.buildParams(user, null, -1);
                            new ApiRequest(CustomerCreditCardExpiryDateActivity.this).post(url, true, params, autoPayCallback);
                        }
                    }
                } else {
                    CreditCardDTO dto = result.getCreditCardDTO();
                    int year = currentYear;
                    // With no card in the response, only the display message is shown and the
                    // spinners keep their setupForm defaults.
                    if (dto != null) {
                        cardInfoView.setText(String.format(getString(R.string.nw_creditcard_expiry_date_msg), dto.getCardNo(),
                                dto.getCardType()));
                        AppUtils.logInfo("GenericActivity", "UpdateCreditCardInfo: " + cardInfoView.getText().toString());

                        // Expiry comes as yyyyMM; an expired card preselects the current month and year.
                        String expiry = dto.getCardExpiry();
                        try {
                            // now is built as year plus two-digit month so it compares numerically
                            // with expiry; in March of year Y, now is Y followed by "03".
                            int mon = Calendar.getInstance().get(Calendar.MONTH) + 1;
                            String smon = String.valueOf(mon);
                            smon = (mon < 10) ? "0" + smon : smon;
                            String now = String.valueOf(year) + smon;
                            AppUtils.logInfo("GenericActivity", "UpdateCreditCardInfo: cardexpiry=" + expiry + ", Now=" + now);
                            // An expired card preselects the current month in the first year.
                            // Otherwise an expiry of Y+2 with month 11 selects month index 10 and
                            // year index 2.
                            if(Integer.parseInt(expiry) < Integer.parseInt(now)) {
                                monthSpinner.setSelection(mon - 1);
                                yearSpinner.setSelection(0);
                            } else {
                                int vYear = Integer.parseInt(expiry.substring(0, 4));
                                int vMon = Integer.parseInt(expiry.substring(4));
                                monthSpinner.setSelection(vMon - 1);
                                // Only years within the listed entries are selected; a later
                                // expiry leaves the year spinner where it was.
                                if (vYear - year < yearSpinner.getCount()) yearSpinner.setSelection(vYear - year);
                            }
                        } catch(Exception e) {
                            AppUtils.logWarning("GenericActivity", "UpdateCreditCardInfo spinner default: " + e.toString());
                        }
                    }
                    showDialog(responseDTO.getDisplayMessage(), null, null);
                }
            }
        }

        public void onError(ApiCallbacks.ApiResponse apiResponse, Exception e) {
            handleError(CustomerCreditCardExpiryDateActivity.this, apiResponse, e, false);
        }
    };

    /**
     * Shared by all three callbacks. A blank message falls back to the exception text; with
     * neither, there is nothing to show and it returns.
     */
    public static void handleError(CustomerCreditCardExpiryDateActivity activity, ApiCallbacks.ApiResponse apiResponse, Exception exception, boolean keepActivity) {
        String message = apiResponse.message;
        if (message == null || message.length() == 0) {
            if (exception == null) {
                return;
            } else {
                message = exception.getMessage();
            }
        }

        // keepActivity reaches showError inverted.
        if (keepActivity)  {
            activity.showError(message, false);
        } else {
            activity.showError(message, true);
        }
    }

    public final ApiCallbacks.ResponseCallback autoPayCallback = new ApiCallbacks.ResponseCallback() {
        public void onSuccess(Object data) {
            PersonalBean result = (PersonalBean) data;
            // This message was stored by the earlier card-info failure, since this request is only
            // made from that branch.
            String message = CustomerCreditCardExpiryDateActivity.this.responseMessage;

            String responseCode = String.valueOf(result.getResponseDTO().getResponseCode());
            if (ResourceUtils.codeOf(1).equals(responseCode)) {

                String value = result.getPersonal().getAutopayDTO().getValue();

                // An autopay value equal to the nw_not_auto_pay string opens a dialog with the
                // AutoPay listeners; any other value, or a failure code, shows the stored message.
                if(getString(R.string.nw_not_auto_pay).equals(value)) {
                    showDialog(CustomerCreditCardExpiryDateActivity.this.getString(R.string.nw_not_auto_pay_error_msg),
                            new AutoPayOkListener(CustomerCreditCardExpiryDateActivity.this),
                            new AutoPayCancelListener(CustomerCreditCardExpiryDateActivity.this));
                } else {
                    showError(message, true);
                }
            } else {
                showError(message, true);
            }
        }

        public void onError(ApiCallbacks.ApiResponse apiResponse, Exception e) {
            handleError(CustomerCreditCardExpiryDateActivity.this, apiResponse, e, false);

        }
    };

    @Override
    public final String getPageTitle() {
        // Joins three resource strings with hyphens.
        return new StringBuffer(getString(R.string.nw_home_name_item_myaccount) + "-" +
                getString(R.string.nw_account_info) + "-" +
                getString(R.string.nw_customer_credit_card_change)).toString();
    }

}
