/*
 * Android service that keeps the SIP core alive by running in the foreground. Each start command
 * posts an ongoing low-importance notification through startForeground, then asks
 * Smartline86EasyManager to set up the SIP core with this service as context. onCreate fetches the
 * manager and the LinphoneStateManager that the later callbacks use. On destroy the service undoes
 * SIP registration if the state manager reports one, then removes the notification.
 */
package com.obmemex.sdk86easy.Linphone;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.ServiceCompat;

import com.obmemex.sdk86easy.API.PrintLog;
import com.obmemex.sdk86easy.R;
import com.obmemex.sdk86easy.Smartline86EasyManager;
import com.obmemex.sdk86easy.activity.components.AppVariantUtil;

/**
 *
 * Class for a foreground service that keeps sip core running
 */
public class ForegroundSipService extends Service {

    private LinphoneStateManager stateManager;
    private NotificationManager notificationManager;
    private Smartline86EasyManager m86Manager;
    private NotificationChannel channel;

    /**
     * Prepares a notification for keeping the foreground state of sip core service
     * @return notification
     */
    private Notification foregroundNoti() {
        Notification noti;

        // The notification manager is fetched on first use and cached in the field.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Uses the same channel id as the in-call notification in CallUtils, and the channel
            // is built once per service instance.
            if(channel == null) {
                channel = new NotificationChannel("86Easy_Background", "86Easy", NotificationManager.IMPORTANCE_LOW);
                channel.setSound(null, null);
                channel.setShowBadge(false);
            }

            if(notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }

            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(getApplicationContext(), "86Easy_Background");
            builder.setSmallIcon(AppVariantUtil.getImageResourceId(R.drawable.noti_icon_csl));
            builder.setAutoCancel(false);
            builder.setOngoing(true);
            builder.setContentTitle(getApplicationContext().getString(R.string.service_title));
            builder.setContentText(getApplicationContext().getString(R.string.service_content));

            noti = builder.build();
        } else {
            Notification.Builder builder = new Notification.Builder(this);
            builder.setWhen(System.currentTimeMillis())
                    .setShowWhen(true)
                    .setPriority(Notification.PRIORITY_LOW)
                    .setSmallIcon(AppVariantUtil.getImageResourceId(R.drawable.noti_icon_csl))
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setContentTitle(getApplicationContext().getString(R.string.service_title))
                    .setContentText(getApplicationContext().getString(R.string.service_content));

            noti = builder.build();
            // Only this pre-Android 8 branch reports the notification's creation to the server
            // log.
            PrintLog.printToServer("RunningNoti", "Created running notification");
        }

        return noti;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding throws this exception, so clients must start the service rather than bind to it.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        PrintLog.print("Foreground service on create");
        m86Manager = Smartline86EasyManager.getInstance();

        stateManager = LinphoneStateManager.getInstance();
        // stateManager and m86Manager are set here because onStartCommand and onDestroy use them,
        // and Android calls onCreate before either of those.
        stateManager.setContext(this);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        PrintLog.print("Foreground service on destroy");
        // SIP registration is undone only when the state manager reports that it is registered.
        if (stateManager.getAlreadySipReg()) {
            PrintLog.print("Foreground service stop sip reg");
            m86Manager.undoSipReg();
        }

        // Both branches drop the foreground state and remove its notification; the ServiceCompat
        // form is used from Android 7.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE);
        } else {
            stopForeground(true);
        }

        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PrintLog.print("Foreground service on start command");

        // startForeground runs before the SIP setup, so the service is already foreground under id
        // 1 even if setup is slow or throws. Repeated starts repost the notification under the
        // same id.
        startForeground(1, foregroundNoti());

        try {
            m86Manager.setUpSipCore(this);

        } catch (Exception e) {
            e.printStackTrace();
            // If setup throws, the foreground state and notification are dropped, but the service
            // is not stopped, and the default start result from super is still returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE);
            } else {
                stopForeground(true);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
