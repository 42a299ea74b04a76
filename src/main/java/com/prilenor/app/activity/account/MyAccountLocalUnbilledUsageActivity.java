/*
 * Shows a signed-in customer's unbilled local usage as a text summary list. Customers whose VBP or
 * voice plan flag is "1" also get a second list of top-up labels and buttons. onCreate builds both
 * lists over field-held item lists, and onResume first redraws from values cached in
 * GenericActivity.AppState, then sends fresh requests. usageCallback hands a successful usage
 * response to UsageUpdateThread, or only caches it while the screen is inactive; vbpCallback
 * flattens the top-up labels and rebuilds the button list through updateVbpItems. Tapping a top-up
 * button either shows the bean's top-up message or opens MyAccountTopupSubmitActivity with the
 * plan price, code and brand.
 */
package com.prilenor.app.activity.account;

import common.ResourceUtils;

import http.ApiCallbacks;
import http.ApiRequest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import common.AppUtils;

import com.prilenor.app.R;
import com.prilenor.app.activity.GenericActivity;
import com.prilenor.app.http.json.bean.UsageDetailsBean;
import com.prilenor.app.http.json.bean.VBPTopupBean;
import com.prilenor.app.http.json.dto.Detail;
import com.prilenor.app.http.json.dto.Lable;
import com.prilenor.app.http.json.dto.ResponseDTO;
import com.prilenor.app.http.json.dto.TopupActionDTO;
import com.prilenor.app.http.json.dto.User;
import com.prilenor.app.view.CustomListView;

import adapter.UsageListAdapter;
import adapter.VbpAdapter;

import java.util.ArrayList;
import java.util.List;

import tasks.UsageUpdateThread;

public class MyAccountLocalUnbilledUsageActivity extends GenericActivity implements View.OnClickListener {
    
    public static final int ZERO_VALUE = 0;
    
    public CustomListView summaryListView;
    public VbpAdapter vbpAdapter;
    public TextView userNameText;
    public TextView mobileNumberText;
    public CustomListView vbpListView;
    public UsageListAdapter summaryAdapter;
    /**
     * Bean from the latest successful VBP response; while it is null, updateVbpItems empties the
     * list and vbpClickListener ignores taps.
     */
    public VBPTopupBean vbpBean;
    public ProgressBar progressBar;


    /**
     * Backing list of summaryAdapter; updateSummary replaces its contents only after the whole
     * sequence is built in summaryTexts, so an exception mid-build leaves the shown rows
     * unchanged.
     */
    public final ArrayList summaryItems = new ArrayList();
    /**
     * Scratch list in which updateSummary assembles the rows before copying them into
     * summaryItems.
     */
    public final ArrayList summaryTexts = new ArrayList();
    /**
     * Only read in updateSummary: when it is empty and the customer has a VBP or voice plan, one
     * more blank row goes after the remark title.
     */
    public final ArrayList extraItems = new ArrayList();
    /**
     * Backing list of vbpAdapter, rebuilt by updateVbpItems or replaced by a single error row in
     * vbpCallback.
     */
    public final ArrayList vbpItems = new ArrayList();
	/**
	 * Handles the unbilled-usage request; onFailure prefers the response's message, falls back to
	 * the exception's message, and shows nothing when both are missing or empty.
	 */
	public final ApiCallbacks.ResponseCallback usageCallback = new ApiCallbacks.ResponseCallback() {
        @Override
        public void onFailure(final ApiCallbacks.ApiResponse apiResponse, final Exception e) {
            final String message = apiResponse.message;
            if (message == null || message.length() == 0) {
                if (e == null) {
                    return;
                }
                showAlert(e.getMessage(), true);
                return;
            }
            showAlert(message, true);
        }

        @Override
        public void onResponse(final Object o) {
            final UsageDetailsBean usageDetailsBean = (UsageDetailsBean)o;
            final ResponseDTO responseDTO = usageDetailsBean.getResponseDTO();
            AppUtils.log("MyAccountLocalUnbilledUsageActivity", "HS_UsageReq_Response=>" + responseDTO.toString());
            final String value = String.valueOf(responseDTO.getResponseCode());
            final String responseMessage = responseDTO.getResponseMessage();
            // While the screen is inactive a successful bean is only cached in AppState, so the
            // next onResume can draw it at once; any other code is dropped without an alert.
            if (!isActive) {
                if (ResourceUtils.getCode(1).equals(value)) {
                    GenericActivity.AppState.usageDetails = usageDetailsBean;
                    return;
                }
            }
            else {
                if (ResourceUtils.getCode(1).equals(value)) {
                    // The bean goes to a separate thread together with this activity instead of
                    // being drawn here.
                    new UsageUpdateThread(MyAccountLocalUnbilledUsageActivity.this, usageDetailsBean).start();
                    showDisplayMessage(responseDTO.getDisplayMessage(), null, null);
                    return;
                }
                // Code 9 ends the session instead of showing the response message.
                if (ResourceUtils.getCode(9).equals(value)) {
                    onSessionExpired();
                    return;
                }
                showAlert(responseMessage, true);
            }
        }
    };


