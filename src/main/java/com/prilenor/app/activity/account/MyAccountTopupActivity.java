/*
 * Lists top-up plans for the logged-in customer and hands a chosen plan to
 * MyAccountTopupSubmitActivity. Each onResume picks a mode from the static dokiMode flag. One mode
 * shows a spinner, asks getDokiMemberSvcNo for numbers through DokiNumberCallback, and reloads
 * plans from vbpTopup when a number is selected. The other mode posts straight to the account
 * top-up URL. Both plan requests answer to topupCallback, which keeps the returned bean, rebuilds
 * labelList and refreshes the list view. A tap on a row goes through planClickListener, which
 * blocks the tap when the bean's topup action is not "0" and otherwise forwards plan code, name,
 * brand and selected number as Intent extras.
 */
package com.prilenor.app.activity.account;

import adapter.LabelAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import callback.DokiNumberCallback;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.activity.GenericActivity;
import com.prilenor.app.http.json.bean.VBPTopupBean;
import com.prilenor.app.http.json.dto.Lable;
import com.prilenor.app.http.json.dto.ResponseDTO;
import com.prilenor.app.http.json.dto.TopupActionDTO;
import com.prilenor.app.http.json.dto.User;
import com.prilenor.app.view.LinearListView;

import http.ApiCallbacks;
import http.ApiRequest;

import java.util.ArrayList;
import java.util.List;

import locale.LocaleUtil;

import common.ResourceUtils;

import common.AppUtils;

public class MyAccountTopupActivity extends GenericActivity implements View.OnClickListener {
    private static final String LOG_TAG = "MyAccountTopupActivity";

    /**
     * Static, so it outlives any one instance. MyAccountTopupMenuActivity sets it to false before
     * opening this screen, and onResume reads it to choose between spinner mode and plain account
     * mode.
     */
    public static boolean dokiMode = false;

    /**
     * Null until topupCallback first succeeds, and plan taps are ignored while it is null. Once
     * set, its brand and topupDTO drive what planClickListener does.
     */
    public VBPTopupBean topupBean;

    public TextView userNameText;
    public TextView mobileNumberText;
    public TextView tabTitleText;

    public LinearListView topupListView;
    public LabelAdapter topupAdapter;
    /**
     * The same list instance backs topupAdapter, so topupCallback clears and refills it in place
     * rather than assigning a new list, then calls refresh on the list view.
     */
    public ArrayList labelList;
    public LinearLayout dokiLayout;
    public LinearLayout mobileNumberLayout;

