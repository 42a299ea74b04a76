/*
 * Runs a calling SDK from one lazily created manager that holds the app context, the SIP core and
 * the loaded user profile. init86Easy stores the application context, builds the floating in-call
 * window and the SIP core, then validates the user. A successful validation registers for a
 * user-info response, and getUserInfo saves that response to a Realm file and to the private
 * preferences file. setCallState installs a network listener that, on each change, uses the IP
 * location ("CN" or not) and the migration flag to choose between registering the push token and
 * starting a foreground SIP service. setUpSipCore later reads the stored profile to configure and
 * start the SIP engine, and inComingCall, startRingTone and endCallFragmentAction handle
 * push-driven calls. Most methods dereference mContext, so init86Easy must run first.
 */
package com.obmemex.sdk86easy;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.obmemex.sdk86easy.API.BroadsoftNotification.BroadsoftPushNotification;
import com.obmemex.sdk86easy.API.PrintLog;
import com.obmemex.sdk86easy.API.UserInfo.RetrieveUserInfoCallback;
import com.obmemex.sdk86easy.API.UserInfo.UserInfoData;
import com.obmemex.sdk86easy.API.UserInfo.UserInfoRequest;
import com.obmemex.sdk86easy.API.UserInfo.UserInfoResponse;
import com.obmemex.sdk86easy.API.UserValidation.ValidationManager;
import com.obmemex.sdk86easy.API.UserValidation.ValidationManagerCallback;
import com.obmemex.sdk86easy.Linphone.CallUtils;
import com.obmemex.sdk86easy.Linphone.ForegroundSipService;
import com.obmemex.sdk86easy.Linphone.LinphoneProxyConf;
import com.obmemex.sdk86easy.Linphone.LinphoneStateManager;
import com.obmemex.sdk86easy.Linphone.SipCall;
import com.obmemex.sdk86easy.Linphone.SipCore;
import com.obmemex.sdk86easy.Linphone.TunnelConf;
import com.obmemex.sdk86easy.Linphone.TunnelInfo;
import com.obmemex.sdk86easy.SystemCallback.JobSchedulerService;
import com.obmemex.sdk86easy.SystemCallback.NetworkCallBack;
import com.obmemex.sdk86easy.activity.CallActivity;
import com.obmemex.sdk86easy.activity.CallScreenFrag;
import com.obmemex.sdk86easy.activity.FragmentHolder;
import com.obmemex.sdk86easy.activity.components.AppVariantUtil;
import com.obmemex.sdk86easy.activity.components.CallLogData;
import com.obmemex.sdk86easy.floatingview.DkFloatingView;
import com.obmemex.sdk86easy.floatingview.FloatWindow;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.ArrayList;

/**
 * Single entry point behind Smartline86EasyInterface; it also receives user-info responses as
 * RetrieveUserInfoCallback. State is spread across instance fields, static fields read by the
 * network listener, and the "86EasyPreferences" file.
 */
public class Smartline86EasyManager implements Smartline86EasyInterface ,RetrieveUserInfoCallback {
 /**
  * Created on the first getInstance call; the constructor is private, so getInstance is the only
  * way to create it.
  */
 private static Smartline86EasyManager Instance;
 /**
  * The user's call toggle from setCallState, kept static so the network listener can read it
  * through isVoiceOnOff; it is also persisted as "voiceOn_Off".
  */
 private static boolean voiceOn_Off;

 public static Smartline86EasyManager getInstance() {
  if (Instance == null) {
   Instance = new Smartline86EasyManager();
  }
  return Instance;
 }

 private Context mContext;
 private UserInfoResponse userInfoResponse;
 private UserInfoData userInfoData;
 /**
  * Base for getNotificationId, which pre-increments it, so the first id handed out is 5.
  */
 private int notificationId = 4;
 private String language;
 private LinphoneProxyConf proxyConfig;
 private Context FragmentHolderContext;
 /**
  * Last push token passed to setCallState; for non-CN locations, registration and unregistration
  * use it.
  */
 private static String fcmToken;
 private String userId;
 private String userHkNum;
 private BroadcastReceiver mBroadcastreceiver;

 /**
  * Tracked activities with the most recently added first; destroyAllActivity finishes them all.
  */
 private ArrayList<Activity> activities = new ArrayList<>();
 private static ButtonCallback buttonCallback;
 private NetworkCallBack mNetworkCallBack;

 LinphoneStateManager linphoneStateManager;

 private Vibrator vibrator;
 private Ringtone ringtone;

 private Init86EasyCallback init86EasyCallback;

 /**
  * Missed-call counter: setMissCallNum increments it and clearMissCallNum (also called on logout)
  * resets it.
  */
 private int misscallNum = 0;
 private NotificationManager notificationManager;

 /**
  * previousTime and currentTime debounce init86Easy: validation runs only when more than 1000 ms
  * have passed since the last validation. currentTime starts at 0, so the first call always
  * validates.
  */
 private long previousTime = 0;
 private long currentTime = 0;
 /**
  * Chooses the SBC address in setUpSipCore and decides whether a CN location needs push
  * registration. inComingCall can override it per push, and resetMigration restores it from
  * preferences.
  */
 private boolean migration = false;

 private TunnelInfo tunnelInfo;
 private TunnelConf tunnelConf;
 private TunnelConf tunnelConf1;
 private SipCore sipCore;

 private Smartline86EasyManager() {
 }

 /**
  * Each flag deletes every record of one Realm file inside a write transaction and then closes
  * that Realm; clearing the profile also drops the in-memory userInfoData.
  */
 private void deleteAllInRealm(boolean deleteCallLog, boolean deleteUserProfile) {
  if (deleteCallLog) {
   Realm realmCallLog = initRealmForCallLog();
   RealmResults<CallLogData> resultsCallLog = realmCallLog.where(CallLogData.class).findAll();
   realmCallLog.executeTransaction(new Realm.Transaction() {
    @Override
    public void execute(Realm realm) {
     resultsCallLog.deleteAllFromRealm();
    }
   });
   realmCallLog.close();
  }

  if (deleteUserProfile) {
   Realm realmUserInfo = initRealmForUserInfo(null);
   RealmResults<UserInfoData> resultsUserInfo = realmUserInfo.where(UserInfoData.class).findAll();
   realmUserInfo.executeTransaction(new Realm.Transaction() {
    @Override
    public void execute(Realm realm) {
     resultsUserInfo.deleteAllFromRealm();
    }
   });
   realmUserInfo.close();
   userInfoData = null;
  }
 }

