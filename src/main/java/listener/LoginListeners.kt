package listener

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.prilenor.app.ui.MainActivity
import com.prilenor.app.ui.dialog.ForgetPwdDialogFragment
import event.RefreshStateEvent
import helper.UserSession
import org.greenrobot.eventbus.EventBus

// Listeners of the drawer's login: the activity's (MainActivity) login dialogs and the activation
// code form (ForgetPwdDialogFragment).

/** The login's display message, chosen by kind: 3 (OK) goes on into the app as any login does. */
class DialogOkHandler(private val activity: MainActivity, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            3 -> EventBus.getDefault().post(RefreshStateEvent(true, false, 2))
            else -> throw IllegalArgumentException("No OK listener of kind $kind")
        }
    }
}

/** The login's display message, chosen by kind: 2 (cancel) does not go on: the customer is logged out. */
class DialogCancelHandler(private val activity: MainActivity, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            2 -> UserSession.logout(activity)
            else -> throw IllegalArgumentException("No cancel listener of kind $kind")
        }
    }
}

/** The done key of the activation code form, chosen by kind: 1 sends the request. */
class EditorActionHandler(private val fragment: ForgetPwdDialogFragment, private val kind: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (kind == 1 && (actionId == EditorInfo.IME_ACTION_DONE || event?.keyCode == KeyEvent.KEYCODE_ENTER)) {
            if (event == null || event.action == KeyEvent.ACTION_DOWN) fragment.submitResetRequest()
            return true
        }
        return false
    }
}
