/*
 * Shows the signed-in user's China roaming usage and forwards a chosen entry to
 * MyAccountTopupSubmitActivity. It sends the same request and reads the same reply type as the
 * China roaming topup screen. onResume checks login and sends the request, usageCallback rebuilds
 * the items list and caches the reply in topupBean, and planClickListener reads that cache when an
 * entry is tapped. Unlike the topup screen, button entries are added only for users with a vbp or
 * voice plan. The submit intent also carries the reply's brand and sets the usage flag.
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

import adapters.TopupLabelAdapter;

import com.prilenor.app.R;
import com.prilenor.app.activity.GenericActivity;
import com.prilenor.app.http.json.bean.VBPTopupBean;
import com.prilenor.app.http.json.dto.Lable;
import com.prilenor.app.http.json.dto.ResponseDTO;
import com.prilenor.app.http.json.dto.TopupActionDTO;
import com.prilenor.app.http.json.dto.User;
import com.prilenor.app.view.LinearListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 中國漫遊用量
 * 
 */
public class MyAccountChinaRoamingUnbilledActivity extends GenericActivity implements View.OnClickListener {

    public TextView userNameText;
    public TextView mobileNumberText;
    public LinearListView listView;
    public TopupLabelAdapter adapter;
    /**
     * Created along with the instance, so the adapter built in onCreate and the callback work on
     * the same list object.
     */
    public final ArrayList items = new ArrayList();

