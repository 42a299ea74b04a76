package com.prilenor.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.google.firebase.messaging.n_2;
import com.prilenor.app.NWApplication;
import com.prilenor.app.http.dto.LandingBean;
import com.prilenor.app.http.json.H_JsonTemplate;
import com.prilenor.app.http.json.JsonRequest2;

import app.callbacks.AlertDialogs;
import app.ui.DialogClickHandler;
import app.webjs.AppPreferences;

/**
 * The landing request (sent when the main screen resumes) and the upgrade notice it may carry,
 * shown once over the next resumed screen.
 */
public final class LandingUpgradeHelper {
    private LandingUpgradeHelper() {
    }

    /**
     * Asks the server for the landing data of this app version: launch tells a first launch of the
     * process, sleep a return from the background. Both flags are cleared once sent.
     */
    public static void sendLandingRequest(boolean isFirstLaunch, boolean isLoggingOut, H_JsonTemplate.ResultCallback callback) {
        NWApplication app = NWApplication.instance;
        String phone = app.getCustomerPhone();
        if (phone == null) {
            phone = AppPreferences.getInstance().getSavedPhone();
        }
        String url = String.format(NWApplication.isNotEnglish()
                        ? "https://m.carrier.example/app/landing/?devicetype=android&ver=%s&phone=%s&launch=%s&sleep=%s"
                        : "https://m.carrier.example/app/landing/?devicetype=android&ver=%s&phone=%s&launch=%s&sleep=%s&lang=en",
                "4.1.2", Uri.encode(phone), isFirstLaunch, isLoggingOut);
        app.isFirstLaunch = false;
        app.isLoggingOut = false;
        new JsonRequest2(null).dispatch(url, false, null, callback, true);
    }

    /** Shows the pending upgrade notice, if any, over the activity (once). */
    public static void updateLandingUpgrade(Activity activity, NWApplication app, Handler handler) {
        LandingBean.UpgradeNoticeBean notice = app.upgradeNotice;
        if (notice == null) {
            return;
        }
        app.upgradeNotice = null;
        updateLandingUpgradeAction(activity, handler, notice);
    }

    /** Shows the notice 1.5 s later, once the screen has settled. */
    public static void updateLandingUpgradeAction(Context context, Handler handler, LandingBean.UpgradeNoticeBean notice) {
        handler.postDelayed(new n_2(context, 20, notice), 1500L);
    }

    /** The notice's text with its cancel and upgrade buttons; it can only be left by a button. */
    public static void showUpgradeNotice(Context context, LandingBean.UpgradeNoticeBean notice) {
        AlertDialog dialog = AlertDialogs.showDialog(context, "", notice.getTextContent(),
                notice.getCancelButtonText(), null,
                notice.getUpgradeButtonText(), new DialogClickHandler(notice, 2, context));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /** The upgrade button opens the notice's upgrade page (the store) when it has one. */
    public static void onUpgradeButtonClick(LandingBean.UpgradeNoticeBean notice, Context context, DialogInterface dialog, int which) {
        String url = notice.getUpgradeURL();
        if (url == null) {
            return;
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
