/*
 * Base class for the app's screens. It applies the saved or system language to the context, keeps
 * the resume state, and routes touches to a shared GestureHandler through a GestureDetector and
 * touch forwarders. startActivityWithAnimation writes the chosen AnimType into the intent;
 * onResume reads it back into animType, and finishWithAnimation uses it to play the matching
 * reverse transition when the screen closes. The "Intent_To_Loading_Forward" extra is set on
 * forward starts and removed in onPause, unless forwardLoading was cleared for one pause. The
 * setContentView overrides lay each screen out edge to edge under a transparent status bar.
 */
package com.prilenor.app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.prilenor.app.GestureHandler;
import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.activity.account.CN86SettingActivity;
import com.prilenor.app.activity.account.AlriTraActivity;
import com.prilenor.app.http.json.JsonRequest;
import com.prilenor.app.http.json.JsonRequestBase;
import com.prilenor.app.http.json.dto.User;
import com.prilenor.app.notification.fcm.TDFCMMessagingService;
import com.prilenor.app.utils.LandingUpgradeHelper;

import util.Executors2;
import display.ScreenUtils;
import app.callbacks.AlertDialogs;
import app.helper.CustomerServiceHelper;
import logging.AppLogger;
import app.sync.SyncResult;
import app.ui.LocaleContextWrapper;
import app.ui.WaitingDialogHelper;
import app.alritra.ResultCallback;
import app.alritra.AlriTraController;
import app.webjs.AppPreferences;

