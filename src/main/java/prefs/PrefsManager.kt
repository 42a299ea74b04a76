package prefs

import android.content.SharedPreferences
import app.webjs.AppPreferences

/**
 * The app's stored settings as properties, kept in the app preferences (AppPreferences).
 * noMorePrompts is the "don't ask again" choice of the battery-optimisation prompt before 86Easy
 * (read by BaseActivity.startAlriTra); without preferences it reads false and is not saved.
 */
class PrefsManager private constructor() {

    /** The app preferences, for the keys the 3.6.3 screens keep; null before the application has started. */
    @JvmField
    val prefs: SharedPreferences? = AppPreferences.getInstance().preferences

    fun getEditor(): SharedPreferences.Editor = prefs!!.edit()

    /** The "don't ask again" choice of the battery-optimisation prompt (noMorePrompts). */
    fun isIgnoreFlagSet(): Boolean = noMorePrompts

    /** The phone number of the last login; "" when there is none. */
    fun getPhone(): String = prefs?.getString("prefs_item_phone", "") ?: ""

    /** Start of the keys kept for the logged-in customer (their phone number and "_"). */
    fun getKeyPrefix(): String = (com.prilenor.app.NWApplication.instance?.getCustomerPhone() ?: "") + "_"

    // ---- The drawer (3.6.3): its login form's saved phone number and password (kept encrypted,
    // NavHelper.encodeCredential), the login state, by the names its screens use.

    fun editor(): SharedPreferences.Editor = getEditor()

    fun savedPhone(): String = getPhone()

    fun savePhone(phone: String) {
        AppPreferences.getInstance().setSavedPhone(phone)
    }

    /** The saved phone number, as the web view's silent login sends it. */
    val username: String get() = getPhone()

    /** The saved (encrypted) password; "" when there is none. */
    val password: String get() = prefs?.getString("prefs_item_password", "") ?: ""

    fun savedPassword(): String = password

    fun savePassword(encodedPassword: String) {
        AppPreferences.getInstance().setSavedPassword(encodedPassword)
    }

    fun setPassword(encodedPassword: String) = savePassword(encodedPassword)

    fun setLoginState(state: Int) {
        AppPreferences.getInstance().setLoginState(state)
    }

    var noMorePrompts: Boolean
        get() = AppPreferences.getInstance().preferences?.getBoolean("prefs_item_no_more_prompts", false) ?: false
        set(value) {
            AppPreferences.getInstance().preferences?.edit()?.putBoolean("prefs_item_no_more_prompts", value)?.commit()
        }

    companion object {
        private val instance = PrefsManager()

        @JvmStatic
        fun getInstance(): PrefsManager = instance

        @JvmStatic
        fun instance(): PrefsManager = instance
    }
}
