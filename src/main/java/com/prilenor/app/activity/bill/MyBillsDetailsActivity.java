/*
 * Shows a customer's bills: a spinner of bill dates built from AppState.statSummaryList, the total
 * charge for the chosen entry, and a list of line items for that date. Line items come from the
 * AppState.statementDetails cache, keyed by the cleaned date text. They are shown at once, then
 * refetched from the getStatementDetails endpoint, and a successful reply replaces both the cache
 * entry and the rows. selectedBillDateIndex and selectedBillDate are the shared state:
 * loadBillDetails sets them, and the row click handler and response callback read them. Tapping a
 * row with positive consumption builds an HTML summary and opens MyBillsCallDetailsActivity, and
 * the usage button passes the selection to MyBillsCheckUsageActivity.
 */
package com.prilenor.app.activity.bill;

import common.ResourceUtils;

import http.ApiCallbacks;
import http.ApiRequest;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import common.AppUtils;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.activity.GenericActivity;
import com.prilenor.app.http.json.bean.StatementDetailBean;
import com.prilenor.app.http.json.dto.Lable;
import com.prilenor.app.http.json.dto.ResponseDTO;
import com.prilenor.app.http.json.dto.StatSummaryDtailsList;
import com.prilenor.app.http.json.dto.StatSummaryList;
import com.prilenor.app.http.json.dto.User;
import com.prilenor.app.view.LinearListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import comparators.StatSummaryComparator;

import locale.LocaleUtil;

import imageloader.ImageLoader;
import imageloader.ImageRequest;

public class MyBillsDetailsActivity extends GenericActivity implements View.OnClickListener {

    private final String TAG = "MyBillsDetailsActivity";

    public TextView userNameText;
    public TextView mobileNumberText;
    public TextView billChargeText;

    public Spinner billDateSpinner;
    /**
     * Holds the formatted bill dates; the spinner adapter wraps this same list, so entries added
     * here appear after notifyDataSetChanged.
     */
    public ArrayList billDateOptions;

    public ArrayAdapter<String> billDateAdapter;
    /**
     * Row models shared with labelAdapter; callers clear and refill this list, then call
     * linearListView.refresh() to redraw.
     */
    public ArrayList labels;
    public LabelAdapter labelAdapter;
    public LinearListView linearListView;