    /**
     * Handles the VBP request; every path of onFailure and onResponse takes the progress header
     * off the VBP list.
     */
    public final ApiCallbacks.ResponseCallback vbpCallback = new ApiCallbacks.ResponseCallback() {
        @Override
        public void onFailure(final ApiCallbacks.ApiResponse apiResponse, final Exception e) {
            vbpListView.removeHeaderView(progressBar);
            final String message = apiResponse.message;
            if (message == null || message.length() == 0) {
                if (e == null) {
                    return;
                }
                showAlert(e.getMessage(), true);
                return;
            }
            showAlert(message, true);
        }

        @Override
        public void onResponse(final Object o) {
            final VBPTopupBean vbpBean = (VBPTopupBean)o;
            final ResponseDTO responseDTO = vbpBean.getResponseDTO();
            AppUtils.log("MyAccountLocalUnbilledUsageActivity", "HS_VBPUsageReq_Response=>" + responseDTO.toString());
            if (ResourceUtils.getCode(1).equals(String.valueOf(responseDTO.getResponseCode()))) {
                vbpListView.removeHeaderView(progressBar);
                MyAccountLocalUnbilledUsageActivity.this.vbpBean = vbpBean;
                // getBmsLable returns groups of labels, which are joined in order into one list,
                // e.g. groups [a,b] and [c] give [a,b,c]; that list is cached in
                // AppState.vbpLabels for later resumes and shown above the buttons.
                final ArrayList<Lable> items = new ArrayList<>();
                for (List<Lable> labels : vbpBean.getBmsLable()) {
                    items.addAll(labels);
                }
                GenericActivity.AppState.vbpLabels = items;
                updateVbpItems(items, MyAccountLocalUnbilledUsageActivity.this.vbpBean);
                showDisplayMessage(responseDTO.getDisplayMessage(), null, null);
                return;
            }
            // Any non-success code replaces the list with one row whose label is the server's
            // response message and whose value is empty; vbpBean keeps its previous value.
            vbpListView.removeHeaderView(progressBar);
            vbpItems.clear();
            final Lable label = new Lable();
            label.setLable(responseDTO.getResponseMessage());
            label.setValue("");
            vbpItems.add(label);
            vbpAdapter.notifyDataSetChanged();
        }
    };


