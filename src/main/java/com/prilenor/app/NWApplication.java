package com.prilenor.app;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.prilenor.app.http.dto.LandingBean;
import com.prilenor.app.http.dto.Topup;
import com.prilenor.app.http.json.bean.UsageDetailsBean;
import com.prilenor.app.http.json.dto.Lable;
import com.prilenor.app.http.json.dto.Personal;
import com.prilenor.app.http.json.dto.Plan;
import com.prilenor.app.http.json.dto.StatSummaryDtailsList;
import com.prilenor.app.http.json.dto.StatSummaryList;
import com.prilenor.app.http.json.dto.User;

import java.util.HashMap;
import java.util.List;

import app.concurrent.AppExecutors;
import app.webjs.AppPreferences;

/**
 * The application: the state that the screens share. One member per concept: the logged-in
 * customer, the UI language (from the preference prefs_item_app_language), the 86Easy line
 * status, the landing data, the account data cached for the screens and the activity registry
 * that ActivityLifecycleTracker fills.
 */
public class NWApplication extends Application {
    /** The running application, set in onCreate. */
    public static NWApplication instance;

    /** The language the UI shows. */
    public static LanguageType currentLanguage = LanguageType.CN_TRADITIONAL;

    /** The logged-in customer; null while nobody is logged in. */
    private User customer;

    /** 86Easy line status ("ACTIVE", "SUSPEND", "InvalidSid86", ...) and its China number. */
    private String llStatus;
    private String telx;
    private String hkSubscribeId;
    /** Set when an 86Easy entry starts. */
    public boolean isTerminating;
    /** The real-name registration's chosen document origin and type (RNRStep1Activity's spinners). */
    public String originName;
    public String documentType;

    /** Personal details of the customer, as last loaded. */
    public Personal personal;
    /** The customer's bill summaries, as last loaded. */
    public List<StatSummaryList> statSummaryList;
    /** Bill details by bill date. */
    public final HashMap<String, List<StatSummaryDtailsList>> statementDetails = new HashMap<>();
    /** Usage details by bill date. */
    public final HashMap<String, UsageDetailsBean> usageCache = new HashMap<>();

    /** The last landing answer; null until one arrives. */
    public LandingBean landing;
    /** The upgrade notice still to show; null when there is none. */
    public LandingBean.UpgradeNoticeBean upgradeNotice;
    /** Changes whenever the customer changes, so screens drop data they cached for another one. */
    public int dataVersion;

    /** True until the first landing request of this process has been sent. */
    public boolean isFirstLaunch = true;
    public boolean isNetworkReady;
    /** Set when the app went to the background (its current activity stopped). */
    public boolean isLoggingOut;

    /** Live activities by class, and the last resumed one (kept by ActivityLifecycleTracker). */
    public HashMap<Class<? extends Activity>, Activity> activities;
    public Activity currentActivity;