 /**
  * Decides how much stored data to wipe before a new profile is saved. If the first stored profile
  * belongs to a different SIP user than userId, both the call log and the profile are deleted.
  * Otherwise only the profile is deleted.
  */
 private void deleteDuplicatedUserInfo(Realm realm) {
  if (!realm.isEmpty()) {
   PrintLog.print("Realm storage is not empty");
   RealmResults<UserInfoData> results = realm.where(UserInfoData.class).findAll();
   if (results.get(0) != null) {
    try {
     // If the stored sipAuthenUser is null, equals throws; the exception is caught and control
     // falls through to deleting only the profile, keeping the call log.
     if (!results.get(0).realmGet$sipAuthenUser().equals(userId)) {
      PrintLog.print("Realm user ID not match current user ID, different user login");
      PrintLog.print("Delete call log and userprofile in realm");
      deleteAllInRealm(true, true);
      return;
     }
    } catch (Exception e) {
     e.printStackTrace();
    }
    PrintLog.print("Delete userprofile in realm");
    deleteAllInRealm(false, true);
   }
  } else {
   PrintLog.print("Delete userprofile in realm");
   deleteAllInRealm(false, true);
  }
 }

 /**
  * Handles the user-info response. Code "0" is success: the old profile is cleared, the new one is
  * written to Realm and to preferences, and init reports 0. Any other code reports -1 with the
  * code and description and removes the network listener.
  */
 private synchronized void getUserInfo(UserInfoResponse response) {
  userInfoResponse = response;
  String retrieveResponseCode = userInfoResponse.code;
  PrintLog.print(retrieveResponseCode);
  PrintLog.print(userInfoResponse.description);

  if (retrieveResponseCode.equals("0")) {
   Realm realm = initRealmForUserInfo(null);
   // Clearing first keeps at most one UserInfoData in the file, which the readers that take the
   // first record (get(0)/findFirst) depend on.
   deleteDuplicatedUserInfo(realm);
   realm.executeTransaction(new Realm.Transaction() {
    @Override
    public void execute(Realm realm) {
     PrintLog.print("Create Realm UserInfoData Object");
     UserInfoData userInfoData = realm.createObject(UserInfoData.class);
     userInfoData.setUserInfoData(response);

     // Mirrors the credentials and push endpoint parts into preferences so getAuthPassword,
     // getPushEndPoint and resetMigration can read them without opening Realm.
     mContext.getSharedPreferences("86EasyPreferences", Context.MODE_PRIVATE).edit().
             putString("bwPassword", userInfoData.realmGet$bwPassword()).
             putString("sipPassword", userInfoData.realmGet$sipPassword()).
             putString("sipAuthenUser", userInfoData.realmGet$sipAuthenUser()).
             putString("voipPushTokenDomain", userInfoData.realmGet$voipPushTokenDomain()).
             putString("voipPushTokenPort", userInfoData.realmGet$voipPushTokenPort()).
             putBoolean("migration", userInfoData.realmGet$migration()).apply();
     // Keeps the value returned by copyUserInfoData rather than the managed object, which belongs
     // to this realm, closed just below.
     setUserInfoData(Smartline86EasyManager.this, userInfoData.copyUserInfoData());
    }
   });
   realm.close();

   // Sets the in-memory flag from the response; the preferences write above persists the stored
   // record's flag for resetMigration.
   setMigration(userInfoResponse.migration);
   if(init86EasyCallback != null){
    init86EasyCallback.onInit86EasyCallback(0, mContext.getResources().getString(R.string.initSuccess));
   }

   // "isLogin" is set only after the success callback; logout86Easy clears it.
   mContext.getSharedPreferences("86EasyPreferences", Context.MODE_PRIVATE).edit().
           putBoolean("isLogin", true).apply();
  } else {
   if(init86EasyCallback != null){
    init86EasyCallback.onInit86EasyCallback(-1, mContext.getResources().getString(R.string.initFail) + " Response Code: " + retrieveResponseCode + " Response description: " + userInfoResponse.description);
   }
   unregBroadcastReceiver();
  }
 }

 /**
  * Opens the profile Realm "userInfo.realm", initialising Realm with the given context or, when
  * null, with mContext. deleteRealmIfMigrationNeeded means a schema change wipes the stored
  * profile instead of migrating it.
  */
 private Realm initRealmForUserInfo(Context context) {
  if (context == null) {
   Realm.init(mContext);
  } else {
   Realm.init(context);
  }
  RealmConfiguration config1 = new RealmConfiguration.Builder()
          .name("userInfo.realm")
          .deleteRealmIfMigrationNeeded()
          .allowWritesOnUiThread(true)
          .build();
  return Realm.getInstance(config1);
 }

 public static String getFcmToken() {
  return fcmToken;
 }

 public static boolean isVoiceOnOff(){
  return voiceOn_Off;
 }

 /**
  * Schedules a persisted periodic job under id 100, so scheduling again replaces the existing job
  * rather than adding one. The interval is 24*60*60*1000 = 86,400,000 ms (one day), the job needs
  * any network, and it uses a 5000 ms linear backoff (policy 0).
  */
 private void regJobScheduler() {
  JobScheduler scheduler = (JobScheduler) mContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
  if (scheduler != null) {
   int JOB_ID = 100;
   ComponentName component = new ComponentName(mContext, JobSchedulerService.class);
   int interval_time = 24 * 60 * 60 * 1000;
   JobInfo info = new JobInfo.Builder(JOB_ID, component)
           .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
           .setPeriodic(interval_time)
           .setPersisted(true)
           .setBackoffCriteria(5000, 0)
           .build();
   scheduler.schedule(info);
  }else{
   PrintLog.print("JobScheduler is null");
  }
 }