    /**
     * Last successful reply. While it is null, planClickListener ignores taps.
     */
    public VBPTopupBean topupBean;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.nw_myaccount_topup);
        // The back arrow is handled by this activity's onClick.
        View soundsButton = findViewById(R.id.btn_back_left_arrow);
        soundsButton.setOnClickListener(this);

        // Navigation主标题
        TextView navigationTitle = (TextView) findViewById(R.id.txt_navigation_title);
        navigationTitle.setText(this.getString(R.string.nw_home_name_item_myaccount));
        // Top Menu子标题
        TextView tabMenuTitle = (TextView) findViewById(R.id.txt_tab_menu_title);
        tabMenuTitle.setText(this.getString(R.string.nw_account_china_usage));

        userNameText = (TextView) findViewById(R.id.txt_user_name);
        mobileNumberText = (TextView) findViewById(R.id.txt_mobile_nmuber);

        adapter = new TopupLabelAdapter(this, items);
        adapter.onItemClickListener = planClickListener;
        listView = (LinearListView) findViewById(R.id.linearListView);
        listView.setAdapter(adapter);

        // Only the Doki section is hidden. The mobile number row keeps the visibility the layout
        // gives it.
        View v = findViewById(R.id.doki_layout);
        v.setVisibility(View.GONE);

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
        User userData = GENERIC_USER_DATA.getUser();
        String submitUrl = AppUtils.getChinaRoamingUrl();
        String param = AppUtils.buildChinaRoamingParams(userData);
        ApiRequest apiRequest = new ApiRequest(this);
        // Same endpoint and parameters as the topup screen. usageCallback decides what is shown.
        apiRequest.request(submitUrl, true, param, usageCallback);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // 返回
            case R.id.btn_back_left_arrow:
                onBackPressed();
                break;

            default:
                break;
        }
    }

    @Override
    public final String getPageName() {
        return this.getString(R.string.nw_home_name_item_myaccount) + "-"
                + this.getString(R.string.nw_account_china_usage);
    }

    // 获取中國漫遊用量 请求回调
    public final ApiCallbacks.ResponseCallback usageCallback = new ApiCallbacks.ResponseCallback() {

        @Override
        public final void onFailure(ApiCallbacks.ApiResponse response, Exception e) {
            // Prefers the server's message and falls back to the exception's message. If both are
            // missing, nothing is shown.
            String message = response.message;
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

            VBPTopupBean vbpUsageBean = (VBPTopupBean) result;
            ResponseDTO responseDTO = vbpUsageBean.getResponseDTO();
            AppUtils.logResponse("MyAccountChinaRoamingUnbilledActivity", "HS_ChinaRoamingReq_Response=>" + responseDTO.toString());
            // The code is compared as a string: getCode(1) means success, and getCode(9) leads to
            // onSessionExpired.
            String code = String.valueOf(responseDTO.getResponseCode());
            String message = responseDTO.getResponseMessage();

            // A reply that arrives while the screen is inactive is ignored, errors included.
            if (isActive) {
                if (ResourceUtils.getCode(1).equals(code)) {
                    topupBean = vbpUsageBean;

                    // The list rebuild and the refresh run while holding this activity's monitor,
                    // so other code that synchronizes on the activity never sees the list half
                    // rebuilt.
                    synchronized (MyAccountChinaRoamingUnbilledActivity.this) {
                        List<List<Lable>> bmsLable = vbpUsageBean.getBmsLable();
                        List<Lable> planLables = new ArrayList<Lable>();
                        // 遍历list
                        for (List<Lable> list : bmsLable) {
                            planLables.addAll(list);
                        }

                        items.clear();
                        items.addAll(planLables);

                        User userData = GENERIC_USER_DATA.getUser();
                        // Button entries are added only when vbp or voice plan is "1". With no
                        // stored user, or neither flag set, the list holds just the usage labels.
                        boolean isVbp = ((null != userData) && ("1".equals(userData.getVbp()) || "1".equals(userData
                                .getVoicePlan())));
                        if (isVbp) {
                            // 追加按钮项
                            Lable headerLabe = new Lable();
                            headerLabe.setLable(vbpUsageBean.buttonText);
                            headerLabe.setValue("");
                            items.add(headerLabe);
                            for (Lable lable : vbpUsageBean.buttonList) {
                                // The label and value are swapped in place. For example, label
                                // "A1" with value "Extra" becomes label "Extra" with value
                                // "*9*A1*9*".
                                String orig = lable.getLable();
                                lable.setLable(lable.getValue());
                                lable.setValue("*9*" + orig + "*9*");
                                items.add(lable);
                            }
                        }

                        // 重新渲染
                        listView.refresh();
                    }

                    // The display message is shown after the refresh, outside the synchronized
                    // block.
                    showDisplayMessage(responseDTO.getDisplayMessage(), null, null);
                } else if (ResourceUtils.getCode(9).equals(code)) {
                    onSessionExpired();
                } else {
                    showMessage(message, true);
                }
            }
        }
    };

    // 套餐点击事件
    public final View.OnClickListener planClickListener = new View.OnClickListener() {

        @Override
        public final void onClick(View v) {

            String planId = v.getTag().toString();
            String planMessage = ((TextView) v).getText().toString();

            AppUtils.logClick("MyAccountChinaRoamingUnbilledActivity", "TopupPlan="
                    + planId + "," + planMessage);

            if (null == topupBean) {
                return;
            }

            TopupActionDTO topupDTO = topupBean.topupDTO;
            // Any topup action other than "0" stops the submission and shows the topup message. A
            // missing topupDTO allows it.
            if ((null != topupDTO) && !"0".equals(topupDTO.getTopupAction())) {
                showMessage(topupDTO.getTopupMessage(), false);
                return;
            }

            Intent intent = new Intent();
            intent.putExtra("INTENT_CONTENT_DATA", planId);
            intent.putExtra("INTENT_CONTENT_DATA_1", planMessage);
            // Besides the plan id and text, the submit screen receives the reply's brand, with the
            // China roaming and usage flags both true.
            intent.putExtra("INTENT_CONTENT_DATA_2", topupBean.brand);
            intent.putExtra("INTENT_CHINAROAMING_VALUE", true);
            intent.putExtra("INTENT_USAGE_VALUE", true);
            openActivityWithIntent(MyAccountTopupSubmitActivity.class, intent);

        }
    };

}
