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

    var noMorePrompts: Boolean
        get() = AppPreferences.getInstance().preferences?.getBoolean("prefs_item_no_more_prompts", false) ?: false
        set(value) {
            AppPreferences.getInstance().preferences?.edit()?.putBoolean("prefs_item_no_more_prompts", value)?.commit()
        }

    companion object {
        private val instance = PrefsManager()

        @JvmStatic
        fun getInstance(): PrefsManager = instance
    }
}
