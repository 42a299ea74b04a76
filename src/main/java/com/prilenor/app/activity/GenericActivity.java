/*
 * Base screen for the app's activities: it handles lifecycle bookkeeping, swipe-to-close gestures,
 * paired open and close transition animations, delayed dialogs, logout and the 86Easy (China
 * number) routing that subclasses share. Opening a screen stores an AnimType extra in the target's
 * intent. The target reads it in onResume, plays the matching close animation when it goes back,
 * and accepts the matching swipe as a back. Several values are static and shared by all instances:
 * AppState (assigned in onCreate), the screen size and the pending notice flag. isActive is true
 * only between onResume and onPause, and the delayed dialog tasks and the upload status callback
 * check it before touching the screen. The later methods are alternate names that forward to the
 * core helpers.
 */
package com.prilenor.app.activity;

import http.ApiCallbacks;
import http.ApiRequest;
import http.ApiRequestTask;
import http.ApiTaskRunnable;

import common.ResourceUtils;

import app.alritra.ResultCallback;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import common.AppUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.activity.account.CN86NoServiceActivity;
import com.prilenor.app.activity.account.CN86ReActiveActivity;
import com.prilenor.app.activity.account.CN86SettingActivity;
import com.prilenor.app.activity.account.MyAccountActivity;
import com.prilenor.app.activity.account.RNRStartActivity;
import com.prilenor.app.activity.account.RNRSuccessfulActivity;
import com.prilenor.app.activity.account.AlriTraActivity;
import com.prilenor.app.activity.webview.WBVLinkActivity;
import com.prilenor.app.fragment.LoginStatusHolder;
import com.prilenor.app.http.json.dto.DataDTO;
import com.prilenor.app.http.json.dto.ResponseDTO;
import com.prilenor.app.http.json.dto.UploadPictureDTO;
import com.prilenor.app.http.json.dto.User;
import com.prilenor.app.notification.fcm.PushPermissionHelper;
import com.prilenor.app.notification.fcm.TDFCMMessagingService;
import com.obmemex.sdk86easy.Smartline86EasyManager;

import session.CacheUtils;
import session.TokenDeleteCallback;

import java.io.File;
import java.io.Serializable;
import java.util.concurrent.Executors;

import gesture.SwipeListener;

import listeners.ActivityTouchListener;
import listeners.ChinaNumberListener;
import listeners.CheckboxConfirmListener;
import listeners.DialogCancelListener;
import listeners.DialogOkListener;
import listeners.StatusListener;

