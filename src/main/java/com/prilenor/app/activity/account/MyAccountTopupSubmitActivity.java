/*
 * Confirms and sends one chosen top-up plan, then shows the outcome in place of the form. onResume
 * reads the Intent extras (plan name, China-roaming and unbilled-usage flags), switches back to
 * the form panel and prefetches the terms into appState. The terms button shows cached terms, or
 * fetches and caches them first. The submit button needs the checkbox ticked, picks one of three
 * request routes from the flags and extras, and hands the reply to submitCallback, which swaps to
 * the result panel. The return button opens one of four screens chosen by the same two flags, so
 * onResume must have set them before any click.
 */
package com.prilenor.app.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.activity.GenericActivity;
import com.prilenor.app.http.dto.Topup;
import com.prilenor.app.http.json.dto.ResponseDTO;
import com.prilenor.app.http.json.dto.User;

import utils.DialogUtils;

import http.ApiCallbacks;
import http.ApiRequest;

import http2.HttpCallbacks;
import http2.HttpRequest;

import locale.LocaleUtil;

import common.ResourceUtils;

import common.AppUtils;

public class MyAccountTopupSubmitActivity extends GenericActivity implements View.OnClickListener {
    private static final String LOG_TAG = "MyAccountTopupSubmitActivity";
    public static final int DEFAULT_INDEX = 0x0;

    public View resultContainer;
    public View submitContainer;

    public TextView userNameText;
    public TextView mobileNumberText;
    public TextView tabTitleText;
    public TextView planValueText;
    public TextView resultText;
    public TextView pageTitleText;

    public CheckBox termsCheckBox;

    /**
     * Read from the Intent in onResume with a default of true, so a caller that omits
     * INTENT_CHINAROAMING_VALUE gets the China flow. It selects URLs, titles, result texts and the
     * return target.
     */
    public boolean chinaRoaming;
    /**
     * Also defaults to true when the extra is missing. It only affects which screen the return
     * button opens.
     */
    public boolean unbilledUsage;

