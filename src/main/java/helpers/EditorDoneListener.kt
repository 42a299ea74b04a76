package helpers

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.prilenor.app.R
import com.prilenor.app.ui.fragment.PersonalInfoFragment

/** Done keys of the drawer's forms, chosen by kind: 1 (contact details' last field) sends the form. */
class EditorDoneListener(private val fragment: PersonalInfoFragment, private val kind: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (kind == 1 && (actionId == EditorInfo.IME_ACTION_DONE || event?.keyCode == KeyEvent.KEYCODE_ENTER)) {
            if (event == null || event.action == KeyEvent.ACTION_DOWN) fragment.onClick(fragment.requireView().findViewById(R.id.btn_reset_confirm))
            return true
        }
        return false
    }
}
