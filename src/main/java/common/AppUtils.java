package common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import app.webjs.AppPreferences;

import com.prilenor.app.NWApplication;
import com.prilenor.app.http.json.dto.User;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import logging.AppLogger;

/**
 * App-wide helpers of the drawer screens: the app's web host and tagged log lines.
 */
public class AppUtils {
    /** Host of the carrier's self-care site (pages, XML terms, /86Easy requests). */
    public static final String HOST = "m.carrier.example";

    protected AppUtils() {
    }

    public static String getHost() {
        return HOST;
    }

    public static void logDebug(String tag, String msg) {
        AppLogger.debug(tag, msg);
    }

    public static void logError(String tag, String msg) {
        AppLogger.error(tag, msg);
    }

    // ---- The 3.6.3 activity screens: version, language, logging, and their requests' URLs and bodies.

    public static final String appVersion = "3.6.3";
    /** Debug builds show a suffix after the version. */
    public static final boolean isDebug = false;
    /** Test (UAT) servers instead of the live ones. */
    public static final boolean isUat = false;

    /** The site's base URL (scheme and host), to which the app's relative links are appended. */
    public static String getWebBaseUrl() {
        return "https://" + getHost();
    }

    /** Per-screen start-up of the 3.6.3 screens: the app state knows the screen that is starting. */
    public static void initActivity(Activity activity) {
        NWApplication.instance.currentActivity = activity;
    }

    /** Keeps the chosen app language (prefs_item_app_language) and switches the app to it. */
    public static void saveLanguage(Context context, boolean chinese) {
        String language = chinese ? "zh" : "en";
        SharedPreferences preferences = AppPreferences.getInstance().preferences;
        if (preferences != null) {
            preferences.edit().putString("prefs_item_app_language", language).commit();
        }
        NWApplication.setLanguage(language);
    }

    /** Puts the activity's resources in the app language, so texts loaded after it follow it. */
    public static void applyLocale(Activity activity) {
        Locale locale = NWApplication.isNotEnglish() ? Locale.TRADITIONAL_CHINESE : Locale.ENGLISH;
        Configuration configuration = new Configuration(activity.getResources().getConfiguration());
        configuration.setLocale(locale);
        activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
    }

    public static void log(String tag, String msg) {
        AppLogger.debug(tag, msg);
    }