import java.io.File;
import java.util.Iterator;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Static, so every instance shares them. onCreate and onStart refresh them from ScreenUtils,
     * which means they hold the values read by the most recently created or started screen.
     */
    public static int screenWidth;
    public static int screenHeight;

    public final String tag = "GenericActivity";

    /**
     * Set to this in onCreate.
     */
    public BaseActivity currentActivity;

    /**
     * Static and reassigned from NWApplication.instance in every onCreate. logout is static and
     * takes the application as a parameter instead of using this field.
     */
    public static NWApplication app;
    /**
     * Set on each onResume from the "AnimType" intent extra. It is null when the screen was
     * started without startActivityWithAnimation, and finishWithAnimation then falls through to
     * L_R.
     */
    public AnimType animType;

    public GestureDetector gestureDetector;
    /**
     * Final and true, so onTouchEvent always hands events to gestureDetector.
     */
    public final boolean gestureEnabled = true;
    public WaitingDialogHelper helper;

    /**
     * True only between onResume and onPause.
     */
    public boolean resumed;
    public boolean forwardLoading = true;

    /**
     * Built with no looper argument, so it binds to the looper of the thread that constructs the
     * activity. The delayed dialog runnables run on that thread.
     */
    public final Handler handler = new Handler();

    /** How a screen was opened, and so how it closes: carried in the intent under "AnimType". */
    public enum AnimType { L_R, UP_DOWN, DOWN_UP, T_S, NONE }

    /**
     * Returns the result of File.delete(), or FALSE when the file is null or delete throws.
     */
    public static Boolean deleteQuietly(File file) {
        if (file != null) {
            try {
                return file.delete();
            } catch (Exception ignored) {}
        }
        return Boolean.FALSE;
    }

    /**
     * Runs before onCreate, so every resource lookup on this screen uses the wrapped locale.
     */
    @Override
    public final void attachBaseContext(Context base) {
        String language = "";
        try {
            SharedPreferences preferences = (SharedPreferences) AppPreferences.getInstance().preferences;
            String saved;
            if (preferences == null) {
                saved = "";
            } else {
                saved = preferences.getString("prefs_item_app_language", "");
            }
            // An empty or missing saved value falls back to the device locale language. For
            // example, "" on an English device gives "en". Any exception leaves language as "",
            // and the context is still wrapped.
            language = saved.length() == 0 ? base.getResources().getConfiguration().locale.getLanguage() : saved;
        } catch (Exception ignored) {}
        super.attachBaseContext(LocaleContextWrapper.wrap(base, language));
    }

    public final void showMessageDialog(String message, DialogInterface.OnClickListener ol,
                                  DialogInterface.OnCancelListener occel) {
        // A null or empty message shows nothing.
        if (null != message && !"".equals(message)) {
            // The cancel listener is attached before show(). The dialog is built only when the
            // runnable fires 300 ms later, so it must not run after the activity has been
            // destroyed.
            Runnable lazyLoad = () -> {
                android.app.AlertDialog dialog = AlertDialogs.showMessage(this, getString(R.string.nw_prompt), message, ol, true);
                dialog.setOnCancelListener(occel);
                dialog.show();
            };
            handler.postDelayed(lazyLoad, 300);
        }
    }

    /**
     * Same as showAlert apart from the last PromptRunnable argument, 0 here and 1 there. Both are
     * posted with a 200 ms delay.
     */
    public final void showNotice(String message, boolean isCancelable) {
        Runnable lazyLoad = new PromptRunnable(this, message, isCancelable,0);
        handler.postDelayed(lazyLoad, 200);
    }

    public final void showAlert(String message, boolean isCancelable) {
        Runnable lazyLoad = new PromptRunnable(this, message, isCancelable,1);
        handler.postDelayed(lazyLoad, 200);
    }

    /**
     * Must run right after finish() or super.onBackPressed(), because overridePendingTransition
     * only affects the transition that was just started. NONE plays nothing. L_R, null and any
     * unmatched value play L_R.
     */
    public final void finishWithAnimation() {
        if (this.getClass().equals(null)) {
            throw null;
        }
        if(AnimType.DOWN_UP  == this.animType) {
            playBackAnimation(AnimType.DOWN_UP);
        } else if (AnimType.UP_DOWN  == this.animType) {
            playBackAnimation(AnimType.UP_DOWN);
        } else if (AnimType.T_S == this.animType) {
            playBackAnimation(AnimType.T_S);
        } else if (AnimType.NONE == this.animType) {
            //do nothing
            return;
        } else {
            playBackAnimation(AnimType.L_R);
        }
    }

    /**
     * In every case the returning screen zooms in, and the leaving screen hides in the direction
     * that matches how it arrived. DOWN_UP leaves upward, which reverses the downward show used
     * when it was started.
     */
    public final void playBackAnimation(AnimType backInOutAnimation) {
        AppLogger.debug(tag, "backInOutAnimation=>" + backInOutAnimation);
        int outAani = -1;
        int inAni = -1;
        if (backInOutAnimation == AnimType.DOWN_UP) {
            outAani = R.anim.anim_act_up_hide;
            inAni = R.anim.anim_act_zoom_show;
        } else if (backInOutAnimation == AnimType.UP_DOWN) {
            outAani = R.anim.anim_act_down_hide;
            inAni = R.anim.anim_act_zoom_show;
        } else if (backInOutAnimation == AnimType.T_S) {
            outAani = R.anim.anim_act_rb_scale_hide;
            inAni = R.anim.anim_act_zoom_show;
        } else if (backInOutAnimation == AnimType.L_R) {
            outAani = R.anim.anim_act_right_hide;
            inAni = R.anim.anim_act_zoom_show;
        }
        // The order is enter animation, then exit animation.
        overridePendingTransition(inAni, outAani);
    }

    /**
     * REORDER_TO_FRONT brings an existing instance forward instead of creating a new one.
     * onNewIntent then swaps in this intent, so that instance's onResume reads the new AnimType.
     */
    public final void startActivityWithAnimation(Class<?> cName, Intent intent, AnimType nextInOutAnimation) {
        intent.setClass(this, cName);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // Stored under the key "AnimType", the same key onResume reads.
        intent.putExtra(AnimType.class.getSimpleName(),nextInOutAnimation);
        // Marks the start as forward navigation. The target's onPause removes the marker again
        // unless forwardLoading is false.
        intent.putExtra("Intent_To_Loading_Forward", true);
        startActivity(intent);
        //new activity animation
        AppLogger.debug(tag, "nextInOutAnimation=>" + nextInOutAnimation);
        int outAnim = -1;
        int inAnim = -1;
        if (nextInOutAnimation == AnimType.DOWN_UP) {
            outAnim = R.anim.anim_act_down_show;
            inAnim = R.anim.anim_act_zoom_hide;
        } else if (nextInOutAnimation == AnimType.UP_DOWN) {
            outAnim = R.anim.anim_act_up_show;
            inAnim = R.anim.anim_act_zoom_hide;
        } else if (nextInOutAnimation == AnimType.T_S) {
            outAnim = R.anim.anim_act_rb_scale_show;
            inAnim = R.anim.anim_act_zoom_hide;
        } else if (nextInOutAnimation == AnimType.L_R) {
            outAnim = R.anim.anim_act_left_show;
            inAnim = R.anim.anim_act_zoom_hide;
        }
        // Mirrors playBackAnimation. The new screen enters with the type-specific show animation
        // while the current one zoom-hides.
        overridePendingTransition(outAnim, inAnim);
    }

    public final void startActivityWithIntent(Class<?> cName, Intent intent) {
        startActivityWithAnimation(cName, intent, AnimType.L_R);
    }

    public final void startNextActivity(Class<?> cName) {
        startActivityWithAnimation(cName, new Intent().addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT), AnimType.L_R);
    }

    /**
     * Only a logged-in customer whose isVoiceChinaNumber() is true can be sent to
     * CN86SettingActivity first. A null customer goes straight to AlriTraActivity with the same
     * intent.
     */
    public final void startAlriTra(Intent intent) {
        User customer = app.getCustomer();
        if (customer != null && customer.isVoiceChinaNumber()) {
            boolean ignoringBatteryOptimizations = ((PowerManager) getSystemService(Context.POWER_SERVICE))
                    .isIgnoringBatteryOptimizations(getPackageName());
            SharedPreferences preferences = (SharedPreferences) AppPreferences.getInstance().preferences;
            // Missing preferences count as opted out, so the flow goes straight to
            // AlriTraActivity.
            boolean noMorePrompts = preferences == null ? true : preferences.getBoolean("prefs_item_no_more_prompts", false);
            // ask for the battery setting first unless the user opted out
            if (!ignoringBatteryOptimizations && !noMorePrompts) {
                startActivityWithIntent(CN86SettingActivity.class, intent);
                return;
            }
        }
        startActivityWithIntent(AlriTraActivity.class, intent);
    }

    /**
     * A null customer keeps the one already stored on the application. The steps after that reset
     * the saved entry keyed by getTelx(), the LL status, push registration and the cache.
     */
    public static void logout(User customer, NWApplication app) {
        if (customer != null) {
            app.setCustomer(customer);
        }

        AppPreferences.getInstance().edit().remove(app.getTelx()).commit();

        app.setLLStatus(null, null);
        // The new customer's line gets the current push token (sent once it is known).
        TDFCMMessagingService.updateRegistration(true, false);
        int notificationId = TDFCMMessagingService.notificationId;
        FirebaseMessaging messaging = FirebaseMessaging.getInstance();
        // The listener gets the push token once it is known.
        messaging.getToken().addOnCompleteListener(new SyncResult(false, true));

        session.CacheUtils.clear(app);

        NWApplication controllerApp = AlriTraController.application;
    }

    public final void checkRnrProcess(final Intent intent) {
        User customer = app.getCustomer();
        // The request carries only sid86. If the put fails, the failure is logged and the body is
        // sent as "{}".
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("sid86", customer.getSid86());
        } catch (Exception ex) {
            AppLogger.warn("AlriTra", "checkStartRNRProcess=>JSON put sid86 Exception: " + ex.getMessage());
        }
        JsonRequestBase myRequest = new JsonRequest(this);
        String body = jsonObj.toString();
        // DocUploadCallback keeps the caller's intent so it can continue the flow once the status
        // reply arrives.
        DocUploadCallback callback = new DocUploadCallback(this, intent);
        // The waiting dialog is shown before the request is queued, so it is already up while the
        // request runs on the pool.
        myRequest.showWaitingDialog();
        // The pool is created lazily with 5 threads and kept in a static field, so every later
        // request shares it.
        if (JsonRequestBase.executor == null) {
            JsonRequestBase.executor = Executors.newFixedThreadPool(5);
        }
        JsonRequestBase.executor.execute(new RequestRunnable(myRequest, callback,
                "https://m.carrier.example/86Easy/getDocUploadOrderStatus", body, 1));
    }

    public final void startActivityThenClose(Class<?> cName) {
        Intent intent = new Intent()
                                    .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        intent.setClass(this, cName);
        // False, so the next screen does not treat this start as forward navigation.
        intent.putExtra("Intent_To_Loading_Forward",false);
        startActivity(intent);
        // finish() comes before finishWithAnimation, so the reverse transition applies to this
        // screen's closing.
        finish();
        finishWithAnimation();
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first, and the closing transition set just after applies to
        // that finish.
        super.onBackPressed();

        AppLogger.debug(tag, "onBackPressed=>AnimType: " + this.animType);
        finishWithAnimation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate, so a recreated screen counts as not resumed until
        // onResume.
        resumed = false;
        super.onCreate(savedInstanceState);
        this.app = NWApplication.instance;
        this.currentActivity = this;
        Executors2.initialize(this);
        AppLogger.debug(tag, this.getClass().getSimpleName() + " onCreate.");

        // The handler gets this activity and the screen size before the detector wraps it, so
        // swipes can be measured and acted on.
        GestureHandler gestureHandler = new GestureHandler();
        gestureHandler.activity = this;
        GestureHandler.screenWidth = ScreenUtils.screenWidth();
        GestureHandler.screenHeight = ScreenUtils.screenHeight();
        this.gestureDetector = new GestureDetector(this, gestureHandler);
        this.screenWidth = ScreenUtils.screenWidth();
        this.screenHeight = ScreenUtils.screenHeight();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (this.gestureEnabled) {
            return this.gestureDetector.onTouchEvent(event);
        } else {
            return super.onTouchEvent(event);
        }
    }

    /**
     * setIntent makes later getIntent calls see the newest intent when REORDER_TO_FRONT reuses
     * this instance. These include the AnimType read in onResume and the extra removal in onPause.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLogger.info(tag, "onNewIntent " + this.getClass().getSimpleName());
        setIntent(intent);
    }

    @Override
    public void onStart() {
        this.screenWidth = ScreenUtils.screenWidth();
        this.screenHeight = ScreenUtils.screenHeight();
        super.onStart();
        // content_container takes precedence. The container view is used only when the first is
        // absent.
        View content = this.findViewById(R.id.content_container);
        if (content != null) {
            content.setOnTouchListener(new TouchForwarder(this, 0));
        } else {
            content = this.findViewById(R.id.container);
            if (content != null) {
                content.setOnTouchListener(new TouchForwarder(this, 0));
            }
        }

        // The early return only skips the list; the content forwarder is already attached.
        View scroll = this.findViewById(R.id.listview);
        if (scroll == null) {
            return;
        }

        scroll.setOnTouchListener(new TouchForwarder(this, 0));
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogger.debug(tag, this.getClass().getSimpleName() + " Stoped.");

        // Sets isLoggingOut when the application has no current activity or this screen is it.
        if (app.currentActivity == null || app.currentActivity.equals(this)) {
            app.isLoggingOut = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume, because onNewIntent may have replaced the intent since the last
        // one.
        this.animType = (AnimType) getIntent().getSerializableExtra(AnimType.class.getSimpleName());
        AppLogger.debug(tag, "onResume=>AnimType: " + this.animType);
        this.resumed = true;

        String name = this.getScreenName();
        // A subclass can return null from getScreenName to skip the analytics call.
        if (name != null) {
            AppLogger.info(tag, "Setting screen name: " + name);
            FirebaseAnalytics.getInstance(this).setCurrentScreen(this, name, null);
        }
        LandingUpgradeHelper.updateLandingUpgrade(this, this.app, this.handler);
    }

    @Override
    public void onDestroy() {
        if (this.getClass().equals(null)) {
            // dismiss all other activities, then end the process
            NWApplication application = this.app;
            try {
                Iterator iterator = application.activities.keySet().iterator();
                while (iterator.hasNext()) {
                    try {
                        Class activityClass = (Class) iterator.next();
                        Activity activity = (Activity) application.activities.get(activityClass);
                        if (activityClass != getClass()) {
                            AppLogger.debug("NWApplication",
                                    "State: " + activityClass.getSimpleName() + ",isFinishing=" + isFinishing()
                                    + ",isDestroyed=" + isDestroyed());
                            activity.finish();
                            AppLogger.debug("NWApplication", "Finish: " + activityClass.getSimpleName());
                        }
                    } catch (Exception ignored) {}
                }
                finish();
                AppLogger.debug("NWApplication", "Finish: " + getClass().getSimpleName());
            } catch (Exception ex) {
                AppLogger.error("NWApplication", "DismissActivities exception", ex);
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
        super.onDestroy();
        AppLogger.debug(tag, this.getClass().getSimpleName() + " onDestroy.");
    }

    @Override
    public void onPause() {
        this.resumed = false;
        super.onPause();
        // When a subclass has set forwardLoading to false, the forward marker survives this one
        // pause and the flag is reset for the next.
        if (forwardLoading) {
            getIntent().removeExtra("Intent_To_Loading_Forward");
        } else {
            forwardLoading = true;
        }
    }

    /**
     * Default analytics name. For example, a subclass SettingsActivity reports "SettingsActivity".
     */
    public String getScreenName() {
        return this.getClass().getSimpleName();
    }

    public final void forwardToRelogin(ResultCallback callback) {
        try {
            // A null callback is passed as null rather than wrapped. Any exception from the login
            // request is logged, not thrown.
            CustomerServiceHelper.requireLogin(this, callback == null ? null : new androidx.room.w_2(callback, 3));
        } catch (Exception ex) {
            AppLogger.error("DEBUG", "forwardToReloginFromAccount error: " + ex.getMessage(), ex);
        }
    }

    @Override
    public final void setContentView(int layoutResID) {
        // setImsersiveLayout runs after inflation because it reads the first child of
        // android.R.id.content.
        super.setContentView(layoutResID);
        setImsersiveLayout();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        setImsersiveLayout();
    }

    public final void setImsersiveLayout() {
        // the root layout inside the content frame fits the system windows
        ViewGroup contentFrameLayout = (ViewGroup) findViewById(android.R.id.content);
        // With no inflated child, only the window flags are applied.
        if (contentFrameLayout.getChildCount() > 0) {
            View rootView = (ViewGroup) contentFrameLayout.getChildAt(0);
            if (rootView != null) {
                rootView.setFitsSystemWindows(true);
            }
        }

        Window w = getWindow();
        // LAYOUT_FULLSCREEN draws content under the status bar. fitsSystemWindows on the root view
        // pads it back out of the way.
        w.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        //For Changing StatusBar
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(Color.TRANSPARENT);
        View decor = getWindow().getDecorView();
        if (decor != null) {
            // The flags are read again after the earlier set, so LIGHT_STATUS_BAR is added to them
            // rather than replacing them. They are written only when the value actually changes.
            int ui = decor.getSystemUiVisibility();
            // dark status bar icons
            ui |= android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

            if (decor.getSystemUiVisibility() != ui) {
                decor.setSystemUiVisibility(ui);
            }
        }
    }
}
