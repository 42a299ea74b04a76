/*
 * Builds the account menu screen. onCreate makes this activity the click listener for every menu
 * entry, and onClick routes each entry id to another screen or a web view. Which entries are
 * visible depends on flags of the user held in the shared GENERIC_USER_DATA.
 * updateButtonVisibility reads those flags on both create and resume, and it also sends a request
 * to reload that user. onResume also checks login, requests the account status and refreshes the
 * China number state. The topup and unbilled usage entries pick their target screen from the
 * user's flags at click time.
 */
package com.prilenor.app.activity.account;

import http.ApiRequest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import common.AppUtils;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.activity.ExclusiveActivity;
import com.prilenor.app.activity.GenericActivity;
import com.prilenor.app.activity.HomeActivity;
import com.prilenor.app.activity.bill.MyBillsActivity;
import com.prilenor.app.activity.esim.MyAccountESIMActivity;
import com.prilenor.app.http.json.dto.User;

import userinfo.UserInfoCallback;

import accountstatus.AccountStatusCallback;

import action.DeferredAction;

/**
 * 我的帐户
 *
 */
public class MyAccountActivity extends GenericActivity implements View.OnClickListener {

    public static final int ZERO = 0x0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.nw_myaccount);
        // The back arrow uses the same listener, and onClick sends it to onBackPressed.
        View soundsButton = findViewById(R.id.btn_back_left_arrow);
        soundsButton.setOnClickListener(this);

        TextView navigationTitle = (TextView) findViewById(R.id.txt_navigation_title);
        navigationTitle.setText(R.string.nw_home_name_item_myaccount);

        // 帐户概要
        View btnMyaccountInfo = findViewById(R.id.btn_myaccount_info);
        btnMyaccountInfo.setOnClickListener(this);

        // 服务套餐
        View btnMyaccountSvcplan = findViewById(R.id.btn_myaccount_svcplan);
        btnMyaccountSvcplan.setOnClickListener(this);

        // 我的账单
        View btnMybills = findViewById(R.id.btn_mybills);
        btnMybills.setOnClickListener(this);

        // 未出账用量
        View btnMyaccountCharge = findViewById(R.id.btn_myaccount_charge);
        btnMyaccountCharge.setOnClickListener(this);

        // 充值
        View btnMyaccountTopup = findViewById(R.id.btn_myaccount_topup);
        btnMyaccountTopup.setOnClickListener(this);

        // eSIM
        View btnMyaccountESIM = findViewById(R.id.btn_myaccount_esim);
        btnMyaccountESIM.setOnClickListener(this);

        // Doki
        View btnMyaccountDoki = findViewById(R.id.btn_myaccount_doki);
        btnMyaccountDoki.setOnClickListener(this);

        // 续期
        View btnMyaccountRenew = findViewById(R.id.btn_myaccount_renew);
        btnMyaccountRenew.setOnClickListener(this);

        // myfile
        View btnMyaccountMyFile = findViewById(R.id.btn_myaccount_myfile);
        btnMyaccountMyFile.setOnClickListener(this);

        // 中国号码
        View btnChinaNumber = findViewById(R.id.btn_myaccount_chinanumber);
        btnChinaNumber.setOnClickListener(this);

        // vas
        View btnMyVas = findViewById(R.id.btn_myaccount_vas);
        btnMyVas.setOnClickListener(this);

        // 尊享
        View btnMyAccountEnjoy = findViewById(R.id.btn_myaccount_enjoy);
        btnMyAccountEnjoy.setOnClickListener(this);
        // 尊享 服务入口
        Object enjoy = GENERIC_USER_DATA.exclusiveInfo;
        boolean isEnjoy = ((null != enjoy) ? true : false);
        btnMyAccountEnjoy.setVisibility(isEnjoy ? View.VISIBLE : View.GONE);

        // 根据用户信息处理按钮显隐逻辑
        updateButtonVisibility();

    }

    /**
     * Shows or hides the Doki, renew, eSIM and China number entries from the stored user's flags,
     * after first sending a request to reload that user. When no user is stored it returns at
     * once, and the entries keep whatever visibility they already have. The flags are read from
     * the user object held now. The reply to the reload is handled by UserInfoCallback together
     * with the DeferredAction built from this user.
     */
    private void updateButtonVisibility() {

        User user = GENERIC_USER_DATA.getUser();
        if (null == user) {
            return;
        }

        DeferredAction onUserLoaded = new DeferredAction(this, 4, user);

        // 重新获取用户信息
        String url = String.format("https://%s/nwhs/getUserByUser", AppUtils.getHost());
        User current = GENERIC_USER_DATA.getUser();
        // The query carries sid, phone and account. Phone and account are trimmed of surrounding
        // whitespace first.
        String param = (null == current) ? String.format("sid=%s&phone=%s&account=%s", "", "", "")
                : String.format("sid=%s&phone=%s&account=%s", current.getSid(), current.getPhone().trim(),
                        current.getAccount().trim());
        new ApiRequest(null).request(url, true, param, new UserInfoCallback(this, onUserLoaded));

        // 是否显示Doki按钮
        View dokiButton = findViewById(R.id.btn_myaccount_doki);
        // Each of these flags must equal exactly "1" to show its entry. Null, "0" or any other
        // value hides it.
        dokiButton.setVisibility("1".equals(user.getDoki()) ? View.VISIBLE : View.GONE);
        // 是否显示续期按钮
        View renewButton = findViewById(R.id.btn_myaccount_renew);
        renewButton.setVisibility("1".equals(user.getRenew()) ? View.VISIBLE : View.GONE);
        // 是否显示eSIM按钮
        View eSIMButton = findViewById(R.id.btn_myaccount_esim);
        eSIMButton.setVisibility("1".equals(user.getESim()) ? View.VISIBLE : View.GONE);
        // 是否显示中国号码按钮
        View chinaNumberButton = findViewById(R.id.btn_myaccount_chinanumber);

        // The China number entry accepts "1" or "2", unlike the entries above, which need "1".
        boolean flag = "1".equals(user.getChinaNoVas()) || "2".equals(user.getChinaNoVas());
        if (flag) {
            chinaNumberButton.setVisibility(View.VISIBLE);
        } else {
            chinaNumberButton.setVisibility(View.GONE);
        }

    }

    @Override
    public final void onResume() {
        super.onResume();

        // This runs before the login check, so the visibility update and the user reload happen
        // even when checkLogin fails, provided a user is stored.
        updateButtonVisibility();

        // 检查登陆状态
        boolean checked = checkLogin();
        if (false == checked) {
            return;
        }

        String submitUrl = AppUtils.getAccountStatusUrl();
        String submitParam = AppUtils.buildAccountStatusParams(GENERIC_USER_DATA.getUser());
        ApiRequest apiRequest = new ApiRequest(null);
        // Account status is requested on every resume that passes the login check.
        // AccountStatusCallback handles the reply.
        apiRequest.request(submitUrl, true, submitParam, new AccountStatusCallback(this));

        // Uses the same "1" or "2" rule as the China number entry's visibility.
        if ("1".equals(GENERIC_USER_DATA.getUser().getChinaNoVas()) || "2".equals(GENERIC_USER_DATA.getUser().getChinaNoVas())) {
            updateChinaNumberState(false);
        }

    }

    @Override
    public final void onBackPressed() {
        // Back goes explicitly to HomeActivity and finishes this screen, instead of popping to
        // whatever lies below it.
        this.backTo(HomeActivity.class);
        this.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_myaccount_esim:
            	openActivity(MyAccountESIMActivity.class);
                break;
            // 返回
            case R.id.btn_back_left_arrow:
                onBackPressed();
                break;

            // 帐户信息
            case R.id.btn_myaccount_info:
            	openActivity(MyAccountInfoActivity.class);
                break;

            // 服务套餐
            case R.id.btn_myaccount_svcplan:
            	openActivity(MyAccountServicePlanActivity.class);
                break;

            // 我的账单
            case R.id.btn_mybills:
            	openActivity(MyBillsActivity.class);
                break;

            // Doki
            case R.id.btn_myaccount_doki:
                // The static dokiMode flag is already true when the topup screen opens. Nothing in
                // this file sets it back.
                MyAccountTopupActivity.dokiMode = true;
            	openActivity(MyAccountTopupActivity.class);
                break;

            // 续期
            case R.id.btn_myaccount_renew:
                openWebView(AppUtils.getRenewUrl(GENERIC_USER_DATA
                        .getUser()), getString(R.string.nw_account_renew), false);
                break;

            // 充值
            case R.id.btn_myaccount_topup:

                User userData = GENERIC_USER_DATA.getUser();
                // Each flag counts only when it is exactly "1". vbp "1" with chinaRoaming "1"
                // opens the topup menu. chinaRoaming "1" alone opens China roaming topup. vbp "1"
                // without China roaming, or no stored user, falls through to the plain topup
                // screen.
                boolean isVbp = ((null != userData) && "1".equals(userData.getVbp()) ? true : false);
                boolean isVoice = ((null != userData) && "1".equals(userData.getVoicePlan()) ? true : false);
                boolean isChinaRoaming = ((null != userData) && "1".equals(userData.getChinaRoaming()) ? true : false);
                if ((isVbp || isVoice) && isChinaRoaming) {
                	openActivity(MyAccountTopupMenuActivity.class);
                } else if (isChinaRoaming && !isVbp && !isVoice) {
                	openActivity(MyAccountChinaRoamingTopupActivity.class);
                } else {
                	openActivity(MyAccountTopupActivity.class);
                }
                break;

            // 未出账用量
            case R.id.btn_myaccount_charge:

                User user = GENERIC_USER_DATA.getUser();
                // chinaRoaming "1" leads to the unbilled usage screen. Any other value, or no
                // stored user, leads to the local unbilled usage screen.
                boolean isChinaRoamingenable = ((null != user) && "1".equals(user.getChinaRoaming()));
                if (isChinaRoamingenable) {
                	openActivity(MyAccountUnbilledUsageActivity.class);
                } else {
                	openActivity(MyAccountLocalUnbilledUsageActivity.class);
                }

                break;

            // myfile
            case R.id.btn_myaccount_myfile:
            	openActivity(MyFileActivity.class);
                break;

            // 中国号码
            case R.id.btn_myaccount_chinanumber:
            	openChinaNumber();
                break;

            // VAS
            case R.id.btn_myaccount_vas:

                // The page path depends on the app language. %s is filled with the current host.
                String url = NWApplication.isNotEnglish() ? "https://%s/myaccount.jhtml?content=vas&clickselect="
                        : "https://%s/eng/myaccount.jhtml?content=vas&clickselect=";
                String format = String.format(url, AppUtils.getHost());

                openWebView(format, getString(R.string.nw_account_vas), false);
                break;

            // 尊享
            case R.id.btn_myaccount_enjoy:

                Object obj = GENERIC_USER_DATA.exclusiveInfo;
                // The same exclusiveInfo check as in onCreate repeats here, in case the data was
                // cleared after the entry was shown.
                if (null == obj) {
                    return;
                }

                Intent intent = new Intent();
                // With CLEAR_TOP, if an ExclusiveActivity is already in the task, the activities
                // above it are closed instead of a second copy being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                openActivityWithIntent(ExclusiveActivity.class, intent);

                break;

            default:
                break;
        }
    }

    @Override
    public final String getPageName() {
        // The same string serves as the navigation title.
        return getString(R.string.nw_home_name_item_myaccount);
    }

}