    @Override
    public final String getPageTitle() {
        // Depends on chinaRoaming, which stays false until onResume has read the Intent.
        if (chinaRoaming) {
            return getString(R.string.nw_home_name_item_myaccount) + "-"
                    + getString(R.string.nw_account_china_topup) + "_Submit";
        } else {
            return getString(R.string.nw_home_name_item_myaccount) + "-"
                    + getString(R.string.nw_account_hk_topup) + "_Submit";
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.btn_back_left_arrow: {
                onBackPressed();
            }
            break;

            case R.id.btn_cancel: {
                onBackPressed();
            }
            break;

            // The two flags pick the destination. China with usage opens the China unbilled
            // screen; China without usage opens China top-up. Local with usage opens the local
            // unbilled screen, and local without usage goes back to MyAccountTopupActivity, which
            // is the case when coming from that screen.
            case R.id.btn_return: {
                this.transitioning = false;
                if (chinaRoaming) {
                    if (unbilledUsage) {
                        openScreenWithAnim(MyAccountChinaRoamingUnbilledActivity.class, AnimType.L_R);
                    } else {
                        openScreenWithAnim(MyAccountChinaRoamingTopupActivity.class, AnimType.L_R);
                    }

                } else {
                    if (unbilledUsage) {
                        openScreenWithAnim(MyAccountLocalUnbilledUsageActivity.class, AnimType.L_R);
                    } else {
                        openScreenWithAnim(MyAccountTopupActivity.class, AnimType.L_R);
                    }

                }
            }
            break;

            case R.id.btn_tc: {
                // Terms come from appState when cached. On a miss they are fetched, stored and
                // then shown; a null result shows no dialog.
                if (chinaRoaming) {
                    Topup topup = appState.chinaTopup;
                    if (topup == null) {
                        new HttpRequest(this).request(AppUtils.getChinaTopupInfoUrl(), new HttpCallbacks.HttpCallback() {
                            @Override
                            public void onResult(HttpCallbacks.HttpResponse resp, Object result) {
                                Topup groupItem = (Topup) result;
                                try {
                                    // The dialog is opened from inside the network callback, and
                                    // any exception while storing or showing it is logged rather
                                    // than thrown.
                                    if (groupItem != null) {
                                        int index = MyAccountTopupSubmitActivity.DEFAULT_INDEX;
                                        appState.chinaTopup = groupItem;
                                        String tc = groupItem.getTc();
                                        AppUtils.logDebug(LOG_TAG, "TC=" + tc);
                                        DialogUtils.showTc(context, handler, tcTitle, tcButton, tc);
                                    }
                                } catch (Exception e) {
                                    AppUtils.logError(LOG_TAG, e.getMessage(), e);
                                }
                            }
                        });

                    } else {
                        DialogUtils.showTc(context, handler, tcTitle, tcButton, topup.getTc());
                    }

                } else {
                    // getVoicePlan2 returns null when the lookup throws, and a null plan falls
                    // through to defaultTopup below.
                    String voicePlan = getVoicePlan2();
                    // Voice plan "1" has its own cached topup terms
                    Topup topup;
                    if ("1".equals(voicePlan)) {
                        topup = appState.voicePlanOneTopup;
                    } else {
                        topup = appState.defaultTopup;
                    }
                    if (topup == null) {
                        // The fetched terms are handed to appState.setTopup together with the
                        // voice plan that chose the URL.
                        new HttpRequest(this).request(AppUtils.getTopupInfoUrl(getVoicePlan2()), new HttpCallbacks.HttpCallback() {
                            @Override
                            public void onResult(HttpCallbacks.HttpResponse resp, Object result) {
                                Topup groupItem = (Topup) result;
                                try {
                                    if (groupItem != null) {
                                        int index = MyAccountTopupSubmitActivity.DEFAULT_INDEX;
                                        appState.setTopup(getVoicePlan2(), groupItem);
                                        String tc = groupItem.getTc();
                                        AppUtils.logDebug(LOG_TAG, "TC=" + tc);
                                        DialogUtils.showTc(context, handler, tcTitle, tcButton, tc);
                                    }
                                } catch (Exception e) {
                                    AppUtils.logError(LOG_TAG, e.getMessage(), e);
                                }
                            }
                        });
                    } else {
                        DialogUtils.showTc(context, handler, tcTitle, tcButton, topup.getTc());
                    }
                }
            }
            break;

            case R.id.btn_submit: {
                // Submitting is refused until the terms box is ticked. The message joins the
                // confirm prompt with the provision text.
                if (!this.termsCheckBox.isChecked()) {
                    String str1 = getString(R.string.nw_topu_please_confirm);
                    showMessage(str1 + getString(R.string.nw_home_provision), false);
                    return;
                }

                User user = appState.getCustomer();

                String url = null;
                String params = null;
                // Plan code, brand and number are the extras MyAccountTopupActivity put on the
                // Intent. Any of them is null if the caller left it out.
                String topupPlan = getIntent().getStringExtra("INTENT_CONTENT_DATA");
                String topupBrand = getIntent().getStringExtra("INTENT_CONTENT_DATA_2");
                String dokiNumber = getIntent().getStringExtra("INTENT_DOKI_NUMBER");

                // China roaming always takes its own endpoint. Otherwise a non-empty number that
                // differs from the customer's phone takes the topupAction route. Everything else,
                // including a number equal to the customer's phone, uses AppUtils.getTopupUrl.
                if (chinaRoaming) {
                    url = String.format("https://%s/nwhs/chinaRoamingTopup", AppUtils.getHost());
                    params = AppUtils.buildChinaTopupParams(user, topupPlan);

                } else if (dokiNumber != null && dokiNumber.length() > 0 && !user.getPhone().equals(dokiNumber)) {
                    if (topupBrand == null || topupBrand.length() == 0) {
                        url = String.format("https://%s/nwhs/topupAction", AppUtils.getHost());
                    } else {
                        url = String.format("https://%s/nwhs/topupAction", AppUtils.getHost());
                    }

                    // The number is appended to the template before formatting. With a brand, the
                    // body carries occCode and brand; without one it carries topupCode. For
                    // example, plan P1 with no brand gives
                    // "...&topupCode=P1&devicetype=2&dokiSvcNo=" followed by the number.
                    String data1 = "phone=%s&account=%s&sid=%s&lang=%s&occCode=%s&brand=%s&devicetype=2&dokiSvcNo=";
                    String data2 = "phone=%s&account=%s&sid=%s&lang=%s&topupCode=%s&devicetype=2&dokiSvcNo=";
                    if (topupBrand == null || topupBrand.length() == 0) {
                        params = String.format(data2 + dokiNumber
                                , user.getPhone().trim()
                                , user.getAccount().trim()
                                , user.getSid().trim()
                                , LocaleUtil.getLangCode(NWApplication.instance)
                                , topupPlan);
                    } else {
                        params = String.format(data1 + dokiNumber
                                , user.getPhone().trim()
                                , user.getAccount().trim()
                                , user.getSid().trim()
                                , LocaleUtil.getLangCode(NWApplication.instance)
                                , topupPlan
                                , topupBrand);
                    }
                } else {
                    url = AppUtils.getTopupUrl(topupBrand);
                    params = AppUtils.buildTopupParams(user, topupPlan, topupBrand);
                }

                // Every route answers to submitCallback, so all three share the result-panel
                // handling.
                new ApiRequest(this).send(url, true, params, submitCallback);
            }
            break;
        }
    }

