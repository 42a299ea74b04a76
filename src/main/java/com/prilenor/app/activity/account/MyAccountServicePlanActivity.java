/*
 * Shows the signed-in customer's service plan as a list of labels, with optional charge and terms
 * rows, and day-pass rows for roaming-day-pass customers. onResume redraws from the plan, charge
 * and terms cached in GenericActivity.AppState, then requests a fresh plan through planCallback,
 * which caches it and redraws through updatePlanItems. For roaming-day-pass customers it also
 * requests day-pass details and hands them to DayPassUpdateTask on a single background thread. Row
 * taps use their tag as a key into detailsMap to open either a terms web page or a DayPassDialog,
 * and the contract button opens MyAccountConExpActivity and posts a contract-access request.
 */
package com.prilenor.app.activity.account;

import common.ResourceUtils;

import http.ApiCallbacks;
import http.ApiRequest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import common.AppUtils;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.activity.GenericActivity;
import com.prilenor.app.activity.webview.WBVLinkActivity;
import com.prilenor.app.http.json.bean.DaypassDetailsBean;
import com.prilenor.app.http.json.bean.PlanBean;
import com.prilenor.app.http.json.dto.DaypassDetail;
import com.prilenor.app.http.json.dto.Lable;
import com.prilenor.app.http.json.dto.Plan;
import com.prilenor.app.http.json.dto.ResponseDTO;
import com.prilenor.app.http.json.dto.User;
import com.prilenor.app.view.LinearListView;

import adapter.PlanListAdapter;

import dialogs.DayPassDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tasks.ContractAccessCallback;

import locale.LocaleUtil;

public class MyAccountServicePlanActivity extends GenericActivity implements View.OnClickListener{

    /**
     * Appended to the plan rows by updatePlanItems; passed as-is from both planCallback and
     * onResume.
     */
    public List<Lable> roamingDayPassItems;
    /**
     * Backing list of planAdapter, created in onCreate and rebuilt in place by updatePlanItems.
     */
    public ArrayList planItems;

    public TextView userNameText;
    public TextView mobileNumberText;
    public PlanListAdapter planAdapter;
    public LinearListView linearListView;

    /**
     * Maps a row's tag string to a list of DaypassDetail; openTermsPage and the day-pass dialog
     * both read it by that key.
     */
    public final HashMap detailsMap = new HashMap();

    public final ApiCallbacks.ResponseCallback planCallback = new ApiCallbacks.ResponseCallback() {
        @Override
        public void onFailure(final ApiCallbacks.ApiResponse apiResponse, final Exception e) {
            // Failure ignores the response's own message and uses ResourceUtils.getMessage(3),
            // falling back to the exception's message; nothing is shown when both are empty.
            final String errorMessage = ResourceUtils.getMessage(3);
            if (errorMessage == null || errorMessage.length() == 0) {
                if (e == null) {
                    return;
                }
                showAlert(e.getMessage(), true);
                return;
            }
            showAlert(errorMessage, true);
        }

        @Override
        public void onResponse(final Object o) {
            final PlanBean planBean = (PlanBean) o;
            final ResponseDTO responseDTO = planBean.getResponseDTO();
            AppUtils.log("MyAccountServicePlanActivity", "HS_PlanReq_Response=>" + responseDTO.toString());
            final String value = String.valueOf(responseDTO.getResponseCode());
            final String responseMessage = responseDTO.getResponseMessage();
            // While inactive only the plan is cached; charge and terms keep their old AppState
            // values and nothing is drawn.
            if (!isActive) {
                if (ResourceUtils.getCode(1).equals(value)) {
                    GenericActivity.AppState.plan = planBean.getPlan();
                }
            } else {
                if (ResourceUtils.getCode(1).equals(value)) {
                    final Plan plan = planBean.getPlan();
                    GenericActivity.AppState.plan = plan;
                    final String charge = planBean.getCharge();
                    final String tc = planBean.getTc();
                    // Caching charge and terms lets onResume redraw the same rows before the next
                    // response.
                    GenericActivity.AppState.planCharge = charge;
                    GenericActivity.AppState.planTc = tc;
                    updatePlanItems(plan, charge, tc, roamingDayPassItems);
                    showDisplayMessage(responseDTO.getDisplayMessage(), null, null);
                    return;
                }
                if (ResourceUtils.getCode(9).equals(value)) {
                    onSessionExpired();
                    return;
                }
                showAlert(responseMessage, true);
            }
        }
    };

