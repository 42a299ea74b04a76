package watcher

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * The drawer's login form: a saved password (its field tagged true when it was filled from the
 * preferences) belongs to the saved number, so it is cleared once the number is changed.
 */
class LoginInputWatcher(private val phone: EditText, private val password: EditText) : TextWatcher {
    private var lastPhone: String? = null

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        lastPhone = phone.text.toString()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (phone.text.toString() != lastPhone && password.tag == true) {
            password.tag = null
            password.setText("")
        }
    }
}
