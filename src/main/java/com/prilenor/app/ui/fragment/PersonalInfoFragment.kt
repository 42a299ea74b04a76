/*
 * Loads and edits a user's contact phone number and e-mail address. The phone number and an
 * activation code arrive as fragment arguments, and in onActivityCreated they are sent to the
 * server. A successful reply fills the two fields and remembers the account. The confirm button
 * runs submitUpdate, which checks the phone, the e-mail format, the matching confirmation and the
 * network in that order, then posts the update with the stored phone, account and code. The update
 * reply produces either an alert or a dialog. A reply that arrives while the fragment is
 * unavailable is only logged.
 */
package com.prilenor.app.ui.fragment

import clicks.ActionClickListener
import common.ResourceUtils
import dialogs.DialogUtils
import helpers.EditorDoneListener
import helpers.FragmentUtils
import http.ApiCallbacks
import http.ApiRequest
import listeners.DialogCancelListener
import listeners.DialogClickListener
import locale.LocaleUtil
import nav.NavHelper
import tools.AppUtils
import validation.ValidationUtils

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.prilenor.app.NWApplication
import com.prilenor.app.R
import com.prilenor.app.http.json.bean.PersonalBean
import com.prilenor.app.http.json.dto.ResponseDTO

import java.util.regex.Pattern

/**
 * Logic for fragment_personal_info.xml
 *
 */
