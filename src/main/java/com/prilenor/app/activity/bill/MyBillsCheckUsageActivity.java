/*
 * Shows the usage lines and charge for one bill date that the user picks from a spinner. onResume
 * fills the spinner from AppState.statSummaryList, so spinner positions line up with indexes into
 * that list, and then picks a date from the intent extras or from the current fields.
 * selectBillDate updates the charge, shows any cached usage at once, and always requests fresh
 * details from the server. handleBillUsage checks the response code and either caches the details,
 * starts a UsageDetailsTask, sends the user to login or shows an error. populateUsageList rebuilds
 * the shared usageLines list that backs the list adapter.
 */
package com.prilenor.app.activity.bill;

import common.ResourceUtils;

import http.ApiCallbacks;
import http.ApiRequest;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import common.AppUtils;

import com.prilenor.app.R;
import com.prilenor.app.activity.GenericActivity;
import com.prilenor.app.http.json.bean.UsageDetailsBean;
import com.prilenor.app.http.json.dto.ResponseDTO;
import com.prilenor.app.http.json.dto.StatSummaryList;
import com.prilenor.app.http.json.dto.User;

import adapter.UsageListAdapter;

import task.UsageDetailsTask;

import java.util.ArrayList;
import java.util.List;

public class MyBillsCheckUsageActivity extends GenericActivity implements View.OnClickListener {
    public static final int defaultIndex = 0;

    public Spinner billDateSpinner;
    public ArrayAdapter<String> billDateAdapter;
    /**
     * Display strings built from statSummaryList in order, so position N here refers to element N
     * of that list.
     */
    public ArrayList billDateOptions;

    public TextView userNameView;
    public TextView mobileNumberView;
    public TextView billChargeView;
    public ListView usageListView;

    public UsageListAdapter usageAdapter;
    /**
     * Server-format date of the current selection, used as the usage cache key and to detect stale
     * responses.
     */
    public String selectedBillDate;
    public int selectedIndex;
    public int debitNo;

