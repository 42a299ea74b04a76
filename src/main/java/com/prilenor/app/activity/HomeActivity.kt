/*
 * Drives the app's home screen. onCreate wires every tile and button to onClick, prepares the
 * badge layer, the hidden floating ad view and the clickable terms text, registers the badge
 * receiver, and routes any deep link in the launching intent. The lifecycle callbacks share state
 * through AppState. onResume either requests landing data, shows a pending float ad, or forwards a
 * pushed "type" intent, and then redraws the unread badge from preferences. onPause resets
 * landingLoaded and removes the push extras, so the next resume neither replays the push nor skips
 * the landing request. The badge receiver is registered in onCreate and onRestart and unregistered
 * in onStop, so each registration is paired with one removal across stop/restart cycles.
 */
package com.prilenor.app.activity

import android.Manifest
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.drawable.LayerDrawable
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import common.AppUtils
import com.prilenor.app.BuildConfig
import com.prilenor.app.NWApplication
import com.prilenor.app.R
import com.prilenor.app.activity.account.MyAccountActivity
import com.prilenor.app.http.dto.LandingBean
import com.prilenor.app.view.FloatAdWebView
import edgetoedge.EdgeToEdgeApi31
import edgetoedge.EdgeToEdgeLegacy
import session.SessionTracker
import http.HttpRequest
import listeners.LandingResponseCallback
import listeners.LinkClickListener
import listeners.SecondLinkClickListener
import app.ui.ColoredClickableSpan
import helper.ImagePicker
import utils.PermissionResultCallback
import prefs.PrefsManager
import utils.SafeLinkMovementMethod
import utils.TextRangeUtils
import actions.ActionClickListener
import app.badge.BadgeDrawable
import notification.NotificationHelper
import java.util.regex.Pattern

/**
 * The activity is the click listener for its own views, so every registered tap arrives in onClick
 * and is told apart by view id.
 */
