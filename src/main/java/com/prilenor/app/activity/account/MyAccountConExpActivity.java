/*
 * Shows the user's plan details and, when the contract has ended, a renew button that opens the
 * renew page in a web view. The plan is cached in the shared AppState.plan. onResume draws any
 * cached plan at once and then requests a fresh one. planCallback stores each successful reply in
 * the cache, but redraws the list and the button only while the screen is active. The same
 * ended-contract test sets the button's visibility in both places.
 */
package com.prilenor.app.activity.account;

import common.ResourceUtils;

import http.ApiCallbacks;
import http.ApiRequest;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import common.AppUtils;

import adapters.PlanLabelAdapter;

import com.prilenor.app.R;
import com.prilenor.app.activity.GenericActivity;
import com.prilenor.app.http.json.bean.PlanBean;
import com.prilenor.app.http.json.dto.Plan;
import com.prilenor.app.http.json.dto.ResponseDTO;
import com.prilenor.app.http.json.dto.User;
import com.prilenor.app.view.LinearListView;

import java.util.ArrayList;

/**
 * 套餐/合约到期管理 合约服务管理
 * 
 */
public class MyAccountConExpActivity extends GenericActivity implements View.OnClickListener {

    public TextView userNameText;
    public TextView mobileNumberText;
    public LinearListView listView;
    /**
     * Backing list for the adapter. It is refilled from the plan's rsp labels.
     */
    public ArrayList items;
    public PlanLabelAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.nw_myaccount_sevice_plan);
        View returnButton = findViewById(R.id.btn_back_left_arrow);
        returnButton.setOnClickListener(this);

        // Navigation主标题
        TextView navigationTitle = (TextView) findViewById(R.id.txt_navigation_title);
        navigationTitle.setText(this.getString(R.string.nw_home_name_item_myaccount));
        // Top Menu子标题
        TextView tabMenuTitle = (TextView) findViewById(R.id.txt_tab_menu_title);
        tabMenuTitle.setText(this.getString(R.string.nw_account_conExp));

        userNameText = (TextView) findViewById(R.id.txt_user_name);
        mobileNumberText = (TextView) findViewById(R.id.txt_mobile_nmuber);

        // List
        items = new ArrayList();
        adapter = new PlanLabelAdapter(this, items);
        listView = (LinearListView) findViewById(R.id.linearListView);
        listView.setAdapter(adapter);

        Button conExp = (Button) findViewById(R.id.btn_myaccount_conExp);
        // The renew button starts hidden, showing the retention offer text, until a plan reports
        // an ended contract.
        conExp.setVisibility(View.GONE);
        conExp.setOnClickListener(this);
        conExp.setText(R.string.special_retention_offer);

        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) conExp.getLayoutParams();
        // A width of -1 is MATCH_PARENT, so the button spans its parent. The change is made on the
        // params object the button already holds.
        param.width = -1;

    }

    @Override
    public final void onResume() {
        super.onResume();

        // 首先检查登陆状态
        boolean checked = checkLogin();
        if (false == checked) {
            return;
        }

        userNameText.setText(GENERIC_USER_DATA.getUserName());
        mobileNumberText.setText(GENERIC_USER_DATA.getMobileNumber());

        // A plan cached by an earlier reply is drawn right away, before the new request returns.
        // With no cached plan, the list stays as it was.
        Plan plan = AppState.plan;
        if (null != plan) {
            items.clear();
            items.addAll(plan.getRspLable());
            listView.refresh();

            Button conExpBtn = (Button) findViewById(R.id.btn_myaccount_conExp);
            // The button shows when conExpiry equals "Ended" ignoring case, or matches the second
            // fixed literal. Any other value, null included, hides it.
            if ("Ended".equalsIgnoreCase(plan.getConExpiry()) || "\u5df2\u7d50\u675f".equalsIgnoreCase(plan.getConExpiry())) {
                conExpBtn.setVisibility(View.VISIBLE);
            } else {
                conExpBtn.setVisibility(View.GONE);
            }

        }

        User userData = GENERIC_USER_DATA.getUser();
        String submitUrl = AppUtils.getPlanUrl();
        // The plan request goes out on every resume that passes the login check, with "yes" as the
        // extra argument to buildPlanParams.
        String param = AppUtils.buildPlanParams(userData, "yes");
        ApiRequest apiRequest = new ApiRequest(this);
        apiRequest.request(submitUrl, true, param, planCallback);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 返回
        case R.id.btn_back_left_arrow:
            onBackPressed();
            break;
        // 续约
        case R.id.btn_myaccount_conExp:

            // The renew URL is built from the current user, the same way as for the renew entry on
            // the account menu.
            openWebView(AppUtils.getRenewUrl(GENERIC_USER_DATA
                    .getUser()), getString(R.string.nw_account_renew), false);
            break;
        default:
            break;
        }
    }

    @Override
    public final String getPageName() {
        return this.getString(R.string.nw_home_name_item_myaccount) + "-"
                + this.getString(R.string.nw_account_conExp);
    }

    // 获取服务套餐 请求回调
    public final ApiCallbacks.ResponseCallback planCallback = new ApiCallbacks.ResponseCallback() {

        @Override
        public final void onFailure(ApiCallbacks.ApiResponse response, Exception e) {
            // The failure text comes from ResourceUtils.getMessage(3), not from the response. The
            // exception's message is used only if that text is null or empty.
            String message = ResourceUtils.getMessage(3);
            if ((null == message) || (0 == message.length())) {
                if (null == e) {
                    return;

                }
                message = e.getMessage();
            }
            showMessage(message, true);
        }

        @Override
        public final void onSuccess(Object result) {
            PlanBean planBean = (PlanBean) result;
            ResponseDTO responseDTO = planBean.getResponseDTO();
            AppUtils.logResponse("MyAccountConExpActivity", "HS_PlanReq_Response=>" + responseDTO.toString());
            String code = String.valueOf(responseDTO.getResponseCode());
            String message = responseDTO.getResponseMessage();

            // 不在前台时只缓存套餐
            if (!isActive) {
                if (ResourceUtils.getCode(1).equals(code)) {
                    AppState.plan = planBean.getPlan();
                }
                return;
            }

            if (ResourceUtils.getCode(1).equals(code)) {
                Plan plan = planBean.getPlan();
                // The cache is updated before the list is rebuilt, so a later onResume starts from
                // this plan.
                AppState.plan = plan;
                items.clear();
                items.addAll(plan.getRspLable());
                listView.refresh();

                Button conExpBtn = (Button) findViewById(R.id.btn_myaccount_conExp);
                if ("Ended".equalsIgnoreCase(plan.getConExpiry()) || "\u5df2\u7d50\u675f".equalsIgnoreCase(plan.getConExpiry())) {
                    conExpBtn.setVisibility(View.VISIBLE);
                } else {
                    conExpBtn.setVisibility(View.GONE);
                }

                showDisplayMessage(responseDTO.getDisplayMessage(), null, null);
            } else if (ResourceUtils.getCode(9).equals(code)) {
                onSessionExpired();
            } else {
                showMessage(message, true);
            }
        }
    };

}