    public final AdapterView.OnItemSelectedListener billDateSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The spinner holds the readable form of each date, so it is parsed back into the form
            // used for requests and cache keys; the log line still shows the previous selection
            // because the fields are updated only inside selectBillDate.
            String spinnerOptions = AppUtils.parseBillDate(billDateSpinner.getItemAtPosition(position).toString());
            AppUtils.log("MyBillsCheckUsageActivity", "SpinnerOptions: " + spinnerOptions + ",FirstBillDate:" + selectedBillDate);
            selectBillDate(position, spinnerOptions);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    public final void selectBillDate(final int index, final String billDate) {
        selectedIndex = index;
        selectedBillDate = billDate;

        // The index must be a valid position in statSummaryList, otherwise get throws; positions
        // match because the spinner options were built from this same list.
        StatSummaryList summaryObj = AppState.statSummaryList.get(selectedIndex);
        if (summaryObj != null) {
            debitNo = summaryObj.getDebitNo();
            String debtAmout = summaryObj.getTotalAmount();
            billChargeView.setText(AppUtils.formatAmount(debtAmout));
            AppUtils.log("MyBillsCheckUsageActivity", "UpdateBillMainDetails: " + selectedIndex + "," + selectedBillDate + "," + debitNo);
        }

        UsageDetailsBean usageObj = AppState.usageCache.get(selectedBillDate);
        if (usageObj != null) {
            populateUsageList(usageObj);
        } else {
            // With nothing cached for this date, the previous date's lines are cleared so they are
            // not shown while the new request is pending.
            if (usageLines.size() > 0) {
                usageLines.clear();
                usageAdapter.notifyDataSetChanged();
            }
        }

        // get usage bill detail
        final User user = application.getUser();
        final String urlString = String.format("https://%s/nwhs/getDetailsShort", AppUtils.getHost());
        final String data = AppUtils.buildUsageRequest(user, selectedBillDate);
        AppUtils.log("MyBillsCheckUsageActivity", "urlString: " + urlString);
        ApiRequest apiReq = new ApiRequest(this);
        // Captures the date at send time so the callback can compare it with whatever is selected
        // when the response arrives.
        final String requestedBillDate = selectedBillDate;
        apiReq.send(urlString, true, data, new ApiCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                // This is a null-safe equality test; if the user switched dates while the request
                // was in flight, the response is dropped so it cannot overwrite or be cached under
                // the newer selection. Failures are not filtered this way.
                if (requestedBillDate == null ? selectedBillDate != null : !requestedBillDate.equals(selectedBillDate)) {
                    return;
                }
                usageCallback.onSuccess(response);
            }

            @Override
            public void onFailure(ApiCallbacks.ApiResponse response, Exception exp) {
                usageCallback.onFailure(response, exp);
            }
        });
    }

    /**
     * Shared backing list for usageAdapter; it is cleared and refilled in place, so the adapter
     * must only be notified, never replaced.
     */
    public final ArrayList usageLines = new ArrayList();

    public final ApiCallbacks.ResponseCallback usageCallback = new ApiCallbacks.ResponseCallback() {
        @Override
        public void onSuccess(Object response) {
            UsageDetailsBean detailsDto = (UsageDetailsBean) response;
            handleBillUsage(detailsDto);
        }

        @Override
        public void onFailure(ApiCallbacks.ApiResponse response, Exception exp) {
            // A non-empty server message takes priority over the exception text; if both are
            // missing, no error is shown.
            String errMsg = response.message;
            if (errMsg == null || errMsg.length() == 0) {
                if (exp == null) return;
                errMsg = exp.getMessage();
            }
            showErrorMessage(errMsg, true);
        }
    };

    private void handleBillUsage(final UsageDetailsBean details) {
        ResponseDTO responseDTO = details.getResponseDTO();
        AppUtils.log("MyBillsCheckUsageActivity", "HS_UsageReq_Response=>" + responseDTO.toString());
        String responseCode = String.valueOf(responseDTO.getResponseCode());
        String errMsg = responseDTO.getResponseMessage();

        // The cache key is selectedBillDate, which still equals the requested date here, since
        // responses for an earlier selection are dropped in selectBillDate.
        if (!isActive) { /**Only cache the result for the bill date*/
            if (ResourceUtils.codeString(1).equals(responseCode)) {
                AppState.usageCache.put(selectedBillDate, details);
            }
        } else {
            // On success, the details go to a UsageDetailsTask and a progress dialog shows the
            // server's display message while it runs.
            if (ResourceUtils.codeString(1).equals(responseCode)) {
                UsageDetailsTask task = new UsageDetailsTask(MyBillsCheckUsageActivity.this, details);
                task.start();
                showProgressDialog(responseDTO.getDisplayMessage(), null, null);
            } else {
                if (ResourceUtils.codeString(9).equals(responseCode)) {
                    // Marks the session invalid before redirecting, so the login screen returns
                    // the user to My Bills.
                    sessionValid = false;
                    redirectToLogin(R.string.nw_account_mybills, "MyBills");
                } else {
                    showErrorMessage(errMsg, true);
                }
            }
        }
    }

    /**
     * Synchronized so that two rebuilds of usageLines cannot interleave; the lines are ordered as
     * period, then summary lines, then a blank line, the remark title and the remarks.
     */
    public final synchronized void populateUsageList(final UsageDetailsBean details) {
        String period = details.getSummary().getPeriod();
        List<String> summaryList = details.getSummary().getSummary();
        String remarkTitle = details.getRemarks().getTitle();
        List<String> remarkList = details.getRemarks().getRemark();

        if (summaryList == null) {
            summaryList = new ArrayList<String>();
        }

        usageLines.clear();
        try {
            if (period != null && period.trim().length() > 0) {
                // Expects at least two ';'-separated parts and keeps the text before the first '|'
                // in each; for example "0101|x;0131|y" becomes "0101:0131". With fewer parts the
                // index error is caught and the period line is left out.
                String[] pArr = period.split("[;]");
                String startDate = pArr[0].split("[|]")[0];
                String endDate = pArr[1].split("[|]")[0];
                usageLines.add(startDate + ":" + endDate);
            }
        } catch (Exception e) {
        }

        usageLines.addAll(summaryList);
        // Remarks are added only when both the title and the list are present.
        if (remarkTitle != null && remarkList != null) {
            usageLines.add("");
            usageLines.add(remarkTitle);
            usageLines.addAll(remarkList);
        }

        try {
            // The adapter refresh is posted through the handler rather than called directly, so it
            // runs on the handler's looper thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    usageAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            AppUtils.logError("MyBillsCheckUsageActivity", "UpdateView Exception: " + e.toString(), e);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back_left_arrow) {
            this.onBackPressed();
        }
    }

    @Override
    public final String getScreenTitle() {
        // The title joins the section name and the tab name with a hyphen.
        return getString(R.string.nw_account_mybills) + "-" + getString(R.string.nw_bills_view_check_usage);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nw_mybills_checkusage);

        final View btnBack = findViewById(R.id.btn_back_left_arrow);
        btnBack.setOnClickListener(this);

        final TextView headerTitle = (TextView) findViewById(R.id.txt_navigation_title);
        headerTitle.setText(R.string.nw_account_mybills);
        TextView subTitle = (TextView) findViewById(R.id.txt_tab_menu_title);
        subTitle.setText(R.string.nw_bills_view_check_usage);

        LayoutInflater inflater = getLayoutInflater();
        // The header holds the user details, charge and bill date spinner, and is added above the
        // usage rows in the same ListView.
        final View headerView = inflater.inflate(R.layout.nw_checkusage_heade_part_container, null);

        userNameView = (TextView) headerView.findViewById(R.id.txt_user_name);
        mobileNumberView = (TextView) headerView.findViewById(R.id.txt_mobile_nmuber);
        billChargeView = (TextView) headerView.findViewById(R.id.txt_bill_charge);

        billDateSpinner = (Spinner) headerView.findViewById(R.id.spinner_billdate_options);
        billDateSpinner.setOnItemSelectedListener(billDateSelectedListener);

        billDateOptions = new ArrayList();
        billDateAdapter = new ArrayAdapter<String>(this, R.layout.nw_simple_spinner_dropdown_item, billDateOptions);
        billDateAdapter.setDropDownViewResource(R.layout.nw_simple_spinner_dropdown_item);
        billDateSpinner.setAdapter(billDateAdapter);

        // The adapter wraps usageLines directly, so changes to that list appear after
        // notifyDataSetChanged.
        usageAdapter = new UsageListAdapter(this, usageLines, GenericActivity.displayOptions);
        usageListView = (ListView) findViewById(R.id.listview);
        usageListView.addHeaderView(headerView);
        usageListView.setAdapter(usageAdapter);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (checkSession()) {
            userNameView.setText(application.getUserName());
            mobileNumberView.setText(application.getMobileNumber());

            List<StatSummaryList> statsData = AppState.statSummaryList;
            // The options are built only once, while the list is still empty, so later resumes
            // keep the existing spinner entries and do not add duplicates.
            if (billDateOptions.size() <= 0) {
                for (StatSummaryList stat : statsData) {
                    String billDate = stat.getBillDate();
                    String readableBillDate = AppUtils.formatBillDate(billDate);
                    billDateOptions.add(readableBillDate);
                }
                billDateAdapter.notifyDataSetChanged();
            }

            Intent intent = getIntent();
            // -1 means no index was passed; both extras must be present for the passed date to be
            // used.
            int billDateIndexFlag = intent.getIntExtra("BILL_DATE_INDEX_FLAG", -1);
            String billDateFlag = intent.getStringExtra("BILL_DATE_FLAG");
            if (billDateIndexFlag != -1 && billDateFlag != null) {
                selectedIndex = billDateIndexFlag;
                selectedBillDate = billDateFlag;
                AppUtils.log("MyBillsCheckUsageActivity", "getIntent: " + selectedIndex + "," + selectedBillDate);
                // Selecting a position lets the spinner listener call selectBillDate with the
                // parsed date for that position.
                billDateSpinner.setSelection(selectedIndex);
            } else {
                // Without extras, the current selection is reloaded; on the first resume this is
                // defaultIndex-equivalent 0 with a null date.
                selectBillDate(selectedIndex, selectedBillDate);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The extras are removed so a later resume reloads the user's current choice instead of
        // jumping back to the date that was passed in.
        getIntent().removeExtra("BILL_DATE_INDEX_FLAG");
        getIntent().removeExtra("BILL_DATE_FLAG");
    }
}
