/*
 * Lets the user set a new six-character password for the phone number passed in the arguments,
 * confirmed by a six-character SMS code. onViewCreated binds the fields and listeners.
 * validateAndSubmit checks the input in order and posts the encoded phone and password along with
 * the code. handleResultResponse then acts on the server's reply. On success the flow branches on
 * the Intent_To_Type_Forward argument: WEBVIEW callers go back to a web page or the previous
 * screen, while others pop back and see a confirmation dialog.
 */
package com.prilenor.app.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptions
import com.prilenor.app.R
import com.prilenor.app.http.json.dto.ResponseDTO
import http.ApiCallbacks
import http.ApiRequest
import listener.BackClickListener
import listener.NegativeClickListener
import listener.PositiveClickListener
import action.EditorActionListener
import util.DialogUtils
import util.PrefsManager
import nav.NavHelper
import helper.FragmentUtils
import validation.ValidationUtils
import common.ResourceUtils
import core.AppUtils

class ResetPasswordFragment : Fragment(), View.OnClickListener {
    private val logTag = "ResetPasswordFragment"
    /**
     * Read from the INTENT_CONTENT_DATA_1 argument in onActivityCreated, and used both in the
     * remark text and as the account sent to the server.
     */
    private var phoneNumber: String? = null
    /**
     * Assigned on each validateAndSubmit call, so navigateToPersonalInfo must run only after one;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var smsCode: String
    private lateinit var mView: View
    private lateinit var txtCustomerInfo: TextView
    private lateinit var editNewPassword: EditText
    private lateinit var editNewPasswordConfirm: EditText
    private lateinit var identifying_code: EditText
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_reset_password, container, false)
        return mView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        phoneNumber = getArguments()?.getString("INTENT_CONTENT_DATA_1")
        val customerInfo: String = String.format(getString(R.string.nw_reset_content_remark), *arrayOf<Any?>(phoneNumber))
        // txtCustomerInfo is bound in onViewCreated, which runs before onActivityCreated, so this
        // lateinit field is already set here.
        txtCustomerInfo!!.text = customerInfo
    }

    override fun onResume() {
        super.onResume()
        val title = view?.findViewById<TextView>(R.id.txt_navigation_title)?.text
        FragmentUtils.setTitle(this, title.toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btn_back_left_arrow).setOnClickListener(BackClickListener(this, 18))
        view.findViewById<TextView>(R.id.txt_navigation_title).apply {
            // The first-login title is chosen only when INTENT_CONTENT_ACTCODE_TYPE is exactly
            // firstlogin; any other value, or no arguments, gives the update title.
            setText(if ("firstlogin" == arguments?.getString("INTENT_CONTENT_ACTCODE_TYPE"))
                R.string.nw_actLogin_first_login_title
            else R.string.nw_reset_update_title)
        }
        txtCustomerInfo = mView.findViewById(R.id.txtCustomerInfo)
        editNewPassword = mView.findViewById(R.id.editNewPassword)
        editNewPasswordConfirm = mView.findViewById(R.id.editNewPasswordConfirm)
        identifying_code = mView.findViewById(R.id.identifying_code)
        mView.findViewById<View>(R.id.btn_reset_confirm).setOnClickListener(this)
        mView.findViewById<View>(R.id.btn_input).setOnClickListener(this)
        identifying_code.onFocusChangeListener = FragmentUtils.focusListener(this)
        editNewPassword.onFocusChangeListener = FragmentUtils.focusListener(this)
        editNewPasswordConfirm.onFocusChangeListener = FragmentUtils.focusListener(this)
        editNewPasswordConfirm.setOnEditorActionListener(EditorActionListener(this))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_reset_confirm -> {
                FragmentUtils.hideKeyboard(this)
                validateAndSubmit()
            }
            R.id.btn_input -> {
                // The code field is enabled here, and handleResultResponse refocuses it after a
                // failed reply only while it is enabled.
                identifying_code.setEnabled(true)
                identifying_code.requestFocus()
            }
        }
    }

    /**
     * Checks the code, then the password, then the confirmation, stopping at the first failure
     * with an error on that field and focus moved to it. An empty field gets the required message
     * and a wrong non-empty one a specific message. For example, a code of 1234 has length 4 and
     * is not empty, so it gets the six-length message, while an empty code gets the required
     * message. Only after all three pass does it check connectivity and post the request.
     */
    fun validateAndSubmit() {
        smsCode = identifying_code.getText().toString()
        var errorResId = R.string.nw_error_field_required
        if (smsCode.length != 6) {
            if (smsCode.isNotEmpty()) {
                errorResId = R.string.nw_error_field_required_SixLength
            }
            identifying_code.error = getString(errorResId)
            identifying_code.clearFocus()
            identifying_code.requestFocus()
            return
        }
        val newPwd = editNewPassword.text.toString()
        if (newPwd.length != 6) {
            if (newPwd.isNotEmpty()) {
                errorResId = R.string.nw_error_field_required_SixLength
            }
            editNewPassword.error = getString(errorResId)
            editNewPassword.clearFocus()
            editNewPassword.requestFocus()
            return
        }
        // Each earlier check returns on failure, so reaching here means the code and password both
        // have six characters; the confirmation check starts again from the required message.
        errorResId = R.string.nw_error_field_required
        val newPwdConfirm = editNewPasswordConfirm.text.toString()
        // An empty confirmation never equals a six-character password, so it fails here with the
        // required message; a non-empty mismatch gets the confirm-password message.
        if (newPwd != newPwdConfirm) {
            if (newPwdConfirm.isNotEmpty()) {
                errorResId = R.string.nw_error_field_required_confirm_password
            }
            editNewPasswordConfirm.error = getString(errorResId)
            editNewPasswordConfirm.clearFocus()
            // The mismatched text is selected when focus returns, so typing replaces it.
            editNewPasswordConfirm.setSelectAllOnFocus(true)
            editNewPasswordConfirm.requestFocus()
            return
        }
        FragmentUtils.hideKeyboard(this)
        if (!ValidationUtils.isNetworkAvailable(context)) {
            FragmentUtils.showMessage(this, getString(R.string.networkError_Text))
        } else {
            // Phone and password both pass through NavHelper.encode before sending, while the SMS
            // code is sent as typed.
            val phoneNum = NavHelper.encode(phoneNumber)
            val newPwdEncode = NavHelper.encode(newPwd)

            val intentTypeForward = arguments?.getString("Intent_To_Type_Forward")
            val updateUrl: String = String.format("https://%s/nwhs/updatePwd", AppUtils.getHost())
            // The last argument is true for every forward type except WEBVIEW, including when the
            // argument is missing.
            val updateParams = AppUtils.buildPasswordParams(phoneNum, newPwdEncode, smsCode, "WEBVIEW" != intentTypeForward)
            val service = ApiRequest(context)
            service.post(updateUrl, true, updateParams, object : ApiCallbacks.ResponseCallback {
                override fun onSuccess(response: Any?) {
                    // A null response is ignored and never reaches handleResultResponse.
                    val responseDTO = response as ResponseDTO?
                    responseDTO?.let { handleResultResponse(it) }
                }

                override fun onError(response: ApiCallbacks.ApiResponse, e: Exception?) {
                    // The server message is preferred and the exception message is the fallback;
                    // when the response message is empty and there is no exception, nothing is
                    // shown.
                    var msg = response.message
                    if (msg.isNullOrEmpty()) {
                        if (e == null) {
                            return
                        }
                        msg = e.message
                    }
                    FragmentUtils.showError(this@ResetPasswordFragment, msg)
                }
            })
        }
    }

