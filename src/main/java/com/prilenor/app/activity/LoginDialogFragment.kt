/*
 * Shows the login screen of LoginFragment inside a dialog window. onCreate makes sure the
 * arguments carry an "Intent_To_Type_Forward" value, defaulting to "USER_EXCLUSIVE". onStart sizes
 * and styles the dialog window. onCreateView adds padding around the login container only when no
 * dialog window exists.
 */
package com.prilenor.app.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.prilenor.app.R
import display.ScreenUtils
import util.AppUtils

class LoginDialogFragment : LoginFragment() {

    companion object {

        const val DEFAULT_MODE2 = 0
    }

    private val TAG = "LoginDialogFragment"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments == null) {
            val args = Bundle()
            args.putString(
                "Intent_To_Type_Forward",
                "USER_EXCLUSIVE"
            )
            arguments = args
        } else {
            // The default is written only when the key is missing, so a value the caller already
            // supplied is kept.
            if (null == arguments?.getString("Intent_To_Type_Forward")) {
                arguments?.putString(
                    "Intent_To_Type_Forward",
                    "USER_EXCLUSIVE"
                )
            }
        }

        AppUtils.logDebug(
            TAG,
            "FromWhere=" + arguments?.getString("Intent_To_Type_Forward")
        )
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null && dialog.window != null) {
            // Both sizes come from the screen width, so the window is square; on a 1080 px wide
            // screen it is 864 x 864.
            dialog.window?.setLayout(
                (ScreenUtils.screenWidth() * 0.8f).toInt(),
                (ScreenUtils.screenWidth() * 0.8f).toInt()
            )
            dialog.window?.setBackgroundDrawableResource(R.drawable.nw_bills_list_bg)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        if (dialog == null || dialog!!.window == null) {
            // Vertical padding is one sixth of the horizontal padding, using integer division; if
            // 80 dp is 240 px, the sides get 240 px and the top and bottom get 40 px.
            val padding = ScreenUtils.dpToPx(80)
            val paddingV = padding / 6
            binding.loginContainer.setPadding(padding, paddingV, padding, paddingV)
        }
        return view
    }

}
