/*
 * Runs the home screen: it builds the menu and footer, fetches landing data or opens a target
 * carried by a notification intent, and shows advertisements and a message badge. Each onResume
 * calls loadLandingOrIntentTarget, which either requests landing data and passes a successful
 * result to handleLandingBean, or routes the intent's notification extras to the ad or phone
 * database screens. handleLandingBean saves cache and image settings on a worker thread, then
 * chooses between the full-screen ad and the floating ad by comparing stored update times. A
 * broadcast receiver, registered in onCreate or onRestart and unregistered in onStop, pushes badge
 * counts into the easy button's layered icon.
 */
package com.prilenor.app.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prilenor.app.R;
import com.prilenor.app.RequestParams;
import com.prilenor.app.activity.account.MyAccountActivity;
import com.prilenor.app.dialog.badge.BadgeResetHelper;
import app.badge.BadgeDrawable;
import com.prilenor.app.http.dto.LandingBean;
import com.prilenor.app.locale.LocaleHelper;
import com.prilenor.app.network.api.ApiClient;
import com.prilenor.app.network.api.response.ApiResponse;
import com.prilenor.app.network.api.response.ResponseCallback;
import com.prilenor.app.notification.NotificationExtras;
import com.prilenor.app.notification.NotificationHub;
import app.callbacks.AlertDialogs;
import logging.AppLogger;
import com.prilenor.app.util.LocaleSettings;
import com.prilenor.app.util.image.ImageCacheHelper;
import com.prilenor.app.util.image.ViewEffectHelper;
import com.prilenor.app.view.FloatAdWebView;

import java.util.concurrent.Executors;

/**
 * 類別: HomeActivity.java
 * <p>
 * 說明: 首頁
 */
