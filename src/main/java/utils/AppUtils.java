package utils;

import com.prilenor.app.http.json.dto.User;

/**
 * The app's helpers (common.AppUtils: host, log lines, ...) as the drawer's 86Easy, top-up, credit
 * card and web view screens call them, with the names of theirs that mean something else here
 * (getTopupUrl: the terms of the top-up for a voice plan).
 */
public abstract class AppUtils extends common.AppUtils {
    /** The local top-up plans (VBPTopupBean): the URL, and the body for the customer. */
    public static String requestToken() {
        return common.AppUtils.getVbpUrl();
    }

    public static String toRequestParam(User user) {
        return common.AppUtils.buildVbpParams(user);
    }

    /** Terms of the China roaming top-up (XML). */
    public static String getTcUrl() {
        return common.AppUtils.getChinaTopupInfoUrl();
    }

    /** Terms of the local top-up (XML) for the customer's voice plan. */
    public static String getTopupUrl(String voicePlan) {
        return common.AppUtils.getTopupInfoUrl(voicePlan);
    }

    /** Submit of a local top-up, and its body. */
    public static String Get_JSON_VBPTopupSubmit_URL(String brand) {
        return common.AppUtils.getTopupUrl(brand);
    }

    public static String getVBPTopupSubmitParamsBody(User user, String plan, String brand) {
        return common.AppUtils.buildTopupParams(user, plan, brand);
    }

    public static String getVBPChinaRoamingTopupParamsBody(User user, String plan) {
        return common.AppUtils.buildChinaTopupParams(user, plan);
    }

    /** The customer's credit card on file (CreditCardBean), and an update of its expiry (month, year). */
    public static String doGetCreditCardInfo() {
        return "https://" + getHost() + "/nwhs/getCreditCardInfo";
    }

    public static String createParamRequestCreditCardInfo(User user) {
        return common.AppUtils.buildAccountParams(user);
    }

    public static String doUpdateCreditCardInfo() {
        return "https://" + getHost() + "/nwhs/updateCreditCardInfo";
    }

    public static String createParamRequestUpdateCreditCardInfo(User user, String month, String year) {
        return common.AppUtils.buildAccountParams(user) + "&expiryMonth=" + month + "&expiryYear=" + year;
    }

    /** Personal details (PersonalBean), for the autopay setting; email and billMethodKey (-1: none) are unused. */
    public static String doGetPersonal() {
        return "https://" + getHost() + "/nwhs/getPersonalDetails";
    }

    public static String createParamRequestPersonal(User user, String email, int billMethodKey) {
        return common.AppUtils.buildPersonalBody(user);
    }

    /** The web view's silent login with the saved phone number and password (the password is kept encrypted). */
    public static String loginUrl() {
        return common.AppUtils.generateNonce();
    }

    public static String encodeLoginParams(String savedPhone, String savedPassword) {
        return common.AppUtils.buildSignature(app.util.AppUtils.encryptToHex(savedPhone), savedPassword);
    }
}
