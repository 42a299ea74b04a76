/*
 * Hosts the dial pad, contact list and call log fragments in one container, and keeps navigation,
 * the call log database and missed-call notifications in static state that other classes read and
 * write. onCreate asks for runtime and overlay permissions, opens the Realm, stores the fragment
 * manager and adds the first fragment chosen by selectFragmentId. replaceFragment swaps fragments
 * afterwards and depends on that stored fragment manager. createRealmObject posts to the main
 * thread the writing of one call record built from CallUtils timing, the dialNumMap lookup and
 * isStreamRunning, and for a missed call raises a notification whose tap opens
 * MissCallIntentActivity. onResume refreshes the user's credit through a CheckUserCreditRequest
 * into shared preferences.
 */
package com.obmemex.sdk86easy.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obmemex.sdk86easy.API.PrintLog;
import com.obmemex.sdk86easy.API.UserCredit.CheckUserCreditCallback;
import com.obmemex.sdk86easy.API.UserCredit.CheckUserCreditRequest;
import com.obmemex.sdk86easy.API.UserCredit.CheckUserCreditResponse;
import com.obmemex.sdk86easy.Linphone.CallUtils;
import com.obmemex.sdk86easy.Linphone.LinphoneStateManager;
import com.obmemex.sdk86easy.Linphone.SipCall;
import com.obmemex.sdk86easy.R;
import com.obmemex.sdk86easy.Smartline86EasyManager;
import com.obmemex.sdk86easy.activity.components.AppVariantUtil;
import com.obmemex.sdk86easy.activity.components.CallLogData;
import com.obmemex.sdk86easy.activity.components.GetPhoneContacts;
import com.obmemex.sdk86easy.activity.components.LanguageUtil;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.PermissionChecker;

import na.ChannelHelper;

public class FragmentHolder extends BaseTopBarActivity {
    /**
     * Set true in onCreate and false in onDestroy; MissCallIntentActivity reads it to choose
     * between swapping the fragment in place and starting this activity.
     */
    public static boolean isActivityCreated;
    /**
     * One Realm for call_log.realm, shared by the activity and createRealmObject; whichever opens
     * it first stores it here and later callers reuse it.
     */
    private static Realm mRealm;
    /**
     * Holds the fragment shown before the latest replaceFragment, so onResume can step back to it
     * while a call is in progress.
     */
    static Fragment mLastFragment = null;
    static Fragment mCurrentFragment = null;
    static CallScreenFrag callScreenFrag = null;
    private static FragmentTransaction fragmentTransaction = null;
    public static DialPadFrag dialPadFragment = null;
    /**
     * Layout id that onCreate reads to pick the first fragment; MissCallIntentActivity sets it to
     * the call log before starting this activity, and any value other than the dial pad layout
     * leads to the call log.
     */
    public static int selectFragmentId;
    /**
     * Set in onCreate; the static replaceFragment and switchFragment use it, so they must not run
     * before the activity has been created.
     */
    public static FragmentManager fragmentManager = null;
    public static boolean wifiConnected = false;
    public static boolean mobileConnected = false;
    public static boolean isPushIncoming = false;
    /**
     * Bound to the main looper so work posted from other threads, such as call log writes and
     * credit updates, runs on the UI thread.
     */
    public static Handler uiHandler = new Handler(Looper.getMainLooper());
    public static String pushIncoming = null;
    public static String pushAppearance = null;
    public static String servingHost = null;
    public static String phoneFromContact = null;
    public static String traceId = null;
    private static NotificationManager notificationManager = null;
    public static boolean isMakingCall = false;
    /**
     * createRealmObject treats an incoming call as answered only when this is true, then resets it
     * to false for the next call.
     */
    public static boolean isStreamRunning = false;
    /**
     * Maps a SIP user name to the number to store in the call log; createRealmObject reads and
     * then removes the entry, so each mapping serves one call.
     */
    public static Map<String, String> dialNumMap = new HashMap();
    private static NotificationChannel channel = null;
    private ConnectivityManager connectivityManager = null;
    private NetworkInfo networkInfo = null;
    /**
     * Runtime permissions asked for at start; onCreate appends POST_NOTIFICATIONS on API 33 and
     * later before asking.
     */
    private ArrayList<String> permissionNeed = new ArrayList<>(Arrays.asList("android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS", "android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE"));