class HomeActivity : GenericActivity(), View.OnClickListener {

    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * Reacts only to the "action.86easy.badge" broadcast. It reads the "badge" extra (0 when
     * absent), redraws the badge, then vibrates for 200 ms and plays the default notification
     * sound. It is an inner class so that it can call updateBadge on the enclosing activity.
     */
    inner class BadgeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("action.86easy.badge" == intent.action) {
                AppUtils.logInfo("HomeActivity", "Received SMS, to update badge icon.")
                val count = intent.getIntExtra("badge", 0)
                updateBadge(count)
                
                // vibrate & sound
                try {
                    // The as? cast leaves vibrator null when the service is not a Vibrator, so
                    // vibrate is skipped instead of throwing. Any exception from vibration or
                    // ringtone playback is swallowed, and the badge update made just before is
                    // kept.
                    val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
                    vibrator?.vibrate(200L)
                    val notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                    RingtoneManager.getRingtone(context, notification).play()
                } catch (_: Exception) {
                }
            }
        }
    }

    /**
     * Layered drawable of the 86easy button whose ic_badge layer updateBadge replaces. It is null
     * until onCreate reads it, and updateBadge returns early while it is null.
     */
    var badgeLayer: LayerDrawable? = null
    /**
     * One receiver instance is reused for every register and unregister call, because
     * unregisterReceiver must receive the same object that was registered.
     */
    val badgeReceiver = BadgeReceiver()
    /**
     * Assigned in onCreate and again in refreshLanguage. Reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var floatAdWebView: FloatAdWebView

    override fun getLandingPageTitle(): String = getString(R.string.tnw_landing_page)

    override fun onCreate(savedInstanceState: Bundle?) {
        (if (Build.VERSION.SDK_INT >= 31) EdgeToEdgeApi31(this) else EdgeToEdgeLegacy(this)).enable()

        // Reset before super.onCreate, so anything in the base class's onCreate that reads
        // hasStarted sees false.
        hasStarted = false
        super.onCreate(savedInstanceState)
        setContentView(R.layout.nw_home)

        // The version, server and codepage summary is built and logged on a background executor,
        // keeping that string work off the main thread during startup.
        NWApplication.instance.appExecutors.executor.execute {
            val info = StringBuilder("App Info:\nversion: ")
                .append(AppUtils.appVersion)
                .append("\nserver: ")
                .append(BuildConfig.SERVER_NAME)
                .append("\ncodePage: ")
                .append(BuildConfig.CODEPAGE)
                .append("\n")
            AppUtils.logInfo("HomeActivity", info.toString())
        }

        // ImagePicker is registered with this activity here. onStart later calls
        // ImagePicker.requestPermission, and onCreate always runs before onStart.
        ImagePicker.register(this)

        // Each of these twelve views routes to onClick. Every one of their ids has a branch there.
        findViewById<View>(R.id.btn_account).setOnClickListener(this)
        findViewById<View>(R.id.btn_location).setOnClickListener(this)
        findViewById<View>(R.id.btn_contact).setOnClickListener(this)
        findViewById<View>(R.id.btn_86easy).setOnClickListener(this)
        findViewById<View>(R.id.btn_facebook).setOnClickListener(this)
        findViewById<View>(R.id.item_plan).setOnClickListener(this)
        findViewById<View>(R.id.item_flex_mobile).setOnClickListener(this)
        findViewById<View>(R.id.item_phonedb).setOnClickListener(this)
        findViewById<View>(R.id.item_vas).setOnClickListener(this)
        findViewById<View>(R.id.item_idd).setOnClickListener(this)
        findViewById<View>(R.id.item_customer).setOnClickListener(this)
        findViewById<View>(R.id.item_exclusive).setOnClickListener(this)

        // The cast requires the btn_86easy image's drawable to be a LayerDrawable. Any other
        // drawable throws ClassCastException here.
        badgeLayer = findViewById<ImageView>(R.id.btn_86easy).drawable as LayerDrawable

        // The ad view starts hidden. Only showFloatAd makes it visible.
        floatAdWebView = findViewById(R.id.ad_webview)
        floatAdWebView.setVisibility(View.GONE)

        setupTermsText()

        // isLaunch is sent as the launch= parameter of the landing request built in onResume.
        AppState.isLaunch = true
        AppState.homeCreated = true

        // Also called from onRestart, so the session tracker starts on first creation and on every
        // return from the stopped state.
        SessionTracker.start(this)
        registerReceiver(badgeReceiver, android.content.IntentFilter("action.86easy.badge"))

        // Deep links are routed only here, from the intent that created the activity. onNewIntent
        // does not repeat this. The host is compared with AppUtils.getHost() ignoring case.
        intent?.data?.let { uri ->
            AppUtils.logInfo("HomeActivity", "link data: $uri\npath: ${uri.path}\nscheme: ${uri.scheme}")
            val isAppHost = uri.host.equals(AppUtils.getHost(), ignoreCase = true)
            // A Flex-Mobile link needs all three conditions: a path starting with /Flex-Mobile, a
            // scheme starting with "http" (which matches both http and https), and the app host.
            val isFlexMobileLink = uri.path?.startsWith("/Flex-Mobile") == true
                    && uri.scheme?.startsWith("http") == true
                    && isAppHost
            // Matches "/r", then one to three digits, a slash and eight digits, anywhere in the
            // path, because find() allows surrounding text. For example, /x/r12/12345678/y
            // matches, but /r1234/12345678 does not. A null path becomes "", which never matches.
            val isRenewLink = isAppHost && Pattern.compile("\\/r\\d{1,3}\\/\\d{8}")
                .matcher(uri.path ?: "").find()
            AppUtils.logInfo("HomeActivity", "isRenewLink: $isRenewLink, regularExpression: \\/r\\d{1,3}\\/\\d{8}")
            
            // Web links open in the in-app web view. Any other link is tried only as a
            // member-offer link, and only when landing data has loaded, because
            // handleMemberOfferLink reads AppState.memberOffer.
            if (isFlexMobileLink || isRenewLink) {
                openWebView(uri.toString())
            } else if (AppState.landingLoaded) {
                handleMemberOfferLink(uri)
            }
        }
    }

    /**
     * Builds one SpannableString from tnc_all_format and attaches a link-colored clickable span
     * over each of five substrings located by TextRangeUtils.findRange. Every range end is forced
     * with !!, so a null end from findRange throws NullPointerException. Each of the five strings
     * therefore has to resolve to a range in the current language.
     */
    fun setupTermsText() {
        val tvTerms = findViewById<TextView>(R.id.btnProvision)
        
        val tncGeneral = LinkClickListener(this, 0)
        val tncPrivacyPolicy = SecondLinkClickListener(this, 0)
        val tncPolicies = ActionClickListener(this, 4)
        val tncIndustry = LinkClickListener(this, 1)
        val tncAgreement = SecondLinkClickListener(this, 1)
        
        val linksColor = getColor(R.color.link_grey)
        // Each range gets its own span object, because calling setSpan again with a span that is
        // already attached moves it instead of adding a second range.
        val csGeneral = ColoredClickableSpan(linksColor, tncGeneral)
        val csPrivacy = ColoredClickableSpan(getColor(R.color.link_grey), tncPrivacyPolicy)
        val csPolicies = ColoredClickableSpan(getColor(R.color.link_grey), tncPolicies)
        val csIndustry = ColoredClickableSpan(getColor(R.color.link_grey), tncIndustry)
        val csAgreement = ColoredClickableSpan(getColor(R.color.link_grey), tncAgreement)

        val tncAll = getString(R.string.tnc_all_format)
        val spannableS = SpannableString(tncAll)

        spannableS.apply {
            val textGeneral = getString(R.string.tnc_general)
            val rangePairGeneral = TextRangeUtils.findRange(tncAll, textGeneral)
            // SPAN_EXCLUSIVE_EXCLUSIVE stops the span from widening if text is inserted at its
            // edges.
            setSpan(csGeneral, rangePairGeneral.first!!, rangePairGeneral.second!!, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            val textPrivacyPolicy = getString(R.string.tnc_privacy_policy)
            val rangePairPrivacyPolicy = TextRangeUtils.findRange(tncAll, textPrivacyPolicy)
            setSpan(csPrivacy, rangePairPrivacyPolicy.first!!, rangePairPrivacyPolicy.second!!, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            val textPolicies = getString(R.string.tnc_policies)
            val rangePairPolicies = TextRangeUtils.findRange(tncAll, textPolicies)
            setSpan(csPolicies, rangePairPolicies.first!!, rangePairPolicies.second!!, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            val textIndustry = getString(R.string.tnc_industry)
            val rangePairIndustry = TextRangeUtils.findRange(tncAll, textIndustry)
            setSpan(csIndustry, rangePairIndustry.first!!, rangePairIndustry.second!!, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            val textAgreement = getString(R.string.tnc_agreement)
            val rangePairAgreement = TextRangeUtils.findRange(tncAll, textAgreement)
            setSpan(csAgreement, rangePairAgreement.first!!, rangePairAgreement.second!!, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // A highlight color of 0 makes the tap highlight transparent. The movement method is what
        // forwards touches on the TextView to its ClickableSpans.
        tvTerms.text = spannableS
        tvTerms.highlightColor = 0
        tvTerms.movementMethod = SafeLinkMovementMethod()
    }

    fun handleMemberOfferLink(uri: Uri?) {
        if (uri == null) return
        try {
            val scheme = uri.scheme
            val path = uri.path
            val url = uri.getQueryParameter("url")
            val showQr = uri.getQueryParameter("showqr")
            
            if ("sun" == scheme && "/launch/memberoffer" == path) {
                val memberOffer = AppState.memberOffer
                // The offer opens only when both the Chinese and the English URL of
                // AppState.memberOffer are non-empty. Otherwise the link is dropped without
                // feedback.
                if (memberOffer != null && !TextUtils.isEmpty(memberOffer.urlChi)
                    && !TextUtils.isEmpty(AppState.memberOffer.urlEng)) {
                    val intent = Intent()
                    // Without a url parameter no URL extra is set, and ExclusiveActivity decides
                    // which page to show.
                    if (!TextUtils.isEmpty(url)) {
                        AppUtils.logInfo("HomeActivity", "memberoffer url: $url")
                        intent.putExtra("NW_WEBVIEW_URLTOSTRING", AppUtils.getWebBaseUrl() + url)
                    }
                    // showqr must be exactly the lowercase string "true". Values such as "TRUE" or
                    // "1" leave the extra unset.
                    if ("true" == showQr) {
                        intent.putExtra("showqr", true)
                    }
                    // NEW_TASK plus CLEAR_TOP: if ExclusiveActivity is already in the task, the
                    // activities above it are cleared instead of another copy being stacked on
                    // top.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    openActivityWithIntent(ExclusiveActivity::class.java, intent)
                }
            }
        } catch (e: Exception) {
            // Any exception from parsing the link or launching the activity is logged and
            // swallowed, so a malformed link does not abort onCreate.
            AppUtils.logError("HomeActivity", "memberOfferAppLink " + e.message, e)
        }
    }

    /**
     * Reuses the BadgeDrawable already in the ic_badge layer when there is one, and otherwise
     * creates a new one. A count of 0 hides the number. Any other value is shown as text, for
     * example 5 shows "5" and -1 shows "-1".
     */
    fun updateBadge(count: Int) {
        val layer = badgeLayer ?: return
        val drawable = layer.findDrawableByLayerId(R.id.ic_badge)
        val badge = if (drawable is BadgeDrawable) {
            drawable
        } else {
            BadgeDrawable()
        }

        badge.countText = count.toString()
        badge.showCount = count != 0

        badge.invalidateSelf()
        // mutate() gives this layer drawable its own state, so swapping the badge layer does not
        // affect other drawables loaded from the same resource.
        layer.mutate()
        layer.setDrawableByLayerId(R.id.ic_badge, badge)
    }

    /**
     * Called from onStart and from onNewIntent when the Language extra is true. It reapplies the
     * locale, resets the six tile images to fixed drawables, hides the ad view again, and rebuilds
     * the texts that depend on the locale.
     */
    fun refreshLanguage() {
        AppUtils.applyLocale(this)
        findViewById<ImageView>(R.id.item_flex_mobile).setImageResource(R.drawable.font_2_chi)
        findViewById<ImageView>(R.id.item_phonedb).setImageResource(R.drawable.font_3_chi)
        findViewById<ImageView>(R.id.item_vas).setImageResource(R.drawable.font_4_chi)
        findViewById<ImageView>(R.id.item_idd).setImageResource(R.drawable.font_5_chi)
        findViewById<ImageView>(R.id.item_customer).setImageResource(R.drawable.font_6_chi)
        findViewById<ImageView>(R.id.item_plan).setImageResource(R.drawable.font_1_chi)
        // Because this runs on every onStart, a float ad shown earlier disappears each time the
        // activity returns to the foreground. showFloatAd brings it back only when the ad's update
        // time differs from the stored one.
        floatAdWebView = findViewById(R.id.ad_webview)
        floatAdWebView.setVisibility(View.GONE)
        
        // The terms spans are rebuilt so their ranges are found in the strings of the newly
        // applied locale.
        setupTermsText()
        refreshTexts()
    }

    /**
     * Shows a given ad at most once per updateDateTime value, using the last value kept in
     * preferences. For example, with "A" stored and "B" arriving, it stores "B" and shows the ad.
     * A later call carrying "B" does nothing. A null ad returns immediately.
     */
    fun showFloatAd(floatAd: LandingBean.FloadAdBean?) {
        if (floatAd == null) return
        
        val prefs = PrefsManager.getInstance().prefs
        var prefsDateTime: String? = ""
        // If the preferences object is null, prefsDateTime keeps its initial empty value, so an ad
        // with a non-empty update time is shown.
        if (prefs != null) {
            prefsDateTime = prefs.getString("PREFS_ITEM_LANDING_FLOATAD_UPDATEDATETIME", "")
        }
        AppUtils.logDebug("HomeActivity", "PrefsFloatAdUpdateDateTime: $prefsDateTime, FloatAdUpdateDateTime: ${floatAd.updateDateTime}")

        if (prefsDateTime != floatAd.updateDateTime) {
            val updateDateTime = floatAd.updateDateTime
            val editPrefs = PrefsManager.getInstance().prefs
            if (editPrefs != null) {
                // commit() writes synchronously before the ad is loaded, so the stored time is
                // updated even if showing the ad fails afterwards.
                editPrefs.edit().putString("PREFS_ITEM_LANDING_FLOATAD_UPDATEDATETIME", updateDateTime).commit()
            }
            AppUtils.logInfo("HomeActivity", "FloatAd-Type=${floatAd.type}, Location=${floatAd.location}")
            floatAdWebView.setVisibility(View.VISIBLE)
            floatAdWebView.loadAd(floatAd)

            val location = floatAd.location
            // A missing or blank location leaves the current gravity in place. An unrecognised
            // value also keeps it, because the else branch reads the existing gravity back. The
            // cast requires the ad view's parent to be a FrameLayout.
            if (location != null && location.trim().isNotEmpty()) {
                val gravity = when (location) {
                    "top-left" -> Gravity.LEFT or Gravity.TOP
                    "top-center" -> Gravity.CENTER_HORIZONTAL or Gravity.TOP
                    "top-right" -> Gravity.RIGHT or Gravity.TOP
                    "bottom-left" -> Gravity.LEFT or Gravity.BOTTOM
                    "bottom-center" -> Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                    "bottom-right" -> Gravity.RIGHT or Gravity.BOTTOM
                    "center-left" -> Gravity.LEFT or Gravity.CENTER_VERTICAL
                    "center" -> Gravity.CENTER
                    "center-right" -> Gravity.RIGHT or Gravity.CENTER_VERTICAL
                    else -> (floatAdWebView.layoutParams as FrameLayout.LayoutParams).gravity
                }
                (floatAdWebView.layoutParams as FrameLayout.LayoutParams).gravity = gravity
            }
        }
    }

    /**
     * Back starts the launcher's home screen without calling super, so the activity is not
     * finished and stays in its task.
     */
    override fun onBackPressed() {
        val homeIntent = Intent(Intent.ACTION_MAIN)
        homeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        homeIntent.addCategory(Intent.CATEGORY_HOME)
        startActivity(homeIntent)
    }

    /**
     * getIntent() is not replaced here, so onResume goes on reading the extras of the intent that
     * started the activity. Only the new intent's Language flag is acted on.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        AppUtils.logInfo("HomeActivity", "onNewIntent ${intent?.dataString}")
        if (intent?.getBooleanExtra("Language", false) == true) {
            refreshLanguage()
        }
    }

    /**
     * Re-registers the receiver that onStop removed, and restarts the session tracker, each time
     * the activity comes back from the stopped state.
     */
    override fun onRestart() {
        super.onRestart()
        AppUtils.logDebug("HomeActivity", "onRestart")
        SessionTracker.start(this)
        registerReceiver(badgeReceiver, android.content.IntentFilter("action.86easy.badge"))
    }

    /**
     * refreshLanguage runs on every start. On Android 13 (TIRAMISU) and later, a missing
     * POST_NOTIFICATIONS grant is requested through ImagePicker with a PermissionResultCallback.
     * Older versions go through NotificationHelper.checkPermission instead.
     */
    override fun onStart() {
        super.onStart()
        refreshLanguage()
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ImagePicker.requestPermission(Manifest.permission.POST_NOTIFICATIONS, PermissionResultCallback(this))
            }
        } else {
            NotificationHelper(this).checkPermission()
        }
    }

    /**
     * There are three paths. With no "type" extra and landing data not loaded, landing data is
     * requested. With no type and data loaded, any pending float ad is shown once and cleared.
     * With a type extra, the pushed content is forwarded. In all cases the status and badge are
     * refreshed afterwards.
     */
    override fun onResume() {
        super.onResume()
        
        val serviceType = intent.getStringExtra("type")
        if (serviceType == null) {
            if (!AppState.landingLoaded) {
                val msisdn = PrefsManager.getInstance().getPhone()
                val urlLanding = String.format(
                    if (NWApplication.isNotEnglish()) {
                        "https://%s/app/landing/?devicetype=android&ver=%s&phone=%s&launch=%s&sleep=%s"
                    } else {
                        "https://%s/app/landing/?devicetype=android&ver=%s&phone=%s&launch=%s&sleep=%s&lang=en"
                    },
                    AppUtils.getHost(), "3.6.3", msisdn, AppState.isLaunch, AppState.isSleep
                )
                HttpRequest(null).get(urlLanding, LandingResponseCallback(this))
                AppState.landingLoaded = false
            } else {
                // The pending ad is cleared right after it is handed over, so a later resume does
                // not pass it again. showFloatAd would also skip an update time it has already
                // seen.
                showFloatAd(AppState.floatAd)
                AppState.floatAd = null
            }
        } else {
            // contenturl is read for both push branches. A type other than ad, web, phonedb or hot
            // is ignored, apart from the badge refresh below.
            val targetUrl = intent.getStringExtra("contenturl")
            val intent2 = Intent()
            
            if ("ad" == serviceType || "web" == serviceType) {
                val clickUrl = intent.getStringExtra("clickurl")
                // Packs contenturl and clickurl into an AdBean, passes it under INTENT_DTO_DATA,
                // and opens AdvertisementActivity with the DOWN_UP animation.
                val dto = LandingBean.AdBean().apply {
                    contentURL = targetUrl
                    clickToURL = clickUrl
                }
                intent2.putExtra("INTENT_DTO_DATA", dto)
                openActivityWithAnim(AdvertisementActivity::class.java, intent2, GenericActivity.AnimType.DOWN_UP)
            } else if ("phonedb" == serviceType || "hot" == serviceType) {
                openContent(targetUrl)
            }
        }
        
        refreshStatus()
        val prefs = PrefsManager.getInstance().prefs
        // The unread count comes from PREFS_86EASY_SMS_UNREAD_BADGE. It is 0 when the key is
        // missing or the preferences object is null, which hides the number.
        val count = if (prefs != null) prefs.getInt("PREFS_86EASY_SMS_UNREAD_BADGE", 0) else 0
        updateBadge(count)
    }

    /**
     * Removing type, contenturl and clickurl stops onResume from replaying the same push every
     * time the activity returns. Resetting landingLoaded makes the next onResume request landing
     * data again.
     */
    override fun onPause() {
        super.onPause()
        AppState.landingLoaded = false
        intent.removeExtra("type")
        intent.removeExtra("contenturl")
        intent.removeExtra("clickurl")
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     * This call depends on onCreate or onRestart having registered it before every onStop.
     */
    override fun onStop() {
        super.onStop()
        unregisterReceiver(badgeReceiver)
    }

    /**
     * Most entries open an in-app web view on AppUtils.getHost(), inserting an /eng path segment
     * (or lang=eng for Flex-Mobile) when the language is English. The plan tile instead hands its
     * page to an external browser. The account button checks the login first.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.item_flex_mobile -> {
                openWebView(String.format(
                    if (NWApplication.isNotEnglish()) {
                        "https://%s/Flex-MobileRNR/?app=true"
                    } else {
                        "https://%s/Flex-MobileRNR/?lang=eng&app=true"
                    },
                    AppUtils.getHost()
                ))
            }
            // The plan page's host is chosen by AppUtils.isUat rather than AppUtils.getHost(). The
            // page is opened outside the app, in a browser picked by the steps below.
            R.id.item_plan -> {
                val planIntent = Intent(Intent.ACTION_VIEW)
                planIntent.data = Uri.parse(String.format(
                    if (NWApplication.isNotEnglish()) {
                        "https://%s/app/webview/plan/"
                    } else {
                        "https://%s/eng/app/webview/plan/"
                    },
                    if (AppUtils.isUat) "wwwuat.carrier.example" else "www.carrier.example"
                ))
                
                // a dummy web link, used to look up the installed browsers
                val viewIntent = Intent().setAction(Intent.ACTION_VIEW).setData(
                    Uri.Builder().scheme("http").authority("x.y.z").appendQueryParameter("q", "x").build()
                )
                val mainIntent = Intent().setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_BROWSER)
                val pm = packageManager
                
                // resolveActivity gives the system's preferred handler for the generic web link,
                // or null when nothing handles it.
                val resolveInfo = pm.resolveActivity(viewIntent, 0)
                AppUtils.logVerbose("DEBUG", "defaultResolveInfo=$resolveInfo")
                
                var listResolveInfos = pm.queryIntentActivities(viewIntent, 0)
                AppUtils.logVerbose("DEBUG", "ACTION_VIEW/DATA:ResolveInfoList: $listResolveInfos")
                
                // If no activity answers the generic web link, apps that declare
                // CATEGORY_APP_BROWSER are listed instead.
                if (listResolveInfos == null || listResolveInfos.isEmpty()) {
                    listResolveInfos = pm.queryIntentActivities(mainIntent, 0)
                    AppUtils.logVerbose("DEBUG", "ACTION_MAIN/APP_BROWSER:ResolveInfoList: $listResolveInfos")
                }
                
                var googleBrowser: ResolveInfo? = null
                var defaultBrowser: ComponentName? = null
                
                // Stops at the entry whose package and class match the preferred handler, unless
                // that entry belongs to this app. Along the way it remembers any
                // com.android.browser entry. The "browser" check only logs.
                for (run_resolveInfo in listResolveInfos) {
                    AppUtils.logVerbose("DEBUG", "queryIntentActivities=$run_resolveInfo")
                    if (run_resolveInfo.activityInfo.packageName.lowercase().contains("browser")) {
                        AppUtils.logVerbose("DEBUG", "Filter-browser-App=$run_resolveInfo")
                    }
                    if (resolveInfo != null
                        && run_resolveInfo.activityInfo.packageName == resolveInfo.activityInfo.packageName
                        && run_resolveInfo.activityInfo.name == resolveInfo.activityInfo.name) {
                        
                        if (run_resolveInfo.activityInfo.packageName != this.packageName) {
                            defaultBrowser = ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name)
                            break
                        }
                    }
                    if ("com.android.browser" == run_resolveInfo.activityInfo.packageName) {
                        googleBrowser = run_resolveInfo
                    }
                }
                
                // Fallback order when no preferred handler was accepted: the com.android.browser
                // entry, then the first listed entry, then resolveInfo when the list is empty. For
                // example, with two browsers listed and neither matching, the first listed one is
                // used.
                if (defaultBrowser == null) {
                    defaultBrowser = when {
                        googleBrowser != null -> ComponentName(googleBrowser.activityInfo.packageName, googleBrowser.activityInfo.name)
                        listResolveInfos.size > 0 -> ComponentName(listResolveInfos[0].activityInfo.packageName, listResolveInfos[0].activityInfo.name)
                        resolveInfo == null -> null
                        else -> ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name)
                    }
                }
                
                if (defaultBrowser != null) {
                    AppUtils.logVerbose("DEBUG", "getDefaultBrowserComponent=" + defaultBrowser.packageName)
                    // Setting the component sends the plan URL directly to the chosen app, with no
                    // chooser shown.
                    planIntent.component = defaultBrowser
                    startActivity(planIntent)
                } else {
                    // Reached only when no browser component was found. The plan URL's own
                    // handlers are queried, falling back to app-browser activities, and one
                    // package-targeted copy of the intent is kept for each package whose name does
                    // not contain com.prilenor.app.
                    var title = getString(R.string.open_with_browser)
                    val possiblePackageNames = HashSet<String>()
                    val listIntents = ArrayList<Intent>()
                    var possibleListResolveInfos = pm.queryIntentActivities(planIntent, 0)
                    
                    AppUtils.logVerbose("DEBUG", "ACTION_VIEW/DATA:ResolveInfoList: $possibleListResolveInfos")
                    if (possibleListResolveInfos == null || possibleListResolveInfos.isEmpty()) {
                        possibleListResolveInfos = pm.queryIntentActivities(Intent().setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_BROWSER), 0)
                        AppUtils.logVerbose("DEBUG", "ACTION_MAIN/APP_BROWSER:ResolveInfoList: $possibleListResolveInfos")
                    }
                    
                    for (run_resolveInfo in possibleListResolveInfos) {
                        val pkgName = run_resolveInfo.activityInfo.packageName
                        AppUtils.logVerbose("DEBUG", pkgName)
                        if (!pkgName.contains("com.prilenor.app")) {
                            val possibleIntent = Intent(planIntent)
                            possibleIntent.setPackage(run_resolveInfo.activityInfo.packageName)
                            possiblePackageNames.add(run_resolveInfo.activityInfo.packageName)
                            listIntents.add(possibleIntent)
                        }
                        if (pkgName.lowercase().contains("browser")) {
                            AppUtils.logVerbose("DEBUG", "filter-browser-app=$pkgName")
                        }
                    }
                    
                    val resInfo = pm.resolveActivity(planIntent, 0)
                    AppUtils.logVerbose("DEBUG", "defaultResolveInfo=$resInfo, possiblePackageNames=$possiblePackageNames")
                    
                    // The plan intent starts directly when there is no preferred handler, when no
                    // package qualified, or when the preferred handler is one of the kept
                    // packages. Otherwise a chooser opens with the first copy as its main intent
                    // and the rest as EXTRA_INITIAL_INTENTS. removeAt(0) has an element to take
                    // there, because a non-empty package set means at least one copy was added.
                    if (resInfo == null || possiblePackageNames.isEmpty()) {
                        startActivity(planIntent)
                    } else if (possiblePackageNames.contains(resInfo.activityInfo.packageName)) {
                        startActivity(planIntent)
                    } else {
                        val initialIntent = listIntents.removeAt(0)
                        val chooserIntent = Intent.createChooser(initialIntent, title)
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, listIntents.toTypedArray())
                        startActivity(chooserIntent)
                    }
                }
            }
            R.id.item_phonedb -> {
                openWebView(String.format(
                    if (NWApplication.isNotEnglish()) {
                        "https://%s/app/webview/handset/"
                    } else {
                        "https://%s/eng/app/webview/handset/"
                    },
                    AppUtils.getHost()
                ))
            }
            R.id.item_vas -> {
                openWebView(String.format(
                    if (NWApplication.isNotEnglish()) {
                        "https://%s/app/webview/vas/"
                    } else {
                        "https://%s/eng/app/webview/vas/"
                    },
                    AppUtils.getHost()
                ))
            }
            R.id.item_idd -> {
                openWebView(String.format(
                    if (NWApplication.isNotEnglish()) {
                        "https://%s/app/webview/idd/"
                    } else {
                        "https://%s/eng/app/webview/idd/"
                    },
                    AppUtils.getHost()
                ))
            }
            R.id.item_customer -> {
                openWebView(String.format(
                    if (NWApplication.isNotEnglish()) {
                        "https://%s/app/webview/customer/"
                    } else {
                        "https://%s/eng/app/webview/customer/"
                    },
                    AppUtils.getHost()
                ))
            }
            // Uses the same NEW_TASK and CLEAR_TOP flags as handleMemberOfferLink, but adds no URL
            // or showqr extras.
            R.id.item_exclusive -> {
                val exclusiveIntent = Intent()
                exclusiveIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                openActivityWithIntent(ExclusiveActivity::class.java, exclusiveIntent)
            }
            R.id.btn_contact -> {
                openWebView(String.format(
                    if (NWApplication.isNotEnglish()) {
                        "https://%s/app/webview/contact/"
                    } else {
                        "https://%s/eng/app/webview/contact/"
                    },
                    AppUtils.getHost()
                ))
            }
            R.id.btn_location -> {
                openWebView(String.format(
                    if (NWApplication.isNotEnglish()) {
                        "https://%s/app/webview/address/"
                    } else {
                        "https://%s/eng/app/webview/address/"
                    },
                    AppUtils.getHost()
                ))
            }
            R.id.btn_account -> {
                // Without a logged-in customer, requireLogin receives the "MyAccount" tag instead
                // of the account screen being opened.
                if (AppState.getCustomer() == null) {
                    requireLogin("MyAccount")
                } else {
                    openActivity(MyAccountActivity::class.java)
                }
            }
            R.id.btn_86easy -> {
                open86Easy()
            }
            R.id.btn_facebook -> {
                // This is an implicit view intent. startActivity throws ActivityNotFoundException
                // when no installed app can open https links.
                val fbIntent = Intent(Intent.ACTION_VIEW)
                fbIntent.data = Uri.parse("https://www.facebook.com/ExampleCarrier")
                startActivity(fbIntent)
            }
        }
    }
}