    public final ApiCallbacks.ResponseCallback submitCallback = new ApiCallbacks.ResponseCallback() {
        @Override
        public void onError(ApiCallbacks.ApiResponse result, Exception ex) {
            // As on the plan screen, the server message wins and the exception text is the
            // fallback. Nothing shows when both are absent.
            String msg = result.message;
            if (msg == null || msg.length() == 0) {
                if (ex == null) return;
                msg = ex.getMessage();
            }
            showMessage(msg, true);
        }

        @Override
        public void onSuccess(Object r) {
            ResponseDTO bean = (ResponseDTO) r;
            AppUtils.logInfo(LOG_TAG, "HS_VBPTopupReq_Response=>" + bean.toString());
            String responseCode = String.valueOf(bean.getResponseCode());

            // After the reply is logged, an inactive activity ignores it and the form panel stays
            // as it was.
            if (!isActive) {
                return;
            }

            // A code equal to getStatusCode(9) sends the user to the account home through
            // navigateTo without showing a result. Any other failure swaps to the result panel
            // with the fail text.
            if (!ResourceUtils.getStatusCode(1).equals(responseCode)) {
                if (ResourceUtils.getStatusCode(9).equals(responseCode)) {
                    navigateTo(R.string.nw_home_name_item_myaccount, "MyAccount");
                } else {
                    submitContainer.setVisibility(View.GONE);
                    resultContainer.setVisibility(View.VISIBLE);
                    if (chinaRoaming) {
                        resultText.setText(R.string.nw_china_topup_submit_result_fail);
                    } else {
                        resultText.setText(R.string.nw_topup_submit_result_fail);
                    }
                }
            } else {
                submitContainer.setVisibility(View.GONE);
                resultContainer.setVisibility(View.VISIBLE);
                if (chinaRoaming) {
                    // The success text is a format string filled with the plan name currently in
                    // planValueText, which onResume took from INTENT_CONTENT_DATA_1.
                    resultText.setText(String.format(
                            getString(R.string.nw_china_topup_submit_result_success),
                            planValueText.getText().toString()));
                } else {
                    resultText.setText(String.format(
                            getString(R.string.nw_topup_submit_result_success),
                            planValueText.getText().toString()));
                }

                String displayMessage = bean.getDisplayMessage();
                showDisplayMessage(displayMessage, null, null);
            }
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.nw_myaccount_topup_submit);

        findViewById(R.id.btn_back_left_arrow).setOnClickListener(this);

        TextView barTitle = (TextView) findViewById(R.id.txt_navigation_title);
        barTitle.setText(getString(R.string.nw_home_name_item_myaccount));

        tabTitleText = (TextView) findViewById(R.id.txt_tab_menu_title);
        userNameText = (TextView) findViewById(R.id.txt_user_name);
        mobileNumberText = (TextView) findViewById(R.id.txt_mobile_nmuber);

        planValueText = (TextView) findViewById(R.id.txt_planValue);

        termsCheckBox = (CheckBox) findViewById(R.id.chkTC);

        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_return).setOnClickListener(this);
        findViewById(R.id.btn_tc).setOnClickListener(this);
        ((TextView) findViewById(R.id.btn_tc)).append(" ");

