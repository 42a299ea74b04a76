/*
 * Lists the China roaming topup plans for the signed-in user and passes a chosen plan on to
 * MyAccountTopupSubmitActivity. On each resume it checks login, fills in the user's name and
 * number, and requests the plan list. topupCallback flattens the reply into the items list behind
 * the adapter, appends a header and the reply's button entries, and keeps the reply in topupBean.
 * planClickListener reads topupBean to decide whether a plan may be submitted, so taps before the
 * first successful reply do nothing.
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
 * 中國漫遊充值
 * 
 */
public class MyAccountChinaRoamingTopupActivity extends GenericActivity implements View.OnClickListener {

    public TextView userNameText;
    public TextView mobileNumberText;
    public LinearListView listView;
    public TopupLabelAdapter adapter;
    /**
     * The adapter's backing list, holding Lable objects. It is filled only by topupCallback.
     */
    public ArrayList items;

    /**
     * Holds the last successful reply. It stays null until one arrives.
     */
    public VBPTopupBean topupBean;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.nw_myaccount_topup);
        View returnButton = findViewById(R.id.btn_back_left_arrow);
        returnButton.setOnClickListener(this);

        // Navigation主标题
        TextView navigationTitle = (TextView) findViewById(R.id.txt_navigation_title);
        navigationTitle.setText(this.getString(R.string.nw_home_name_item_myaccount));
        // Top Menu子标题
        TextView tabMenuTitle = (TextView) findViewById(R.id.txt_tab_menu_title);
        tabMenuTitle.setText(this.getString(R.string.nw_account_china_topup));

        // 标题过长时缩小字号
        if ((tabMenuTitle.getText().toString().length()) > 30) {
            tabMenuTitle.setTextSize(17);
        } else {
            tabMenuTitle.setTextSize(20);
        }

        userNameText = (TextView) findViewById(R.id.txt_user_name);
        mobileNumberText = (TextView) findViewById(R.id.txt_mobile_nmuber);

        items = new ArrayList();
        adapter = new TopupLabelAdapter(this, items);
        // planClickListener is a field initializer, so it is already set when onCreate assigns it
        // here.
        adapter.onItemClickListener = planClickListener;
        listView = (LinearListView) findViewById(R.id.linearListView);
        listView.setAdapter(adapter);

        // The shared topup layout has a Doki section, which this screen hides, and a mobile number
        // row, which it shows.
        View v = findViewById(R.id.doki_layout);
        v.setVisibility(View.GONE);
        v = findViewById(R.id.layout_mobile_nmuber);
        v.setVisibility(View.VISIBLE);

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
        // This request is built with the activity itself rather than null. topupCallback handles
        // the reply.
        apiRequest.request(submitUrl, true, param, topupCallback);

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
                + this.getString(R.string.nw_account_china_topup);
    }

    // 获取可充值套餐 请求回调
    public final ApiCallbacks.ResponseCallback topupCallback = new ApiCallbacks.ResponseCallback() {

        @Override
        public final void onFailure(ApiCallbacks.ApiResponse response, Exception e) {
            // Prefers the server's message. If that is null or empty it falls back to the
            // exception's message. If there is no exception either, nothing is shown.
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

            VBPTopupBean vbptopupBean = (VBPTopupBean) result;

            ResponseDTO responseDTO = vbptopupBean.getResponseDTO();
            AppUtils.logResponse("MyAccountChinaRoamingTopupActivity", "HS_ChinaRoamingTopupReq_Response=>" + responseDTO.toString());
            // The numeric code becomes a string so it can be compared with ResourceUtils codes.
            // getCode(1) means success, and getCode(9) leads to onSessionExpired.
            String code = String.valueOf(responseDTO.getResponseCode());
            String message = responseDTO.getResponseMessage();

            // A reply that arrives while the screen is not active is dropped entirely, errors
            // included.
            if (isActive) {
                if (ResourceUtils.getCode(1).equals(code)) {
                    topupBean = vbptopupBean;
                    // 可充值套餐
                    List<List<Lable>> bmsLable = topupBean.getBmsLable();

                    // bmsLable holds groups of labels, which are joined in order into one flat
                    // list.
                    List<Lable> planLables = new ArrayList<Lable>();
                    // 遍历list
                    for (List<Lable> list : bmsLable) {
                        planLables.addAll(list);
                    }

                    items.clear();
                    items.addAll(planLables);

                    // A header entry with the reply's buttonText and an empty value separates the
                    // plans from the button entries.
                    Lable headerLabe = new Lable();
                    headerLabe.setLable(topupBean.buttonText);
                    headerLabe.setValue("");
                    items.add(headerLabe);
                    // 追加按钮项
                    for (Lable lable : topupBean.buttonList) {
                        // Each button entry is changed in place: its value becomes the shown
                        // label, and its old label is wrapped to become the value. For example,
                        // label "A1" with value "Extra" becomes label "Extra" with value
                        // "*9*A1*9*".
                        String orig = lable.getLable();
                        lable.setLable(lable.getValue());
                        lable.setValue("*9*" + orig + "*9*");
                        items.add(lable);
                    }

                    // 重新渲染
                    listView.refresh();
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

            // The plan id comes from the clicked view's tag and the message from its text. Every
            // item view must therefore carry a tag and be a TextView.
            String planId = v.getTag().toString();
            String planMessage = ((TextView) v).getText().toString();

            AppUtils.logClick("MyAccountChinaRoamingTopupActivity", "TopupPaln=" + planId
                    + "," + planMessage);

            if (null == topupBean) {
                return;
            }

            TopupActionDTO topupDTO = topupBean.topupDTO;
            // A topup action other than "0" blocks submission and shows the server's topup message
            // instead. A missing topupDTO lets the submission go ahead.
            if ((null != topupDTO) && !"0".equals(topupDTO.getTopupAction())) {
                showMessage(topupDTO.getTopupMessage(), false);
                return;
            }

            Intent intent = new Intent();
            intent.putExtra("INTENT_CONTENT_DATA", planId);
            intent.putExtra("INTENT_CONTENT_DATA_1", planMessage);
            // The submit screen receives the plan id and text, with the China roaming flag true
            // and the usage flag false.
            intent.putExtra("INTENT_CHINAROAMING_VALUE", true);
            intent.putExtra("INTENT_USAGE_VALUE", false);
            openActivityWithIntent(MyAccountTopupSubmitActivity.class, intent);

        }
    };

}