    /** Runs work on the main thread. */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Firebase from the app's settings (res/values/firebase.xml); FirebaseInitProvider does the
        // same first where the host creates the manifest's providers, and this call then finds it done.
        FirebaseApp.initializeApp(this);
        SharedPreferences preferences = (SharedPreferences) AppPreferences.getInstance().preferences;
        String language = preferences == null ? "" : preferences.getString("prefs_item_app_language", "");
        // No saved choice: the device's language decides, as in the activities' attachBaseContext.
        setLanguage(language.length() == 0 ? getResources().getConfiguration().locale.getLanguage() : language);
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(this));
    }

    /** "en" selects English, any other language Traditional Chinese. */
    public static void setLanguage(String language) {
        currentLanguage = "en".equals(language) ? LanguageType.ENGLISH : LanguageType.CN_TRADITIONAL;
    }

    /** True while the UI shows Chinese. */
    public static boolean isNotEnglish() {
        return currentLanguage != LanguageType.ENGLISH;
    }

    public User getCustomer() {
        return customer;
    }

    /** Stores the logged-in (or refreshed) customer. */
    public void setCustomer(User user) {
        if (customer == null || user == null || !String.valueOf(customer.getPhone()).equals(user.getPhone())) {
            dataVersion++;
        }
        customer = user;
    }

    public boolean isLoggedIn() {
        return customer != null;
    }

    /** The customer's phone number; null while nobody is logged in. */
    public String getCustomerPhone() {
        return customer == null ? null : customer.getPhone();
    }

    /** The customer's name in the UI language (the other one when that is empty). */
    public String getCustomerName() {
        if (customer == null) {
            return null;
        }
        String first = isNotEnglish() ? customer.getCName() : customer.getEName();
        return first == null || first.length() == 0 ? (isNotEnglish() ? customer.getEName() : customer.getCName()) : first;
    }

    /** Forgets the customer and everything loaded for them. */
    public void logout() {
        setCustomer(null);
        setLLStatus(null, null);
        hkSubscribeId = null;
        personal = null;
        statSummaryList = null;
        statementDetails.clear();
        usageCache.clear();
        econtractItems = null;
        plan = null;
        planCharge = null;
        planTc = null;
        usageDetails = null;
        vbpLabels = null;
        bmsLables = null;
        chinaTopup = null;
        voicePlanOneTopup = null;
        defaultTopup = null;
    }

    public String getLLStatus() {
        return llStatus;
    }

    public String getTelx() {
        return telx;
    }

    public void setLLStatus(String status, String telx) {
        this.llStatus = status;
        this.telx = telx;
    }

    public String getHkSubscribeId() {
        return hkSubscribeId;
    }

    public void setHkSubscribeId(String id) {
        this.hkSubscribeId = id;
    }

    /** Hosts whose pages stay inside the app's web views (landing "ourDomains"). */
    public List<String> getOurDomains() {
        return ourDomains != null ? ourDomains : landing == null ? null : landing.getOurDomains();
    }

    /** The drawer (3.6.3) keeps the domains of its own landing answer. */
    private List<String> ourDomains;

    public void setOurDomains(List<String> domains) {
        ourDomains = domains;
    }

    /** Hosts whose pages open in the browser (landing "browserDomains"). */
    public List<String> getBrowserDomains() {
        return landing == null ? null : landing.getBrowserDomains();
    }

    public LandingBean.Memberoffer getMemberOffer() {
        return landing == null ? null : landing.getMemberoffer();
    }

    public LandingBean.AdBean getDebitNoteAd() {
        return landing == null ? null : landing.getDebitNoteAd();
    }

    /** True while the device has a network that reaches the internet. */
    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    // ---- The 3.6.3 / 3.3.9 activity screens: their names for the members above and what they cache.

    /** Set while an 86Easy entry waits for the line status (GenericActivity.handleEasyAccess clears it). */
    public boolean easyEntryPending;
    /** Sent with the landing request of the 3.6.3 home screen: first start of the process, woken from sleep. */
    public boolean isLaunch;
    public boolean isSleep;
    public boolean homeCreated;
    /** True while the landing answer the 3.6.3 home screen shows is in; its float ad still to show. */
    public boolean landingLoaded;
    public LandingBean.FloadAdBean floatAd;
    /** Service plan, its charge and terms, as last loaded. */
    public Plan plan;
    public String planCharge;
    public String planTc;
    /** Unbilled local usage, and the top-up labels under it, as last loaded. */
    public UsageDetailsBean usageDetails;
    public List<Lable> vbpLabels;
    public List<Lable> bmsLables;
    /** Top-up terms: China roaming, and local for voice plan "1" and for the others. */
    public Topup chinaTopup;
    public Topup voicePlanOneTopup;
    public Topup defaultTopup;

    /** The customer's files (e-contracts), as last loaded. */
    public List<com.prilenor.app.http.json.dto.EcontractItem> econtractItems;
    /** Set once the landing ad has been shown (AdvertisementActivity), so it shows once a run. */
    public boolean adDisplayed;

    /** Names of services are shown in the app's messages (they are in both languages). */
    public static boolean isNameShown() {
        return true;
    }

    /** Large screens (600 dp wide or more) keep the bill tables' header texts at full size. */
    public static boolean isLargeScreen() {
        return instance != null && instance.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** Web pages open with enable=true while a customer is logged in. */
    public boolean isWebEnabled() {
        return isLoggedIn();
    }

    public AppExecutors getAppExecutors() {
        return AppExecutors.getInstance();
    }

    public void setTopup(String voicePlan, Topup topup) {
        if ("1".equals(voicePlan)) {
            voicePlanOneTopup = topup;
        } else {
            defaultTopup = topup;
        }
    }

    public void removeActivity(Activity activity) {
        if (activities != null) {
            activities.remove(activity.getClass());
        }
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    /** After a language change: the screens start again from home, with the landing loaded anew. */
    public void markRestart(Activity activity) {
        landingLoaded = false;
        isLaunch = true;
    }

    // ---- The drawer screens (3.6.3): their names for the members above, and the files they cache.

    /** The customer again (the web view's silent login). */
    public void updateUser(User user) {
        setCustomer(user);
    }

    /** The customer's phone number; null while nobody is logged in. */
    public String getMobileNumber() {
        return getCustomerPhone();
    }

    public String mobileNumber() {
        return getCustomerPhone();
    }

    public String getPhoneNumber() {
        return getCustomerPhone();
    }

    public String phoneNumber() {
        return getCustomerPhone();
    }

    public String getLoginName() {
        return getCustomerPhone();
    }

    /** The header of a bill's details: the number it is for. */
    public String headerInfo() {
        return getCustomerPhone();
    }

    public String getCharge() {
        return planCharge;
    }

    public void setCharge(String charge) {
        planCharge = charge;
    }

    public String getTc() {
        return planTc;
    }

    public void setTc(String tc) {
        planTc = tc;
    }

    public Topup getChinaRoamingTopups() {
        return chinaTopup;
    }

    public void setChinaRoamingTopups(Topup topup) {
        chinaTopup = topup;
    }

    public void saveTopup(String voicePlan, Topup topup) {
        setTopup(voicePlan, topup);
    }

    public Topup getVoiceTopup() {
        return voicePlanOneTopup;
    }

    public Topup getDataTopup() {
        return defaultTopup;
    }

    /** The labels of the local top-up plans, as last loaded. */
    public List<Lable> getTopupLabels() {
        return bmsLables;
    }

    public void setTopupLabels(List<Lable> labels) {
        bmsLables = labels;
    }

    public List<Lable> getVbpLables() {
        return vbpLabels;
    }

    public void setVbpLables(List<Lable> labels) {
        vbpLabels = labels;
    }

    public List<StatSummaryList> getStatSummaries() {
        return statSummaryList;
    }
}