        resultText = (TextView) findViewById(R.id.txt_result);
        pageTitleText = (TextView) findViewById(R.id.txt_title);

        // Only one panel shows at a time: the form here, the result after a reply. onResume resets
        // to the form on every visit.
        submitContainer = findViewById(R.id.container_submit);
        resultContainer = findViewById(R.id.container_result);

        submitContainer.setVisibility(View.VISIBLE);
        resultContainer.setVisibility(View.GONE);
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (!isLoggedIn()) {
            return;
        }

        userNameText.setText(appState.getCustomerName());
        mobileNumberText.setText(appState.getCustomerPhone());

        planValueText.setText(getIntent().getStringExtra("INTENT_CONTENT_DATA_1"));
        // MyAccountTopupActivity sends false, so only callers that omit the extra get the
        // unbilled-usage return route.
        this.unbilledUsage = getIntent().getBooleanExtra("INTENT_USAGE_VALUE", true);
        submitContainer.setVisibility(View.VISIBLE);
        resultContainer.setVisibility(View.GONE);

        chinaRoaming = getIntent().getBooleanExtra("INTENT_CHINAROAMING_VALUE", true);
        // Prefetch and cache the topup terms
        if (chinaRoaming) {
            // The prefetch runs on every resume and fills the same appState caches that the terms
            // button reads, so a tap after it completes needs no request. The China reply is
            // handled by TopupFetchCallback.
            new HttpRequest(null).request(AppUtils.getChinaTopupInfoUrl(), new TopupFetchCallback());
        } else {
            // Local terms are passed to appState.setTopup under the current voice plan. This
            // callback only logs and shows no dialog.
            new HttpRequest(null).request(AppUtils.getTopupInfoUrl(getVoicePlan2()), new HttpCallbacks.HttpCallback() {
                @Override
                public void onResult(HttpCallbacks.HttpResponse resp, Object result) {
                    Topup groupItem = (Topup) result;
                    try {
                        if (groupItem != null) {
                            int index = MyAccountTopupSubmitActivity.DEFAULT_INDEX;
                            appState.setTopup(getVoicePlan2(), groupItem);
                            AppUtils.logInfo(LOG_TAG, "TC=" + groupItem.getTc());
                        }
                    } catch (Exception e) {
                        AppUtils.logError(LOG_TAG, e.getMessage(), e);
                    }
                }
            });
        }
        if (chinaRoaming) {
            tabTitleText.setText(getString(R.string.nw_account_china_topup));
            // Longer China titles shrink. More than 30 characters gives size 17 (35 characters →
            // 17); 30 or fewer gives 20.
            tabTitleText.setTextSize((float) (tabTitleText.getText().toString().length() > 30 ? 17: 20));
        } else {
            tabTitleText.setText(getString(R.string.nw_account_hk_topup));
            tabTitleText.setTextSize(20);
        }

        if (chinaRoaming) {
            pageTitleText.setText(R.string.nw_china_topup_submit_title);
        } else {
            pageTitleText.setText(R.string.nw_topup_submit_title);
        }
    }

    /**
     * Returns the customer's voice plan, or null when any step throws, such as when there is no
     * customer. The terms lookup in onClick then uses defaultTopup.
     */
    public final String getVoicePlan2() {
        try {
            return this.appState.getCustomer().getVoicePlan();
        } catch (Exception e) {
        }
        return null;
    }
}