    public static void logVerbose(String tag, String msg) {
        AppLogger.verbose(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        AppLogger.info(tag, msg);
    }

    public static void logError(String tag, String msg, Throwable t) {
        AppLogger.error(tag, msg, t);
    }

    /** A screen's answer from the server. */
    public static void logResponse(String tag, String msg) {
        AppLogger.debug(tag, msg);
    }

    /** A tap the screen reacts to. */
    public static void logClick(String tag, String msg) {
        AppLogger.debug(tag, msg);
    }

    public static void trace(String tag, String msg) {
        AppLogger.verbose(tag, msg);
    }

    /** The language code the server's answers are written in: 0 Chinese, 1 English. */
    public static String langCode() {
        return String.valueOf(NWApplication.currentLanguage.code);
    }

    private static String url(String path) {
        return "https://" + getHost() + path;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String trim(String value) {
        return value == null ? "" : value.trim();
    }

    /** The customer's session fields every account request carries; all empty without a customer. */
    public static String buildAccountParams(User user) {
        return user == null
                ? String.format("phone=%s&account=%s&sid=%s&lang=%s&devicetype=2", "", "", "", langCode())
                : String.format("phone=%s&account=%s&sid=%s&lang=%s&devicetype=2", trim(user.getPhone()),
                trim(user.getAccount()), trim(user.getSid()), langCode());
    }

    /** Logout. */
    public static String buildParams(User user) {
        return buildAccountParams(user);
    }

    public static String getAccountStatusUrl() {
        return url("/86Easy/getStatus");
    }

    public static String buildAccountStatusParams(User user) {
        return "sid86=" + (user == null ? "" : trim(user.getSid86()));
    }

    /** The contract renewal page of the customer's account. */
    public static String getRenewUrl(User user) {
        return String.format(NWApplication.isNotEnglish() ? "https://%s/myaccount.jhtml?content=renew&account=%s"
                : "https://%s/eng/myaccount.jhtml?content=renew&account=%s", getHost(), user == null ? "" : encode(trim(user.getAccount())));
    }

    /** The service plan; contract "yes" asks for the contract expiry lines too. */
    public static String getPlanUrl() {
        return url("/nwhs/getServicePlan");
    }

    public static String buildPlanParams(User user, String contract) {
        return buildAccountParams(user) + "&contract=" + contract;
    }

    public static String buildDayPassParams(User user) {
        return buildAccountParams(user);
    }

    public static String buildUsageParams(User user) {
        return buildAccountParams(user);
    }

    /** The local top-up plans (VBP), also listed under the local usage. */
    public static String getVbpUrl() {
        return url("/nwhs/vbpTopup");
    }

    public static String buildVbpParams(User user) {
        return buildAccountParams(user);
    }

    public static String getAccountTopupUrl() {
        return getVbpUrl();
    }

    public static String getChinaRoamingUrl() {
        return url("/nwhs/chinaRoaming");
    }

    public static String buildChinaRoamingParams(User user) {
        return buildAccountParams(user);
    }

    /** Submit of a local top-up (brand given: occCode and brand; none: topupCode). */
    public static String getTopupUrl(String brand) {
        return url("/nwhs/topupAction");
    }

    public static String buildTopupParams(User user, String plan, String brand) {
        return brand == null || brand.length() == 0
                ? buildAccountParams(user) + "&topupCode=" + encode(plan)
                : buildAccountParams(user) + "&occCode=" + encode(plan) + "&brand=" + encode(brand);
    }

    public static String buildChinaTopupParams(User user, String plan) {
        return buildAccountParams(user) + "&topupCode=" + encode(plan);
    }

    /** Terms of the China roaming top-up (XML). */
    public static String getChinaTopupInfoUrl() {
        return String.format(NWApplication.isNotEnglish() ? "https://%s/app/chinatopup.xml" : "https://%s/eng/app/chinatopup.xml", getHost());
    }

    /** Terms of the local top-up (XML); voice plan customers ("1") have their own. */
    public static String getTopupInfoUrl(String voicePlan) {
        String name = "1".equals(voicePlan) ? "voicetopup" : "topup";
        return String.format(NWApplication.isNotEnglish() ? "https://%s/app/%s.xml" : "https://%s/eng/app/%s.xml", getHost(), name);
    }

    public static String buildPersonalBody(User user) {
        return buildAccountParams(user);
    }

    /** E-mail and bill method go together, so each update sends both. */
    public static String getUpdatePersonalUrl() {
        return url("/nwhs/updatePersonalInfo");
    }

    public static String buildPersonalUpdateBody(User user, String email, int billMethodKey) {
        return buildAccountParams(user) + "&email=" + encode(email) + "&bmKey=" + billMethodKey;
    }

    /** The language (0 Chinese, 1 English) the customer's bills and messages come in. */
    public static String buildLanguageBody(User user, int language) {
        return buildAccountParams(user) + "&language=" + language;
    }

    /** Image of the QR code of the customer's account. */
    public static String buildQrContent(String account) {
        return url("/nwhs/qrcode?account=" + encode(account));
    }

    // ---- The bill, VAS, card, file and QR code screens of 3.6.3.

    /** The host of the app's requests (the same self-care site). */
    public static String getAppHost() {
        return getHost();
    }

    public static String serverHost() {
        return getHost();
    }

    public static void logWarn(String tag, String msg) {
        AppLogger.warn(tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        AppLogger.warn(tag, msg);
    }

    public static void logException(String msg, Throwable t) {
        AppLogger.error("AppUtils", msg, t);
    }

    /** A date of the server (yyyyMMdd, e.g. a bill date) as the screens show it: 20261201 gives 2026-12-01. */
    public static String formatDate(String date) {
        String digits = cleanText(date);
        if (digits.length() != 8) {
            return date == null ? "" : date;
        }
        return digits.substring(0, 4) + "-" + digits.substring(4, 6) + "-" + digits.substring(6);
    }

    public static String formatBillDate(String billDate) {
        return formatDate(billDate);
    }

    /** Back from a shown date to the server's form: only its digits (2026-12-01 gives 20261201). */
    public static String cleanText(String text) {
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }

    public static String parseBillDate(String text) {
        return cleanText(text);
    }

    /** An amount as the screens show it: 198.00 gives $198.00. */
    public static String formatAmount(String amount) {
        return amount == null || amount.trim().length() == 0 ? "---" : "$" + amount.trim();
    }

    /** True for pages of the app's own sites (the landing's ourDomains, or the site's host). */
    public static boolean isInAppUrl(String url) {
        if (url == null) {
            return false;
        }
        String host = android.net.Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
        java.util.List<String> domains = NWApplication.instance == null ? null : NWApplication.instance.getOurDomains();
        return host.equalsIgnoreCase(getHost()) || (domains != null && domains.contains(host.toLowerCase(Locale.ROOT)));
    }

    /** The page of the ways to pay a bill. */
    public static String getPaymentMethodUrl() {
        return String.format(NWApplication.isNotEnglish() ? "https://%s/myaccount.jhtml?content=payment"
                : "https://%s/eng/myaccount.jhtml?content=payment", getHost());
    }

    /** Body of the usage of one bill (billDate yyyyMMdd). */
    public static String buildUsageRequest(User user, String billDate) {
        return buildAccountParams(user) + "&billDate=" + encode(billDate);
    }

    /** Image of the QR code of the customer's account (the bill screen shows it). */
    public static String encodeAccount(String account) {
        return buildQrContent(account);
    }

    /** The customer's member code (getFrontendId) is asked for with the session fields. */
    public static String getUserToken(User user) {
        return buildAccountParams(user);
    }

    /** The PDF of one of the customer's files. */
    public static String getPdfUrl(User user, com.prilenor.app.http.json.dto.EcontractItem item) {
        return url("/nwhs/getEcontractPdf?" + buildAccountParams(user) + "&contractId=" + encode(item.getContractId()));
    }

    /** The card the customer's bills are paid with. */
    public static String getCardUrl() {
        return url("/nwhs/getCreditCardInfo");
    }

    public static String getCreditCardParams(User user) {
        return buildAccountParams(user);
    }

    /** Body of a new card expiry (yyyyMM). */
    public static String signParams(User user, String expiry) {
        return buildAccountParams(user) + "&cardExpiry=" + encode(expiry);
    }

    /** The account's personal details (e-mail, bill method, auto-pay). */
    public static String getLoginUrl() {
        return url("/nwhs/getPersonalDetails");
    }

    /** Personal details: a read without e-mail (null) and bill method (-1), else their update. */
    public static String buildParams(User user, String email, int billMethodKey) {
        return email == null && billMethodKey < 0 ? buildPersonalBody(user) : buildPersonalUpdateBody(user, email, billMethodKey);
    }

    /** Terms of a VAS (XML), by the ordinal of its VAS. */
    public static String tcUrl(int vasType) {
        String name = com.prilenor.app.dto.VAS.values()[vasType].name().toLowerCase(Locale.ROOT);
        return String.format(NWApplication.isNotEnglish() ? "https://%s/app/vas/%s.xml" : "https://%s/eng/app/vas/%s.xml", getHost(), name);
    }

    public static String getVasUrl(int vasId) {
        return tcUrl(vasId);
    }

    /** The card change form: its photos (JPEG or PNG, Base64), numbered from 1. */
    public static String getCardChangeUrl() {
        return url("/nwhs/uploadCreditCardForm");
    }

    public static String buildCardChangeParams(User user, String formType, java.util.List<String> photos) {
        StringBuilder body = new StringBuilder(buildAccountParams(user)).append("&formType=").append(encode(formType));
        for (int i = 0; i < photos.size(); i++) {
            body.append("&photo").append(i + 1).append('=').append(encode(photos.get(i)));
        }
        return body.toString();
    }

    /** A terms page of the site (general, privacy, policies, industry, agreement), in the app's language. */
    public static String getTermsUrl(String name) {
        return String.format(NWApplication.isNotEnglish() ? "https://%s/app/webview/tnc/%s/" : "https://%s/eng/app/webview/tnc/%s/", getHost(), name);
    }

    // ---- The drawer screens (3.6.3): logging, hosts, language, and their requests' URLs and bodies.

    public static void log(String msg) {
        AppLogger.debug(msg);
    }

    public static void logD(String msg) {
        AppLogger.debug(msg);
    }

    public static void logI(String msg) {
        AppLogger.info(msg);
    }

    public static void logInfo(String msg) {
        AppLogger.info(msg);
    }

    public static void logWithTag(String tag, String msg) {
        AppLogger.debug(tag, msg);
    }

    /** A user action of a screen. */
    public static void logEvent(String tag, String msg) {
        AppLogger.info(tag, msg);
    }

    public static void logError(String msg, Throwable t) {
        AppLogger.error(msg, t);
    }

    /** A date of the server (yyyyMMdd, e.g. a bill date) as the screens show it: 20261201 gives 2026-12-01. */
    /** Back from a shown date to the server's form: only its digits (2026-12-01 gives 20261201). */
    /** An amount as the screens show it: 198.00 gives $198.00. */
    /** True for pages of the app's own sites (the landing's ourDomains, or the site's host). */
    /** The page of the ways to pay a bill. */
    /** Body of the usage of one bill (billDate yyyyMMdd). */
    /** Image of the QR code of the customer's account (the bill screen shows it). */
    /** The customer's member code (getFrontendId) is asked for with the session fields. */
    /** The PDF of one of the customer's files. */
    /** The card the customer's bills are paid with. */
    /** Body of a new card expiry (yyyyMM). */
    /** The account's personal details (e-mail, bill method, auto-pay). */
    /** Personal details: a read without e-mail (null) and bill method (-1), else their update. */
    /** Terms of a VAS (XML), by the ordinal of its VAS. */
    /** The card change form: its photos (JPEG or PNG, Base64), numbered from 1. */
    /** A terms page of the site (general, privacy, policies, industry, agreement), in the app's language. */
    public static String apiHost() {
        return getHost();
    }

    public static String host() {
        return getHost();
    }

    public static String getBaseUrl() {
        return getWebBaseUrl();
    }

    /** Switches the app to Chinese or English and puts the activity's resources in it. */
    public static void changeLanguage(Activity activity, boolean chinese) {
        saveLanguage(activity, chinese);
        applyLocale(activity);
    }

    /** The password login of the drawer (answered with a LoginBean). */
    public static String generateNonce() {
        return url("/nwhs/login");
    }

    /** Its body: phone number and password, each encrypted (NavHelper.encodeCredential). */
    public static String buildSignature(String encryptedPhone, String encryptedPassword) {
        return String.format("mobile=%s&pwd=%s&lang=%s&devicetype=2", encryptedPhone, encryptedPassword, langCode());
    }

    /** A bill's details by its date (postDate). */
    public static String buildDetailParams(User user, String billDate) {
        return buildAccountParams(user) + "&postDate=" + billDate;
    }

    /** The customer's account requests: personal details, eSIM list, files. */
    public static String buildUserParams(User user) {
        return buildAccountParams(user);
    }

    public static String sign(User user) {
        return buildAccountParams(user);
    }

    public static String getUserInfoUrl() {
        return url("/nwhs/getUserByUser");
    }

    public static String buildUserInfoRequest(User user) {
        return buildAccountParams(user);
    }

    public static String contractParams(User user) {
        return buildAccountParams(user);
    }

    /** The service plan (PlanBean); contract "yes" asks for the contract expiry lines too. */
    public static String getServiceUrl() {
        return getPlanUrl();
    }

    public static String planUrl() {
        return getPlanUrl();
    }

    public static String getRequestParams(User user, String contract) {
        return buildPlanParams(user, contract);
    }

    public static String planParams(User user, String contract) {
        return buildPlanParams(user, contract);
    }

    public static String getDaypassParams(User user) {
        return buildDayPassParams(user);
    }

    /** Unbilled usage of the current bill period (UsageDetailsBean). */
    public static String usageDetailsParams(User user) {
        return buildUsageParams(user);
    }

    /** Unbilled China roaming usage: the China roaming plans' labels (VBPTopupBean). */
    public static String chinaRoamingUsageUrl() {
        return getChinaRoamingUrl();
    }

    public static String chinaRoamingUsageParams(User user) {
        return buildAccountParams(user);
    }

    public static String vbpTopupUrl() {
        return getVbpUrl();
    }

    public static String vbpTopupParams(User user) {
        return buildVbpParams(user);
    }

    /** The China roaming top-up plans (VBPTopupBean): the URL, and the body for the customer. */
    public static String getSessionId() {
        return getChinaRoamingUrl();
    }

    public static String getAccessToken(User user) {
        return buildChinaRoamingParams(user);
    }

    /** The SMS activation code for a first login or a password reset (type), by phone and the ID's last 6 characters. */
    public static String buildActCodeRequest(String phone, String idPrefix, String type) {
        return String.format("phone=%s&cId=%s&type=%s&lang=%s&devicetype=2", encode(phone), encode(idPrefix),
                encode(type), langCode());
    }

    /** A new password: phone and password encrypted, the SMS code, and whether the app logs in with it. */
    public static String buildPasswordParams(String encryptedPhone, String encryptedPassword, String smsCode, boolean appLogin) {
        return String.format("phone=%s&pwd=%s&actCode=%s&appLogin=%s&lang=%s&devicetype=2", encryptedPhone,
                encryptedPassword, encode(smsCode), appLogin ? "1" : "0", langCode());
    }

    /** Contact details after a first login: phone encrypted, the account, the SMS code, contact number and e-mail. */
    public static String updateParams(String encryptedPhone, String account, String actCode, String contactNo, String email) {
        return String.format("phone=%s&account=%s&actCode=%s&contactNo=%s&email=%s&lang=%s&devicetype=2", encryptedPhone,
                encode(account), encode(actCode), encode(contactNo), encode(email), langCode());
    }

    /** A watch's eSIM: the activation code of one (by EID), a new profile, a replacement. */
    public static String buildActCodeParams(User user, String eid) {
        return buildAccountParams(user) + "&eid=" + encode(eid);
    }

    public static String buildCreateProfileData(User user, String eid, String alias) {
        return buildAccountParams(user) + "&eid=" + encode(eid) + "&nickname=" + encode(alias);
    }

    public static String getChangeSimUrl() {
        return url("/nwhs/changeSim");
    }

    public static String buildChangeSimData(User user, String oldEid, String newEid, String iccid) {
        return buildAccountParams(user) + "&oldEid=" + encode(oldEid) + "&eid=" + encode(newEid) + "&iccid=" + encode(iccid);
    }

    /** Image of the QR code of the customer's account. */
    public static String qrCodeSource(String account) {
        return buildQrContent(account);
    }
}
