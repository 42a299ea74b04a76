/*
 * Process-wide helper that switches the device into and out of in-call mode. enterInCallMode
 * records the audio mode and speakerphone state, unmutes the current Linphone call's speaker,
 * starts the proximity sensor with a screen-off wake lock, posts an ongoing call notification and
 * resets the audio route; leaveInCallMode undoes these steps and broadcasts that the call activity
 * should exit. Other components learn of changes through broadcast intents whose actions are the
 * public string constants, and the static flags hold shared call state. requestAudioFocus and
 * abandonAudioFocus pair up, and lastVolume links fixVolume's raise to the restore in
 * abandonAudioFocus.
 */
package com.obmemex.sdk86easy.Linphone;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;

import com.obmemex.sdk86easy.API.PrintLog;
import com.obmemex.sdk86easy.R;
import com.obmemex.sdk86easy.Smartline86EasyManager;
import com.obmemex.sdk86easy.activity.CallActivity;
import com.obmemex.sdk86easy.activity.FragmentHolder;
import com.obmemex.sdk86easy.activity.components.AppVariantUtil;
import com.obmemex.sdk86easy.activity.components.ContactItem;
import com.obmemex.sdk86easy.activity.components.GetPhoneContacts;
import com.obmemex.sdk86easy.floatingview.FloatWindow;

import java.util.List;

import org.linphone.core.Call;
import org.linphone.core.Core;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

/**
 * Utils class for helping with the operations needed by in-call activity and sip core
 */
public class CallUtils implements SensorEventListener {
    /**
     * Guards enterInCallMode so the original audio settings are captured only once per call;
     * leaveInCallMode clears it.
     */
    public static boolean isInCall = false;
    public static boolean isSpeakerOn = false;
    public static boolean isMuteOn = false;
    public static boolean isUsingBluetooth = false;
    public static boolean isConnected = false;
    /**
     * leaveInCallMode resets this to 0, and resets isSpeakerOn and isMuteOn to false at the same
     * time.
     */
    public static long connectBaseTime = 0;
    /**
     * Id of the ongoing call notification. It stays 0 until inCallNotification sets it to 2, which
     * differs from the id 1 that the foreground service uses.
     */
    private int notifyId;
    @SuppressLint("StaticFieldLeak")
    private static CallUtils INSTANCE;
    private final NotificationManager notificationManager;
    private final SensorManager sensorManager;
    private Sensor mSensor;
    private PowerManager.WakeLock mWakelock;
    private PowerManager powerManager;
    /**
     * Captured in enterInCallMode before the audio route is reset, and written back by resetAudio.
     */
    private int originalAudioMode;
    private boolean originalSpeakerMode;
    private final AudioManager am;
    private final Context context;
    /**
     * Media volume that fixVolume saves before raising it. A value of -1 means there is nothing to
     * restore, and abandonAudioFocus sets -1 to cancel a raise that is still pending.
     */
    private int lastVolume = -1;
    private NotificationChannel channel;

    /**
     * These constants are intent actions broadcast to the call UI. The volume-control broadcast
     * carries the stream type under the EXTRA key.
     */
    public static String BROADCAST_DISPLAY_MUTE = "BROADCAST_DISPLAY_MUTE";
    public static String BROADCAST_DISPLAY_SPEAKER = "BROADCAST_DISPLAY_SPEAKER";
    public static String BROADCAST_UPDATE_AUDIO = "BROADCAST_UPDATE_AUDIO";
    public static String BROADCAST_EXIT_CALL_ACTIVITY = "BROADCAST_EXIT_CALL_ACTIVITY";
    public static String BROADCAST_DISPLAY_BACK = "BROADCAST_DISPLAY_BACK";
    public static String BROADCAST_SET_VOLUME_CONTROL = "BROADCAST_SET_VOLUME_CONTROL";
    public static String BROADCAST_SET_VOLUME_CONTROL_EXTRA = "BROADCAST_SET_VOLUME_CONTROL_EXTRA";