    /**
     * Each top-up button carries its price as the view tag and its plan code as its text.
     */
    public final View.OnClickListener vbpClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            final String topupPlanPrice = view.getTag().toString();
            final String topupPlanCode = ((TextView) view).getText().toString();
            AppUtils.trace("MyAccountLocalUnbilledUsageActivity", "TopupPlan=" + topupPlanPrice + "," + topupPlanCode);
            // Before any VBP response there is no brand or top-up rule to apply, so the tap is
            // ignored.
            if (vbpBean == null) {
                return;
            }
            final TopupActionDTO topupDTO = vbpBean.topupDTO;
            // A missing topupDTO or an action of "0" lets the top-up go ahead; any other action
            // shows the bean's message and stays on this screen.
            if (topupDTO != null && !"0".equals(topupDTO.getTopupAction())) {
                showAlert(topupDTO.getTopupMessage(), false);
            } else {
                Intent intent = new Intent();
                intent.putExtra("INTENT_CONTENT_DATA", topupPlanPrice);
                intent.putExtra("INTENT_CONTENT_DATA_1", topupPlanCode);
                intent.putExtra("INTENT_CONTENT_DATA_2", MyAccountLocalUnbilledUsageActivity.this.vbpBean.brand);
                intent.putExtra("INTENT_CHINAROAMING_VALUE", false);
                intent.putExtra("INTENT_USAGE_VALUE",true);
                openActivityWithExtras(MyAccountTopupSubmitActivity.class, intent);
            }
        }
    };

 
    /**
     * Update list view of summary
     */
    public final synchronized void updateSummary(UsageDetailsBean usageBean) {
        // Rows are built in this order: title (empty string if null), summary lines, then a blank
        // and the first detail's lines, then a blank, remark title, optional blank and remarks.
        // For example, title "T", summary [a,b], detail [c], remark "R" with [r1], empty
        // extraItems and VBP "1" give T,a,b,"",c,"",R,"",r1. Any exception, such as a missing
        // summary or remarks object, is printed and the shown rows stay as they were.
        try {
            String summaryTitle = usageBean.getSummary().getTitle();
            List<String>  summaryContent = usageBean.getSummary().getSummary();
            String remarkTitle = usageBean.getRemarks().getTitle();
            List<String> remarks = usageBean.getRemarks().getRemark();

            // A null summary list counts as no lines.
            if (summaryContent == null) {
                summaryContent = new ArrayList<String>();
            }           
            summaryTexts.clear();
            if(summaryTitle == null) {
                summaryTitle = "";
            }
            try {
                summaryTexts.add(summaryTitle);
            } catch (Exception e) {
            }           
            summaryTexts.addAll(summaryContent);
            
            List<Detail> detailList = usageBean.getDetails();
            // Only the first Detail is used; a null or empty details list, or a first detail with
            // no lines, adds nothing, not even the blank separator.
            if(detailList != null && detailList.size() > ZERO_VALUE) {
                Detail detail = detailList.get(ZERO_VALUE);
                if (detail != null) {
                    List<String> remaindSummaryContent = detail.getDetailList();
                    if(remaindSummaryContent != null && remaindSummaryContent.size() > ZERO_VALUE) {
                        summaryTexts.add("");
                        summaryTexts.addAll(remaindSummaryContent);
                    }
                }
            }
            
            // Both the remark title and the remark list must be present; if either is null, the
            // whole remark block is left out.
            if (remarkTitle != null && remarks != null) {
                summaryTexts.add(""); // separated
                summaryTexts.add(remarkTitle);
                // extra separator when a VBP or voice plan is active
                if (extraItems.size() == ZERO_VALUE
                        && ("1".equals(GenericActivity.AppState.getCustomer().getVbp()) || "1"
                                .equals(GenericActivity.AppState.getCustomer().getVoicePlan()))) {
                    summaryTexts.add("");
                }
                summaryTexts.addAll(remarks);
            }
            
            summaryItems.clear();
            summaryItems.addAll(summaryTexts);
            
            try {
                // The adapter is notified through handler rather than directly, so the refresh
                // runs on handler's thread whichever thread called this method.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        summaryAdapter.notifyDataSetChanged();
                    }
                });
            } catch (Exception e) {
                AppUtils.logError("MyAccountLocalUnbilledUsageActivity", "UpdateView Exception: " + e.toString(), e);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final synchronized void updateVbpItems(List<Lable> extra, VBPTopupBean vbpBean) {
        // Clearing comes first, so a null bean leaves the list empty and returns before the
        // adapter is notified.
        vbpItems.clear();

        if (vbpBean == null) {
            return;
        }

        // Rows go in this order: the joined labels, then one row holding the bean's buttonText
        // with an empty value, then one row per button.
        if (extra != null && extra.size() > 0) {
            vbpItems.addAll(extra);
        }

        Lable label = new Lable();
        label.setLable(vbpBean.buttonText);
        label.setValue("");
        vbpItems.add(label);

        // Each button row is a copy of the bean's button: label L and value V become label V and
        // value "*9*L*9*". The bean keeps its own, so a later call with the same bean gives the same rows.
        for (Lable source : vbpBean.buttonList) {
            Lable button = new Lable();
            String temp = source.getLable();
            button.setLable(source.getValue());
            button.setValue("*9*" + temp + "*9*");
            vbpItems.add(button);
        }
        vbpAdapter.notifyDataSetChanged();
    }
  
 
	@Override
	public void onClick(View view) {
		// Only the back arrow is handled; other views do nothing.
		switch (view.getId()) {
		case R.id.btn_back_left_arrow: {
			this.onBackPressed();
			break;
		}
        default:
            break;
		}
        
	}
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.nw_myaccount_no_use_quantity);
        
        //back button
        findViewById(R.id.btn_back_left_arrow).setOnClickListener(this);
        
        ((TextView)findViewById(R.id.txt_navigation_title)).setText(this.getString(R.string.nw_home_name_item_myaccount));
        ((TextView)findViewById(R.id.txt_tab_menu_title)).setText(this.getString(R.string.nw_account_hk_usage));

        // add top layout for all contents
        final View logicHeaderView = getLayoutInflater().inflate(R.layout.nw_account_header_info_container,null);
        // Name
        userNameText = (TextView) logicHeaderView.findViewById(R.id.txt_user_name);
        // Mobile number
        mobileNumberText = (TextView) logicHeaderView.findViewById(R.id.txt_mobile_nmuber);
        
        // The name and number header is added to the summary list before its adapter is set. Both
        // adapters wrap the field lists directly, so later changes only need notifyDataSetChanged.
        summaryAdapter = new UsageListAdapter(this, summaryItems, GenericActivity.displayOptions);
        summaryListView = (CustomListView) findViewById(R.id.listview);
        summaryListView.addHeaderView(logicHeaderView);
        summaryListView.setAdapter(summaryAdapter);

        vbpAdapter = new VbpAdapter(this, vbpItems);
        vbpAdapter.buttonClickListener = vbpClickListener;
        vbpListView = (CustomListView) findViewById(R.id.listview_vbp);
        vbpListView.setAdapter(vbpAdapter);
        // The VBP list is disabled as a whole; button taps reach vbpClickListener through the
        // adapter.
        vbpListView.setEnabled(false);
        // Created once and reused as the VBP list's loading header on each resume.
        progressBar = new ProgressBar(this);
	}

    @Override
    public final void onResume() {
        super.onResume();
        // Nothing is drawn or requested unless the customer is logged in.
        if(isLoggedIn()){
        	userNameText.setText(GenericActivity.AppState.getCustomerName());
            mobileNumberText.setText(GenericActivity.AppState.getCustomerPhone());            
            final User user = GenericActivity.AppState.getCustomer();
            final UsageDetailsBean cachedUsage = GenericActivity.AppState.usageDetails;
            
            // The cached bean is drawn first, so old data is on screen while the new request runs.
            if (cachedUsage != null){
                // show cached unbilled usage detail
                updateSummary(cachedUsage);

                if ("1".equals(user.getVbp()) || "1".equals(user.getVoicePlan())) {
                    // Uses the labels from the last VBP response in AppState with this instance's
                    // vbpBean; on a fresh activity vbpBean is still null, so the VBP list stays
                    // empty until vbpCallback fills it.
                    updateVbpItems(GenericActivity.AppState.vbpLabels, vbpBean);
                }

            }
            // get unbilled usage detail
            final String usageUrl = String.format("https://%s/nwhs/getDetailsCurrent", AppUtils.getHost());
            final String usageParams = AppUtils.buildUsageParams(user);
            (new ApiRequest(this)).request(usageUrl, true, usageParams, this.usageCallback);

            if ("1".equals(user.getVbp()) || "1".equals(user.getVoicePlan())) {
                // vbpCallback removes this progress header when a response or failure arrives;
                // one still shown from an earlier resume is taken off first.
                vbpListView.removeHeaderView(progressBar);
                vbpListView.addHeaderView(progressBar);
                final String vbpUrl = AppUtils.getVbpUrl();
                final String vbpParams = AppUtils.buildVbpParams(user);
                (new ApiRequest(null)).request(vbpUrl, true, vbpParams, this.vbpCallback);
            }

        } 
    }	
    
	@Override
    public final String getPageTitle() {
        // The title joins the account name and the usage tab name with a hyphen.
        return this.getString(R.string.nw_home_name_item_myaccount) + "-" + this.getString(R.string.nw_account_hk_usage);
    }
}