    public static void openTermsPage(MyAccountServicePlanActivity activity, String key) {
        try {
            final DaypassDetail detail = ((List<DaypassDetail>) activity.detailsMap.get(key)).get(0);
            final String termsUrl = String.format("https://%s%s", AppUtils.getHost(), detail.getTcLink());
            final Intent intent = new Intent();
            intent.putExtra("Intent_Param_Nav_Title", key);
            intent.putExtra("NW_WEBVIEW_URLTOSTRING", termsUrl);
            intent.putExtra("MyAccount", true);
            intent.setFlags(268435456);
            activity.openActivityWithExtras(WBVLinkActivity.class, intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * One instance is shared with planAdapter for the rows whose text toggles.
     */
    public final TextToggleListener toggleListener = new TextToggleListener();

    @Override
    public final String getPageTitle() {
        return this.getString(R.string.nw_home_name_item_myaccount) + "-"
                + this.getString(R.string.nw_account_svcplan);
    }


    public final synchronized void updatePlanItems(Plan plan, String charge, String tc,
                                              List<Lable> extra) {
        // Rows go in this order: the plan's rsp labels, a charge row, a terms row, then extra.
        planItems.clear();
        if (plan != null) {
            planItems.addAll(plan.getRspLable());
        }
        // The charge is skipped when null, empty or the literal string "null"; otherwise it
        // becomes the row label with "*CHARGE*" as value, marking it apart from plan labels. The
        // terms row follows the same rule with "*T&C*".
        if (charge != null && !"null".equals(charge) && charge.length() > 0) {
            final Lable label = new Lable();
            label.setLable(charge);
            label.setValue("*CHARGE*");
            planItems.add(label);
        }
        if (tc != null && !"null".equals(tc) && tc.length() > 0) {
            final Lable label2 = new Lable();
            label2.setLable(tc);
            label2.setValue("*T&C*");
            planItems.add(label2);
        }
        // extra is added only when the customer's roaming day pass flag is "1".
        if ("1".equals(GenericActivity.AppState.getCustomer().getRoamingDayPass()) && extra != null) {
            planItems.addAll(extra);
        }
        // The redraw is posted to handler, so it runs on handler's thread whichever thread built
        // the rows.
        handler.post(new Runnable() {
            @Override
            public void run() {
                linearListView.refresh();
            }
        });
    }

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back_left_arrow: {
			this.onBackPressed();
			break;
		}
        // Opens MyAccountConExpActivity first, then sends the contract-access request, whose
        // result goes to ContractAccessCallback.
        case R.id.btn_myaccount_conExp:
            openActivity(MyAccountConExpActivity.class);
            final User user = GenericActivity.AppState.getCustomer();
            String contractUrl = String.format("https://%s/nwhs/setContractAccess", AppUtils.getHost());
            String contractParams;
            // Without a customer, phone, account and sid are sent as empty strings; otherwise each
            // is trimmed. devicetype is fixed at 2.
            if (user == null) {
                contractParams = String.format("phone=%s&account=%s&lang=%s&sid=%s&devicetype=2", "", "",
                        LocaleUtil.getLanguageCode(NWApplication.instance), "");
            } else {
                contractParams = String.format("phone=%s&account=%s&lang=%s&sid=%s&devicetype=2", user.getPhone().trim(),
                        user.getAccount().trim(), LocaleUtil.getLanguageCode(NWApplication.instance), user.getSid().trim());
            }
            (new ApiRequest(null)).request(contractUrl, true, contractParams, new ContractAccessCallback());
            break;
		}
        
	}

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.nw_myaccount_sevice_plan);
        
