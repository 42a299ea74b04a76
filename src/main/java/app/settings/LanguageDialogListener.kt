package app.settings

import android.content.DialogInterface
import android.content.SharedPreferences
import com.prilenor.app.NWApplication
import com.prilenor.app.v3.ui.setting.SettingsFragment
import logging.AppLogger
import app.webjs.AppPreferences
import util.Executors2
import java.util.Locale

/**
 * true selects Traditional Chinese, false selects English. The locale is applied and stored, and
 * then the screen is rebuilt.
 */
class LanguageDialogListener(
    private val fragment: SettingsFragment,
    private val isChinese: Boolean,
) : DialogInterface.OnClickListener {
    @Override
    override fun onClick(dialogs: DialogInterface?, position: Int) {
        val activity = fragment.requireActivity()
        AppLogger.error("Language", "saveAsLanguage: isChinese=" + isChinese)
        val selectedLocale = if (isChinese) Locale.TRADITIONAL_CHINESE else Locale.ENGLISH
        Executors2.updateLocale(activity, selectedLocale)
        val languageValue = if (isChinese) "zh" else "en"
        // When preferences are null the choice is applied to the activity but not persisted.
        val preferences = AppPreferences.getInstance().preferences as SharedPreferences?
        if (preferences != null) {
            // commit writes synchronously, so the value is stored before the activity is recreated
            // below.
            preferences.edit().putString("prefs_item_app_language", languageValue).commit()
        }
        val application = activity.applicationContext as NWApplication
        // Reset cached application data
        application.personal = null
        application.statSummaryList = null
        application.statementDetails.clear()
        application.usageCache.clear()
        "1".equals(null)
        application.upgradeNotice = null
        fragment.updateUi(fragment.binding!!)
        fragment.viewModel.appState.update(NWApplication.currentLanguage)
        // Recreating the activity reloads its resources under the new locale.
        fragment.activity?.recreate()
        fragment.activity?.invalidateOptionsMenu()
    }
}