class PersonalInfoFragment : Fragment(), View.OnClickListener {
    private val TAG = "PersonalInfoFragment"
    private lateinit var mView: View
    private lateinit var editContactNumber: EditText
    private lateinit var editEmail: EditText
    private lateinit var editConfirmEmail: EditText
    /**
     * phoneNumber and actCode come from the arguments, and account comes from the load reply. All
     * three are sent again by submitUpdate, so account stays null if the load did not succeed.
     */
    private var phoneNumber: String? = null
    private var actCode: String? = null
    private var account: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mView = inflater.inflate(R.layout.fragment_personal_info, container, false)
        return mView
    }

    override fun onResume() {
        super.onResume()

        // Reads back the title text that onViewCreated placed in the header.
        val view = getView()
        var txtTitle: TextView? = null
        if (view != null) {
            txtTitle = view.findViewById(R.id.txt_navigation_title)
        }
        FragmentUtils.setScreenTitle(this, txtTitle?.text.toString())
    }

    override fun onViewCreated(view: View, inState: Bundle?) {
        super.onViewCreated(view, inState)
        val btnBack = view.findViewById<View>(R.id.btn_back_left_arrow)
        btnBack.setOnClickListener(ActionClickListener(this, 22))
        val txtTitle = view.findViewById<TextView>(R.id.txt_navigation_title)
        txtTitle.text = getString(R.string.nw_update_contact_information)

        editContactNumber = mView.findViewById(R.id.edit_contact_number)
        editEmail = mView.findViewById(R.id.edit_email)
        editConfirmEmail = mView.findViewById(R.id.edit_confirm_email)

        val btnActivate = mView.findViewById<View>(R.id.btn_reset_confirm)
        btnActivate.setOnClickListener(this)
        editContactNumber.onFocusChangeListener = FragmentUtils.focusListener(this)
        editEmail.onFocusChangeListener = FragmentUtils.focusListener(this)
        editConfirmEmail.onFocusChangeListener = FragmentUtils.focusListener(this)
        // The confirm-email field gets its own editor-action listener in addition to the focus
        // listener.
        editConfirmEmail.setOnEditorActionListener(EditorDoneListener(this, 1))
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val bundle = arguments
        phoneNumber = bundle?.getString("INTENT_PHONE")
        actCode = bundle?.getString("INTENT_ACTCODE")
        // Only the phone number passes through NavHelper.encode; actCode is inserted as it is.
        // lang follows the app's locale, and devicetype is a fixed value.
        val parameter = NavHelper.encode(phoneNumber)
        val url = String.format("https://%s/nwhs/getPersonalInfo", AppUtils.host())
        val reqParamStr = String.format("phone=%s&actCode=%s&lang=%s&devicetype=2", parameter, actCode, LocaleUtil.languageCode(NWApplication.instance))
        ApiRequest(context).send(url, true, reqParamStr, loadListener)
    }

    private val loadListener: ApiCallbacks.ResponseCallback = object : ApiCallbacks.ResponseCallback {

        // Falls back to the exception's message when the server's message is empty.
        override fun onError(response: ApiCallbacks.ApiResponse, e: Exception) {
            var message = response.message
            if (message.isNullOrEmpty()) {
                message = e.message
            }
            FragmentUtils.showMessage(this@PersonalInfoFragment, message)
        }

        override fun onSuccess(`object`: Any?) {
            val bean = `object` as PersonalBean?
            if (bean != null) {
                val responseDTO = bean.responseDTO
                val logContent = "HS_ClientLoginReq_Response=>$responseDTO"
                AppUtils.log(TAG, logContent)
                // Checked before any view is touched, since the fields may no longer exist.
                if (FragmentUtils.isUnavailable(this@PersonalInfoFragment)) {
                    AppUtils.log(TAG, "HS_ClientLoginReq_Response=>Do nothing, isActive=false")
                    return
                }
                val responseCode = responseDTO.responseCode.toString()
                val message = responseDTO.responseMessage
                // A non-success code shows the server message as an alert and leaves the fields
                // unchanged.
                if (ResourceUtils.responseCode(1) != responseCode) {
                    FragmentUtils.showAlert(this@PersonalInfoFragment, message)
                    return
                }
                val personal = bean.personal
                // A missing personal record leaves both fields and account as they were.
                if (personal != null) {
                    editContactNumber.setText(personal.contactNo)
                    editEmail.setText(personal.email)
                    account = personal.account
                }
            }
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.btn_reset_confirm) {
            FragmentUtils.hideKeyboard(this@PersonalInfoFragment)
            // submit change to server
            submitUpdate()
        }
    }

    private fun submitUpdate() {
        val contactNum = editContactNumber.text.toString()
        // The length must be exactly eight characters; the characters themselves are not checked
        // here. clearFocus followed by requestFocus moves focus back to the field even if it
        // already had focus.
        if (contactNum.length != 8) {
            editContactNumber.error = getString(R.string.nw_enter_correct_phone)
            editContactNumber.clearFocus()
            editContactNumber.requestFocus()
            return
        }
        val email = editEmail.text.toString()
        // An empty e-mail skips these checks and reaches the e-mail error at the end, so the
        // e-mail is required.
        if (!TextUtils.isEmpty(email)) {
            val pattern = Pattern.compile("^([a-zA-Z0-9_\\-\\.\\+]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,}|[0-9]{1,3})(\\]?)$")
            val matcher = pattern.matcher(email)
            if (matcher.matches()) {
                val confirmEmail = editConfirmEmail.text.toString()
                // On a mismatch, select-all-on-focus makes retyping replace the whole
                // confirmation.
                if (email != confirmEmail) {
                    editConfirmEmail.error = getString(R.string.nw_email_not_matched)
                    editConfirmEmail.clearFocus()
                    editConfirmEmail.setSelectAllOnFocus(true)
                    editConfirmEmail.requestFocus()
                } else {
                    FragmentUtils.hideKeyboard(this@PersonalInfoFragment)
                    if (!ValidationUtils.isNetworkAvailable(context)) {
                        FragmentUtils.showAlert(this@PersonalInfoFragment, getString(R.string.networkError_Text))
                        return
                    }
                    val parameter = NavHelper.encode(phoneNumber)
                    val url = String.format("https://%s/nwhs/updatePersonalInfo", AppUtils.host())
                    // confirmEmail equals email at this point, so either could be sent.
                    val reqParamStr = AppUtils.updateParams(parameter, account, actCode, contactNum, confirmEmail)
                    ApiRequest(context).send(url, true, reqParamStr, updateListener)
                }

                // Ends every path that follows a well-formed e-mail, so the e-mail error below is
                // skipped for them.
                return
            }
        }
        // empty or malformed e-mail
        editEmail.error = getString(R.string.nw_enter_correct_email)
        editEmail.clearFocus()
        editEmail.requestFocus()
    }

    private val updateListener: ApiCallbacks.ResponseCallback = object : ApiCallbacks.ResponseCallback {

        override fun onError(response: ApiCallbacks.ApiResponse, e: Exception) {
            // The failure dialog uses the same two listeners as the success dialog; only the text
            // differs.
            val listener = DialogClickListener(this@PersonalInfoFragment, 5)
            val cancelListener = DialogCancelListener(this@PersonalInfoFragment, 3)
            DialogUtils.buildDialog(context, getString(R.string.nw_failed_to_update), listener, cancelListener).show()
        }

        override fun onSuccess(`object`: Any?) {
            val responseDTO = `object` as ResponseDTO?
            if (responseDTO != null) {
                val responseCode = responseDTO.responseCode.toString()
                val responseMessage = responseDTO.responseMessage
                val logContent = "HS_ClientLoginReq_Response=>$responseDTO"
                AppUtils.log(TAG, logContent)
                // Same unavailability guard as in the load reply.
                if (FragmentUtils.isUnavailable(this@PersonalInfoFragment)) {
                    AppUtils.log(TAG, "HS_ClientLoginReq_Response=>Do nothing, isActive=false")
                    return
                }
                if (ResourceUtils.responseCode(1) != responseCode) {
                    FragmentUtils.showAlert(this@PersonalInfoFragment, responseMessage)
                    return
                }
                // Success shows a confirmation dialog instead of an alert.
                val listener = DialogClickListener(this@PersonalInfoFragment, 5)
                val cancelListener = DialogCancelListener(this@PersonalInfoFragment, 3)
                DialogUtils.buildDialog(context, getString(R.string.nw_update_contact_success), listener, cancelListener).show()
            }
        }
    }
}
