@file:JvmName("MessageDialogs")

package com.prilenor.app.activity

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.prilenor.app.R

/** Shows [message] in a dialog with one button that closes it. */
fun showMessageDialog(context: Context, message: String?) {
    AlertDialog.Builder(context)
        .setMessage(message)
        .setPositiveButton(R.string.btn_ok, null)
        .show()
}

/** Shows [message] in a dialog over the fragment's screen. */
fun showMessageDialog(fragment: Fragment, message: String?) {
    showMessageDialog(fragment.requireContext(), message)
}

/** Hides the soft keyboard shown for [view]'s window. */
fun hideKeyboard(view: View?) {
    if (view == null) return
    val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    manager?.hideSoftInputFromWindow(view.windowToken, 0)
}