    /**
     * Opens the contact list at once when READ_CONTACTS is granted (0 is PERMISSION_GRANTED);
     * otherwise asks for read and write contacts with request code 101, and
     * onRequestPermissionsResult opens the list once READ_CONTACTS, the first of them, is granted.
     */
    public static void checkContactPermission(Activity activity) {
        if (PermissionChecker.checkSelfPermission(activity, "android.permission.READ_CONTACTS") == 0) {
            replaceFragment(R.layout.fragment_contact_list);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS"}, 101);
        }
    }

    public static void replaceFragment(int layoutId) {
        // Asking for the dial pad during a call shows the call screen instead and leaves the
        // fragment stack untouched.
        if (layoutId == R.layout.fragment_dial_pad && CallUtils.isInCall) {
            m86Manager.startCallScreen();
            return;
        }
        // The outgoing fragment is remembered before it is replaced, for the in-call check in
        // onResume.
        mLastFragment = mCurrentFragment;
        fragmentTransaction = fragmentManager.beginTransaction();
        // Only these three layout ids create a new fragment; any other id keeps the current
        // fragment object and puts it into the container again.
        if (layoutId == R.layout.fragment_contact_list) {
            mCurrentFragment = new ContactListFrag();
        } else if (layoutId == R.layout.fragment_dial_pad) {
            mCurrentFragment = new DialPadFrag();
        } else if (layoutId == R.layout.fragment_calllog) {
            mCurrentFragment = new CallLogFragment();
            // Opening the call log counts as seeing missed calls, so notifications and the
            // missed-call count are cleared.
            clearAllNotificaions();
        }
        fragmentTransaction.replace(R.id.fragmentDisplay, mCurrentFragment, null);
        // Each swap goes on the back stack so the back button returns to the previous fragment.
        fragmentTransaction.addToBackStack(null);
        // commitAllowingStateLoss lets the swap go through even after the activity has saved its
        // state, as when MissCallIntentActivity calls this while the holder is in the background;
        // such a transaction can be lost if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Asks in one request for every listed permission not yet held (-1 is PERMISSION_DENIED),
     * using request code 100, and separately opens the overlay settings screen when drawing over
     * other apps is not allowed.
     */
    private void requestPermissions() {
        List<String> missingPermission = new ArrayList<>();
        Iterator<String> it = this.permissionNeed.iterator();
        while (it.hasNext()) {
            String s = it.next();
            if (PermissionChecker.checkSelfPermission(this, s) == -1) {
                missingPermission.add(s);
            }
        }
        if (!missingPermission.isEmpty()) {
            // onRequestPermissionsResult here acts only on code 101, so the answer to this request
            // is left to the base class.
            ActivityCompat.requestPermissions(this, (String[]) missingPermission.toArray(new String[missingPermission.size()]), 100);
        }
        // The overlay check runs whether or not the request above was made; the settings screen is
        // started for a result with request code 0.
        if (!Settings.canDrawOverlays(this)) {
            Intent overlayIntent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
            overlayIntent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(overlayIntent, 0);
        }
    }

    /**
     * When permission is false, shows a dialog leading to the app's settings page unless every
     * listed permission would show a rationale, in which case the system request is repeated
     * instead.
     */
    private void checkPermission(boolean permission) {
        if (!permission) {
            if (!checkShowRationale()) {
                // setCancelable(false) forces a choice between the two buttons, and each of them
                // finishes this activity.
                AlertDialog dialog = new AlertDialog.Builder(this).setMessage("Please enable permissions for app function.").setCancelable(false).setPositiveButton(getString(R.string.Ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", FragmentHolder.this.getPackageName(), null));
                        FragmentHolder.this.startActivity(intent);
                        dialog.dismiss();
                        FragmentHolder.this.finish();
                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        FragmentHolder.this.finish();
                    }
                }).create();
                dialog.show();
                return;
            }
            requestPermissions();
        }
    }

    /**
     * Returns true only when shouldShowRequestPermissionRationale is true for every listed
     * permission; one permission without a rationale makes it false.
     */
    private boolean checkShowRationale() {
        Iterator<String> it = this.permissionNeed.iterator();
        boolean showRationale = true;
        while (it.hasNext()) {
            String s = it.next();
            // The rationale is queried twice per permission, once for the log line and once for
            // the result.
            PrintLog.print("ShouldShowRationale", s + ": " + shouldShowRequestPermissionRationale(s));
            showRationale = showRationale && shouldShowRequestPermissionRationale(s);
        }
        return showRationale;
    }

