package action

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.prilenor.app.ui.fragment.ResetPasswordFragment

// Listeners of the drawer's screens (ui/fragment).

/** Back arrows of the drawer's screens, chosen by kind: 16 (profile) goes back. */
class BackClickListener(private val fragment: Fragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            16 -> NavHostFragment.findNavController(fragment).navigateUp()
            else -> throw IllegalArgumentException("No click listener of kind $kind")
        }
    }
}

/** The back key on the QR scanner: back to the screen before it. */
class BackKeyListener(private val fragment: Fragment) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) return false
        if (event?.action == KeyEvent.ACTION_UP) {
            NavHostFragment.findNavController(fragment).navigateUp()
        }
        return true
    }
}

/** Buttons of the drawer screens' dialogs, chosen by kind: 4 (eSIM list failed) leaves the screen. */
class DialogActionListener(private val fragment: Fragment, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            4 -> NavHostFragment.findNavController(fragment).navigateUp()
            else -> throw IllegalArgumentException("No dialog listener of kind $kind")
        }
    }
}

/** The password confirmation's done key: the new password is checked and sent. */
class EditorActionListener(private val fragment: ResetPasswordFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE || event?.keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event == null || event.action == KeyEvent.ACTION_DOWN) fragment.validateAndSubmit()
            return true
        }
        return false
    }
}
