package helper

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.TextView
import app.webjs.AppPreferences
import com.prilenor.app.R
import com.prilenor.app.http.dto.LandingBean
import com.prilenor.app.notification.fcm.TDFCMMessagingService
import com.prilenor.app.ui.MainActivity
import com.prilenor.app.utils.LandingUpgradeHelper
import event.RefreshStateEvent
import org.greenrobot.eventbus.EventBus

// Listeners of the drawer's activity (MainActivity): its login form and its dialogs.

/**
 * Buttons of MainActivity's dialogs, chosen by kind: 0 closes the login error; 1 ("exit") leaves
 * a login that must change its password first: the customer is logged out.
 */
class DialogClickListener(private val activity: MainActivity, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> dialog?.dismiss()
            1 -> {
                dialog?.dismiss()
                UserSession.logout(activity)
            }
            else -> throw IllegalArgumentException("No dialog listener of kind $kind")
        }
    }
}

/**
 * "Next step" of MainActivity's dialogs, chosen by kind: 1 (a login that must change its password
 * first) opens the password form for the number that logged in.
 */
class NextStepClickListener(private val activity: MainActivity, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            1 -> {
                dialog?.dismiss()
                val args = Bundle()
                args.putString("INTENT_CONTENT_ACTCODE_TYPE", "ForcePasswordChange")
                args.putString("INTENT_CONTENT_DATA_1", activity.loginPhone.text.toString())
                activity.closeDrawer()
                activity.navController.navigate(R.id.nav_forget_password, args)
            }
            else -> throw IllegalArgumentException("No next-step listener of kind $kind")
        }
    }
}

/** The upgrade notice's buttons: upgrade opens its page (the store); cancel closes it. */
class UpgradeClickListener(private val activity: MainActivity, private val notice: LandingBean.UpgradeNoticeBean) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            LandingUpgradeHelper.onUpgradeButtonClick(notice, activity, dialog, which)
        } else {
            dialog.dismiss()
        }
    }
}

/** The drawer's push switch: kept in the preferences, and push registration follows it. */
class CheckedChangeListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        AppPreferences.getInstance().preferences?.edit()?.putBoolean("prefs_item_push", isChecked)?.commit()
        TDFCMMessagingService.updateRegistration(isChecked, !isChecked)
    }
}

/** The login form's done key, chosen by kind: 0 (password) logs in. */
class EditorActionListener(private val activity: MainActivity, private val kind: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (kind == 0 && (actionId == EditorInfo.IME_ACTION_DONE || event?.keyCode == KeyEvent.KEYCODE_ENTER)) {
            if (event == null || event.action == KeyEvent.ACTION_DOWN) activity.attemptLogin()
            return true
        }
        return false
    }
}

/** The login form's fields: the keyboard goes away with the focus. */
class FocusChangeListener(private val activity: MainActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (!hasFocus) {
            UserSession.dismissKeyboard(activity)
        }
    }
}