 /**
  * Registers the token and maps the result to a flag and message: TRUE gives success and starts
  * the daily job, E401 gives "Reg Error code: 401", anything else "Reg Error not 401". The outcome
  * goes to buttonCallback when one is set and is also returned to the network listener.
  */
 private boolean reg_noti(String token) {
  Constants.XSPStatusEnum xspStatusEnum = BroadsoftPushNotification.pushNotificationRegister(mContext, token);
  boolean regSuccess;
  String message;

  if (xspStatusEnum == Constants.XSPStatusEnum.TRUE) {
   regSuccess = true;
   message = "";
   regJobScheduler();
  } else {
   regSuccess = false;
   if(xspStatusEnum == Constants.XSPStatusEnum.E401){
    message ="Reg Error code: 401";
   }else{
    message ="Reg Error not 401";
   }
  }

  if(buttonCallback != null){
   buttonCallback.RegOrDeregGCMToken(regSuccess, message);
  }else{
   PrintLog.print("buttonCallback is null");
  }
  return regSuccess;
 }

 /**
  * Same mapping as reg_noti for unregistration, but it does nothing without a context, returns
  * nothing and schedules no job.
  */
 private void unreg_noti(String token) {
  if(mContext != null){
   Constants.XSPStatusEnum xspStatusEnum = BroadsoftPushNotification.pushNotificationUnregister(mContext, token);
   boolean unregSuccess;
   String message;

   if (xspStatusEnum == Constants.XSPStatusEnum.TRUE) {
    unregSuccess = true;
    message = "";
   } else {
    unregSuccess = false;
    if (xspStatusEnum == Constants.XSPStatusEnum.E401) {
     message = "Unreg Error code: 401";
    } else {
     message = "Unreg Error not 401";
    }
   }

   if (buttonCallback != null) {
    buttonCallback.RegOrDeregGCMToken(unregSuccess, message);
   } else {
    PrintLog.print("buttonCallback is null");
   }
  }
 }

 @Override
 public String sdk_version() {
  // Matches the version logged at the start of init86Easy; both must change together.
  return "3.1.82";
 }

 /**
  * Maps "en-us" to "en" and swaps the floating window's calling icon: any language other than "en"
  * gets the icon_calling_cn variant. The floating window must already be built, which init86Easy
  * does before calling this; a null language throws here.
  */
 private void setLocale(String language) {
  if (language.equals("en-us")) {
   language = "en";
  }
  this.language = language;
  ImageView imageView = (ImageView) FloatWindow.get().getView().findViewById(R.id.iv_calling_mobile);
  imageView.setImageResource(AppVariantUtil.getImageResourceId(!"en".equals(language) ? R.drawable.icon_calling_cn : R.drawable.icon_calling));
 }

 public String getLocale() {
  return this.language;
 }

 /**
  * Wipes stale profile data, builds the query string, then registers this manager so the response
  * reaches onReceiveUserInfoResponse and then getUserInfo. The "Realm is empty" log prints
  * whatever was found.
  */
 private synchronized void retrieveUserInfo(String userId, boolean changePW, String appVersion) {
  Realm realm = initRealmForUserInfo(null);
  deleteDuplicatedUserInfo(realm);
  realm.close();
  PrintLog.print("Realm is empty");
  String encryptString = UserInfoRequest.generateQueryString(userId, changePW, appVersion);
  PrintLog.print("User info Encrypt results: " + encryptString);
  UserInfoRequest.addRetrieveUserInfoCallBack(this);
 }

 private void setAppVariant(String appVariant) {
  AppVariantUtil.setAppVariant(appVariant);
 }

 /**
  * Uses commit, which is synchronous, so the network listener and logout read the new value right
  * away through getIPLocation.
  */
 private void setIPLocation(String location) {
  PrintLog.print("setIPLocation: " + location);
  if(mContext != null){
   mContext.getSharedPreferences("86EasyPreferences", Context.MODE_PRIVATE).edit().
           putString("IP_LOCATION", location).commit();
  }
 }

 /**
  * Returns "" before init or when nothing is stored, so callers can use equals on the result
  * without a null check.
  */
 public String getIPLocation() {
  if(mContext != null){
   return mContext.getSharedPreferences("86EasyPreferences", Context.MODE_PRIVATE).
           getString("IP_LOCATION", "");
  }else{
   return "";
  }
 }

 /**
  * Opens "call_log.realm"; callers must close the returned instance, as deleteAllInRealm does.
  */
 public Realm initRealmForCallLog() {
  Realm.init(mContext);
  RealmConfiguration config1 = new RealmConfiguration.Builder()
          .name("call_log.realm")
          .deleteRealmIfMigrationNeeded()
          .allowWritesOnUiThread(true)
          .build();
  return Realm.getInstance(config1);
 }

 private void startFragmentHolder() {
  Intent intent = new Intent(mContext, FragmentHolder.class);
  intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  mContext.startActivity(intent);
 }

 /**
  * FragmentHolder reads the static selectFragmentId when it starts, so it is set before the
  * activity is launched.
  */
 private void startFragmentHolderWith(int fragmentId) {
  FragmentHolder.selectFragmentId = fragmentId;
  startFragmentHolder();
 }

 /**
  * Stops network monitoring and clears the reference so a second call does nothing.
  */
 private void unregBroadcastReceiver() {
  if (mNetworkCallBack != null) {
   mNetworkCallBack.unregNetworkCallback();
   mNetworkCallBack = null;
  }
 }

 private void regBroadcastReceiver() {
 }


 @Override
 public void onReceiveUserInfoResponse(UserInfoResponse response) {
  this.getUserInfo(response);

 }

 /**
  * The static accessors below let the anonymous validation and network callbacks reach this
  * manager's private state through an explicit instance.
  */
 public static Init86EasyCallback getInit86EasyCallback(Smartline86EasyManager smartline86EasyManager) {
  return smartline86EasyManager.init86EasyCallback;
 }