    /**
     * Builds a generic missed-call notification on channel 86EasyMissCall whose tap opens
     * MissCallIntentActivity; API 26 and later register the channel first, older versions use
     * Notification.Builder.
     */
    private void missCallNotification() {
        int pendingIntentFlag;
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService("notification");
        }
        Intent intent = new Intent(this, MissCallIntentActivity.class);
        // 536870912 is FLAG_ACTIVITY_SINGLE_TOP, so an instance already on top receives the intent
        // instead of a new one being stacked.
        intent.setAction("android.intent.action.MAIN").addCategory("android.intent.category.LAUNCHER").addFlags(536870912);
        // From API 31 a PendingIntent must declare its mutability, here 33554432 (FLAG_MUTABLE);
        // older versions use 134217728 (FLAG_UPDATE_CURRENT).
        if (Build.VERSION.SDK_INT >= 31) {
            pendingIntentFlag = 33554432;
        } else {
            pendingIntentFlag = 134217728;
        }
        // Request code 0 with the same intent makes every call address the same PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, pendingIntentFlag);
        if (Build.VERSION.SDK_INT >= 26) {
            if (channel == null) {
                channel = new NotificationChannel("86EasyMissCall", "Missed call", NotificationManager.IMPORTANCE_HIGH);
                channel.setDescription("Missed call");
                ChannelHelper.configure(channel);
            }
            NotificationManager notificationManager2 = notificationManager;
            if (notificationManager2 != null) {
                notificationManager2.createNotificationChannel(channel);
            }
            NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(getApplicationContext(), "86EasyMissCall");
            int iconId = AppVariantUtil.getImageResourceId(R.drawable.noti_icon_csl);
            notiBuilder.setSmallIcon(iconId);
            // Auto-cancel: tapping dismisses the notification.
            notiBuilder.setAutoCancel(true);
            notiBuilder.setContentIntent(pendingIntent);
            notiBuilder.setContentTitle("Missed call");
            notiBuilder.setContentText("You got a miss call");
            Notification setNoti = notiBuilder.build();
            NotificationManager notificationManager3 = notificationManager;
            if (notificationManager3 != null) {
                // The notification id comes from m86Manager, which this method expects to be set
                // already.
                notificationManager3.notify(m86Manager.getNotificationId(), setNoti);
                return;
            }
            return;
        }
        Notification.Builder builder = new Notification.Builder(this);
        // setPriority(1) is PRIORITY_HIGH, the pre-channel counterpart of IMPORTANCE_HIGH.
        builder.setWhen(System.currentTimeMillis()).setPriority(1).setSmallIcon(AppVariantUtil.getImageResourceId(R.drawable.noti_icon_csl)).setAutoCancel(true).setContentIntent(pendingIntent).setContentTitle("Missed call").setContentText("You got a miss call");
        Notification setNoti2 = builder.build();
        NotificationManager notificationManager4 = notificationManager;
        if (notificationManager4 != null) {
            notificationManager4.notify(m86Manager.getNotificationId(), setNoti2);
        }
    }

    /**
     * Records one SIP call in the Realm call log and, when an incoming call was not answered,
     * raises a missed-call notification naming the number. All work is posted to uiHandler, so it
     * runs later on the main thread, where the Realm is opened and written.
     */
    public static void createRealmObject(Context context, SipCall sipCall) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                String direction;
                final String number;
                final String timerString;
                final Date date;
                // Read when the posted task runs, so the duration includes any delay between
                // posting and running.
                final long diff = SystemClock.elapsedRealtime();
                // The shared call timer on CallScreenFrag is stopped when one exists.
                if (CallScreenFrag.callingTimer != null) {
                    CallScreenFrag.callingTimer.stop();
                }
                // Formatting in GMT makes a millisecond span read as hours:minutes:seconds, e.g.
                // 125000 ms gives 00:02:05.
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.US);
                formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
                // A connectBaseTime of zero or less means the call never connected: duration
                // 00:00:00 and the current time as the call time.
                if (CallUtils.connectBaseTime <= 0) {
                    String timerString2 = formatter.format(new Date(0L));
                    Date date2 = new Date(System.currentTimeMillis());
                    timerString = timerString2;
                    date = date2;
                } else {
                    // connectBaseTime must be on the elapsedRealtime clock for this difference to
                    // be the talk time.
                    long diff2 = diff - CallUtils.connectBaseTime;
                    String timerString3 = formatter.format(new Date(diff2));
                    // Current wall time minus the talk time gives when the call connected, e.g. a
                    // 125000 ms call is dated 125 seconds before now.
                    long callDateStamp = System.currentTimeMillis() - diff2;
                    Date date3 = new Date(callDateStamp);
                    timerString = timerString3;
                    date = date3;
                }
                // An incoming call counts as answered (incall) only if isStreamRunning was set,
                // otherwise as misscall; any other direction is logged as outcall.
                if (sipCall.getDirection().equals("IncomingCall")) {
                    if (FragmentHolder.isStreamRunning) {
                        direction = "incall";
                    } else {
                        direction = "misscall";
                    }
                } else {
                    direction = "outcall";
                }
                // The number stored for this SIP user name in dialNumMap wins, with the user name
                // itself as fallback; the entry is removed either way.
                if (FragmentHolder.dialNumMap.get(sipCall.getUserName()) == null) {
                    number = sipCall.getUserName();
                } else {
                    number = FragmentHolder.dialNumMap.get(sipCall.getUserName());
                }
                FragmentHolder.dialNumMap.remove(sipCall.getUserName());
                // Opens the Realm with the same settings as setUpRealm when no instance exists
                // yet, so a call logged before the activity is created is still stored.
                if (FragmentHolder.mRealm == null) {
                    Realm.init(context.getApplicationContext());
                    // deleteRealmIfMigrationNeeded drops the whole call log when the schema
                    // changes, and allowWritesOnUiThread is needed because this write runs on the
                    // main looper.
                    RealmConfiguration config = new RealmConfiguration.Builder().name("call_log.realm").deleteRealmIfMigrationNeeded().allowWritesOnUiThread(true).build();
                    FragmentHolder.mRealm = Realm.getInstance(config);
                }
                final String callType = direction;
                // executeTransaction commits synchronously and cancels the transaction if execute
                // throws.
                FragmentHolder.mRealm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        CallLogData logData = realm.createObject(CallLogData.class);
                        // Every record gets the fixed country string "China".
                        logData.setCallLogData(number, "China", callType, date, timerString);
                    }
                });
                // Reset so the next incoming call starts as unanswered until the stream is marked
                // running again.
                FragmentHolder.isStreamRunning = false;
                if (direction.equals("misscall")) {
                    // m86Manager is fetched lazily because this static path can run before any
                    // activity has set it.
                    if (BaseTopBarActivity.m86Manager == null) {
                        BaseTopBarActivity.m86Manager = Smartline86EasyManager.getInstance();
                    }
                    BaseTopBarActivity.m86Manager.setMissCallNum();
                    if (FragmentHolder.notificationManager == null) {
                        FragmentHolder.notificationManager = (NotificationManager) context.getSystemService("notification");
                    }
                    Intent missNotiIntent = new Intent(context, MissCallIntentActivity.class);
                    // Same flag choice as missCallNotification: FLAG_UPDATE_CURRENT below API 31,
                    // FLAG_MUTABLE from 31.
                    int pendingIntentFlag = 134217728;
                    missNotiIntent.setAction("android.intent.action.MAIN").addCategory("android.intent.category.LAUNCHER").addFlags(536870912);
                    if (Build.VERSION.SDK_INT >= 31) {
                        pendingIntentFlag = 33554432;
                    }
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, missNotiIntent, pendingIntentFlag);
                    // Below API 26 there are no channels, so a high-priority Notification.Builder
                    // is used and the task ends here.
                    if (Build.VERSION.SDK_INT < 26) {
                        Notification.Builder builder = new Notification.Builder(context);
                        builder.setWhen(System.currentTimeMillis()).setPriority(1).setSmallIcon(AppVariantUtil.getImageResourceId(R.drawable.noti_icon_csl)).setAutoCancel(true).setContentIntent(pendingIntent).setContentTitle("Missed call").setContentText("You missed a call from: " + number);
                        Notification setNoti = builder.build();
                        if (FragmentHolder.notificationManager != null) {
                            if (BaseTopBarActivity.m86Manager == null) {
                                BaseTopBarActivity.m86Manager = Smartline86EasyManager.getInstance();
                            }
                            FragmentHolder.notificationManager.notify(BaseTopBarActivity.m86Manager.getNotificationId(), setNoti);
                            return;
                        }
                        return;
                    }
                    // On API 26 and later the channel must be registered before NotificationCompat
                    // posts to it.
                    if (FragmentHolder.channel == null) {
                        FragmentHolder.channel = new NotificationChannel("ServiceManager", "Missed call", NotificationManager.IMPORTANCE_HIGH);
                        FragmentHolder.channel.setDescription("Missed call");
                        ChannelHelper.configure(FragmentHolder.channel);
                    }
                    if (FragmentHolder.notificationManager != null) {
                        FragmentHolder.notificationManager.createNotificationChannel(FragmentHolder.channel);
                    }
                    NotificationCompat.Builder notiBuilder = new NotificationCompat.Builder(context.getApplicationContext(), "ServiceManager");
                    notiBuilder.setSmallIcon(AppVariantUtil.getImageResourceId(R.drawable.noti_icon_csl));
                    notiBuilder.setAutoCancel(true);
                    notiBuilder.setContentIntent(pendingIntent);
                    notiBuilder.setContentTitle("Missed call");
                    // Unlike missCallNotification, the text names the logged number.
                    notiBuilder.setContentText("You missed a call from: " + number);
                    Notification setNoti2 = notiBuilder.build();
                    if (FragmentHolder.notificationManager != null) {
                        if (BaseTopBarActivity.m86Manager == null) {
                            BaseTopBarActivity.m86Manager = Smartline86EasyManager.getInstance();
                        }
                        FragmentHolder.notificationManager.notify(BaseTopBarActivity.m86Manager.getNotificationId(), setNoti2);
                    }
                }
            }
        });
    }

    /**
     * Cancels every notification this app has posted, not only missed-call ones, and resets the
     * missed-call count held by m86Manager.
     */
    private static void clearAllNotificaions() {
        NotificationManager notificationManager2 = notificationManager;
        if (notificationManager2 != null) {
            notificationManager2.cancelAll();
        }
        if (m86Manager == null) {
            m86Manager = Smartline86EasyManager.getInstance();
        }
        m86Manager.clearMissCallNum();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Runs before onCreate, so m86Manager may still be unset and is taken from the singleton.
        if (m86Manager == null) {
            m86Manager = Smartline86EasyManager.getInstance();
        }
        String localLanguage = m86Manager.getLocale();
        // With no saved locale the UI falls back to English.
        if (localLanguage == null) {
            localLanguage = "en";
        }
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase, localLanguage));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passing 0 for both animations disables the transition; onPause does the same.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 8 is View.GONE, hiding the user number row on this screen.
        findViewById(R.id.userPhoneNumGroup).setVisibility(8);
        isActivityCreated = true;
        GetPhoneContacts.getInstance().setApplication(getApplication());
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService("connectivity");
        this.connectivityManager = connectivityManager;
        // Network state is read once here; onStart turns this snapshot into the wifiConnected and
        // mobileConnected flags.
        this.networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        LinphoneStateManager.getInstance().setContext(this);
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so it is added just before
        // requestPermissions runs.
        if (Build.VERSION.SDK_INT >= 33) {
            this.permissionNeed.add("android.permission.POST_NOTIFICATIONS");
        }
        requestPermissions();
        // Stored in the static field so createRealmObject reuses this instance.
        mRealm = setUpRealm();
        notificationManager = (NotificationManager) getSystemService("notification");
        fragmentManager = getSupportFragmentManager();
        // The call log and the fallback branch both clear notifications, as opening the call log
        // does in replaceFragment; only the dial pad branch keeps a reference in dialPadFragment.
        if (selectFragmentId == R.layout.fragment_calllog) {
            mCurrentFragment = new CallLogFragment();
            clearAllNotificaions();
        } else if (selectFragmentId == R.layout.fragment_dial_pad) {
            dialPadFragment = new DialPadFrag();
            mCurrentFragment = dialPadFragment;
        } else {
            mCurrentFragment = new CallLogFragment();
            clearAllNotificaions();
        }
        // The first fragment is added without addToBackStack, so pressing back on it leaves the
        // activity rather than emptying the container.
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragmentDisplay, mCurrentFragment, null);
        fragmentTransaction.commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        boolean z = false;
        // Without a connected network both flags are false; otherwise type 1 (TYPE_WIFI) sets
        // wifiConnected and type 0 (TYPE_MOBILE) sets mobileConnected, judged from the onCreate
        // snapshot.
        if (this.networkInfo == null || !this.networkInfo.isConnected()) {
            wifiConnected = false;
            mobileConnected = false;
            return;
        }
        if (this.networkInfo.getType() == 1) {
            z = true;
        }
        wifiConnected = z;
        mobileConnected = this.networkInfo.getType() == 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onDestroy() {
        // Cleared so MissCallIntentActivity starts a fresh activity instead of swapping fragments
        // in a destroyed one.
        isActivityCreated = false;
        mLastFragment = null;
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        PrintLog.print("Fragment Holder onNewIntent");
        super.onNewIntent(intent);
        // Each new intent delivered here clears all notifications and the missed-call count.
        clearAllNotificaions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 101 from checkContactPermission is handled, and only the first result,
        // READ_CONTACTS, is checked.
        if (requestCode == 101 && grantResults.length > 0 && grantResults[0] == 0) {
            replaceFragment(R.layout.fragment_contact_list);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request timestamp is 14 digits, year down to second, in UTC+8 regardless of the
        // device time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        String dateTime = dateFormat.format(new Date());
        // Every resume sends a fresh credit check; the user number, user id and migration flag
        // come from m86Manager, which must already be set.
        CheckUserCreditRequest check = new CheckUserCreditRequest(m86Manager.getUserHkNum(), "NA", m86Manager.getUserId(null), "O", "0", dateTime, m86Manager.isMigration(), new CheckUserCreditCallback() {
            @Override
            public void onReceiveCreditStatus(CheckUserCreditResponse checkUserCreditResponse) {
                // Rounded to the nearest whole number, e.g. 12.5 becomes 13 and 12.4 becomes 12.
                int credit = (int) Math.round(checkUserCreditResponse.credit);
                SharedPreferences sf = FragmentHolder.this.getSharedPreferences("86EasyPreferences", 0);
                // commit writes synchronously, before the UI update is posted.
                sf.edit().putInt("credit", credit).commit();
                // Posting to uiHandler keeps updateCredit on the main thread whatever thread
                // delivers the response.
                FragmentHolder.uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        FragmentHolder.this.updateCredit();
                    }
                });
            }
        });
        check.sendPost();
        // During a call, a dial pad pushed over another fragment is backed out of: the previous
        // fragment becomes current again and the back stack is popped.
        if (CallUtils.isInCall && (mCurrentFragment instanceof DialPadFrag) && !(mLastFragment instanceof DialPadFrag)) {
            mCurrentFragment = mLastFragment;
            mLastFragment = null;
            onBackPressed();
        }
    }

    /**
     * Returns the static Realm when it exists, otherwise opens call_log.realm with the same
     * settings as createRealmObject; the new instance is not stored here, so onCreate assigns the
     * result to mRealm.
     */
    public Realm setUpRealm() {
        Realm realm2 = mRealm;
        if (realm2 == null) {
            Realm.init(getApplicationContext());
            RealmConfiguration config = new RealmConfiguration.Builder().name("call_log.realm").deleteRealmIfMigrationNeeded().allowWritesOnUiThread(true).build();
            realm2 = Realm.getInstance(config);
        }
        return realm2;
    }

    /**
     * Switches by tag using hide and show instead of replace, so the hidden fragment keeps its
     * views; both tags must resolve to fragments.
     */
    public void switchFragment(String from, String to) {
        Fragment fragmentFrom = fragmentManager.findFragmentByTag(from);
        Fragment fragmentTo = fragmentManager.findFragmentByTag(to);
        // Nothing happens when the target is already current.
        if (mCurrentFragment != fragmentTo) {
            mCurrentFragment = fragmentTo;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // A target not yet attached is added to the container; one already attached is only
            // shown.
            if (!fragmentTo.isAdded()) {
                transaction.hide(fragmentFrom);
                transaction.add(R.id.fragmentDisplay, fragmentTo, null);
                transaction.commit();
                return;
            }
            transaction.hide(fragmentFrom);
            transaction.show(fragmentTo);
            transaction.commit();
        }
    }
}
