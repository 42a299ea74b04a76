package app.alritra;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.obmemex.sdk86easy.Init86EasyCallback;
import com.obmemex.sdk86easy.Smartline86EasyManager;
import com.obmemex.sdk86easy.activity.components.AppVariantUtil;
import com.prilenor.app.BuildConfig;
import com.prilenor.app.NWApplication;
import com.prilenor.app.http.json.dto.User;

import app.webjs.AppPreferences;
import logging.AppLogger;

/**
 * Starts the 86Easy voice line (the SIP SDK's init86Easy) for the customer's China number: from the
 * 86Easy page for the customer logged in, and after a reboot for the account the app saved. The
 * SDK keeps the line it last started in its own preferences ("86EasyPreferences": HK number,
 * session, validated SIP user, "isLogin"), which its logout clears.
 */
public final class AlriTraManager implements Init86EasyCallback {
    private static final String TAG = "AlriTra";
    private static AlriTraManager instance;

    public static synchronized AlriTraManager getInstance() {
        if (instance == null) {
            instance = new AlriTraManager();
        }
        return instance;
    }

    /** Starts the voice line of the customer's China number telx (a voice China number only). */
    public void initVoice(Context context, User customer, String telx) {
        if (customer == null || !customer.isVoiceChinaNumber() || TextUtils.isEmpty(telx)) {
            return;
        }
        init(context, "852" + customer.getPhone(), "86" + telx, customer.getSid86());
    }

    /**
     * After a reboot: starts the voice line again when the app has a saved account whose line the
     * SDK had logged in (same HK number, validated SIP user). Does nothing otherwise.
     */
    public void initVoiceIfEligible(NWApplication app) {
        String savedPhone = AppPreferences.getInstance().getSavedPhone();
        SharedPreferences line = app.getSharedPreferences("86EasyPreferences", Context.MODE_PRIVATE);
        String hkNumber = line.getString("hkNumber", "");
        String sipUser = line.getString("sipAuthenUser", "");
        String session = line.getString("validateSessionId", "");
        boolean eligible = !TextUtils.isEmpty(savedPhone) && line.getBoolean("isLogin", false)
                && hkNumber.equals("852" + savedPhone) && !TextUtils.isEmpty(sipUser) && !TextUtils.isEmpty(session);
        AppLogger.log(TAG, "initVoiceIfEligible: " + eligible);
        if (eligible) {
            init(app, hkNumber, sipUser, session);
        }
    }

    /** The SDK's locale for the app's language. */
    public static String locale() {
        return NWApplication.isNotEnglish() ? "zh-hk" : "en-us";
    }

    private void init(Context context, String hkNumber, String sipUser, String session) {
        Smartline86EasyManager.getInstance().init86Easy(context, hkNumber, sipUser, this, session, "app",
                AppVariantUtil.getAppVariant(), locale(), false, BuildConfig.VERSION_NAME);
    }

    @Override
    public void onInit86EasyCallback(int code, String message) {
        AppLogger.log(TAG, "init86Easy: " + code + ", " + message);
    }
}