    public Spinner dokiSpinner;
    public ArrayAdapter<String> spinnerAdapter;
    /**
     * Backs spinnerAdapter. onResume clears it on every visit, so entries from an earlier visit
     * are not shown while the number request is in flight.
     */
    public ArrayList spinnerItems;
    /**
     * Set only by spinnerListener, so it stays null in account mode. It is passed on as
     * INTENT_DOKI_NUMBER, where a null or empty value selects the ordinary top-up route.
     */
    public String selectedDokiNumber;
    /**
     * spinnerListener indexes this by spinner position, so it must hold the numbers in the same
     * order as spinnerItems before any selection event arrives.
     */
    public List<String> dokiNumbers;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_left_arrow: {
                onBackPressed();
            }
            break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.nw_myaccount_topup);

        findViewById(R.id.btn_back_left_arrow).setOnClickListener(this);

        TextView barTitle = (TextView) findViewById(R.id.txt_navigation_title);
        barTitle.setText(getString(R.string.nw_home_name_item_myaccount));

        tabTitleText = (TextView) findViewById(R.id.txt_tab_menu_title);
        userNameText = (TextView) findViewById(R.id.txt_user_name);
        mobileNumberText = (TextView) findViewById(R.id.txt_mobile_nmuber);

        this.labelList = new ArrayList();
        this.topupAdapter = new LabelAdapter(this, labelList);
        this.topupAdapter.clickListener = planClickListener;

        this.topupListView = (LinearListView) findViewById(R.id.linearListView);
        this.topupListView.setAdapter(topupAdapter);

        {
            this.spinnerItems = new ArrayList();

            this.dokiLayout = (LinearLayout) findViewById(R.id.doki_layout);
            this.mobileNumberLayout = (LinearLayout) findViewById(R.id.layout_mobile_nmuber);

            this.dokiSpinner = (Spinner) findViewById(R.id.spinner_topup_doki_options);
            this.spinnerAdapter = new ArrayAdapter<String>(this, R.layout.nw_simple_spinner_dropdown_item, spinnerItems);
            spinnerAdapter.setDropDownViewResource(R.layout.nw_simple_spinner_dropdown_item);
            dokiSpinner.setAdapter(spinnerAdapter);
            dokiSpinner.setOnItemSelectedListener(spinnerListener);
        }

    }

    public final AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Spinner also calls this for its initial selection, not only for user choices, so
            // once entries appear the first number's plans load without a tap.
            selectedDokiNumber = dokiNumbers.get(position);

            // Reload the topup plans for the selected DOKI number
            MyAccountTopupActivity self = MyAccountTopupActivity.this;
            User user = self.appState.getCustomer();
            String url = String.format("https://%s/nwhs/vbpTopup", AppUtils.getHost());
            // The selected number is concatenated onto the template before formatting, so the four
            // placeholders take phone, account, sid and language. For number 12345678 the body
            // ends in "&devicetype=2&dokiSvcNo=12345678".
            String data1 = "phone=%s&account=%s&sid=%s&lang=%s&devicetype=2&dokiSvcNo=";
            String data2 = null;

            // Without a customer, the phone, account and sid fields are sent empty and only the
            // language is filled.
            if (user == null) {
                data2 = String.format(data1 + selectedDokiNumber, "", "", "", LocaleUtil.getLangCode(NWApplication.instance));
            } else {
                data2 = String.format(data1 + selectedDokiNumber
                        , user.getPhone().trim()
                        , user.getAccount().trim()
                        , user.getSid().trim()
                        , LocaleUtil.getLangCode(NWApplication.instance));
            }

            // The reply goes to the same topupCallback as account mode, so plans from both modes
            // are rendered the same way.
            new ApiRequest(self).send(url, true, data2, topupCallback);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    public final View.OnClickListener planClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // The tapped row must be a TextView whose tag holds the plan code and whose text holds
            // the plan name; both are forwarded as extras.
            String topupPlan = v.getTag().toString();
            String topupPlanName = ((TextView) v).getText().toString();
            AppUtils.logDebug(LOG_TAG, "TopupPlan=" + topupPlan + "," + topupPlanName);
            MyAccountTopupActivity self = MyAccountTopupActivity.this;
            VBPTopupBean bean = self.topupBean;
            if (bean == null) {
                return;
            }

            TopupActionDTO dto = bean.topupDTO;
            // A missing topupDTO lets the tap through. Any action other than "0" shows the
            // server's message instead of opening the submit screen.
            if (dto != null && !"0".equals(dto.getTopupAction())) {
                self.showMessage(dto.getTopupMessage(), false);
                return;
            }

            Intent intent = new Intent();
            intent.putExtra("INTENT_CONTENT_DATA", topupPlan);
            intent.putExtra("INTENT_CONTENT_DATA_1", topupPlanName);
            intent.putExtra("INTENT_CONTENT_DATA_2", self.topupBean.brand);
            intent.putExtra("INTENT_DOKI_NUMBER", self.selectedDokiNumber);
            // With both flags false, MyAccountTopupSubmitActivity treats this as a local plan
            // top-up, and its return button comes back to this screen.
            intent.putExtra("INTENT_CHINAROAMING_VALUE", false);
            intent.putExtra("INTENT_USAGE_VALUE", false);
            self.openScreenWithIntent(MyAccountTopupSubmitActivity.class, intent);
        }
    };

    public final ApiCallbacks.ResponseCallback topupCallback = new ApiCallbacks.ResponseCallback() {

        @Override
        public void onError(ApiCallbacks.ApiResponse result, Exception ex) {
            // Prefers the server message and falls back to the exception text. When the message is
            // empty and there is no exception, nothing is shown.
            String msg = result.message;
            if (msg == null || msg.length() == 0) {
                if (ex == null) return;
                msg = ex.getMessage();
            }
            showMessage(msg, true);
        }

        @Override
        public void onSuccess(Object r) {
            VBPTopupBean bean = (VBPTopupBean) r;
            ResponseDTO dto = bean.getResponseDTO();
            AppUtils.logInfo(LOG_TAG, "HS_VBPTopupReq_Response=>" + dto.toString());

            // The code is compared as a string against ResourceUtils.getStatusCode values, so it
            // is converted with String.valueOf first.
            String responseCode = String.valueOf(dto.getResponseCode());
            String responseMessage = dto.getResponseMessage();

            // The reply is logged before this check, but once the activity is no longer active it
            // changes nothing on screen or in shared state.
            if (!isActive) {
                return;
            }

            // Only a code equal to getStatusCode(1) rebuilds the list. One equal to
            // getStatusCode(9) calls handleSessionExpired, and any other shows the response
            // message; both leave the current list and topupBean untouched.
            if (!ResourceUtils.getStatusCode(1).equals(responseCode)) {
                if (ResourceUtils.getStatusCode(9).equals(responseCode)) {
                    handleSessionExpired();
                } else {
                    showMessage(responseMessage, true);
                }
                return;
            } else {
                topupBean = bean;

                {
                    // Replaced with a fresh flat list of every label group in the bean, so shared
                    // appState holds only the labels of the latest reply.
                    appState.bmsLables = new ArrayList();

                    for (List<Lable> items : topupBean.getBmsLable()) {
                        appState.bmsLables.addAll(items);
                    }

                    labelList.clear();
                    labelList.addAll(appState.bmsLables);

                    // Row order is fixed: the flattened labels, then this row with buttonText and
                    // an empty value, then one row per button. For example, 3 labels and 2 buttons
                    // give 6 rows.
                    Lable lable1 = new Lable();
                    lable1.setLable(topupBean.buttonText);
                    lable1.setValue("");
                    labelList.add(lable1);

                    // Swap label and value; the original label is wrapped in *9* markers
                    for (Lable item : topupBean.buttonList) {
                        // The bean's own button objects are changed in place, so topupBean
                        // afterwards holds the swapped values too.
                        String str1 = item.getLable();
                        item.setLable(item.getValue());
                        item.setValue("*9*" + str1 + "*9*");
                        labelList.add(item);
                    }

                    topupListView.refresh();
                }

                String displayMessage = dto.getDisplayMessage();
                showDisplayMessage(displayMessage, null, null);
            }
        }
    };

    @Override
    public final void onResume() {
        super.onResume();

        if (!isLoggedIn()) {
            return;
        }

        userNameText.setText(appState.getCustomerName());
        mobileNumberText.setText(appState.getCustomerPhone());

        // notifyDataSetChanged makes the spinner drop its old entries at once instead of waiting
        // for the number reply.
        spinnerItems.clear();
        spinnerAdapter.notifyDataSetChanged();

        if (MyAccountTopupActivity.dokiMode) {
            tabTitleText.setText(getString(R.string.nw_account_doki_txt));
            tabTitleText.setTextSize(18);

            dokiLayout.setVisibility(View.VISIBLE);
            mobileNumberLayout.setVisibility(View.GONE);

            User user = appState.getCustomer();
            String url = String.format("https://%s/nwhs/getDokiMemberSvcNo", AppUtils.getHost());
            // The empty-field body is built first and replaced only when a customer exists. The
            // field order here is phone, account, lang, sid, unlike the plan request.
            String str2 = String.format("phone=%s&account=%s&lang=%s&sid=%s&devicetype=2", "", "", LocaleUtil.getLangCode(NWApplication.instance), "");
            if (user != null) {
                str2 = String.format("phone=%s&account=%s&lang=%s&sid=%s&devicetype=2",
                        user.getPhone().trim(),
                        user.getAccount().trim(),
                        LocaleUtil.getLangCode(NWApplication.instance),
                        user.getSid().trim());
            }

            // The reply is handled by DokiNumberCallback, which is given this activity. In this
            // mode plans load only through spinnerListener, not from here.
            new ApiRequest(this).send(url, true, str2, new DokiNumberCallback(this));

        } else {
            tabTitleText.setText(getString(R.string.nw_account_hk_topup));

            dokiLayout.setVisibility(View.GONE);
            mobileNumberLayout.setVisibility(View.VISIBLE);

            User user = appState.getCustomer();
            String url = AppUtils.getAccountTopupUrl();
            // Account mode needs no number selection, so the plan request is sent at once and
            // answers to topupCallback.
            String data = AppUtils.buildAccountParams(user);
            new ApiRequest(this).send(url, true, data, topupCallback);
        }
    }

    @Override
    public final String getPageTitle() {
        return getString(R.string.nw_home_name_item_myaccount) + "-"
                + getString(R.string.nw_account_hk_topup);
    }
}