 public static Context getContext(Smartline86EasyManager smartline86EasyManager){
  return smartline86EasyManager.mContext;
 }

 public static boolean registerPushToken(Smartline86EasyManager smartline86EasyManager,String token)
 {
  return smartline86EasyManager.reg_noti(token);
 }

 public static boolean getMigration(Smartline86EasyManager smartline86EasyManager){
  return smartline86EasyManager.migration;
 }

 public static void unregNotiOnLogout(Smartline86EasyManager smartline86EasyManager, String previousIP_location){
  smartline86EasyManager.unregisterTokenForLocation(previousIP_location);
 }

 public static void setUserInfoData(Smartline86EasyManager smartline86EasyManager, UserInfoData userInfoData) {
  smartline86EasyManager.userInfoData = userInfoData;
 }

 @Override
 public synchronized void init86Easy(Context context, String HKNum, String sipUserName, Init86EasyCallback callback, String validateSessionId, String validateChannel, String appVariant, String locale, boolean changePw, String appVersion) {

  PrintLog.print("===========================================================");
  PrintLog.print("[SDK Version]: 3.1.82");
  PrintLog.print("[SDK Build]: 20250902-1430");
  PrintLog.print("[SDK DEBUG]: false");
  PrintLog.print("[SDK BYPASS_VALIDATION]: true");
  PrintLog.print("[SDK OUTPUTLOGCAT]: true");
  PrintLog.print("===========================================================");
  PrintLog.print("Init86Easy start here");
  PrintLog.print("AppVariant: " + appVariant + " Language: " + locale + " ChangePW: " + changePw + "AppVersion: " + appVersion);

  if (context == null) {
   if (callback != null) {
    callback.onInit86EasyCallback(-1, "Init failed, context can not be null");
   }
   return;
  }
  // The application context is kept so the singleton does not hold an Activity; the cast to
  // Application on the next line relies on it.
  this.mContext = context.getApplicationContext();
  this.init86EasyCallback = callback;
  // The floating window must exist before setLocale, which looks up a view inside it.
  FloatWindow.with((Application) mContext).setLayoutId(R.layout.layout_in_call_floating_view).build();
  FloatWindow.get().setOnClickListener(new DkFloatingView.ViewClickListener() {
   @Override
   public void onClick(View v) {
    startCallScreen();
   }
  });

  setLocale(locale);
  linphoneStateManager = LinphoneStateManager.getInstance();
  userId = sipUserName;
  userHkNum = HKNum;
  mContext.getSharedPreferences("86EasyPreferences", Context.MODE_PRIVATE).edit().
          putString("appVariant", appVariant).
          putString("validateSessionId", validateSessionId).
          putString("validateChannel", validateChannel).
          putString("hkNumber", HKNum).
          apply();

  // The SIP core is rebuilt when it is missing or its engine core is null, such as after
  // undoSipReg cleared it.
  if(sipCore == null || sipCore.initLinphone.getLinphoneCore() == null){
   sipCore = new SipCore(mContext, R.raw.linphonerc);
   sipCore.setUserAgent("86Easy_And", "1.0.0");
   sipCore.initLinphone.addListener(linphoneStateManager);
  }

  if (sipCore.initLinphone.getLinphoneCore() == null){
   sipCore = null;
   if(init86EasyCallback != null){
    callback.onInit86EasyCallback(-2, "Sip init failed");
   }
   return;
  }

  // Example: calls at t=5000 and t=5600 ms. The first validates and sets currentTime to about
  // 5000; the second sees a gap of 600, not above 1000, so it skips validation but still runs the
  // steps below.
  previousTime = System.currentTimeMillis();
  if(previousTime - currentTime > 1000) {
   validateUser(changePw,appVariant,appVersion);
   currentTime = System.currentTimeMillis();
  }

  setAppVariant(appVariant);
  notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
  // Id 2 is below the ids from getNotificationId, which start at 5, so only that fixed
  // notification is cancelled.
  if (notificationManager != null) notificationManager.cancel(2);
 }

 /**
  * Validation is asynchronous: on success it starts user-info retrieval with the stored userId; on
  * failure it reports -1 with the validateFail text.
  */
 private void validateUser(boolean changePw, String appVariant, String appVersion) {
  ValidationManager validationManager = new ValidationManager(mContext, new ValidationManagerCallback() {
   @Override
   public void onValidatedUser(boolean validated) {
    if(validated)
    {
     startUserInfoRetrieval(Smartline86EasyManager.this, getUserId2(Smartline86EasyManager.this), changePw, appVersion);
    }else {
     if(getInit86EasyCallback(Smartline86EasyManager.this) != null)
      getInit86EasyCallback(Smartline86EasyManager.this).onInit86EasyCallback(-1,  getContext(Smartline86EasyManager.this).getResources().getString(R.string.validateFail));
    }
   }
  });
  validationManager.validateUser();
 }

 public static String getUserId2(Smartline86EasyManager manager){
  return manager.userId;
 }

 public static void startUserInfoRetrieval(Smartline86EasyManager manager, final String userId, final boolean changePW, final String appVersion)
 {
  manager.retrieveUserInfo(userId,changePW,appVersion);
 }

