/*
 * Turns the page's bridge calls into app actions: each goto method passes a fixed kind to jump,
 * the redirect and offer-detail calls go through open, and the login calls share login. View work
 * is posted to a main-looper handler, and when it runs it reads the weak references again and
 * checks that the fragment is still added, so a page closed in the meantime leaves the call
 * without effect. The China number and full-view calls only write to the log.
 */
package app.webjs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.helper.CustomerServiceHelper;
import app.vas.CommonUtils;

import com.prilenor.app.ActionWebviewAny;
import com.prilenor.app.NWApplication;
import com.prilenor.app.R;

import java.lang.ref.WeakReference;

import kotlin.Unit;

import logging.AppLogger;

/**
 * What the exclusive tab's page asks of the app through NavigationJsInterface: the member offers
 * (an offer's detail page, the member QR code) and the jumps into the app's screens
 * (DirectJumpTask, by kind). Bridge calls come on the WebView's thread; each is run on the main
 * thread. The page's fragment and its activity are held weakly.
 */
public final class WebPageActions implements NavigationBridge, MemberOffersBridge {
    public final WeakReference<Fragment> fragmentRef;
    /**
     * Taken from the fragment when this object is built; if the fragment has no activity then,
     * this stays null, and returnBack can only go back in the web view while shareAndroidButton
     * does nothing.
     */
    public final WeakReference<FragmentActivity> activityRef;
    public final WeakReference<WebView> webViewRef;
    private final Handler main = new Handler(Looper.getMainLooper());

    public WebPageActions(Fragment fragment, WebView webView) {
        this.fragmentRef = new WeakReference<>(fragment);
        this.activityRef = new WeakReference<>(fragment.getActivity());
        this.webViewRef = new WeakReference<>(webView);
    }

    /**
     * The kind is passed unchanged to DirectJumpTask, which runs on the main thread; for example,
     * gotoMyBill posts kind 4.
     */
    private void jump(int kind) {
        main.post(new DirectJumpTask(this, kind));
    }

    /** Opens url on the app's web page (the navigation host's page for any address). */
    private void open(String url, String title) {
        main.post(() -> {
            Fragment fragment = fragmentRef.get();
            // Checked when the post runs, not when the page called, since the fragment may have
            // left the screen in between; a dropped call gives the page no answer.
            if (fragment != null && fragment.isAdded()) {
                CommonUtils.findNavController(fragment).navigate(new ActionWebviewAny(url, title));
            }
        });
    }

    /** Asks for a login when logged out; after it, the page's callbackFunction gets the result. */
    private boolean login(String callbackFunction) {
        // Read on the calling thread so the page gets its answer at once: false when already
        // logged in and nothing is shown, true when a login prompt has been posted.
        if (NWApplication.instance.isLoggedIn()) {
            return false;
        }
        main.post(() -> {
            Fragment fragment = fragmentRef.get();
            if (fragment == null || !fragment.isAdded()) {
                return;
            }
            CustomerServiceHelper.requireLogin(fragment, loggedIn -> {
                WebView webView = webViewRef.get();
                // With a callback the page hears either outcome; for a callback named onDone, a
                // finished login runs onDone(true), and a null or false result gives
                // onDone(false).
                if (webView != null && callbackFunction != null) {
                    webView.evaluateJavascript(callbackFunction + "(" + Boolean.TRUE.equals(loggedIn) + ")", null);
                } else if (webView != null && Boolean.TRUE.equals(loggedIn)) {
                    webView.reload();
                }
                return Unit.INSTANCE;
            });
        });
        // True only means the prompt was queued; the outcome reaches the page later, through the
        // callback or the reload.
        return true;
    }

    @Override
    public void memberoffers_showdetail(String url) {
        open(url, "");
    }

    @Override
    public void memberoffers_showqrcode() {
        memberoffers_showqrcode("");
    }

    @Override
    public void memberoffers_showqrcode(String suffix) {
        main.post(() -> {
            Fragment fragment = fragmentRef.get();
            if (fragment != null && fragment.isAdded()) {
                Bundle args = new Bundle();
                args.putString("suffix", suffix);
                CommonUtils.findNavController(fragment).navigate(R.id.navigation_qrcode, args, null);
            }
        });
    }

    @Override
    public void chinaNumberVasSubscribed(String status) {
        AppLogger.info("chinaNumberVasSubscribed " + status);
    }

    @Override
    public void gotoChinaNumberByVas() {
        AppLogger.info("gotoChinaNumberByVas");
    }

    @Override
    public void gotoConExpPeriod() {
        jump(9);
    }

    @Override
    public boolean gotoLogin() {
        return login(null);
    }

    @Override
    public boolean gotoLoginAwaitResult(String callbackFunction) {
        return login(callbackFunction);
    }

    @Override
    public boolean gotoLoginAwaitResult(String title, String callbackFunction) {
        return login(callbackFunction);
    }

    /**
     * The renewal and VAS login variants take the same path as gotoLoginAwaitResult.
     */
    @Override
    public boolean gotoLoginRenewalAwaitResult(String callbackFunction) {
        return login(callbackFunction);
    }

    @Override
    public boolean gotoLoginVasAwaitResult(String callbackFunction) {
        return login(callbackFunction);
    }

    @Override
    public void gotoMyAccount() {
        jump(6);
    }

    @Override
    public void gotoMyBill() {
        jump(4);
    }

    @Override
    public void gotoMyFiles() {
        jump(0);
    }

    @Override
    public void gotoPayment() {
        jump(2);
    }

    @Override
    public void gotoPersonlInfo() {
        jump(1);
    }

    @Override
    public void gotoPhonedb() {
        jump(7);
    }

    @Override
    public void gotoResetPassword() {
        jump(5);
    }

    @Override
    public void gotoService() {
        jump(3);
    }

    @Override
    public void gotoServicePlan() {
        jump(8);
    }

    @Override
    public void redirectOpen(String url) {
        open(url, "");
    }

    @Override
    public void redirectOpenFull(String url) {
        open(url, "");
    }

    @Override
    public void returnBack() {
        main.post(() -> {
            WebView webView = webViewRef.get();
            FragmentActivity activity = activityRef.get();
            // The page's own history is used up first; only on its first page does the press go to
            // the activity, which handles it as a back key.
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else if (activity != null) {
                activity.getOnBackPressedDispatcher().onBackPressed();
            }
        });
    }

    @Override
    public void setFullView(boolean full) {
        AppLogger.info("setFullView " + full);
    }

    @Override
    public void shareAndroidButton(String title, String url) {
        main.post(() -> {
            FragmentActivity activity = activityRef.get();
            if (activity != null) {
                // The title is both the chooser's heading and the shared subject, and the url is
                // sent as plain text.
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, url);
                activity.startActivity(Intent.createChooser(send, title));
            }
        });
    }
}
