@file:JvmName("MessageDialogs")

package com.prilenor.app.activity

import android.content.Context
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