    /**
     * Kept so abandonAudioFocus can pass the same request object that requestAudioFocus
     * registered.
     */
    private AudioFocusRequest audioFocusRequest;


    /**
     * Takes its context from Smartline86EasyManager, so that manager must hold a context before
     * the first getInstance call.
     */
    private CallUtils() {
        context = Smartline86EasyManager.getInstance().getmContext();
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    private void cancelNoti() {
        if(notificationManager != null) {
            notificationManager.cancel(notifyId);
        }
    }

    public static CallUtils getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CallUtils();
        }

        return INSTANCE;
    }

    /**
     * Change audio mode to that before incoming call
     */
    private void resetAudio() {
        // Restores the values saved by enterInCallMode. If enterInCallMode never ran, the fields
        // still hold the Java defaults 0 and false.
        am.setMode(originalAudioMode);
        am.setSpeakerphoneOn(originalSpeakerMode);
    }

    private void setStreamVolume(int volume) {
        am.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_VIBRATE);
    }

    /**
     * Start sensor in proximity mode
     */
    private void startProximitySensor() {
        if (sensorManager != null) {
            // getDefaultSensor returns null on devices without a proximity sensor. The wake lock
            // is still created in that case, but no listener is registered, so the lock is never
            // acquired.
            mSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            powerManager = (PowerManager)context.getSystemService(Context.POWER_SERVICE);

            // A PROXIMITY_SCREEN_OFF_WAKE_LOCK turns the screen off while held; onSensorChanged
            // acquires and releases it.
            mWakelock = powerManager.
                    newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "86Easy:ProximityWakeLock");
        }
        if (mSensor != null) {
            if (sensorManager != null) {
                sensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
            }
        }
    }

    /**
     * Stop sensor in proximity mode
     */
    private void stopProximitySensor() {
        // The listener is unregistered first so onSensorChanged cannot acquire the lock again
        // after it is released here.
        sensorManager.unregisterListener(this);
        if (mWakelock != null && mWakelock.isHeld()) {
            mWakelock.release();
        }
        mWakelock = null;
        powerManager = null;
    }

    /**
     * Abandon audio focus from OS
     */
    public void abandonAudioFocus() {
        synchronized (this) {
            // Restores the volume that fixVolume saved and sets -1, holding the same lock as the
            // delayed thread. A raise still pending when focus is abandoned then sees -1 and does
            // nothing.
            if (lastVolume > 0) {
                setStreamVolume(lastVolume);
            }
            lastVolume = -1;
        }
        // Releases up to Android 8.0 use the legacy call. Newer releases abandon the stored
        // request, and only if requestAudioFocus created one.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            am.abandonAudioFocus(null);
        } else if (audioFocusRequest != null) {
            am.abandonAudioFocusRequest(audioFocusRequest);
        }
    }

    /**
     * Prepare ui and system needed for in call
     */
    public void enterInCallMode() {
        // These broadcasts are sent before the isInCall guard, so they go out on every call, even
        // when already in call.
        Intent volumeBroadcast = new Intent(BROADCAST_SET_VOLUME_CONTROL);
        volumeBroadcast.putExtra(BROADCAST_SET_VOLUME_CONTROL_EXTRA, AudioManager.STREAM_VOICE_CALL);
        context.sendBroadcast(volumeBroadcast);
        context.sendBroadcast(new Intent(BROADCAST_DISPLAY_MUTE));
        context.sendBroadcast(new Intent(BROADCAST_DISPLAY_SPEAKER));

        // Returning here keeps a second entry from overwriting the saved audio mode with the
        // in-call mode.
        if (isInCall) {
            return;
        }
        isInCall = true;
        originalAudioMode = am.getMode();
        originalSpeakerMode = am.isSpeakerphoneOn();
        PrintLog.print("Audio mode at first: " + originalAudioMode + " isSpeakerOn: " + originalSpeakerMode);

        // With no core or no current call, the speaker mute state is left unchanged.
        Core lc = InitLinphone.instance().getLinphoneCore();
        if (lc != null) {
            Call call = lc.getCurrentCall();
            if (call != null) {
                call.setSpeakerMuted(false);
            }
        }

        startProximitySensor();
        inCallNotification();

        // The route is reset last, after the original mode and speaker state have been saved.
        Smartline86EasyManager.getInstance().getSipCore().resetAudioRoute();
    }

    /**
     * Raise a low media volume to 60% of the maximum a second later when an external player is present
     */
    public void fixVolume() {
        if (Smartline86EasyManager.getInstance().getSipCore().haveExternalPlayer()) {
            int maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Example: a maximum of 15 gives a floor of (int)(15*0.6f)=9. At volume 5, lastVolume
            // becomes 5, and about one second later the volume is set to 9, unless
            // abandonAudioFocus has set lastVolume to -1 in the meantime. A current volume of 0
            // stores 0, which fails both lastVolume > 0 checks, so nothing is raised or restored.
            int lowestVolume = (int) (maxVolume * 0.6f);
            if (currVolume < lowestVolume) {
                lastVolume = currVolume;
                // The raise runs on a new thread after a 1000 ms sleep; an interrupt only cuts the
                // wait short.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException ignored) {
                        }
                        synchronized (CallUtils.this) {
                            if (lastVolume > 0) {
                                setStreamVolume(lowestVolume);
                            }
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Tries to look up name in contacts
     * @param num The input number
     * @return matching contact names joined by commas
     */
    public String getDisplayName(String num) {
        StringBuilder contactInfo = new StringBuilder();
        // Empty or null input returns an empty string without searching.
        if (TextUtils.isEmpty(num)) {
            return contactInfo.toString();
        }

        int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS);

        // Without the READ_CONTACTS permission the result stays empty, and the notification then
        // falls back to the raw destination.
        if (permission == PackageManager.PERMISSION_GRANTED) {
            GetPhoneContacts pc = GetPhoneContacts.getInstance();
            List<ContactItem> searchResultList = pc.searchContacts(num, true);

            // Names are joined in search order, so matches A and B give "A, B"; no match gives an
            // empty string.
            if (searchResultList.size() > 0) {
                contactInfo.append(searchResultList.get(0).getContactName());
                if (searchResultList.size() > 1) {
                    for (int i = 1; i < searchResultList.size(); i++) {
                        contactInfo.append(", ").append(searchResultList.get(i).getContactName());
                    }
                }
            }
        }

        return contactInfo.toString();
    }

    /**
     * Show the ongoing call notification
     */
    public void inCallNotification() {
        CharSequence message = "Ongoing voice call";

        Intent i;
        PendingIntent pi;
        i = new Intent(context, CallActivity.class);

        i.setAction(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        int pendingFlags;
        // From Android 12 a PendingIntent must state its mutability, so FLAG_MUTABLE is given
        // there; older versions use FLAG_UPDATE_CURRENT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingFlags = PendingIntent.FLAG_MUTABLE;
        } else {
            pendingFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        }

        pi = PendingIntent.getActivity(context, 1, i, pendingFlags);

        String dest = null;

        // A flagged push-triggered incoming call supplies the destination. Otherwise the first
        // call in the core's list is used, and with no core or no call, dest stays null.
        if(FragmentHolder.isPushIncoming){
            dest = FragmentHolder.pushIncoming;
        } else {
            Core lc = InitLinphone.instance().getLinphoneCore();
            Call[] calls = lc != null ? lc.getCalls() : new Call[0];
            Call call = null;
            if (calls.length != 0) {
                call = calls[0];
            }
            if (call != null) {
                SipCall sipCall = new SipCall(call);
                dest = sipCall.getUserName();
            }
        }

        String number = "";

        // dialNumMap translates the destination, and the destination itself is used when there is
        // no entry. A null or empty dest leaves number empty.
        if (!TextUtils.isEmpty(dest)) {
            String translatedNum = FragmentHolder.dialNumMap.get(dest);
            if (TextUtils.isEmpty(translatedNum)) {
                translatedNum = dest;
            }
            number = translatedNum;
        }

        String displayName = getDisplayName(number);

        Notification noti;
        // From Android 8 a notification needs a channel. The channel is built once per instance,
        // silent and without a badge, and shares its id with the foreground service channel;
        // createNotificationChannel is repeated on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if(channel == null) {
                channel = new NotificationChannel("86Easy_Background", "86Easy", NotificationManager.IMPORTANCE_LOW);
                channel.setSound(null, null);
                channel.setShowBadge(false);
            }

            if(notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }

            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(context, "86Easy_Background");
            builder.setSmallIcon(AppVariantUtil.getImageResourceId(R.drawable.noti_icon_csl));
            builder.setAutoCancel(false);
            builder.setOngoing(true);
            builder.setContentIntent(pi);
            builder.setContentText("Ongoing voice call");

            // When no contact name is found, the title falls back to the raw destination, not the
            // translated number.
            if (displayName.equals("")) {
                builder.setContentTitle(dest);
            } else {
                builder.setContentTitle(displayName);
            }

            noti = builder.build();
        } else {
            Notification.Builder builder = new Notification.Builder(context);
            builder.setWhen(System.currentTimeMillis())
                    .setPriority(Notification.PRIORITY_LOW)
                    .setSmallIcon(AppVariantUtil.getImageResourceId(R.drawable.noti_icon_csl))
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setContentIntent(pi)
                    .setContentText(message);


            if (displayName.equals("")) {
                builder.setContentTitle(dest);
            } else {
                builder.setContentTitle(displayName);
            }

            noti = builder.build();
        }

        if(notificationManager != null) {
            notifyId = 2;
            notificationManager.notify(notifyId, noti);
        }
    }

    /**
     * Cleanup audio and ui
     */
    public void leaveInCallMode() {
        // Shared flags are reset first, then the UI is told to return to the default volume
        // stream.
        isInCall = false;
        isSpeakerOn = false;
        isMuteOn = false;
        connectBaseTime = 0;
        Intent volumeBroadcast = new Intent(BROADCAST_SET_VOLUME_CONTROL);
        volumeBroadcast.putExtra(BROADCAST_SET_VOLUME_CONTROL_EXTRA, AudioManager.USE_DEFAULT_STREAM_TYPE);
        context.sendBroadcast(volumeBroadcast);
        // Restores the saved audio, releases the proximity wake lock and removes the notification
        // that enterInCallMode posted.
        resetAudio();
        stopProximitySensor();
        cancelNoti();

        Smartline86EasyManager.getInstance().stopRingTone();

        Smartline86EasyManager.getInstance().getSipCore().clearAudioSelect();

        FloatWindow.get().hide();

        // The exit broadcast goes out last, after audio, sensor, notification, ringtone and
        // floating window have been torn down.
        context.sendBroadcast(new Intent(BROADCAST_EXIT_CALL_ACTIVITY));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // A reading of 0 counts as near, and the wake lock is then held with a 600000 ms (10
        // minute) timeout. The isHeld checks prevent a second acquire and avoid releasing a lock
        // that is not held, which would throw.
        float distance = event.values[0];
        if (distance == 0.0) {
            if (!mWakelock.isHeld()) {
                mWakelock.acquire(600000L);
            }
        } else if (mWakelock.isHeld()) {
            mWakelock.release();
        }
    }

    /**
     * Request audio focus from OS, and also try to avoid potential volume problem
     */
    public void requestAudioFocus() {
        // Below Android 8 the legacy call requests transient focus on the music stream. From
        // Android 8 on, a request with media usage is built and stored for abandonAudioFocus;
        // fixVolume then runs after either path.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } else {
            AudioAttributes playbackAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                    .setAudioAttributes(playbackAttributes)
                    .build();
            am.requestAudioFocus(audioFocusRequest);
        }

        //prevent potential problem
        fixVolume();
    }

    /**
     * Sets the audio mode directly, without changing the values that resetAudio restores.
     */
    public void setAmMode(int mode) {
        am.setMode(mode);
    }
}