import utils.DialogUtils;
import utils.LoadingDialogHelper;
import utils.LocaleUtils;
import prefs.PrefsManager;
import display.ScreenUtils;
import utils.StatusBarUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GenericActivity extends AppCompatActivity implements SwipeListener.NavigationListener {

    /**
     * Static, so every screen shares the last values ScreenUtils reported; they are refreshed in
     * onCreate and again in each onStart.
     */
    public static int screenWidth;
    public static int screenHeight;
    public final String tag = "GenericActivity";
    /**
     * Application singleton copied from NWApplication.instance in onCreate; static helpers such as
     * checkExistingChinaNumber read it, so they rely on it having been assigned.
     */
    public static NWApplication AppState;
    /**
     * Transition this screen was opened with, read from the intent extra in every onResume. It is
     * null when the opener added no extra, and finishWithAnim then closes as L_R.
     */
    public AnimType animType;
    public GestureDetector gestureDetector;
    /**
     * True from onResume until onPause; MessageDialogTask, ErrorDialogTask and the upload status
     * callback do nothing while it is false.
     */
    public boolean isActive;
    /**
     * Set to this instance in onCreate; dialogs and the loading helper take it as their context.
     */
    public GenericActivity baseActivity;
    /**
     * When false, setTouchEnabled has turned off swiping and touches get the default activity
     * handling instead of the gesture detector.
     */
    public boolean touchEnabled = true;
    /**
     * When false, the next onPause keeps the Intent_To_Loading_Forward extra and resets this flag
     * to true, so exactly one pause is skipped.
     */
    public boolean clearLoadingExtra = true;
    /**
     * The no-argument constructor binds to the looper of the thread that builds the activity,
     * which is the main thread; it runs the 200 and 300 ms dialog delays.
     */
    public final Handler handler = new Handler();
    /**
     * Static, so it survives a change of screen: logoutLocal sets it, and the next onResume of any
     * screen other than AccountSettingActivity clears it.
     */
    public static boolean googlePlayNoticePending = false;
    /**
     * statusQueried records that queryStatus has sent a request from this screen; showStatusDialog
     * records whether a visible result was asked for. Both are per instance.
     */
    public boolean statusQueried = false;
    public boolean showStatusDialog = false;
    /**
     * Created by the first showLoading and reused after that; dismissLoading does nothing until it
     * exists.
     */
    public LoadingDialogHelper loadingDialog;


    /**
     * Called by SwipeListener through gestureDetector. Any other ordinal, or a screen opened with
     * a different AnimType or none, leaves the swipe ignored; for example, ordinal 1 on an UP_DOWN
     * screen does nothing.
     */
    @Override
    public void onNavigation(SwipeListener.SwipeDirection direction) {
        // ordinal 1 closes L_R screens, ordinal 2 closes UP_DOWN screens
        int ordinal = direction.ordinal();
        if (ordinal == 1) {
            if (AnimType.L_R == animType) {
                onBackPressed();
            }
        } else if (ordinal == 2) {
            if (AnimType.UP_DOWN == animType) {
                onBackPressed();
            }
        }
    }


    //=============================================================

    public static boolean isInside(Float Left1, Float Top1, Float Right1, Float Bottom1, Float x, Float y) {
        // All four edges are inclusive, so a point on the border counts: with the rectangle
        // (0,0)-(10,10), x=10 and y=5 return true. A null argument throws on unboxing.
        return (x >= Left1 && x <= Right1 && y >= Top1 && y <= Bottom1);
    }


    /**
     * Returns false, without throwing, when file is null, when the delete fails, or when
     * File.delete throws (for example a SecurityException).
     */
    public static Boolean deleteFile(File file) {
        try {
            return file != null && file.delete();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Without a stored China number, the callback gets false at once and no request is made.
     */
    public static void checkExistingChinaNumber(ResultCallback callback) {
        if (TextUtils.isEmpty(AppState.getTelx())) {
            callback.onResult(false);
            return;
        }
        String telx = AppState.getTelx();
        String url = String.format("https://%s/nwhs/isExistingChinaNumber?cnNumber=%s", AppUtils.getHost(), telx);
        // The request gets no activity, unlike logoutRequest, which passes this screen.
        new ApiRequest(null).send(url, false, null, new ChinaNumberListener(callback));
    }

    /**
     * Routes the 86Easy entry. With no customer, it opens the account login. An InvalidSid86
     * status forces a re-login, and an unknown status waits for a status query or starts one.
     * Otherwise the line status and whether a China number is stored choose the next screen.
     */
    public final void handleEasyAccess() {

        if (AppState.getCustomer() == null) {
            openAccountLogin("MyAccount");
        } else {
            // Cleared before any routing, even when routing then stops for a re-login or a status
            // query.
            AppState.easyEntryPending = false;
            AppUtils.logDebug("AlriTra", "LLStatus: " + AppState.getLLStatus() + ", telx: " + AppState.getTelx());

            if ("InvalidSid86".equals(AppState.getLLStatus())) {
                openMyAccountLogin();
                return;
            }

            if (null == AppState.getLLStatus()) {
                // A query already sent is not repeated: the loading dialog is shown and
                // showStatusDialog is set to true. Otherwise a visible query starts, which sets
                // both flags itself.
                if (statusQueried) {
                    showLoading();
                    showStatusDialog = true;
                } else {
                    queryStatus(true);
                }
                return;
            }

            // The MyAccount extra is true only when called from MyAccountActivity;
            // navigateBackOrHome on the opened screen reads it and returns to HomeActivity.
            Intent intent = new Intent();
            intent.putExtra("MyAccount", this instanceof MyAccountActivity);
            // Routing by line status and stored number, case-insensitive. ACTIVE or SUSPEND with a
            // number checks the upload status, and SUSPEND without a number opens the reactivation
            // screen. Anything else, including ACTIVE without a number or any other status text,
            // opens the no-service screen.
            if ("ACTIVE".equalsIgnoreCase(AppState.getLLStatus()) && !TextUtils.isEmpty(AppState.getTelx())) {
                checkUploadStatus(intent);
            } else if ("SUSPEND".equalsIgnoreCase(AppState.getLLStatus()) && TextUtils.isEmpty(AppState.getTelx())) {
                // openSlideLeftRight builds its own intent, so the MyAccount extra prepared above
                // is not passed on in this branch.
                openSlideLeftRight(CN86ReActiveActivity.class);
            } else if ("SUSPEND".equalsIgnoreCase(AppState.getLLStatus()) && !TextUtils.isEmpty(AppState.getTelx())) {
                checkUploadStatus(intent);
            } else {
                openActivityLeftRight(CN86NoServiceActivity.class, intent);
            }
        }
    }

    /**
     * Local sign-out steps only, with no server request. A non-null user replaces the stored
     * customer; a null user leaves the stored customer as it is.
     */
    public final void logoutLocal(User user) {
        if (user != null) {
            AppState.setCustomer(user);
        }
        // Removes the preference keyed by the stored China number, then the line status. commit
        // writes synchronously before the cache is cleared.
        PrefsManager.getInstance().getEditor().remove(AppState.getTelx()).commit();
        AppState.setLLStatus(null, null);
        TDFCMMessagingService.PushManager.setPushState(true, false);

        CacheUtils.clear(this);
        // Makes the next onResume of a screen other than AccountSettingActivity consider the
        // notice dialog.
        googlePlayNoticePending = true;
    }

    /**
     * Chooses the enter animation of the screen being opened; the leaving screen always uses the
     * zoom-out. For NONE or null, both ids stay -1 and are passed on unchanged.
     */
    public final void applyNextAnimation(AnimType animType2) {
        AppUtils.logDebug("GenericActivity", "nextInOutAnimation=>" + animType2);

        int startIn = -1;
        int exitOut = -1;

        if (animType2 == AnimType.DOWN_UP) {
            startIn = R.anim.anim_act_down_show;
            exitOut = R.anim.anim_act_zoom_hide;
        } else if (animType2 == AnimType.UP_DOWN) {
            startIn = R.anim.anim_act_up_show;
            exitOut = R.anim.anim_act_zoom_hide;
        } else if (animType2 == AnimType.T_S) {
            startIn = R.anim.anim_act_rb_scale_show;
            exitOut = R.anim.anim_act_zoom_hide;
        } else if (animType2 == AnimType.L_R) {
            startIn = R.anim.anim_act_left_show;
            exitOut = R.anim.anim_act_zoom_hide;
        }

        // Called after startActivity so that it applies to the transition just started;
        // startActivityWithAnim keeps this order.
        overridePendingTransition(startIn, exitOut);
    }


    /**
     * Skipped when there is no customer or the session is already marked InvalidSid86; neither
     * flag changes then.
     */
    public final void queryStatus(boolean show) {
        if (!"InvalidSid86".equals(AppState.getLLStatus()) && AppState.getCustomer() != null) {
            String url = String.format("https://%s/86Easy/getStatus", AppUtils.getHost());
            // Form-style body holding only the customer's sid86; checkUploadStatus sends a JSON
            // body instead.
            String params = String.format("sid86=%s", AppState.getCustomer().getSid86());

            // Both flags are set before the request goes out, so a handleEasyAccess call while it
            // is in flight finds statusQueried true and does not send again.
            showStatusDialog = show;
            statusQueried = true;

            // The activity is given to ApiRequest only for a visible query; the silent query from
            // updateEasyButton passes null.
            ApiRequest request = new ApiRequest(show ? this : null);
            request.send(url, true, params, new StatusListener(this));
        }
    }

    //=============================================================

    @Override
    public final void attachBaseContext(Context newBase) {
        // A non-empty saved prefs_item_app_language wins; otherwise the base context's locale
        // language is used (nothing saved on an English device gives "en"). Any exception, such as
        // prefs not yet loaded, leaves lang empty, and the context is still wrapped.
        String lang = "";

        try {
            SharedPreferences prefs = PrefsManager.getInstance().prefs;
            String savedLang;
            if (prefs == null) {
                savedLang = "";
            } else {
                savedLang = prefs.getString("prefs_item_app_language", "");
            }
            lang = savedLang.length() == 0 ? newBase.getResources().getConfiguration().locale.getLanguage() : savedLang;
        } catch (Exception e) {
        }

        // Outside the try, so a base context is always attached, whatever happened while reading
        // the language.
        super.attachBaseContext(LocaleUtils.wrap(newBase, lang));

    }


    /**
     * Takes the name from getLandingPageTitle, which by default follows the title chain down to
     * the simple class name; an override that returns null skips the report.
     */
    public void reportScreenName() {
        String screenName = getLandingPageTitle();
        if (screenName == null)
            return;

        AppUtils.logInfo(tag, "Setting screen name: " + screenName);
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Ties the name to this activity instance in Firebase Analytics.
        firebaseAnalytics.setCurrentScreen(this, screenName, null);
    }

    /**
     * 支持上下左右滑动退出Activity
     */
    public enum AnimType implements Serializable {
        /**
         * L_R and UP_DOWN screens can also be closed by a swipe (onNavigation); DOWN_UP and T_S
         * only choose animations, and NONE turns off the close animation in finishWithAnim.
         */
        L_R, UP_DOWN, DOWN_UP, T_S, NONE
    }

    /**
     * Both setContentView overrides call this, so every layout set gets these window settings
     * after StatusBarUtils has run.
     */
    public void applyStatusBarColor() {
        StatusBarUtils.apply(this);

        Window window = getWindow();

        // 设置界面全屏
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // 绘制系统栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 透明状态栏
        window.setStatusBarColor(Color.TRANSPARENT);
        // The fullscreen call above set the visibility flags outright, so the light status bar
        // flag is ORed back in; the write is skipped when it is already set.
        View decor = getWindow().getDecorView();
        if (decor != null) {
            int ui = decor.getSystemUiVisibility();
            int localUI = ui | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            if (decor.getSystemUiVisibility() != localUI) {
                decor.setSystemUiVisibility(localUI);
            }
        }
    }


    /**
     * Layouts without btn_86easy are left alone. The button shows only for a customer whose
     * ChinaNoVas is "1" or "2", and showing it also starts a silent status query.
     */
    public final void updateEasyButton() {
        View button = findViewById(R.id.btn_86easy);
        if (button == null)
            return;

        User user = AppState.getCustomer();
        if (user == null) {
            button.setVisibility(View.GONE);
        } else {
            if ("1".equals(user.getChinaNoVas()) || "2".equals(user.getChinaNoVas())) {
                button.setVisibility(View.VISIBLE);
                queryStatus(false);
            } else {
                button.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Attaches a new click listener on every call and resets the text to nw_logout, so a later
     * language change is picked up when this runs again.
     */
    public final void updateLogoutButton() {
        TextView button = (TextView) findViewById(R.id.btn_logout);
        if (button == null)
            return;

        if (AppState.getCustomer() == null) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
            button.setText(R.string.nw_logout);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    logout();
                }
            });
        }
    }

    /**
     * Hook for screens that stay in place after logout instead of going to HomeActivity; empty
     * here, so such screens simply remain.
     */
    public void onNavigateHome() {
    }

    /**
     * Screens in the account, bill or esim packages (exact package names, not subpackages) are
     * replaced by HomeActivity. So are AccountSettingActivity, MyQrCodeActivity, a screen titled
     * with the renew string, and a screen opened with MyAccount=true. All others call
     * onNavigateHome.
     */
    public final void navigateBackOrHome() {
        boolean backActivityNotHome = getClass().getPackage().getName().equals("com.prilenor.app.activity.account")
                || getClass().getPackage().getName().equals("com.prilenor.app.activity.bill")
                || getClass().getPackage().getName().equals("com.prilenor.app.activity.esim")
                || this instanceof AccountSettingActivity
                || this instanceof MyQrCodeActivity
                || getString(R.string.nw_account_renew).equals(getIntent().getStringExtra("Intent_Param_Nav_Title"))
                || (getIntent().hasExtra("MyAccount") && getIntent().getBooleanExtra("MyAccount", false));

        if (backActivityNotHome) {
            openActivityAndFinish(HomeActivity.class);
        } else {
            onNavigateHome();
        }
    }

    //=============================================================

    @Override
    public void onBackPressed() {
        // super first, then finishWithAnim, so the close transition chosen from animType replaces
        // the default one.
        super.onBackPressed();
        AppUtils.logDebug("GenericActivity", "onBackPressed=>AnimType: " + animType);
        finishWithAnim();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Cleared before super so nothing treats the screen as active while it is being created.
        isActive = false;

        super.onCreate(savedInstanceState);
        // Static fields, overwritten by each screen created; appState holds the same object under
        // a second name.
        AppState = NWApplication.instance;
        appState = AppState;
        // Values that need resources are read after super.onCreate, once the context is set up.
        displayOptions = getResources().getDisplayMetrics();
        tcTitle = getString(R.string.nw_home_provision);
        tcButton = getString(R.string.nw_btn_confirm);
        hostView = getWindow().getDecorView();
        titleColor = getColor(R.color.orange);
        buttonColor = getColor(R.color.orange);
        baseActivity = GenericActivity.this;
        AppUtils.initActivity(this);
        AppUtils.logDebug(tag, getClass().getSimpleName() + " onCreate.");
        // Swipes that onTouchEvent passes on reach onNavigation through this detector.
        gestureDetector = new GestureDetector(this, new SwipeListener(this));
        screenWidth = ScreenUtils.screenWidth();
        screenHeight = ScreenUtils.screenHeight();
    }


    @Override
    public void onDestroy() {
        if (getClass().equals(null)) {
            AppState.removeActivity(GenericActivity.this);
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }

        super.onDestroy();
        AppUtils.logDebug(tag, getClass().getSimpleName() + " onDestroy.");
    }

    @Override
    public void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls see the new intent, including the AnimType read in
        // onResume and the forward flag.
        super.onNewIntent(intent);
        AppUtils.logInfo(tag, "onNewIntent.");
        setIntent(intent);
    }


    @Override
    public void onPause() {
        // Cleared before anything else, so delayed tasks that check isActive stop as soon as
        // pausing starts.
        isActive = false;
        super.onPause();
        // Normally drops the forward-loading flag once the screen is left. openLogin and
        // openReLogin clear clearLoadingExtra, so the flag survives that one pause; coming back
        // from login, isLoadingForward is still true.
        if (clearLoadingExtra) {
            getIntent().removeExtra("Intent_To_Loading_Forward");
        } else {
            clearLoadingExtra = true;
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Read again on every resume, so an intent delivered through onNewIntent changes the close
        // animation; a missing extra gives null.
        animType = (AnimType) getIntent().getSerializableExtra(AnimType.class.getSimpleName());
        AppUtils.logDebug(tag, "onResume=>AnimType: " + animType);
        // Set before the dialogs below, so tasks posted from here on find the screen active.
        isActive = true;
        updateLogoutButton();
        trackScreenView();

        // AccountSettingActivity neither shows nor uses up the pending notice. Any other screen
        // clears the flag after one check, whether or not the dialog appeared.
        if (!(this instanceof AccountSettingActivity)) {
            if (googlePlayNoticePending && !PushPermissionHelper.isPushAllowed(this)) {
                SharedPreferences prefs = PrefsManager.getInstance().prefs;
                // Shown unless the ignore preference is stored as true; missing prefs count as not
                // ignored.
                boolean showNotice = prefs == null || !prefs.getBoolean("ignoreGooglePlayServicesUnavailableNotice", false);

                // Only for a customer whose ChinaNoVas is "1" or "2"; this reads the stored
                // customer directly, so it expects one to be present.
                if (showNotice && ("1".equals(AppState.getCustomer().getChinaNoVas()) || "2".equals(AppState.getCustomer().getChinaNoVas()))) {
                    LayoutInflater inflater = getLayoutInflater();
                    final View chkbox = inflater.inflate(R.layout.dialog_checkbox, null, false);
                    Dialog dialog = new AlertDialog.Builder(baseActivity)
                            .setTitle(R.string.important_hints)
                            .setView(chkbox)
                            .setPositiveButton(R.string.nw_btn_confirm, new CheckboxConfirmListener(chkbox))
                            .setCancelable(false)
                            .create();
                    // Neither back nor a touch outside dismisses it; only the confirm button
                    // closes it.
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                }
            }
            googlePlayNoticePending = false;
        }
    }

    /**
     * Screen name for analytics; by default the same as getPageTitle, and it can be overridden on
     * its own.
     */
    public String getLandingPageTitle() {
        return getPageTitle();
    }


    @Override
    public void onStart() {
        // Refreshed on each start, before super, because the values are static and another screen
        // may have written them since onCreate.
        screenWidth = ScreenUtils.screenWidth();
        screenHeight = ScreenUtils.screenHeight();
        super.onStart();
        // Stays true after the first start; nothing here clears it.
        hasStarted = true;


        // The touch listener goes on content_container, or on container when that id is missing,
        // never both; a listview gets one as well.
        View container = findViewById(R.id.content_container);
        if (container != null) {
            container.setOnTouchListener(new ActivityTouchListener(GenericActivity.this));
        } else {
            container = findViewById(R.id.container);
            if (container != null) {
                container.setOnTouchListener(new ActivityTouchListener(GenericActivity.this));
            }
        }

        View ListenerView = findViewById(R.id.listview);
        if (ListenerView != null) {
            ListenerView.setOnTouchListener(new ActivityTouchListener(GenericActivity.this));
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        AppUtils.logDebug(tag, getClass().getSimpleName() + " Stoped.");

        // isLoggingOut is set when the stopping screen is the recorded current one or none is
        // recorded; stops of other screens leave it as it was.
        Activity current = AppState.currentActivity;
        if (current == null || current.equals(GenericActivity.this)) {
            AppState.isLoggingOut = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With touch enabled, every event goes only to the gesture detector and its result is
        // returned, so the default handling is skipped.
        if (touchEnabled) {
            return gestureDetector.onTouchEvent(event);
        } else {
            return super.onTouchEvent(event);
        }
    }



    /**
     * True when the opener set the extra (openWithAnim, startActivityWithAnim) and no onPause has
     * removed it since; openActivityAndFinish sets it false.
     */
    public final boolean isLoadingForward() {
        return getIntent().getBooleanExtra("Intent_To_Loading_Forward", false);
    }


    /**
     * Both overloads apply the window styling right after the layout is set; this overload is
     * final, so subclasses cannot skip the styling here.
     */
    @Override
    public final void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        applyStatusBarColor();
    }


    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        applyStatusBarColor();
    }

    /**
     * Creates one helper bound to baseActivity the first time and reuses it on later calls.
     */
    public final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogHelper(baseActivity);
        }
        loadingDialog.show();

    }

    /**
     * Does nothing before the first showLoading.
     */
    public final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * With a customer sid86 and push permission, the push token is deleted first, and the server
     * logout runs from its callback whatever the result. Otherwise the logout request is sent
     * straight away.
     */
    public final void logout() {
        if (AppState.getCustomer() != null && !TextUtils.isEmpty(AppState.getCustomer().getSid86())) {
            if (PushPermissionHelper.isPushAllowed(this)) {
                String sid86 = AppState.getCustomer().getSid86();
                TDFCMMessagingService.PushManager.deleteToken(this, sid86,
                        new TokenDeleteCallback() {
                            @Override
                            public void onComplete(boolean isSuccessful) {
                                AppUtils.logInfo(tag, "delete86Token isSuccessful=" + isSuccessful);
                                logoutRequest();
                            }
                        });
                // Returns here so the call below does not send a second logout request.
                return;
            }
        }

        logoutRequest();
    }

    public final void logoutRequest() {
        String url = String.format("https://%s/nwhs/logout", AppUtils.getHost());
        String params = AppUtils.buildParams(AppState.getCustomer());
        // This screen is passed to ApiRequest, as for visible status queries.
        ApiRequest apiRequest = new ApiRequest(GenericActivity.this);
        apiRequest.send(url, true, params, new ApiCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                handleLogoutResultResponse((ResponseDTO) response);
            }

            @Override
            public void onError(ApiCallbacks.ApiResponse response, Exception ex) {
                // Uses the server message first, then the exception's message; with neither, the
                // error is dropped without a dialog.
                String message = response.message;
                if (message == null || message.length() == 0) {
                    if (ex == null)
                        return;
                    message = ex.getMessage();
                }
                // showMessageAndExit only shows the message, with finishOnClose false, unless a
                // subclass overrides it.
                showMessageAndExit(message);
            }
        });
    }

    void handleLogoutResultResponse(ResponseDTO resultDTO) {
        AppUtils.logDebug(tag, "handleLogoutResultResponse=>" + resultDTO.toString());

        // The numeric response code is compared as text with ResourceUtils.successCode(1); any
        // other code only shows the response message and leaves the local session untouched.
        String code = String.valueOf(resultDTO.getResponseCode());
        String responseMessage = resultDTO.getResponseMessage();

        if (ResourceUtils.successCode(1).equals(code)) {
            // Local state is cleared before the buttons refresh, so both see no customer and hide.
            AppState.logout();

            updateLogoutButton();
            updateEasyButton();

            // The push state arguments are the reverse of logoutLocal's (true, false).
            TDFCMMessagingService.PushManager.setPushState(false, true);

            LoginStatusHolder holder = LoginStatusHolder.getInstance();
            // Only init86Easy gives the SDK its context: a customer who never opened 86Easy has no line to log out.
            if (Smartline86EasyManager.getInstance().getmContext() != null)
                Smartline86EasyManager.getInstance().logout86Easy();
            // Reset after the SDK logout so the login state is checked again later.
            holder.loggedIn = false;
            holder.loginChecked = false;

            // Without a display message the screen navigates at once; with one, the OK and cancel
            // listeners decide what happens after the dialog.
            final String displayMsg = resultDTO.getDisplayMessage();
            if (displayMsg == null || "".equals(displayMsg)) {
                navigateBackOrHome();
            } else {
                showDialogWithCancel(displayMsg, new DialogOkListener(this), new DialogCancelListener(this));
            }
        } else
            showMessageDialog(responseMessage, false);
    }


    /**
     * No title, so openWebView reuses this screen's own intent and its extras.
     */
    public final void openWebUrl(String url) {
        openWebView(url, null, false);
    }

    public final void openWebLinkWithTitle(String url, String title) {
        if (url == null) {
            return;
        }
        if (AppState.isWebEnabled()) {
            if (url.contains("?")) {
                url += "&enable=true";
            } else {
                url += "?enable=true";
            }
        }
        openWebView(url, title, false);
    }

    public final void openPhoneDb(String url) {
        // Same URL handling as openWebLinkWithTitle, titled with the phone database string; a null
        // url opens nothing.
        final String devicePhoneDatabase = getString(R.string.nw_home_name_item_phonedb);

        if (url != null) {
            if (AppState.isWebEnabled()) {
                if (url.contains("?")) {
                    url += "&enable=true";
                } else {
                    url += "?enable=true";
                }
            }

            openWebView(url, devicePhoneDatabase, false);
        }
    }

    /**
     * Overridable exit path; here it only shows the message, with finishOnClose false.
     */
    public void showMessageAndExit(String message) {
        showMessageDialog(message, false);
    }

    /**
     * A null or empty message shows nothing. The dialog is posted 300 ms later and, unlike the
     * message tasks, is shown without checking isActive.
     */
    public final void showDialog(final String message, final DialogInterface.OnClickListener clickListener) {
        if (message != null && !"".equals(message)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.createDialog(baseActivity, message, clickListener).show();
                }
            }, 300);
        }
    }

    /**
     * Same delay and empty-message rule as showDialog, plus a listener that runs when the dialog
     * is cancelled.
     */
    public final void showDialogWithCancel(final String message, final DialogInterface.OnClickListener clickListener,
                                           final DialogInterface.OnCancelListener cancelListener) {
        if (message != null && !"".equals(message)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.createDialogWithCancel(baseActivity, message, clickListener, cancelListener).show();
                }
            }, 300);
        }
    }

    /**
     * Posted 200 ms later; if the screen is no longer active by then, the task shows nothing, so a
     * message raised while leaving is dropped.
     */
    public final void showMessageDialog(final String displayMsg, final boolean finishOnClose) {
        handler.postDelayed(new MessageDialogTask(this, displayMsg, finishOnClose), 200);
    }


    /**
     * Same timing and isActive rule; with finishOnClose, closing the dialog goes back and then
     * opens MyAccountActivity.
     */
    public final void showErrorDialog(final String displayMsg, final boolean finishOnClose) {
        handler.postDelayed(new ErrorDialogTask(this, displayMsg, finishOnClose), 200);
    }

    public final void openEasyActivity(Intent intent) {
        // Only ChinaNoVas "2" needs the battery check. Exemption from battery optimisation or the
        // stored ignore flag opens AlriTraActivity; without either, the settings screen opens.
        // Other values go straight to AlriTraActivity. A stored customer is required.
        if ("2".equals(AppState.getCustomer().getChinaNoVas())) {
            boolean batteryStatus = false;
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            boolean ignoringBatteryOptimizations = pm.isIgnoringBatteryOptimizations(getPackageName());
            batteryStatus = (ignoringBatteryOptimizations || PrefsManager.getInstance().isIgnoreFlagSet());

            if (batteryStatus) {
                openActivityLeftRight(AlriTraActivity.class, intent);
            } else {
                openActivityLeftRight(CN86SettingActivity.class, intent);
            }
        } else {
            openActivityLeftRight(AlriTraActivity.class, intent);
        }
    }

    /**
     * Close transition: the screen underneath always zooms back in, and the leaving screen's exit
     * animation depends on type. NONE or null passes -1 for both ids.
     */
    public final void backInOutAnimation(AnimType type) {
        AppUtils.logDebug(tag, "backInOutAnimation=>" + type);

        int startIn = -1;
        int exitOut = -1;

        if (type == AnimType.DOWN_UP) {
            startIn = R.anim.anim_act_zoom_show;
            exitOut = R.anim.anim_act_up_hide;
        } else if (type == AnimType.UP_DOWN) {
            startIn = R.anim.anim_act_zoom_show;
            exitOut = R.anim.anim_act_down_hide;
        } else if (type == AnimType.T_S) {
            startIn = R.anim.anim_act_zoom_show;
            exitOut = R.anim.anim_act_rb_scale_hide;
        } else if (type == AnimType.L_R) {
            startIn = R.anim.anim_act_zoom_show;
            exitOut = R.anim.anim_act_right_hide;
        }

        overridePendingTransition(startIn, exitOut);
    }


    // activity跳转动画
    public final void finishWithAnim() {
        if (getClass().equals(null)) {
            throw null;
        } else {

            // A null animType (no extra) falls through to the last branch and closes as L_R; only
            // NONE plays no close animation.
            if (AnimType.DOWN_UP == animType) {
                backInOutAnimation(AnimType.DOWN_UP);
            } else if (AnimType.UP_DOWN == animType) {
                backInOutAnimation(AnimType.UP_DOWN);
            } else if (AnimType.T_S == animType) {
                backInOutAnimation(AnimType.T_S);
            } else if (AnimType.NONE != animType) {
                backInOutAnimation(AnimType.L_R);
            }
        }
    }

    /**
     * The target is always tagged L_R, whatever type is. type only chooses this screen's
     * transition: null plays this screen's own close animation through finishWithAnim, anything
     * else uses backInOutAnimation(type). This screen is not finished.
     */
    public final void openWithAnim(Class<? extends Activity> clazz, Intent intent, AnimType type) {
        intent.setClass(GenericActivity.this, clazz);
        intent.putExtra(AnimType.class.getSimpleName(), AnimType.L_R);
        intent.putExtra("Intent_To_Loading_Forward", true);
        startActivity(intent);
        if (type == null) {
            finishWithAnim();
        } else {
            backInOutAnimation(type);
        }
    }

    /**
     * REORDER_TO_FRONT brings a running instance of clazz forward instead of stacking a new one.
     */
    public final void openActivity(Class<? extends Activity> clazz) {
        Intent intent = new Intent().addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        openWithAnim(clazz, intent, null);
    }

    public final void openActivityWithType(Class<? extends Activity> clazz, AnimType type) {
        Intent intent = new Intent().addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        openWithAnim(clazz, intent, type);
    }

    /**
     * Sets the forward flag false, starts clazz, then finishes this screen and plays its own close
     * animation.
     */
    public final void openActivityAndFinish(Class<? extends Activity> clazz) {
        Intent intent = new Intent().addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.setClass(GenericActivity.this, clazz);
        intent.putExtra("Intent_To_Loading_Forward", false);

        startActivity(intent);
        finish();
        finishWithAnim();
    }

    /**
     * Fresh intent, so no extras from the caller are carried over.
     */
    public final void openSlideLeftRight(Class<? extends Activity> clazz) {
        startActivityWithAnim(clazz, new Intent().addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT), AnimType.L_R);
    }

    public final void openActivityLeftRight(Class<? extends Activity> clazz, Intent intent) {
        startActivityWithAnim(clazz, intent, AnimType.L_R);
    }

    /**
     * The type stored here becomes the target's animType, so the target closes with the matching
     * back animation and accepts the matching swipe.
     */
    public final void startActivityWithAnim(Class<? extends Activity> clazz, Intent intent, AnimType type) {
        intent.setClass(GenericActivity.this, clazz);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // The login screen also gets NEW_TASK and CLEAR_TOP, which closes any screens above a
        // running login instance.
        if (clazz == AccountLoginActivity.class) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        intent.putExtra(AnimType.class.getSimpleName(), type);
        intent.putExtra("Intent_To_Loading_Forward", true);

        startActivity(intent);
        applyNextAnimation(type);
    }

    /**
     * Copies this screen's title, web URL and base URL extras (null when absent) and adds source
     * as the forward type.
     */
    public final void openAccountLogin(String source) {
        Intent intent = new Intent();

        intent.putExtra("Intent_Param_Nav_Title", getIntent().getStringExtra("Intent_Param_Nav_Title"));
        intent.putExtra("NW_WEBVIEW_URLTOSTRING", getIntent().getStringExtra("NW_WEBVIEW_URLTOSTRING"));
        intent.putExtra("Intent_Param_BaseUrl", getIntent().getStringExtra("Intent_Param_BaseUrl"));
        intent.putExtra("Intent_To_Type_Forward", source);

        startActivityWithAnim(AccountLoginActivity.class, intent, AnimType.UP_DOWN);
    }

    public final void openLogin(int titleResId, String source) {
        // Keeps the forward flag through the pause that this start causes.
        clearLoadingExtra = false;
        Intent intent = new Intent();
        intent.putExtra("Intent_Param_Nav_Title", getString(titleResId));
        intent.putExtra("Intent_To_Type_Forward", source);
        intent.putExtra("Intent_To_ReLogin_Forward", false);

        startActivityWithAnim(AccountLoginActivity.class, intent, AnimType.UP_DOWN);
    }

    /**
     * Same as openLogin except that the login is flagged as a re-login.
     */
    public final void openReLogin(int titleResId, String source) {
        clearLoadingExtra = false;
        Intent intent = new Intent();
        intent.putExtra("Intent_Param_Nav_Title", getString(titleResId));
        intent.putExtra("Intent_To_Type_Forward", source);
        intent.putExtra("Intent_To_ReLogin_Forward", true);

        startActivityWithAnim(AccountLoginActivity.class, intent, AnimType.UP_DOWN);
    }

    /**
     * Re-login titled with the my-account name, with source MyAccount; every session-expiry alias
     * ends here.
     */
    public final void openMyAccountLogin() {
        openReLogin(R.string.nw_home_name_item_myaccount, "MyAccount");
    }

    /**
     * @param url   跳转URL
     * @param title 显示标题
     * @param isTNC 是否显示预览T&C
     */
    public final void openWebView(String url, String title, boolean isTNC) {
        // With a title, a fresh intent is used. Without one, this screen's own intent is changed
        // and reused, so its extras travel along and it keeps the new URL and TNC values.
        Intent i;
        if (title != null && title.length() != 0) {
            i = new Intent();
            i.putExtra("Intent_Param_Nav_Title", title);
        } else {
            i = getIntent();
        }
        i.putExtra("NW_WEBVIEW_URLTOSTRING", url);
        i.putExtra("TNC", isTNC);
        // setFlags replaces any flags already on a reused intent; startActivityWithAnim then adds
        // REORDER_TO_FRONT.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        openActivityLeftRight(WBVLinkActivity.class, i);
    }

    /**
     * Asks the server for the document upload order state and routes by the answer. onPreExecute
     * runs on the caller's thread, then the request runs on the shared pool and reports to the
     * callback below. A stored customer is required.
     */
    public final void checkUploadStatus(final Intent intent) {
        User user = AppState.getCustomer();
        JSONObject body = new JSONObject();
        try {
            body.put("sid86", user.getSid86());
        } catch (JSONException e) {
            // A JSONException is rethrown as an unchecked exception.
            throw new RuntimeException(e);
        }

        final String api = "https://%s/86Easy/getDocUploadOrderStatus";
        String url = String.format(api, AppUtils.getHost());

        ApiRequestTask task = new ApiRequestTask(this);
        String params = body.toString();
        ApiCallbacks.ResponseCallback callback = new ApiCallbacks.ResponseCallback() {
            @Override
            public void onError(ApiCallbacks.ApiResponse response, Exception ex) {
                // Uses the server message, then the exception message, shown with finishOnClose
                // true so closing the dialog goes back; with neither, nothing is shown.
                String message = response.message;
                if (message == null || message.length() == 0) {
                    if (ex == null)
                        return;
                    message = ex.getMessage();
                }
                showMessageDialog(message, true);
            }

            @Override
            public void onSuccess(Object response) {
                UploadPictureDTO result = (UploadPictureDTO) response;
                // Answers that arrive after the screen has paused are ignored.
                if (!isActive) {
                    AppUtils.logDebug("AlriTra", "checkStartRNRProcess=>Do nothing, isActive=false");
                    return;
                }
                String code = String.valueOf(result.getCode());
                String message = result.getMessage();

                // Code 1004 sends the customer to the re-login and skips all other routing.
                if ("1004".equals(code)) {
                    openMyAccountLogin();
                } else {
                    AppUtils.logDebug("AlriTra", "RNR: " + code + ", " + message + ", status: " + result.getStatus());
                    DataDTO data = result.getData();

                    // A non-zero code or missing data ends here: 10059 opens RNRStartActivity
                    // without an orderId, and any other code shows the busy error.
                    if (data == null || !"0".equals(code)) {
                        if ("10059".equals(code)) {
                            openActivityLeftRight(RNRStartActivity.class, intent);
                        } else {
                            showErrorDialog(getString(R.string.error_system_busy), false);
                        }
                    } else if ("1".equals(data.getStatus())) {
                        // data.getStatus() = 1
                        if ("SUSPEND".equalsIgnoreCase(AppState.getLLStatus())) {
                            // Status 1 with a line status other than SUSPEND or ACTIVE does
                            // nothing.
                            showMessageAndExit(getString(R.string.easy86_suspend_message));
                        } else if ("ACTIVE".equalsIgnoreCase(AppState.getLLStatus())) {
                            openEasyActivity(intent);
                        }
                    } else {
                        // Every status other than 1 adds orderId to the intent, even when it ends
                        // in the busy error.
                        intent.putExtra("orderId", data.getOrderId());

                        if ("7".equals(data.getStatus()) || "4".equals(data.getStatus())) {
                            // data.getStatus() = 7 or data.getStatus() = 4
                            openActivityLeftRight(RNRSuccessfulActivity.class, intent);
                        } else if ("2".equals(data.getStatus())) {
                            // data.getStatus() = 2
                            intent.putExtra("RNRStatus", data.getStatus());
                            // Code 0 with status "2" opens RNRStartActivity with the order id and
                            // RNRStatus "2".
                            openActivityLeftRight(RNRStartActivity.class, intent);
                        } else {
                            // Other data.getStatus()
                            showErrorDialog(getString(R.string.error_system_busy), false);
                        }
                    }
                }
            }
        };
        // Runs before execution, on the calling thread.
        task.onPreExecute();
        // shared worker pool, created on first use
        if (ApiCallbacks.executor == null) {
            // Five threads, kept in the static field and shared by every later caller.
            ApiCallbacks.executor = Executors.newFixedThreadPool(5);
        }
        ApiCallbacks.executor.execute(new ApiTaskRunnable(task, callback, url, params));
    }

    //=============================================================
    // The names the 3.6.3 and 3.3.9 screens call the helpers above by, and what they add.

    /** The app state under the names the 3.6.3 screens use; set with AppState in onCreate. */
    public static NWApplication appState;
    /** The customer's data as the 3.6.3 account screens read it. */
    public static final UserData GENERIC_USER_DATA = new UserData();
    /** The screen's display metrics, handed to the list adapters and dialogs that size rows by them. */
    public static DisplayMetrics displayOptions;
    /** This screen as the context the dialogs and requests of the 3.3.9 screens are given. */
    public final GenericActivity context = this;
    /**
     * context, activityContext and currentActivity are all this instance; the currentActivity
     * field is separate from AppState.currentActivity, which setActivityToTop sets.
     */
    public final Context activityContext = this;
    /** Title and button text of the terms dialog (DialogUtils.showTc). */
    public String tcTitle;
    public String tcButton;
    /** Set when a screen change starts from here; a screen clears it before starting its own. */
    public boolean transitioning;
    /** False until the first onStart of this screen. */
    public boolean hasStarted;

    /** Reports the screen to analytics; AccountSettingActivity reports it under its own title. */
    public void trackScreenView() {
        reportScreenName();
    }

    /** Screen name for analytics; null skips the report. The screens override one of these names. */
    public String getPageTitle() {
        return getPageName();
    }

    public String getPageName() {
        return getNavigationTitle();
    }

    public String getNavigationTitle() {
        return getActivityTitle();
    }

    public String getActivityTitle() {
        return getScreenTitle();
    }

    public String getScreenTitle() {
        return getScreenName();
    }

    /**
     * End of the title chain: getPageTitle calls getPageName, then getNavigationTitle,
     * getActivityTitle, getScreenTitle and finally this method. Overriding any link changes every
     * name above it; a screen whose getNavigationTitle returns "Bills" reports "Bills". The chain
     * returns null only through an override.
     */
    protected String getScreenName() {
        return getClass().getSimpleName();
    }

    public final void setupStatusBar() {
        applyStatusBarColor();
    }

    /**
     * With false, touches go to the default handling instead of the swipe detector, so
     * swipe-to-close stops.
     */
    public final void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** Records this screen as the app's current one. */
    public final void setActivityToTop() {
        // onStop compares the stopping screen with this record to decide on isLoggingOut.
        AppState.currentActivity = this;
    }

    public final boolean isLoggedIn() {
        return AppState.isLoggedIn();
    }

    /** True when a customer is logged in; otherwise the account login opens and false is returned. */
    public final boolean checkLogin() {
        if (isLoggedIn()) {
            return true;
        }
        requireLogin("MyAccount");
        return false;
    }

    public final void requireLogin(String source) {
        openAccountLogin(source);
    }

    /** The session has ended on the server: the customer logs in again to go on. */
    public final void onSessionExpired() {
        openMyAccountLogin();
    }

    /**
     * Alternate names that all open the my-account re-login.
     */
    public final void handleSessionExpired() {
        onSessionExpired();
    }

    public final void showSessionExpired() {
        onSessionExpired();
    }

    /**
     * Opens the re-login screen titled titleResId; the Class overload below replaces the screen
     * instead.
     */
    public final void navigateTo(int titleResId, String source) {
        openReLogin(titleResId, source);
    }

    /**
     * Forwards to showMessageDialog: 200 ms delay, dropped if the screen is inactive.
     */
    public final void showMessage(String message, boolean finishOnClose) {
        showMessageDialog(message, finishOnClose);
    }

    public final void showAlert(String message, boolean finishOnClose) {
        showMessageDialog(message, finishOnClose);
    }

    /** The server's display message, if any, with the given listeners. */
    public final void showDisplayMessage(String message, DialogInterface.OnClickListener clickListener,
                                         DialogInterface.OnCancelListener cancelListener) {
        showDialogWithCancel(message, clickListener, cancelListener);
    }

    public final void showAlert(String message, DialogInterface.OnClickListener clickListener,
                                DialogInterface.OnCancelListener cancelListener) {
        showDialogWithCancel(message, clickListener, cancelListener);
    }

    /** A question with confirm and cancel; only confirm runs confirmListener. */
    public final void showConfirmDialog(String message, DialogInterface.OnClickListener confirmListener) {
        // Shown at once, without the delay or the empty-message check of the other dialogs.
        DialogUtils.createConfirmDialog(baseActivity, message, confirmListener).show();
    }

    /**
     * The target is tagged L_R and this screen plays its own close animation; no REORDER_TO_FRONT
     * is added, unlike the one-argument openActivity.
     */
    public final void openActivity(Class<? extends Activity> clazz, Intent intent) {
        openWithAnim(clazz, intent, null);
    }

    /**
     * Forwards to startActivityWithAnim: the target is tagged with type and REORDER_TO_FRONT is
     * added.
     */
    public final void openActivity(Class<? extends Activity> clazz, Intent intent, AnimType type) {
        startActivityWithAnim(clazz, intent, type);
    }

    public final void openActivityWithIntent(Class<? extends Activity> clazz, Intent intent) {
        openWithAnim(clazz, intent, null);
    }

    public final void openActivityWithExtras(Class<? extends Activity> clazz, Intent intent) {
        openWithAnim(clazz, intent, null);
    }

    public final void openScreenWithIntent(Class<? extends Activity> clazz, Intent intent) {
        openWithAnim(clazz, intent, null);
    }

    public final void openScreen(Class<? extends Activity> clazz) {
        openActivity(clazz);
    }

    public final void launchActivity(Class<? extends Activity> clazz) {
        openActivity(clazz);
    }

    /**
     * The only opener that sets transitioning.
     */
    public final void openScreenWithAnim(Class<? extends Activity> clazz, AnimType type) {
        transitioning = true;
        openActivityWithType(clazz, type);
    }

    public final void launchActivityWithAnim(Class<? extends Activity> clazz, Intent intent, AnimType type) {
        startActivityWithAnim(clazz, intent, type);
    }

    public final void openActivityWithAnim(Class<? extends Activity> clazz, Intent intent, AnimType type) {
        startActivityWithAnim(clazz, intent, type);
    }

    /** Opens clazz in place of this screen. */
    public final void navigateTo(Class<? extends Activity> clazz) {
        openActivityAndFinish(clazz);
    }

    public final void startActivityAndReplace(Class<? extends Activity> clazz) {
        openActivityAndFinish(clazz);
    }

    /** Returns to clazz, closing the screens above it, with the back animation. */
    public final void backTo(Class<? extends Activity> clazz) {
        // CLEAR_TOP with SINGLE_TOP reuses a running instance of clazz, which receives this intent
        // in onNewIntent. For a subclass of this class the new intent has no AnimType, so after
        // its next onResume it closes as L_R.
        Intent intent = new Intent(this, clazz).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        // This screen leaves with the L_R exit, whatever it was opened with.
        backInOutAnimation(AnimType.L_R);
    }

    /**
     * No title, so this screen's own intent is reused for the web page.
     */
    public final void openWebView(String url) {
        openWebUrl(url);
    }

    /**
     * Goes through openPhoneDb, titled with the phone database name; a null url opens nothing.
     */
    public final void openContent(String url) {
        openPhoneDb(url);
    }

    /** The China number (86Easy) entry: the same routing as the home screen's 86Easy button. */
    public final void openChinaNumber() {
        handleEasyAccess();
    }

    public final void open86Easy() {
        handleEasyAccess();
    }

    /**
     * show=true makes the status query visible; it is skipped without a customer or when the
     * status is InvalidSid86.
     */
    public final void updateChinaNumberState(boolean show) {
        queryStatus(show);
    }

    public final void refreshStatus() {
        updateEasyButton();
    }

    /** Texts that follow the app language. */
    public final void refreshTexts() {
        updateLogoutButton();
    }

    /** Opens url outside the app, in the browser, once the customer agrees to leave. */
    public void openWebPage(String url) {
        new GenericActivity$10(this).confirm(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Only a missing handler activity is caught and logged; other exceptions from startActivity
     * propagate.
     */
    public final void startIntent(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppUtils.logError(tag, "startIntent: " + e.getMessage(), e);
        }
    }

    //=============================================================
    // The names the bill, VAS, card, file, QR code, web and ad screens call these helpers by.

    /** This screen, as the context its dialogs and requests are given. */
    public final GenericActivity currentActivity = this;
    /** The customer's data under the names the VAS and bill screens read it by. */
    public static final UserData userSession = GENERIC_USER_DATA;
    /**
     * userSession, application and GENERIC_USER_DATA are one object, so a write through any name
     * is seen by every screen.
     */
    public static final UserData application = GENERIC_USER_DATA;
    /**
     * Cleared when the server answers that the session has ended; the screen then asks for the
     * login again.
     */
    public boolean sessionValid = true;
    /** False on screens that are ads themselves (AdvertisementActivity), so they open no other ad. */
    public boolean adEnabled = true;
    /** The view a screen's HTML dialogs are shown over, and their title and button colours. */
    public View hostView;
    public int titleColor;
    public int buttonColor;
    /** Set by the answer of a VAS provision request (ProvisionCallback): what its apply dialog shows. */
    public View dialogParent;
    public String appId;
    public String appKey;

    /**
     * Both forward to showErrorDialog, with its 200 ms delay and isActive check.
     */
    public final void showError(String message, boolean finishOnClose) {
        showErrorDialog(message, finishOnClose);
    }

    public final void showErrorMessage(String message, boolean finishOnClose) {
        showErrorDialog(message, finishOnClose);
    }

    /** The server's display message, if any, with the given listeners. */
    public final void showMessage(String message, DialogInterface.OnClickListener clickListener,
                                  DialogInterface.OnCancelListener cancelListener) {
        showDialogWithCancel(message, clickListener, cancelListener);
    }

    public final void showDialog(String message, DialogInterface.OnClickListener clickListener,
                                 DialogInterface.OnCancelListener cancelListener) {
        showDialogWithCancel(message, clickListener, cancelListener);
    }

    /**
     * Shows the same delayed message dialog as showDialogWithCancel, with the given listeners.
     */
    public final void showProgressDialog(String message, DialogInterface.OnClickListener clickListener,
                                         DialogInterface.OnCancelListener cancelListener) {
        showDialogWithCancel(message, clickListener, cancelListener);
    }

    public final void showConfirm(String message, DialogInterface.OnClickListener confirmListener) {
        showConfirmDialog(message, confirmListener);
    }

    public final void hideLoading() {
        dismissLoading();
    }

    public final boolean isForwardLoading() {
        return isLoadingForward();
    }

    /**
     * Both open the account login when no customer is logged in and return false.
     */
    public final boolean checkLoginState() {
        return checkLogin();
    }

    public final boolean checkSession() {
        return checkLogin();
    }

    /** The session has ended: the customer logs in again (back to the screen titled titleResId). */
    public final void redirectToLogin() {
        // This overload takes no title; the re-login uses the my-account title.
        onSessionExpired();
    }

    public final void retry() {
        onSessionExpired();
    }

    public final void onLoggedOut() {
        onSessionExpired();
    }

    /**
     * The overloads with a title and source open the re-login directly with them.
     */
    public final void redirectToLogin(int titleResId, String source) {
        openReLogin(titleResId, source);
    }

    public final void requireLogin(int titleResId, String source) {
        openReLogin(titleResId, source);
    }

    public final void showSessionExpired(int titleResId, String source) {
        openReLogin(titleResId, source);
    }

    /** As showSessionExpired, and this screen closes. */
    public final void showSessionExpiredAndExit(int titleResId, String source) {
        // finish runs after the login screen is started, without finishWithAnim.
        openReLogin(titleResId, source);
        finish();
    }

    /**
     * Same as openActivity(clazz, intent).
     */
    public final void launchActivity(Class<? extends Activity> clazz, Intent intent) {
        openWithAnim(clazz, intent, null);
    }

    public final void openActivityAnimated(Class<? extends Activity> clazz, Intent intent, AnimType type) {
        startActivityWithAnim(clazz, intent, type);
    }

    /** Opens url in the app's web page under the given title. */
    public final void openWebPage(String url, String title) {
        // Appends enable=true when web access is on, like openWebLinkWithTitle; a null url opens
        // nothing.
        openWebLinkWithTitle(url, title);
    }

    /** True when the screen was opened to preview terms first (openWebView's isTNC). */
    public boolean isTcRequired() {
        // False when the extra is absent; openWebView writes it on every call, including into a
        // reused intent.
        return getIntent().getBooleanExtra("TNC", false);
    }
}