        //back button
        findViewById(R.id.btn_back_left_arrow).setOnClickListener(this);
        findViewById(R.id.btn_myaccount_conExp).setOnClickListener(this);
        
        ((TextView)findViewById(R.id.txt_navigation_title)).setText(this.getString(R.string.nw_home_name_item_myaccount));
        ((TextView)findViewById(R.id.txt_tab_menu_title)).setText(this.getString(R.string.nw_account_svcplan));

        
        // Name
        userNameText = (TextView) findViewById(R.id.txt_user_name);
        // Mobile number
        mobileNumberText = (TextView) findViewById(R.id.txt_mobile_nmuber);

        // The list and adapter must exist before onResume calls updatePlanItems.
        planItems = new ArrayList();
        planAdapter = new PlanListAdapter(this, planItems);
        planAdapter.toggleListener = toggleListener;
        // The tapped view's tag is the key into detailsMap: a tap on the label opens the terms
        // page, a tap on the value opens a DayPassDialog titled with the key. Other ids do
        // nothing, and any exception is printed.
        planAdapter.itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                try {
                    final String s = v.getTag().toString();
                    switch (v.getId()) {
                        case R.id.txt_label:
                            openTermsPage(MyAccountServicePlanActivity.this, s);
                            break;
                        case R.id.txt_value: {
                            final DayPassDialog dialog = new DayPassDialog(MyAccountServicePlanActivity.this, MyAccountServicePlanActivity.this.handler, GenericActivity.displayOptions);
                            ((TextView) dialog.contentView.findViewById(R.id.txt_title)).setText(s);
                            dialog.setDetails((List) detailsMap.get(s));
                            break;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
        linearListView = (LinearListView) findViewById(R.id.linearListView);
        linearListView.setAdapter(planAdapter);
	}

    @Override
    public final void onResume() {
        super.onResume();
        if(isLoggedIn()){
        	userNameText.setText(GenericActivity.AppState.getCustomerName());
            mobileNumberText.setText(GenericActivity.AppState.getCustomerPhone());
            // A cached plan, if any, is drawn before the fresh request goes out.
            if (GenericActivity.AppState.plan != null) {
                updatePlanItems(GenericActivity.AppState.plan, GenericActivity.AppState.planCharge, GenericActivity.AppState.planTc, roamingDayPassItems);
            }
            final User user = GenericActivity.AppState.getCustomer();
            final String planUrl = AppUtils.getPlanUrl();
            final String planParams = AppUtils.buildPlanParams(user, "no");
            AppUtils.log("MyAccountServicePlanActivity", "urlString: " + planUrl);
            (new ApiRequest(this)).request(planUrl, true, planParams, this.planCallback);
            if ("1".equals(user.getRoamingDayPass())) {
                final String dayPassUrl = String.format("https://%s/nwhs/dayPass", AppUtils.getHost());
                final String dayPassParams = AppUtils.buildDayPassParams(user);
                (new ApiRequest(null)).request(dayPassUrl, true, dayPassParams, new ApiCallbacks.ResponseCallback() {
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
                        final DaypassDetailsBean daypassDetailsBean = (DaypassDetailsBean) o;
                        AppUtils.trace("MyAccountServicePlanActivity", "onResponse: " + daypassDetailsBean);
                        // A null bean or a null day-pass list leaves the screen as it is.
                        if (daypassDetailsBean != null && daypassDetailsBean.getRoamingDayPasses() != null) {
                            final List<DaypassDetail> roamingDayPasses = daypassDetailsBean.getRoamingDayPasses();
                            // Each response gets a new single-thread executor running
                            // DayPassUpdateTask, given this callback and the day-pass list;
                            // shutdown right after execute lets that task finish but accepts no
                            // more work.
                            final ExecutorService dayPassExecutor = Executors.newSingleThreadExecutor();
                            dayPassExecutor.execute(new DayPassUpdateTask(this, roamingDayPasses));
                            dayPassExecutor.shutdown();
                        }
                    }
                });
            }
        } 
    }	
	

}