    public final static int DEFAULT_INDEX = 0;
    /**
     * Position in both the spinner and AppState.statSummaryList, which are filled in the same
     * order; 0 is the first summary entry.
     */
    public int selectedBillDateIndex = DEFAULT_INDEX;
    /**
     * Bill date text as shown in the spinner after AppUtils.cleanText; it is the key into
     * AppState.statementDetails and the billDate request value. It is null until a date is chosen
     * or restored.
     */
    public String selectedBillDate;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nw_mybills_view);
        findViewById(R.id.btn_back_left_arrow).setOnClickListener(this);
        findViewById(R.id.btn_bills_checkusage).setOnClickListener(this);
        ((TextView)findViewById(R.id.txt_navigation_title)).setText(R.string.nw_account_mybills);
        ((TextView)findViewById(R.id.txt_tab_menu_title)).setText(R.string.nw_bills_view_menu_title);

        userNameText = (TextView)findViewById(R.id.txt_user_name);
        mobileNumberText = (TextView)findViewById(R.id.txt_mobile_nmuber);
        billChargeText = (TextView)findViewById(R.id.txt_bill_charge);

        billDateSpinner = (Spinner)findViewById(R.id.spinner_billdate_options);
        billDateSpinner.setOnItemSelectedListener(itemSelectedListener);

        billDateOptions = new ArrayList<String>();
        billDateAdapter = new ArrayAdapter<String>(this, R.layout.nw_simple_spinner_dropdown_item, (List<String>)billDateOptions);
        billDateAdapter.setDropDownViewResource(R.layout.nw_simple_spinner_dropdown_item);
        billDateSpinner.setAdapter(billDateAdapter);

        labels = new ArrayList();
        labelAdapter = new LabelAdapter(this.getLayoutInflater(), (List<Lable>)labels);
        linearListView = (LinearListView)findViewById(R.id.linearListView);
        linearListView.setAdapter(labelAdapter);
        linearListView.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clicked view's id is taken as the row position. It indexes the cached list
                // for the current date, which is the same list addLabels walked in order to build
                // the rows, so row and item line up.
                List<StatSummaryDtailsList> dtlsList = AppState.statementDetails.get(selectedBillDate);
                int pos = view.getId();
                StatSummaryDtailsList dtls = dtlsList.get(pos);
                AppUtils.logDebug(TAG, "Position: " + pos + "," + dtls.toString());

                String totalUsage = dtls.getCon();
                // Only items with a positive consumption open details; these are the same rows
                // that addLabels marks with the details suffix.
                if (!(totalUsage == null || "".equals(totalUsage) || Double.parseDouble(totalUsage) <= 0)) {
                    String extraMeasure = dtls.getMeasure();
                    String free = dtls.getEntitle();
                    String totalCon = dtls.getCon();
                    String billAmount = dtls.getBillAmount();
                    String unitCost = dtls.getUnitCost();

                    // An entitlement that is missing or not an integer is logged and treated as
                    // zero, which hides the available and extra lines.
                    int freeMinute = 0;
                    try {
                        freeMinute = Integer.parseInt(free);
                    } catch (Exception e) {
                        AppUtils.logError(TAG, "Exception=>entitle:" + free + ",Error:" + e.toString());
                    }

                    // The summary is HTML with <br/> breaks: description, billing period, the
                    // usage lines, an optional rate line, then the total.
                    String features = dtls.getDesc() + "<br/><br/>";
                    features += String.format(getString(R.string.nw_bills_period) + " %s - %s<br/><br/>", AppUtils.formatDate(dtls
                            .getBillStartDate()), AppUtils.formatDate(dtls.getBillEndDate()));

                    String free_usage = "";
                    // With a free entitlement, the usage line shows getTotalCon and the extra line
                    // shows getCon; without one, the usage line shows getCon. For example, entitle
                    // "100" adds "available 100" plus the measure, and the extra line then carries
                    // the getCon value.
                    String total_usage = String.format(getString(R.string.nw_bills_usage) + " %s %s<br/>",
                            (freeMinute > 0 ? dtls.getTotalCon() : totalCon), extraMeasure);

                    String extra_usage = "";
                    if (freeMinute > 0) {
                        free_usage = String.format(getString(R.string.nw_bills_available) + " %s %s<br/>", free, extraMeasure);
                        extra_usage = String.format(getString(R.string.nw_bills_extra) + " %s %s<br/>", totalCon, extraMeasure);
                    }

                    String bill_rate = "";
                    try {
                        int total = Integer.parseInt(totalCon);
                        double uc = Double.parseDouble(unitCost);
                        // The rate line is shown only when unit cost times consumption equals the
                        // bill amount as decimal values. For example, 30 × 0.25 = 7.5 matches
                        // "7.5". Any mismatch drops the line and logs a warning. A non-integer
                        // consumption throws and also drops it.
                        BigDecimal calcBillAmount = BigDecimal.valueOf(uc).multiply(BigDecimal.valueOf(total));
                        if (calcBillAmount.compareTo(BigDecimal.valueOf(Double.parseDouble(billAmount))) == 0) {
                            bill_rate = String.format("<br/>" + getString(R.string.nw_bills_every_min) + " %s $%s<br/>",
                                    extraMeasure, unitCost);
                        } else {
                            AppUtils.logWarning(TAG, "CalcBillAmount(" + totalCon + "x" + unitCost + ")=" + calcBillAmount
                                    + ", BillAmount=" + billAmount);
                        }
                    } catch (Exception e) {
                        AppUtils.logError(TAG, "Exception=>unitCost:" + unitCost + ",,Error:" + e.toString());
                    }

                    String total_amount = String.format("<br/>" + getString(R.string.nw_bills_total) + " $%s", billAmount);
                    String details = features + free_usage + total_usage + extra_usage + bill_rate + total_amount;
                    // The HTML text and the item itself both go to the details screen as extras.
                    Intent intent = new Intent();
                    intent.putExtra("INTENT_CONTENT_DATA", details);
                    intent.putExtra("INTENT_DTO_DATA", dtls);
                    openActivityAnimated(MyBillsCallDetailsActivity.class, intent, AnimType.UP_DOWN);
                }
            }
        });

        User user = AppState.getCustomer();
        ImageView imageView = (ImageView)findViewById(R.id.qr_code_image);
        if (user != null) {
            // The image request is keyed by the encoded, trimmed account and resized to a square
            // of screenWidth / 2.5 pixels, so a width of 1080 gives 432. Without a customer, the
            // view is left as laid out.
            ImageRequest request = ImageLoader.getInstance().load(AppUtils.encodeAccount(user.getAccount().trim()));
            int size = (int)(screenWidth / 2.5);
            request.options.resize(size, size);
            request.into(imageView);
        }
    }

    @Override
    public final void onPause() {
        // Removing both restore extras means a later resume reloads the current selection instead
        // of applying the same restored one again.
        super.onPause();
        // Reset IntentExtra
        getIntent().removeExtra("BILL_DATE_INDEX_FLAG");
        getIntent().removeExtra("BILL_DATE_FLAG");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Nothing is shown or fetched when checkLoginState fails.
        if(!checkLoginState()) return;

        userNameText.setText(AppState.getCustomerName());
        mobileNumberText.setText(AppState.getCustomerPhone());

        final List<StatSummaryList> sumListBeans = AppState.statSummaryList;
        // The date list is built only once, from the summaries in their stored order, so spinner
        // positions match statSummaryList indices.
        if (billDateOptions.size() <= 0) {
            Iterator itr = sumListBeans.iterator();
            while (itr.hasNext()) {
                StatSummaryList item = (StatSummaryList)itr.next();
                billDateOptions.add(AppUtils.formatDate(item.getBillDate()));
            }
            billDateAdapter.notifyDataSetChanged();
        }
        // Restore state
        Intent intent = getIntent();
        // Both extras must be present to restore; -1 and null mark them as absent.
        int indexFlag = intent.getIntExtra("BILL_DATE_INDEX_FLAG", -1);
        String datsFlag = intent.getStringExtra("BILL_DATE_FLAG");
        if (!(indexFlag == -1 || datsFlag == null)) {
            // A restored selection is loaded through the spinner's item-selected listener, which
            // calls loadBillDetails, rather than directly.
            selectedBillDateIndex = indexFlag;
            selectedBillDate = datsFlag;
            AppUtils.logDebug(TAG, "getIntent: " + selectedBillDateIndex + "," + selectedBillDate);
            // Update Spinner Index
            billDateSpinner.setSelection(selectedBillDateIndex);
        } else {
            // Otherwise the current selection is reloaded; on the first resume this is index 0
            // with a null date.
            loadBillDetails(selectedBillDateIndex, selectedBillDate);
        }
    }

    public final void loadBillDetails(int index, String date) {
        selectedBillDateIndex = index;
        selectedBillDate = date;

        // The index must be within AppState.statSummaryList, or get throws, including when the
        // list is empty.
        StatSummaryList statBean = AppState.statSummaryList.get(selectedBillDateIndex);
        if (statBean != null) {
            statBean.setTotalAmount(statBean.getTotalAmount());
            billChargeText.setText(AppUtils.formatAmount(statBean.getTotalAmount()));
            AppUtils.logDebug(TAG, "UpdateBillMainDetails: " + selectedBillDateIndex + "," + selectedBillDate);
        }
        // Cached items for the date are shown at once. With no cache entry the list is emptied,
        // and the request below fills it.
        List<StatSummaryDtailsList> detailsBeans = AppState.statementDetails.get(selectedBillDate);
        labels.clear();
        if (detailsBeans != null) {
            addLabels(detailsBeans);
        }
        linearListView.refresh();

        User user = AppState.getCustomer();
        String url = String.format("https://%s/nwhs/getStatementDetails", AppUtils.getHost());
        String requestBody = null;
        // Without a customer, the phone, account and sid fields are sent empty; billDate and lang
        // are sent in both branches, with devicetype fixed at 2.
        if (user == null) {
            String phone = "";
            String account = "";
            String client_id = "";
            String billDate = selectedBillDate;
            requestBody = String.format("phone=%s&account=%s&sid=%s&billDate=%s&lang=%s&devicetype=2", phone, account,
                    client_id, billDate, LocaleUtil.languageId(NWApplication.instance));
        } else {
            String phone = user.getPhone().trim();
            String account = user.getAccount().trim();
            String client_id = user.getSid().trim();
            String billDate = selectedBillDate;
            requestBody = String.format("phone=%s&account=%s&sid=%s&billDate=%s&lang=%s&devicetype=2", phone, account,
                    client_id, billDate, LocaleUtil.languageId(NWApplication.instance));
        }
        // Captured so the callback can tell whether the selection changed while the request was in
        // flight.
        final String requestedBillDate = selectedBillDate;
        new ApiRequest(this).send(url, true, requestBody, new ApiCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                // A response for an earlier selection is dropped, so it is neither shown nor
                // cached under the date selected since.
                if (requestedBillDate == null ? selectedBillDate != null : !requestedBillDate.equals(selectedBillDate)) {
                    return;
                }
                statementCallback.onSuccess(result);
            }

            @Override
            public void onFailure(ApiCallbacks.ApiResponse apiResponse, Exception e) {
                // Failures are passed on whatever the current selection is.
                statementCallback.onFailure(apiResponse, e);
            }
        });
    }

    /**
     * Fires when a date is picked, including after setSelection in onResume; the cleaned item text
     * becomes the selected date.
     */
    public final AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            String value = AppUtils.cleanText(billDateSpinner.getItemAtPosition(pos).toString());
            AppUtils.logDebug(TAG, "SpinnerOptions: " + value + "," + "FirstBillDate:" + selectedBillDate);
            loadBillDetails(pos, value);
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    };

    /**
     * Appends one Lable per item without clearing, so callers clear labels first. For desc
     * "Calls", con "30" and measure "min", the label is "Calls 30 min" plus the details suffix
     * string, and the value is "$" plus the bill amount. Items with no or non-positive consumption
     * keep just the description.
     */
    public final void addLabels(List<StatSummaryDtailsList> detailsBeans) {
        Iterator itr = detailsBeans.iterator();
        while (itr.hasNext()) {
            StatSummaryDtailsList item = (StatSummaryDtailsList)itr.next();
            String label = item.getDesc();
            String totalUsage = item.getCon();
            if (!(totalUsage == null || "".equals(totalUsage) || Double.parseDouble(totalUsage) <= 0)) {
                label += (" " + item.getCon() + " " + item.getMeasure() + " " + getString(R.string.nw_bills_details_ic));
            }
            Lable lable = new Lable();
            lable.setLable(label);
            lable.setValue("$" + item.getBillAmount());
            this.labels.add(lable);
            AppUtils.logDebug(TAG, "LABEL: " + item.getOrderNo() + "," + label);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back_left_arrow: {
                onBackPressed();
                break;
            }
            // Passes the current index and date so the usage screen can start from this selection.
            case R.id.btn_bills_checkusage: {
                Intent intent = new Intent();
                intent.putExtra("BILL_DATE_INDEX_FLAG", selectedBillDateIndex);
                intent.putExtra("BILL_DATE_FLAG", selectedBillDate);
                openActivity(MyBillsCheckUsageActivity.class, intent);
                break;
            }
        }
    }

    public final ApiCallbacks.ResponseCallback statementCallback = new ApiCallbacks.ResponseCallback() {

        @Override
        public void onFailure(ApiCallbacks.ApiResponse apiResponse, Exception e) {
            // The response message is shown if present, else the exception message; with neither,
            // nothing is shown.
            String defaultMessage = apiResponse.message;
            if (defaultMessage == null || defaultMessage.length() == 0) {
                if (e == null) {
                    return;
                }
                defaultMessage = e.getMessage();
            }

            showMessage(defaultMessage, true);
        }

        @Override
        public void onSuccess(Object result) {
            StatementDetailBean bean = (StatementDetailBean)result;
            ResponseDTO dto = bean.getResponseDTO();

            AppUtils.logDebug(TAG, "HS_StatementDetailsReq_Response=>" + dto.toString());

            // The numeric response code is compared as text with the codes that
            // ResourceUtils.responseCode returns.
            String methodResult = String.valueOf(dto.getResponseCode());
            String methodMessage = dto.getResponseMessage();
            // When isActive is false, a successful list is only cached, as received and unsorted,
            // and no view is touched; other codes are ignored in that case.
            if (!isActive) {
                if (ResourceUtils.responseCode(1).equals(methodResult)) {
                    // selectedBillDate here equals the requested date, since the wrapper in
                    // loadBillDetails drops replies for any other date.
                    List<StatSummaryDtailsList> detailBeans = bean.getStatSummaryDtailsListBean();
                    AppState.statementDetails.put(selectedBillDate, detailBeans);
                }
            } else if (ResourceUtils.responseCode(1).equals(methodResult)) {
                List<StatSummaryDtailsList> detailBeans = bean.getStatSummaryDtailsListBean();
                // Sorted before caching so the cache, the rows and the click handler's positions
                // share one order.
                Collections.sort(detailBeans, new StatSummaryComparator());
                AppState.statementDetails.put(selectedBillDate, detailBeans);
                labels.clear();
                addLabels(detailBeans);
                linearListView.refresh();
                showDisplayMessage(dto.getDisplayMessage(), null, null);
            } else if (ResourceUtils.responseCode(9).equals(methodResult)) {
                // For the code from responseCode(9), the session is marked invalid and
                // requireLogin is called with this page's title string and the "MyBills" tag.
                sessionValid = false;
                requireLogin(R.string.nw_account_mybills, "MyBills");
            } else {
                showMessage(methodMessage, true);
            }
        }
    };

    /**
     * Binds each Lable to a two-text row, reusing inflated views through a ViewHolder stored as
     * the view's tag.
     */
    public final class LabelAdapter extends BaseAdapter {

        public final List<Lable> labels;
        public final LayoutInflater inflater;

        public LabelAdapter(LayoutInflater inflater, List<Lable> labels) {
            this.labels = labels;
            this.inflater = inflater;
        }

        @Override
        public final long getItemId(int pos) {
            return pos;
        }

        @Override
        public final Object getItem(int pos) {
            // Returns the position itself rather than the Lable.
            return pos;
        }

        @Override
        public final int getCount() {
            return labels.size();
        }

        @Override
        public final View getView(final int pos, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.nw_linear_list_leftfill_item, null);
                holder.labelText = (TextView)convertView.findViewById(R.id.txt_label);
                holder.valueText = (TextView)convertView.findViewById(R.id.txt_value);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            Lable row = labels.get(pos);
            String label = row.getLable();
            // A missing label or value is shown as "---"; both are then parsed as HTML.
            label = label != null ? label : "---";
            String value = row.getValue();
            value = value != null ? value : "---";

            CharSequence _label = Html.fromHtml(label);
            CharSequence _value = Html.fromHtml(value);

            holder.labelText.setText(_label);
            holder.valueText.setText(_value);

            // Rows carrying the details suffix get alternating selector backgrounds and a state
            // color list; an empty value gives an orange row with white label text; other rows get
            // alternating plain colors. pos % 2 == 0 picks the odd resources, so the first row, at
            // pos 0, uses the odd style.
            if (label.contains(getString(R.string.nw_bills_details_ic))) {
                convertView.setBackgroundResource(pos % 2 == 0 ? R.drawable.selector_odd_bg : R.drawable.selector_even_bg);
                final ColorStateList tcsl = getResources().getColorStateList(R.color.nw_txtcolor_grey_white_state);
                holder.valueText.setTextColor(tcsl);
                holder.labelText.setTextColor(tcsl);
                holder.labelText.setShadowLayer(0, 0, 0, 0);
            } else if ("".equals(value)) {
                convertView.setBackgroundColor(getResources().getColor(R.color.orange));
                holder.labelText.setTextColor(Color.WHITE);
                holder.labelText.setShadowLayer(1, 0.5f, 0.5f, Color.WHITE);
            } else {
                convertView.setBackgroundColor(context.getResources().getColor(pos % 2 == 0 ? R.color.color_odd_bg : R.color.color_even_bg));
                holder.valueText.setTextColor(getResources().getColor(R.color.label_textcolor));
                holder.labelText.setTextColor(getResources().getColor(R.color.label_textcolor));
                holder.labelText.setShadowLayer(0, 0, 0, 0);
            }
            // Each row forwards touches to the inherited gestureDetector and reports them consumed
            // only when that detector does.
            convertView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return gestureDetector.onTouchEvent(event);
                }
            });
            return convertView;
        }

        public final class ViewHolder {
            public TextView labelText;
            public TextView valueText;
        }
    }

    @Override
    public final String getPageTitle() {
        // Joins the two title strings with a hyphen.
        return getString(R.string.nw_account_mybills) + "-" + getString(R.string.nw_bills_view_menu_title);
    }

}
