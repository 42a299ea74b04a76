package app.webjs;

import android.content.Context;
import android.content.SharedPreferences;

import com.prilenor.app.NWApplication;

/**
 * The app's stored settings (the default shared preferences): the saved login phone and
 * encoded password, the login state and the session token. Screens also read and write their own
 * keys through {@link #preferences}.
 */
public final class AppPreferences {
    private static AppPreferences instance;

    /** Null until the application has started. */
    public final SharedPreferences preferences;

    private AppPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static synchronized AppPreferences getInstance() {
        if (instance == null) {
            NWApplication app = NWApplication.instance;
            if (app == null) {
                return new AppPreferences(null);
            }
            instance = new AppPreferences(app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE));
        }
        return instance;
    }

    public SharedPreferences.Editor edit() {
        return preferences.edit();
    }

    /** Removes every stored value. */
    public void clear() {
        preferences.edit().clear().commit();
    }

    /** The phone number of the last login; "" when there is none. */
    public String getSavedPhone() {
        return preferences.getString("prefs_item_phone", "");
    }

    public void setSavedPhone(String phone) {
        preferences.edit().putString("prefs_item_phone", phone).commit();
    }

    /** The saved password, hex-encoded by AppUtils.encryptToHex; "" when there is none. */
    public String getSavedPassword() {
        return preferences.getString("prefs_item_password", "");
    }

    public void setSavedPassword(String encodedPassword) {
        preferences.edit().putString("prefs_item_password", encodedPassword).commit();
    }

    public void setLoginState(int state) {
        preferences.edit().putInt("prefs_item_login_state", state).commit();
    }

    public void setToken(String token) {
        preferences.edit().putString("prefs_item_token", token).commit();
    }
}
