package common;

import com.prilenor.app.NWApplication;
import com.prilenor.app.R;
import com.prilenor.app.http.json.ErrorMessages;

import logging.AppLogger;

/**
 * The answer codes and messages of ErrorMessages under the names the 3.6.3 screens call them by
 * (codeOf(1) is the success code, codeOf(9) the session-expired code).
 */
public abstract class ResourceUtils extends ErrorMessages {
    public static String codeOf(int code) {
        return getCode(code);
    }

    public static String successCode(int code) {
        return getCode(code);
    }

    public static String getStatusCode(int code) {
        return getCode(code);
    }

    public static String getResponseCode(int code) {
        return getCode(code);
    }

    public static String responseCode(int code) {
        return getCode(code);
    }

    public static String codeString(int code) {
        return getCode(code);
    }

    // ---- The drawer screens (3.6.3): the same codes and messages under their names, and the
    // native entries of the drawer's menu.

    public static String code(int code) {
        return getCode(code);
    }

    public static String getCodeString(int code) {
        return getCode(code);
    }

    public static String responseCodeString(int code) {
        return getCode(code);
    }

    public static String getCodeMessage(int code) {
        return getMessage(code);
    }

    public static String errorMessage(int code) {
        return getMessage(code);
    }

    /** A native entry (1-11) of the drawer's menu opened: logged for tracing. */
    public static void trace(int nativeEntry) {
        AppLogger.verbose("ResourceUtils", "trace: " + getMenuName(nativeEntry));
    }

    /**
     * Native entries of the drawer's menu and home shortcuts, by the number of their nativeId (the
     * renew entry "101" is 11): 1 my account, 2 profile, 3 service plan, 4 and 5 bills, 6 unbilled
     * usage, 7 data top-up, 8 eSIM, 9 my files, 10 86Easy (China number), 11 renew.
     */
    static final String[] MENU_NAMES = {"", "account", "profile", "service_plan", "bills", "bills",
            "unbilled_usage", "data_topup", "esim", "myfile", "cn86", "renew"};
    static final int[] MENU_IDS = {0, R.id.nav_account_menu, R.id.nav_profile, R.id.nav_service_plan,
            R.id.nav_bills, R.id.nav_bills, R.id.nav_unbilled_usage, R.id.nav_data_topup_hk, R.id.nav_esim,
            R.id.nav_myfile, R.id.nav_cn86_setting, R.id.nav_webview};
    static final int[] MENU_TITLES = {0, R.string.menu_my_account, R.string.menu_profile,
            R.string.nw_account_svcplan, R.string.nw_account_mybills, R.string.nw_account_mybills,
            R.string.menu_unbilled_usage, R.string.nw_account_topup, R.string.nw_account_esim,
            R.string.nw_account_myfile, R.string.nw_account_chinanumber, R.string.nw_account_renew};

    static int entry(int nativeEntry) {
        return nativeEntry > 0 && nativeEntry < MENU_IDS.length ? nativeEntry : 0;
    }

    public static String getMenuName(int nativeEntry) {
        return MENU_NAMES[entry(nativeEntry)];
    }

    /** The destination of a native entry; 0 for none. */
    public static int getMenuId(int nativeEntry) {
        return MENU_IDS[entry(nativeEntry)];
    }

    /** The entry's own title in the UI language; null for none. */
    public static String getMenuTitle(int nativeEntry) {
        int title = MENU_TITLES[entry(nativeEntry)];
        return title == 0 || NWApplication.instance == null ? null : NWApplication.instance.getString(title);
    }
}
