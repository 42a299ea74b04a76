package com.obmemex.sdk86easy.SystemCallback;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.SharedPreferences;

import com.obmemex.sdk86easy.API.BroadsoftNotification.BroadsoftPushNotification;
import com.obmemex.sdk86easy.API.PrintLog;

/**
 * The daily job Smartline86EasyManager schedules after a successful push registration: while the
 * user is logged in with voice on, it renews the registration with the token the network listener
 * would use (the fixed "CHINA_STATIC_TOKEN" in CN, the FCM token elsewhere; none in CN without
 * migration).
 */
public class JobSchedulerService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        new Thread(() -> {
            SharedPreferences pref = getSharedPreferences("86EasyPreferences", MODE_PRIVATE);
            boolean isCN = "CN".equals(pref.getString("IP_LOCATION", ""));
            if (pref.getBoolean("isLogin", false) && pref.getBoolean("voiceOn_Off", false)
                    && (!isCN || pref.getBoolean("migration", false))) {
                String token = isCN ? "CHINA_STATIC_TOKEN" : pref.getString("fcmToken", "");
                PrintLog.print("Daily push registration: " + BroadsoftPushNotification.pushNotificationRegister(getApplicationContext(), token));
            }
            jobFinished(params, false);
        }).start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