 @Override
 public void setCallState(boolean callState, String token) {
  PrintLog.print("setCallState start callState: " + callState + " Token: " + token);

  // Token and toggle are kept static for the listener's getters and also persisted so they survive
  // a restart.
  fcmToken = token;
  voiceOn_Off = callState;
  mContext.getSharedPreferences("86EasyPreferences", Context.MODE_PRIVATE).edit().
          putString("fcmToken", fcmToken).
          putBoolean("voiceOn_Off", voiceOn_Off).
          apply();

  // Each call unregisters the previous listener, then builds a new one and keeps its reference for
  // unregBroadcastReceiver.
  unregBroadcastReceiver();
  // The listener fires on network changes. It skips all work during a call, otherwise it toggles
  // reachability to make the SIP engine re-check the network, then updates location and
  // registration.
  mNetworkCallBack = new NetworkCallBack(mContext).addListener(new NetworkCallBack.NetworkCallBackListener() {
   @Override
   public void onReceiveNetworkInfo(String currentIP_location) {
    PrintLog.print("NetworkCallback: onReceiveNetworkInfo,isInCall:" + CallUtils.isInCall);
    if(CallUtils.isInCall){
     return;
    }

    SipCore sipCore = getInstance().getSipCore();
    if (sipCore != null) {
     sipCore.setNetworkReachable(false);
     sipCore.setNetworkReachable(true);
    }

    boolean isCN = currentIP_location.equals("CN");

    Intent intent = new Intent(getContext(Smartline86EasyManager.this), ForegroundSipService.class);
    boolean needReg = true;
    String previousIP_location = getIPLocation();

    // Only a change of location is stored. Moving away from "CN" stops the foreground SIP service,
    // while moving to "CN" starts it through the block below.
    if(!previousIP_location.equals(currentIP_location)){
     PrintLog.print("Previous network: " + previousIP_location + " Current network: " + currentIP_location);
     updateIPLocation(Smartline86EasyManager.this, currentIP_location);

     if(isCN){
      PrintLog.print("networkChangeLocation: from non-cn to cn");

     }else if(previousIP_location.equals("CN")){
      PrintLog.print("networkChangeLocation: from cn to non-cn");
      getContext(Smartline86EasyManager.this).stopService(intent);
     }

    }else {
     PrintLog.print("Network previous and current are the same");
    }

    // CN without migration needs no push registration. Example: "HK" to "CN" with migration false
    // gives needReg false and pushToken "CHINA_STATIC_TOKEN", and with voice on the service starts
    // and buttonCallback gets "Background sip started".
    if(!isCN || getMigration(Smartline86EasyManager.this)){
     needReg = true;
    }else {
     needReg = false;
    }

    String pushToken = isCN ? "CHINA_STATIC_TOKEN" : getFcmToken();
    boolean voiceOnOff = isVoiceOnOff();

    if (voiceOnOff)
    {
     // Defaults to true so that, when registration is skipped, the CN foreground service still
     // starts.
     boolean regResult = true;
     if(needReg){
      regResult = registerPushToken(Smartline86EasyManager.this, pushToken);
     }

     if(isCN && regResult){
      // Below API 26 the service is started with startService. From API 26 on, it is started as
      // a foreground service.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
       getContext(Smartline86EasyManager.this).startService(intent);
      } else {
       getContext(Smartline86EasyManager.this).startForegroundService(intent);
      }
     }

     PrintLog.print("buttonCallback is " + getButtonCallback());
     // When registration ran, reg_noti has already reported to buttonCallback, so this message
     // covers only the skipped-registration case.
     if (getButtonCallback() != null && !needReg) {
      getButtonCallback().RegOrDeregGCMToken(true, "Background sip started");
     }

    } else {
     if(needReg){
      unregisterPushToken(Smartline86EasyManager.this, pushToken);
     }

     if(isCN){
      getContext(Smartline86EasyManager.this).stopService(intent);
     }

     PrintLog.print("buttonCallback is " + getButtonCallback());
     if (getButtonCallback() != null && !needReg) {
      getButtonCallback().RegOrDeregGCMToken(true, "Background sip stopped");
     }
    }
   }

   @Override
   public void onNetworkLost() {
    // Without a network the call cannot continue, so an active call is ended right away.
    SipCore sipCore = getInstance().getSipCore();
    if (sipCore != null && sipCore.isInCall()) {
     PrintLog.print("disconnectTimer1", "end call when is not reconnected");
     sipCore.endCall();
    }

    if (getIPLocation().equals("CN")) {
     PrintLog.print("onNetworkLost: Stop foreground service");
     Intent intent = new Intent(getContext(Smartline86EasyManager.this), ForegroundSipService.class);

     if(getContext(Smartline86EasyManager.this) != null)
      getContext(Smartline86EasyManager.this).stopService(intent);
    }
   }
  });

 }

 public static void updateIPLocation(Smartline86EasyManager manager,String ipLocation){
  manager.setIPLocation(ipLocation);
 }

 /**
  * Chooses the token to unregister by the previous location: "CN" uses "CHINA_STATIC_TOKEN",
  * anything else the stored push token.
  */
 private void unregisterTokenForLocation(String previousIP_location) {

  String tokenType = "CN".equals(previousIP_location) ?
          "CHINA_STATIC_TOKEN" : Smartline86EasyManager.getFcmToken();

  unreg_noti(tokenType);
 }

 public static void unregisterPushToken(Smartline86EasyManager smartline86EasyManager, String token){
  smartline86EasyManager.unreg_noti(token);
 }

 public void startCallScreen() {
  Intent intent = getCallScreenIntent();
  PrintLog.print("mContext check null: " + mContext + "start CallActivity here");
  mContext.startActivity(intent);
 }

 /**
  * NEW_TASK is required because the activity is started from the application context, not from an
  * Activity.
  */
 public Intent getCallScreenIntent() {
  Intent intent = new Intent(mContext, CallActivity.class);
  intent.addCategory(Intent.CATEGORY_LAUNCHER);
  intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  return intent;
 }

 /**
  * Synchronized so two callers never get the same id; each call returns the next number.
  */
 public synchronized int getNotificationId() {
  return ++this.notificationId;
 }

 public static ButtonCallback getButtonCallback() {
  return buttonCallback;
 }

 public void destroyAllActivity() {
  while (activities.size() > 0) {
   Activity activity = activities.remove(0);
   activity.finish();
  }
 }

 /**
  * Skips only the exact instance already tracked; another instance of the same class is still
  * added, at the front.
  */
 public void addActivity(Activity activity) {
  for (Activity item : activities) {
   if (item.getClass().equals(activity.getClass())) {
    if (item == activity) {
     return;
    }
   }
  }
  activities.add(0, activity);
 }

 public void removeActivity(Activity activity) {
  activities.remove(activity);
 }

 /**
  * Forwards the tapped view id to the matching callback; ids not listed fire nothing. Every
  * tracked activity is finished whether or not a callback is set.
  */
 public void responseButtonEvent(int id) {
  if(buttonCallback != null){
   if (id == R.id.smsSegment) {
    buttonCallback.SmsButtonCallback();
   } else if (id == R.id.navOptionBtn) {
    buttonCallback.HomeButtonCallBack();
   } else if (id == R.id.settingBtn || id == R.id.settingBtn_dialPad) {
    buttonCallback.SettingButtonCallBack();
   } else if (id == R.id.ll_remaining) {
    buttonCallback.TopUpButtonCallBack();
   }
  }else{
   PrintLog.print("buttonCallback is null");
  }

  destroyAllActivity();
 }

 @Override
 public void addListener(ButtonCallback buttonCallback) {
  Smartline86EasyManager.buttonCallback = buttonCallback;
 }

 @Override
 public void deleteListener() {
  buttonCallback = null;
 }

 @Override
 public void logout86Easy() {
  NetworkCallBack.setIsSendingRequest(false);
  mContext.getSharedPreferences("86EasyPreferences", Context.MODE_PRIVATE).edit().
          putBoolean("isLogin", false).apply();

  String previousIP_location = getIPLocation();
  if (previousIP_location.equals("CN")) {
   Intent intent = new Intent(getContext(Smartline86EasyManager.this), ForegroundSipService.class);
   getContext(Smartline86EasyManager.this).stopService(intent);
  }

  boolean needUnreg = true;
  // Same rule as needReg in the network listener: a CN location without migration never registered
  // a push token, so there is nothing to unregister.
  if("CN".equals(previousIP_location) && !migration){
   needUnreg = false;
  }

  if(needUnreg){
   // The location is captured before setIPLocation("") below, so the thread still unregisters the
   // right token. Unregistration runs off the calling thread and the method does not wait for it.
   Thread unregByOffline = new Thread(() -> unregisterTokenForLocation(previousIP_location));
   unregByOffline.start();
  }

  setIPLocation("");

  unregBroadcastReceiver();

  if (notificationManager != null) {
   notificationManager.cancelAll();
  } else {
   notificationManager =
           (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
   if(notificationManager != null){
    notificationManager.cancelAll();
   }
  }

  clearMissCallNum();
  PrintLog.print("Logout 86-Easy");
 }

 @Override
 public void makeCall(String phoneNumber, String locale) {
  setLocale(locale);

  if (CallUtils.isInCall) {
   startCallScreen();
  } else {
   if(phoneNumber != null && !phoneNumber.equals("")){
    FragmentHolder.phoneFromContact = phoneNumber;
   }
   startFragmentHolderWith(R.layout.fragment_dial_pad);
  }
 }

 @Override
 public void showCallLog(String locale) {
  setLocale(locale);
  startFragmentHolderWith(R.layout.fragment_calllog);
 }

 public synchronized void setMissCallNum() {
  ++this.misscallNum;
 }

 public synchronized void clearMissCallNum() {
  this.misscallNum = 0;
 }

 @Override
 public int getMissCallNum() {
  return misscallNum;
 }

 /**
  * Returns a new list each call, holding only "HK".
  */
 public ArrayList<String> getSIMLocation() {
  ArrayList<String> simLocationArry = new ArrayList<>();
  simLocationArry.add("HK");
  return simLocationArry;
 }

 /**
  * Lazily creates the SIP core; it returns null before init86Easy has set mContext.
  */
 public SipCore getSipCore() {
  if (sipCore == null && mContext != null) {
   sipCore = new SipCore(mContext, R.raw.linphonerc);
   sipCore.setUserAgent("86Easy_And", "1.0.0");
   sipCore.initLinphone.addListener(linphoneStateManager);
  }
  return sipCore;
 }

 public String getUserHkNum() {
  return userHkNum;
 }

 /**
  * Loads userId from the stored profile on first use and caches the record too. With no profile it
  * caches "", so later calls return "" without checking Realm again.
  */
 public String getUserId(Context context) {
  if (userId == null) {
   UserInfoData data = initRealmForUserInfo(context).where(UserInfoData.class).findFirst();
   userInfoData = data;
   if (data != null) {
    userId = data.realmGet$sipAuthenUser();
   } else {
    userId = "";
   }
  }
  return userId;
 }


 public Context getmContext() {
  return this.mContext;
 }

 // Not synchronized: the engine's timer tick, which undoSipReg waits for, may itself wait for this
 // manager's lock (ring tone calls), so holding it here could deadlock.
 public void undoSipReg() {
  if (sipCore != null) {
   sipCore.undoSipReg();
   // Cleared so the next getSipCore or setUpSipCore builds a fresh core.
   sipCore = null;
  }
  linphoneStateManager.cancelNotification();

 }

 /**
  * Returns "" when the profile Realm is empty; the value is read before the finally block closes
  * the Realm.
  */
 public String getBroadworksPw()
 {
  Realm realm = initRealmForUserInfo(null);
  try {
   if(realm.isEmpty())
   {
    return "";
   }
   UserInfoData userInfoData = realm.where(UserInfoData.class).findAll().get(0);
   if(userInfoData != null)
   {
    return userInfoData.realmGet$bwPassword();
   }else {
    return "";
   }
  } finally {
   realm.close();
  }
 }

 /**
  * Defaults to 60 when no profile is stored; a non-numeric stored value throws
  * NumberFormatException.
  */
 public int getCreditDuration()
 {
  Realm realm = initRealmForUserInfo(null);
  try {
   if(realm.isEmpty())
   {
    return 60;
   }
   UserInfoData userInfoData = realm.where(UserInfoData.class).findAll().get(0);

   if(userInfoData != null)
   {
    return Integer.parseInt(userInfoData.realmGet$creditDuration());
   }else {
    return 60;
   }
  } finally {
   realm.close();
  }

 }

 /**
  * Needs userInfoData loaded by getUserInfo, getUserId or setUpSipCore; a null profile or
  * non-numeric value throws.
  */
 public int getCreditStartupDuration() {
  return Integer.parseInt(userInfoData.realmGet$creditStartupDuration());
 }

 public String getUserName() {
  return userInfoData.realmGet$userName();
 }

 /**
  * Builds the SIP core if needed (preferring mContext, else the given context), loads the first
  * stored profile, then configures and starts the engine. Without a stored profile nothing is
  * configured or started.
  */
 public void setUpSipCore(Context context){
  PrintLog.print("[setUpSipCore] start here");

  if(sipCore == null && mContext != null){
   sipCore = new SipCore(mContext, R.raw.linphonerc);
   sipCore.setUserAgent("86Easy_And", "1.0.0");
   sipCore.initLinphone.addListener(linphoneStateManager);
  } else if(sipCore == null && context != null){
   sipCore = new SipCore(context, R.raw.linphonerc);
   sipCore.setUserAgent("86Easy_And", "1.0.0");
   sipCore.initLinphone.addListener(linphoneStateManager);
  }

  Realm realm;
  if(context != null){
   realm = initRealmForUserInfo(context);
  } else {
   realm = initRealmForUserInfo(null);
  }

  PrintLog.print("[Query RealmResults] for userInfoData");
  RealmResults<UserInfoData> results =  realm.where(UserInfoData.class).findAll();
  int index = 0;
  if(!results.isEmpty())
  {
   userInfoData = results.get(0);
  }

  PrintLog.print("[Query RealmResults] result size: " + results.size());
  for(UserInfoData userInfoData: results){
   PrintLog.print("[" + index + "] =========================");
   PrintLog.print("[userName] " +userInfoData.realmGet$userName());
   // The password is masked in logs while the other profile fields are printed.
   PrintLog.print("[sipPassword] ******");
   PrintLog.print("[sipDomain] "+ userInfoData.realmGet$sipDomain());
   PrintLog.print("[sipAuthenUser] "+ userInfoData.realmGet$sipAuthenUser());
   PrintLog.print("[sbcIP] "+ userInfoData.realmGet$sbcIP());
   PrintLog.print("[sbcPort] "+ userInfoData.realmGet$sbcPort());
   PrintLog.print("[lianlianSbcIP] "+ userInfoData.realmGet$lianlianSbcIP());
   PrintLog.print("[lianlianSbcPort] "+ userInfoData.realmGet$lianlianSbcPort());
   index ++;
  }

  if(userInfoData != null) {
   sipCore.initLinphone.addListener(linphoneStateManager);
   PrintLog.print("[userInfoData] is not null with below details ========================================");
   PrintLog.print("[userInfoData] [userName] " +userInfoData.realmGet$userName());
   PrintLog.print("[userInfoData] [sipPassword] ******");
   PrintLog.print("[userInfoData] [sipDomain] "+ userInfoData.realmGet$sipDomain());
   PrintLog.print("[userInfoData] [sipAuthenUser] "+ userInfoData.realmGet$sipAuthenUser());
   PrintLog.print("[userInfoData] [sbcIP] "+ userInfoData.realmGet$sbcIP());
   PrintLog.print("[userInfoData] [sbcPort] "+ userInfoData.realmGet$sbcPort());
   PrintLog.print("[userInfoData] [lianlianSbcIP] "+ userInfoData.realmGet$lianlianSbcIP());
   PrintLog.print("[userInfoData] [lianlianSbcPort] "+ userInfoData.realmGet$lianlianSbcPort());

   String sbcIP;
   String sbcPort;
   if(this.migration){
    sbcIP = userInfoData.realmGet$lianlianSbcIP();
    sbcPort = userInfoData.realmGet$lianlianSbcPort();
   } else {
    sbcIP = userInfoData.realmGet$sbcIP();
    sbcPort = userInfoData.realmGet$sbcPort();
   }
   PrintLog.print("[migration] " + migration);
   PrintLog.print("[LinphoneProxyConf] " + "[sbcIp] " + sbcIP);
   PrintLog.print("[LinphoneProxyConf] " + "[sbcPort] " + sbcPort);

   proxyConfig = new LinphoneProxyConf(
           userInfoData.realmGet$userName(),
           userInfoData.realmGet$sipPassword(),
           userInfoData.realmGet$sipDomain(),
           userInfoData.realmGet$sipAuthenUser(),
           sbcIP + ":" + sbcPort);

   // Both branches set mode disable, so the check below always calls the proxy-only
   // initLinphoneCore; the tunnel entries are built but not used.
   if(migration){
    tunnelInfo = new TunnelInfo(TunnelInfo.TunnelMode.disable);
   }else{
    tunnelInfo = new TunnelInfo(TunnelInfo.TunnelMode.disable);
   }

   String host = userInfoData.realmGet$tunnelIP1();
   // Each tunnel entry pairs its own host and port with the SBC port; a non-numeric stored port
   // throws here, before the core is configured.
   int port1 = Integer.parseInt(userInfoData.realmGet$tunnelPort1());
   int port2 = Integer.parseInt(userInfoData.realmGet$sbcPort());
   tunnelConf = new TunnelConf(host, port1, port2);
   tunnelConf1 = new TunnelConf(userInfoData.realmGet$tunnelIP2(), Integer.parseInt(userInfoData.realmGet$tunnelPort2()), Integer.parseInt(userInfoData.realmGet$sbcPort()));
   
   // The tunnel list is filled only when empty, so repeated setup does not add duplicate entries
   // to the same TunnelInfo.
   if(tunnelInfo.tunnelConfs == null) {
    tunnelInfo.tunnelConfs = new ArrayList<>();
    tunnelInfo.tunnelConfs.add(tunnelConf);
    tunnelInfo.tunnelConfs.add(tunnelConf1);
   }
   if(tunnelInfo.getTunnelSetMode().equals(TunnelInfo.TunnelMode.disable)) {
    sipCore.initLinphoneCore(proxyConfig);
   } else {
    sipCore.initLinphoneCore(proxyConfig, tunnelInfo);
   }
   // A start failure is logged and swallowed, so callers are not told if the engine did not start.
   try {
    sipCore.startSipCore();
   } catch (Exception e) {
    e.printStackTrace();
   }
  }
 }

 @Override
 public void inComingCall(String push, String callId, String userMsisdn, String destinationMsisdn, String remoteMsisdn, String locale,boolean migration, String traceId, String ipLocation) {
  StringBuilder builder = new StringBuilder();
  builder.append("Receiving GCM/FCM Push: Type: ").append(push).append(" callID: ").append(callId).append(" callerNumber: ").append(userMsisdn).append(" destination: ").append(destinationMsisdn).append(" appearanceID: ").append(remoteMsisdn).append(" language: ").append(locale);
  PrintLog.print(builder.toString());
  setLocale(locale);

  linphoneStateManager.setPushCallId(callId);
  if (push.toUpperCase().contains("NEWCALL") && !CallUtils.isInCall) {
   // The push's migration flag applies only to this call; endCallFragmentAction restores the
   // stored value.
   this.setMigration(migration);
   PrintLog.print("New_call incoming, startCallScreen, startRingTone");
   FragmentHolder.isPushIncoming = true;
   FragmentHolder.pushIncoming = userMsisdn;
   FragmentHolder.pushAppearance = "#0322" + remoteMsisdn;
   FragmentHolder.traceId = traceId;
   FragmentHolder.servingHost = ipLocation;
   // The call screen opens only when no stream is already running.
   if (!FragmentHolder.isStreamRunning) {
    startCallScreen();
    FragmentHolder.isStreamRunning = false;
   }
   startRingTone();
  } else {
   PrintLog.print("Call update push notification");
   if(!push.equals("call_answered_alt_location")){
    PrintLog.print("Caller ended call");
    // The pending call ends only when it came from a push and its stream never started.
    if (FragmentHolder.isPushIncoming && !FragmentHolder.isStreamRunning) {
     CallScreenFrag.endCall();
    }
   }
  }
 }

 public boolean isMigration() {
  return migration;
 }

 public void setMigration(boolean migration) {
  this.migration = migration;
 }

 /**
  * Restores the flag saved by getUserInfo, undoing any per-call override from inComingCall.
  */
 public void resetMigration() {
  SharedPreferences preferences = mContext.getSharedPreferences("86EasyPreferences", Context.MODE_PRIVATE);
  this.migration = preferences.getBoolean("migration", false);
 }

 /**
  * Migration selects the SIP password, otherwise the other stored password; "" when nothing is
  * stored.
  */
 public String getAuthPassword() {
  String authPassword;
  SharedPreferences pref = mContext.getSharedPreferences("86EasyPreferences", Context.MODE_PRIVATE);
  if (pref.getBoolean("migration", false)) {
   authPassword = pref.getString("sipPassword", "");
  } else {
   authPassword = pref.getString("bwPassword", "");
  }
  return authPassword;
 }

 /**
  * Ringer mode picks the alert: normal plays the default ringtone, stopping any earlier one first;
  * vibrate loops the pattern; silent does nothing, but audio focus is still requested.
  */
 public synchronized void startRingTone() {
  AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
  CallUtils.getInstance().requestAudioFocus();
  if (audioManager != null) {
   int audioMode = audioManager.getRingerMode();
   if (audioMode == AudioManager.RINGER_MODE_NORMAL) {
    Uri notification = RingtoneManager.getActualDefaultRingtoneUri(mContext.getApplicationContext(), RingtoneManager.TYPE_RINGTONE);
    if (ringtone != null && ringtone.isPlaying()) {
     ringtone.stop();
    }
    ringtone = RingtoneManager.getRingtone(mContext, notification);
    if (ringtone != null) {
     AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE).build();
     ringtone.setAudioAttributes(audioAttributes);
     ringtone.play();
    }
   } else if (audioMode == AudioManager.RINGER_MODE_VIBRATE) {
    vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
    if (vibrator != null) {
     // Waveform {0, 500, 500} with repeat index 0: start at once, vibrate 500 ms, pause 500 ms,
     // and repeat until stopRingTone cancels it.
     long[] pattern = { 0L, 500L, 500L };
     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      VibrationEffect effect = VibrationEffect.createWaveform(pattern, 0);
      vibrator.vibrate(effect);
     } else {
      vibrator.vibrate(pattern, 0);
     }
    }
   }
  }
 }

 /**
  * Releases audio focus and stops whichever alert startRingTone began; safe to call when nothing
  * is playing.
  */
 public synchronized void stopRingTone() {
  CallUtils.getInstance().abandonAudioFocus();
  if (ringtone != null && ringtone.isPlaying()) {
   ringtone.stop();
  }
  if (vibrator != null) {
   vibrator.cancel();
  }
 }

 public String getPushEndPoint() {
  String endPoint;
  SharedPreferences preferences = mContext.getSharedPreferences("86EasyPreferences", Context.MODE_PRIVATE);
  boolean migration = preferences.getBoolean("migration", false);
  if (migration) {
   String domain = preferences.getString("voipPushTokenDomain", "");
   String port = preferences.getString("voipPushTokenPort", "");
   endPoint = "https://xsp.voip-provider.example";
   if (!TextUtils.isEmpty(domain)) {
    endPoint = "https://" + domain;
   }
   if (!TextUtils.isEmpty(port)) {
    endPoint = endPoint + ":" + port;
   }
  } else {
   endPoint = "https://xsp.voip-provider.example";
  }
  return endPoint;
 }

 /**
  * Runs when the call screen ends a call. It restores the migration flag, records the call through
  * FragmentHolder only for a push call whose stream never started, then leaves in-call mode.
  */
 public void endCallFragmentAction(SipCall call) {
  this.resetMigration();
  PrintLog.print("endCallFragmentAction");
  if (FragmentHolder.isPushIncoming && !FragmentHolder.isStreamRunning && call != null) {
   FragmentHolder.createRealmObject(mContext, call);
  }
  CallUtils.getInstance().leaveInCallMode();
 }

 @Override
 public void addAccount(String account, String password, String domain) {
 }

}