    private fun handleResultResponse(responseDTO: ResponseDTO) {
        AppUtils.logDebug(logTag, "handleResultResponse=>$responseDTO")
        // The reply arrives asynchronously, so the fragment may already be gone; in that case the
        // reply is only logged.
        if (FragmentUtils.isUnavailable(this)) {
            AppUtils.logDebug(logTag, "handleResultResponse=>Do nothing, isActive=false")
            return
        }
        val code = responseDTO.responseCode.toString()
        val msg = responseDTO.responseMessage
        // The response code is compared as text with ResourceUtils.responseCodeString(1). Any
        // other code counts as a failure and shows the server's message.
        if (ResourceUtils.responseCodeString(1) != code) {
            FragmentUtils.showMessage(this, msg)
            if (identifying_code.isEnabled()) {
                identifying_code.requestFocus()
            }
            return
        }
        val fromWhere = arguments?.getString("Intent_To_Type_Forward")
        AppUtils.logInfo("fromWhere: $fromWhere")
        if ("WEBVIEW" == fromWhere) {
            // The stored password is replaced only when the reset phone matches the saved phone.
            // The confirm field is read here, and after validation it equals the new password.
            if (phoneNumber == PrefsManager.getInstance().phone) {
                val newPwdEncode = NavHelper.encode(editNewPasswordConfirm.getText().toString())
                PrefsManager.getInstance().setPassword(newPwdEncode)
                AppUtils.logInfo("fromWhere: update password")
            }
            arguments?.getString("INTENT_CONTENT_DATA_2")?.let {
                AppUtils.logInfo("fromWhere: redirect back: $it")
                val navController = NavHelper.navController(this@ResetPasswordFragment)
                val bundle = Bundle()
                bundle.putString("URL", it)
                // Open the page as single top, clearing the stack down to the graph's start destination
                val startDestinationId = NavHelper.navController(this@ResetPasswordFragment).graph.findStartDestination().id
                val navOptions = NavOptions.Builder().setLaunchSingleTop(true).setPopUpTo(startDestinationId, false).build()
                navController.navigate(R.id.nav_webview, bundle, navOptions)
                return
            }
            // Without a redirect URL, the WEBVIEW flow simply returns to the previous screen.
            NavHelper.navController(this).popBackStack()
        } else {
            // For non-WEBVIEW callers the stored password is set to an empty string rather than
            // the new one, the screen is popped, and then the success dialog is shown.
            PrefsManager.getInstance().setPassword("")
            FragmentUtils.navController(this).popBackStack()
            DialogUtils.showConfirm(
                    context,
                    getString(R.string.nw_reset_pwd_success),
                    PositiveClickListener(this, 7), NegativeClickListener(this, 3)
            ).show()
        }
    }

    /**
     * Reuses the fragment's own arguments bundle when present, so the added phone and code keys
     * also change what arguments returns afterwards.
     */
    fun navigateToPersonalInfo() {
        val bundle = arguments ?: Bundle();
        bundle.putString("INTENT_PHONE", phoneNumber)
        bundle.putString("INTENT_ACTCODE", smsCode)
        NavHelper.navController(this).navigate(R.id.nav_personal_info, bundle)
    }
}
