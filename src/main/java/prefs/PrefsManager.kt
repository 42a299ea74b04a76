package prefs

import app.webjs.AppPreferences

/**
 * The app's stored settings as properties, kept in the app preferences (AppPreferences).
 * noMorePrompts is the "don't ask again" choice of the battery-optimisation prompt before 86Easy
 * (read by BaseActivity.startAlriTra); without preferences it reads false and is not saved.
 */
class PrefsManager private constructor() {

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