public class HomeActivity extends GenericActivity
        implements View.OnClickListener
{
    /**
     * Floating ad web view, looked up again and hidden by initFloatAdView on every onStart, so
     * only a showFloatAd call made after onStart leaves it visible.
     */
    private FloatAdWebView floatAdView;
    /**
     * Layered image of the btn_86easy button, captured in bindClickListeners; its ic_badge layer
     * holds the count. It stays null until that method runs, which updateBadgeCount checks for.
     */
    private LayerDrawable badgeDrawable;

    @Override
    protected String getScreenName() {
        return getString(R.string.tnw_landing_page);
    }

    /**
     * Posts a dialog 1.5 s later that back and outside touches can't dismiss; the upgrade button
     * opens the notice's URL with ACTION_VIEW, while the cancel button has no listener. A null
     * notice returns at once.
     */
    protected void showUpgradeNotice(LandingBean.UpgradeNoticeBean upgradeNotice) {
        if (upgradeNotice == null) return;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Dialog dialog = AlertDialogs.createChoiceDialog(activityContext, upgradeNotice.getTextContent(),
                        upgradeNotice.getCancelButtonText(),
                        null,
                        upgradeNotice.getUpgradeButtonText(),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Without a URL the upgrade button only closes the dialog.
                                if (upgradeNotice.getUpgradeURL() == null)
                                    return;
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(upgradeNotice.getUpgradeURL()));
                                startActivity(intent);
                            }
                        });
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
            }
        }, 1500L);
    }

    /**
     * Applies a successful landing response. Cache expiry and the phone database image go through
     * a fresh single-thread executor, so image caching stays off the calling thread; everything
     * after it runs at once without waiting for that work.
     */
    protected void handleLandingBean(final LandingBean landingBean) {
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                LandingBean.CachePolicyBean cachePolicy = landingBean.getCachePolicy();
                if (cachePolicy != null) {
                    String exp = cachePolicy.getExpiry();
                    AppLogger.debug("HomeActivity", "ExpiryDate: " + exp);
                    app.setCacheExpiry(exp);
                }

                String imageURL = landingBean.getPhoneDB().getImageURL();
                if (imageURL != null) {
                    // An image URL already saved ends the background task here; only the image
                    // steps follow, so nothing else is skipped.
                    if (app.isPhoneDbImageSaved(imageURL)) return;

                    LocaleSettings.getInstance().setPhoneDbImageUrl(imageURL);
                    ImageCacheHelper.cacheImage(imageURL);
                    AppLogger.info("HomeActivity", "SavePhonedbDTO: " + imageURL);
                }
            }
        });

        // 更新通知
        showUpgradeNotice(landingBean.getUpgradeNotice());

        // Clearing both flags after a success means the next landing request built in
        // loadLandingOrIntentTarget sends them as false.
        if (app.isFirstLanding()) app.setFirstLanding(false);
        if (app.isLandingRefreshRequired()) app.setLandingRefreshRequired(false);

        LandingBean.AdBean adBean = landingBean.getAd();
        LandingBean.FloadAdBean floadAdDTO = landingBean.getFloadAd();
        // 廣告
        if (adBean != null) {
            String currUpdateDateTime = LocaleSettings.getInstance().getAdUpdateDateTime();
            AppLogger.debug("HomeActivity", "PrefsUpdateDateTime: " + currUpdateDateTime
                    + ", AdUpdateDateTime: " + adBean.getUpdateDateTime());
            // The full-screen ad opens only when the server's update time differs from the stored
            // one, e.g. stored "A" and server "B" opens it and stores "B", while a later response
            // still carrying "B" does nothing.
            if (!currUpdateDateTime.equals(adBean.getUpdateDateTime())) {
                LocaleSettings.getInstance().setAdUpdateDateTime(adBean.getUpdateDateTime());

                Intent intent = new Intent();
                intent.putExtra("INTENT_DTO_DATA", adBean);
                launchActivityWithAnim(AdvertisementActivity.class, intent, AnimType.DOWN_UP);

                // The floating ad is parked rather than shown, for loadLandingOrIntentTarget to
                // show on a resume where app.returningFromAd is true.
                app.setPendingFloatAd(floadAdDTO);
            }
        }
        // 浮動廣告
        else if (floadAdDTO != null) {
            showFloatAd(floadAdDTO);
        }

        // Saved on the app object whether or not any ad was shown.
        app.setDebitNoteAd(landingBean.getDebitNoteAd());
        app.setOurDomains(landingBean.getOurDomains());
    }

    /**
     * Finds the floating ad view and hides it, so a floating ad shown earlier stays hidden until
     * showFloatAd runs again.
     */
    private void initFloatAdView() {
        floatAdView = (FloatAdWebView) findViewById(R.id.ad_webview);
        floatAdView.setVisibility(View.GONE);
    }

    /**
     * Reapplies the saved language, then resets the menu images, floating ad view, footer texts
     * and logout button; runs from onStart and when an intent with a true Language extra arrives.
     */
    private void refreshLocalizedViews() {
        LocaleHelper.applyLanguage(this);

        ((ImageView) findViewById(R.id.item_plan)).setImageResource(R.drawable.font_1_chi);
        ((ImageView) findViewById(R.id.item_flex_mobile)).setImageResource(R.drawable.font_2_chi);
        ((ImageView) findViewById(R.id.item_phonedb)).setImageResource(R.drawable.font_3_chi);
        ((ImageView) findViewById(R.id.item_vas)).setImageResource(R.drawable.font_4_chi);
        ((ImageView) findViewById(R.id.item_idd)).setImageResource(R.drawable.font_5_chi);
        ((ImageView) findViewById(R.id.item_customer)).setImageResource(R.drawable.font_6_chi);

        initFloatAdView();
        setupFooterTexts();
        updateLogoutButton();
    }

    protected void setupFooterTexts() {
        TextView txtCopyright = (TextView) findViewById(R.id.txtCopyright);
        txtCopyright.setText(Html.fromHtml(String.format(getString(R.string.nw_home_copyright), "&copy;")));

        // Test environments append the environment label after the version text.
        String env = app.isTestEnvironment() ? "3.3.9 " + getString(R.string.environment) : "3.3.9";
        TextView txtBuildVersion = (TextView) findViewById(R.id.txtBuildVersion);
        txtBuildVersion.setText(String.format(getString(R.string.nw_home_build_version), env, getString(R.string.buildCode)));

        TextView btnProvision = (TextView) findViewById(R.id.btnProvision);
        // Underline markup makes the provision text look like a link; its click opens the HTML
        // details dialog in onClick.
        btnProvision.setText(Html.fromHtml("<u>" + getString(R.string.nw_home_provision) + "</u>"));
        btnProvision.setOnClickListener(this);
    }

    protected void bindClickListeners() {
        findViewById(R.id.btn_account).setOnClickListener(this);
        findViewById(R.id.btn_location).setOnClickListener(this);
        findViewById(R.id.btn_contact).setOnClickListener(this);
        findViewById(R.id.btn_86easy).setOnClickListener(this);
        findViewById(R.id.btn_facebook).setOnClickListener(this);

        findViewById(R.id.item_plan).setOnClickListener(this);
        findViewById(R.id.item_flex_mobile).setOnClickListener(this);
        findViewById(R.id.item_phonedb).setOnClickListener(this);
        findViewById(R.id.item_vas).setOnClickListener(this);
        findViewById(R.id.item_idd).setOnClickListener(this);
        findViewById(R.id.item_customer).setOnClickListener(this);

        // The cast requires the button's image to be a LayerDrawable, which updateBadgeCount needs
        // in order to replace the badge layer.
        badgeDrawable = (LayerDrawable) ((ImageView) findViewById(R.id.btn_86easy)).getDrawable();
    }

    /**
     * Decides on each resume between landing data and a notification target. With no EXTRA_TYPE, a
     * return from the full-screen ad shows and clears the parked floating ad, otherwise the
     * landing URL is requested. With a type, ad and web open the ad screen with the intent's
     * content and click URLs, phonedb and hot open the phone database, and any other type does
     * nothing.
     */
    protected void loadLandingOrIntentTarget() {
        // 點擊通知後開啟指定的目標
        Intent intent = getIntent();
        String targetName = intent.getStringExtra(NotificationExtras.EXTRA_TYPE);
        if (targetName == null) {
            if (app.returningFromAd) {
                showFloatAd(app.getPendingFloatAd());
                app.setPendingFloatAd(null);
            }
            else {
                String mac = RequestParams.getLandingUrl(
                        "3.3.9",
                        LocaleSettings.getInstance().getLanguage(),
                        app.isFirstLanding(),
                        app.isLandingRefreshRequired());
                new ApiClient(null).get(mac, new ResponseCallback<LandingBean>() {
                    @Override
                    public void onResponse(ApiResponse apiResponse, LandingBean data) {
                        AppLogger.debug("HomeActivity", "response: " + apiResponse);
                        // Codes 0 and 200 both count as success; code 1 shows its message only
                        // while isShowLandingError is true and then clears that flag, so the error
                        // appears once; other codes are ignored.
                        if ("0".equals(apiResponse.getCode()) || "200".equals(apiResponse.getCode())) {
                            // 成功取得資料
                            handleLandingBean(data);
                        }
                        else if (app.isShowLandingError()) {
                            if ("1".equals(apiResponse.getCode())) {
                                // 顯示錯誤訊息
                                showErrorMessage(apiResponse.getMessage());
                                app.setShowLandingError(false);
                            }
                        }
                    }
                });
                // Reset right after the request is sent, so a later resume without a visit to the
                // ad screen requests landing data again rather than showing a parked ad.
                app.returningFromAd = false;
            }
            return;
        }

        // These extras are read here; onPause removes them so the same notification target isn't
        // opened again on the next resume.
        String contentUrl = getIntent().getStringExtra(NotificationExtras.EXTRA_CONTENT_URL);
        Intent params = new Intent();
        switch (targetName) {
            case "ad":
            case "web":
                String linkUrl = getIntent().getStringExtra(NotificationExtras.EXTRA_CLICK_URL);
                LandingBean.AdBean adDTO = new LandingBean.AdBean();
                adDTO.setContentURL(contentUrl);
                adDTO.setClickToURL(linkUrl);

                params.putExtra("INTENT_DTO_DATA", adDTO);
                launchActivityWithAnim(AdvertisementActivity.class, params, AnimType.DOWN_UP);
                break;
            case "phonedb":
            case "hot":
                openPhoneDb(contentUrl);
                break;
        }
    }

    /**
     * Sets the count on the ic_badge layer of the easy button's image, creating a new
     * BadgeDrawable when that layer is missing or of another type. mutate gives this LayerDrawable
     * its own state before the layer is replaced, so other drawables loaded from the same resource
     * keep their layers. Does nothing before bindClickListeners has run.
     */
    public void updateBadgeCount(int count) {
        if (badgeDrawable == null) return;

        Drawable drawable = badgeDrawable.findDrawableByLayerId(R.id.ic_badge);
        // This local name shadows the badgeDrawable field, hence this.badgeDrawable below for the
        // layered image.
        BadgeDrawable badgeDrawable;
        if (drawable == null || !(drawable instanceof BadgeDrawable)) {
            badgeDrawable = new BadgeDrawable();
        }
        else {
            badgeDrawable = (BadgeDrawable) drawable;
        }

        badgeDrawable.setCount(count);

        this.badgeDrawable.mutate();
        this.badgeDrawable.setDrawableByLayerId(R.id.ic_badge, badgeDrawable);
    }

    /**
     * Shows the floating ad only when its update time differs from the stored one, and stores the
     * new time first so the same ad isn't shown twice; a null bean does nothing.
     */
    protected void showFloatAd(LandingBean.FloadAdBean floadAdBean) {
        if (floadAdBean == null) return;

        String currUpdateDateTime = LocaleSettings.getInstance().getFloatAdUpdateDateTime();
        AppLogger.debug("HomeActivity", "PrefsFloatAdUpdateDateTime: " + currUpdateDateTime
                + ", FloatAdUpdateDateTime: " + floadAdBean.getUpdateDateTime());
        if (!currUpdateDateTime.equals(floadAdBean.getUpdateDateTime())) {
            LocaleSettings.getInstance().setFloatAdUpdateDateTime(floadAdBean.getUpdateDateTime());

            // 浮動廣告
            AppLogger.info("HomeActivity", "FloatAd-Type=" + floadAdBean.getType()
                    + ", Location=" + floadAdBean.getLocation());
            floatAdView.setVisibility(View.VISIBLE);
            floatAdView.loadAd(floadAdBean);

            // Location names map to nine gravities, e.g. "bottom-right" gives BOTTOM | RIGHT; an
            // unknown name keeps the view's current gravity, and a null or blank location leaves
            // the layout untouched.
            String location = floadAdBean.getLocation();
            if (location != null && location.trim().length() > 0) {
                int gravity = -1;
                if (location.equals("top-left")) {
                    gravity = Gravity.TOP | Gravity.LEFT;
                } else if (location.equals("top-center")) {
                    gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                } else if (location.equals("top-right")) {
                    gravity = Gravity.TOP | Gravity.RIGHT;
                } else if (location.equals("bottom-left")) {
                    gravity = Gravity.BOTTOM | Gravity.LEFT;
                } else if (location.equals("bottom-center")) {
                    gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                } else if (location.equals("bottom-right")) {
                    gravity = Gravity.BOTTOM | Gravity.RIGHT;
                } else if (location.equals("center-left")) {
                    gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                } else if (location.equals("center")) {
                    gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
                } else if (location.equals("center-right")) {
                    gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                } else {
                    gravity = ((FrameLayout.LayoutParams) floatAdView.getLayoutParams()).gravity;
                }

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) floatAdView.getLayoutParams();
                layoutParams.gravity = gravity;
            }
        }
    }

    /**
     * Handles only the badge action: the badge extra, 0 when absent, updates the icon, and then
     * BadgeResetHelper.reset runs with the receiver's context.
     */
    private BroadcastReceiver badgeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action.86easy.badge".equals(intent.getAction())) {
                AppLogger.info("HomeActivity", "Received SMS, to update badge icon.");
                int badge = intent.getIntExtra("badge", 0);
                updateBadgeCount(badge);
                BadgeResetHelper.reset(context);
            }
        }
    };

    ///////////////////////////////////////////////////////////////////////////
    /// Super Methods
    ///////////////////////////////////////////////////////////////////////////
    protected long lastBackPressTime;

    /**
     * A second back press within 2 s exits. With lastBackPressTime at 0, a press at 10000 ms only
     * shows the toast and stores 10000; a press at 11500 comes 1500 ms later and calls super,
     * while one at 12500 would show the toast again.
     */
    @Override
    public void onBackPressed() {
        long curTime = System.currentTimeMillis();
        if (curTime - lastBackPressTime > 2000L) {
            lastBackPressTime = curTime;
            Toast.makeText(this,
                    getResources().getString(R.string.press_back_to_exit),
                    Toast.LENGTH_SHORT).show();
        }
        else {
            super.onBackPressed();
        }
    }

    /**
     * Routes menu and footer clicks: the account button needs a login before it opens the account
     * screen, facebook and flex mobile open with ACTION_VIEW, provision shows an HTML dialog, and
     * the other items open web pages whose URLs come from RequestParams.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_account:  // 我的帳戶
                // Without a login, the login flow starts with "MyAccount" as its forward name
                // instead of opening the screen.
                if (app.getLoginAccount() == null) {
                    startLoginForward("MyAccount");
                    break;
                }

                startActivityLR(MyAccountActivity.class);
                break;
            case R.id.btn_location: // 服務據點
                openWebPage(RequestParams.getLocationUrl());
                break;
            case R.id.btn_contact:  // 聯絡我們
                openWebPage(RequestParams.getContactUsUrl());
                break;
            case R.id.btn_86easy:   // 86easy
                checkAccountAndNavigate();
                break;
            case R.id.btn_facebook:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(RequestParams.getFacebookUrl()));
                startActivity(intent);
                break;
            case R.id.item_plan:    // 查詢方案
                openWebPage(RequestParams.getPlanUrl());
                break;
            case R.id.item_flex_mobile:     // 門號加購優惠
                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                intent2.setData(Uri.parse(RequestParams.getFlexMobileUrl()));
                startActivity(intent2);
                break;
            case R.id.item_phonedb:     // 手機資料庫
                openWebPage(RequestParams.getPhoneDbUrl());
                break;
            case R.id.item_vas:         // 加值服務
                openWebPage(RequestParams.getVasUrl());
                break;
            case R.id.item_idd:         // 國際電話卡
                openWebPage(RequestParams.getIddUrl());
                break;
            case R.id.item_customer:    // 客戶服務
                openWebPage(RequestParams.getCustomerServiceUrl());
                break;
            case R.id.btnProvision:
                AlertDialogs.showHtmlDialog(activityContext, handler,
                        screenWidth, screenHeight, getString(R.string.nw_home_provision_details_html));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setTouchEnabled(false);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.nw_home);

        // Listeners are bound first, which also captures the badge drawable that onResume's
        // updateBadgeCount needs.
        bindClickListeners();
        initFloatAdView();
        setupFooterTexts();

        // Marks the first landing so the first request carries it; handleLandingBean clears it
        // after a success.
        app.setFirstLanding(true);

        NotificationHub.setup(this);
        // Registration here and in onRestart pairs with the unregister in onStop, so each stop has
        // a matching earlier registration.
        registerReceiver(badgeReceiver, new IntentFilter("action.86easy.badge"));
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a true Language extra rebuilds the localized views; other new intents just go
        // through super.
        boolean isTranslate = intent.getBooleanExtra("Language", false);
        if (isTranslate) {
            refreshLocalizedViews();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared on every pause, so a parked floating ad is shown on the next resume only if the
        // flag is set to true again before then.
        app.returningFromAd = false;

        getIntent().removeExtra(NotificationExtras.EXTRA_TYPE);
        getIntent().removeExtra(NotificationExtras.EXTRA_CONTENT_URL);
        getIntent().removeExtra(NotificationExtras.EXTRA_CLICK_URL);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AppLogger.debug("HomeActivity", "onRestart");
        NotificationHub.setup(this);
        registerReceiver(badgeReceiver, new IntentFilter("action.86easy.badge"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        setActivityToTop();
        // Landing or notification handling runs on every resume, before the easy button and the
        // stored badge count are refreshed.
        loadLandingOrIntentTarget();

        updateEasyButton();
        updateBadgeCount(LocaleSettings.getInstance().getBadgeCount());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, which also hides the floating ad view again.
        refreshLocalizedViews();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Matches the registration made in onCreate or onRestart.
        unregisterReceiver(badgeReceiver);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The animation restarts on every focus change, whether focus is gained or lost.
        super.onWindowFocusChanged(hasFocus);
        // 圖片動畫開啟
        ViewEffectHelper.startAnimation(findViewById(R.id.item_phonedb));
    }
}
