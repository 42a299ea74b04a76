/*
 * Shows a dialog that collects a phone number and a six-character CID and requests an activation
 * code from the server's getActCode endpoint. The argument INTENT_CONTENT_ACTCODE_TYPE drives the
 * flow. With "firstlogin" the dialog shows first-login wording. With "ForcePasswordChange" the
 * phone field is locked and back pops to the graph's start destination. The type is also sent with
 * the request. onCreateView binds the lateinit views, so it must run before onActivityCreated,
 * which fills them in. The send button runs submitResetRequest; on a success code the dialog
 * dismisses and navigates to the reset-password screen with the phone number.
 */
package com.prilenor.app.ui.dialog

import common.ResourceUtils

import api.ApiRequest
import api.ApiCallbacks

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.fragment.findNavController

import com.prilenor.app.R
import com.prilenor.app.http.json.dto.ResponseDTO
import com.prilenor.app.ui.MainActivity
import com.prilenor.app.ui.fragment.closeDrawerIfOpen

import fragments.FragmentUtils

import listener.EditorActionHandler

import display.ScreenUtils

import helper.AppUtils

import validation.ValidationUtils

import event.NavigationEvent

import org.greenrobot.eventbus.EventBus

class ForgetPwdDialogFragment : DialogFragment(), View.OnClickListener {

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }

    /**
     * Bound in onCreateView; reading any of these earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var editCId: EditText
    lateinit var editPhone: EditText
    lateinit var txtTitle: TextView
    lateinit var txtRemark: TextView

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val bundle = arguments

        // Any type other than "firstlogin", including null, gets the forgot-password texts below.
        val actcodeType = bundle?.getString("INTENT_CONTENT_ACTCODE_TYPE")
        val inputPhone = arguments?.getString("INTENT_CONTENT_DATA_1")

        if ("firstlogin" == actcodeType) {
            txtTitle.setText(R.string.nw_actLogin_first_login_title)
            txtRemark.setText(R.string.nw_actLogin_first_login_tips)
            editPhone.setHint(R.string.nw_actLogin_first_label_phone)
        } else {
            txtTitle.setText(R.string.nw_actLogin_forget_reset_password)
            txtRemark.setText(R.string.nw_actLogin_forget_tips)
            editPhone.setHint(R.string.nw_actLogin_forget_label_phone)
        }

        // Prefills the caller's number and puts the cursor after its last character; a null
        // argument leaves the field empty.
        editPhone.setText(inputPhone)
        editPhone.setSelection(editPhone.text.length)

        // On a forced change the prefilled number is fixed, so only the CID can be entered.
        if (actcodeType == "ForcePasswordChange") editPhone.isEnabled = false
    }

    override fun onClick(v: View?) {
        val eId = v?.id
        if (eId == R.id.btn_back_left_arrow) {
            FragmentUtils.hideKeyboard(this)
            dismiss()

            val eventBus = EventBus.getDefault()
            // Posts the caller's serialized event if one was supplied, otherwise an empty
            // NavigationEvent, so an event is posted on every back press.
            val obj = arguments?.getSerializable("INTENT_CONTENT_DATA") ?: NavigationEvent(null)
            eventBus.post(obj)

            // On a forced password change, going back pops to the graph's start destination.
            if ("ForcePasswordChange" == arguments?.getString("INTENT_CONTENT_ACTCODE_TYPE")) {
                val navController = findNavController()
                // inclusive=false keeps the start destination itself and removes everything above
                // it.
                navController.popBackStack(findNavController().graph.findStartDestination().id, false)
            }
        } else if (eId == R.id.btn_forgetSendSMS) {
            submitResetRequest()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.nw_forget_password_fragment, container, false)

        editCId = view.findViewById(R.id.edit_forgetCID)
        editPhone = view.findViewById(R.id.edit_forgetPhone)
        txtTitle = view.findViewById(R.id.txt_reset_title)
        txtRemark = view.findViewById(R.id.txt_reset_remark)

        // Caps input at 8 characters; with the minimum-length check in submitResetRequest, the
        // phone must be exactly 8 long.
        editPhone.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(8))

        editCId.setOnEditorActionListener(EditorActionHandler(this, 1))

        view.findViewById<View>(R.id.btn_back_left_arrow).setOnClickListener(this)
        view.findViewById<View>(R.id.btn_forgetSendSMS).setOnClickListener(this)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        FragmentUtils.hideKeyboard(this)
    }

    override fun onStart() {
        super.onStart()

        // Full width and 90% of screen height, e.g. a 2000 px screen gives 1800 px; outside taps
        // are ignored.
        val params = dialog?.window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = (ScreenUtils.screenHeight() * 0.9).toInt()
        dialog?.window?.attributes = params
        dialog?.setCanceledOnTouchOutside(false)
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, focusing that field: phone
     * passes isValidInput, phone is at least 8 long, CID passes isValidInput, CID is exactly 6
     * long, then network. For example, "1234567" fails with the phone error, while "12345678" with
     * CID "12345" fails on the CID. Only when all checks pass is the request sent.
     */
    fun submitResetRequest() {

        val phone = editPhone.text.toString()
        val cId = editCId.text.toString()

        if (!ValidationUtils.isValidInput(phone)) {
            // No error text is set here; clearing and requesting focus moves the cursor back onto
            // the field.
            editPhone.clearFocus()
            editPhone.requestFocus()
            return
        } else {
            // The phone number needs at least 8 digits.
            if (phone.length < 8) {
                editPhone.error = getString(R.string.nw_error_field_required_Phone)
                editPhone.clearFocus()
                editPhone.requestFocus()
                return
            }

            if (!ValidationUtils.isValidInput(cId)) {
                editCId.clearFocus()
                editCId.requestFocus()
                return
            } else {
                if (cId.length != 6) {
                    editCId.error = getString(R.string.nw_error_field_required_CID)
                    editCId.clearFocus()
                    editCId.requestFocus()
                    return
                }
                FragmentUtils.hideKeyboard(this)

                if (!ValidationUtils.isNetworkAvailable(context)) {
                    FragmentUtils.showToast(this, getString(R.string.networkError_Text))
                    return
                }

                // The URL is built from the current host; the payload carries phone, CID and the
                // actcode type, sent with isEncrypt=true.
                val baseUrl = String.format("https://%s/nwhs/getActCode", AppUtils.getHost())
                val type = arguments?.getString("INTENT_CONTENT_ACTCODE_TYPE")
                val requestObj = AppUtils.buildActCodeRequest(phone, cId, type)
                val callbacks = object : ApiCallbacks.TypedCallback<ResponseDTO> {
                    override fun onError(response: ApiCallbacks.Response, exception: Exception?) {
                        // Prefers the response message; if that is empty and no exception is
                        // given, no toast is shown.
                        var msg: String?
                        if (response.message?.isNotEmpty() == true) {
                            msg = response.message
                        } else {
                            if (exception == null) return
                            msg = exception.message
                        }

                        FragmentUtils.showToast(this@ForgetPwdDialogFragment, msg)
                    }

                    override fun onSuccess(response: ResponseDTO) {
                        AppUtils.log("HS_ForgetPasswordReq_Response=>" + response)
                        val responseCode = response.responseCode.toString()
                        val responseMessage = response.responseMessage
                        // Any code other than codeOf(1) is treated as failure, and only the
                        // server's message is shown.
                        if (ResourceUtils.codeOf(1) != responseCode) {
                            FragmentUtils.showToast(this@ForgetPwdDialogFragment, responseMessage)
                        } else {
                            val activity = activity
                            val mainActivity = activity as? MainActivity
                            mainActivity?.closeDrawerIfOpen()
                            dismiss()

                            // When arguments exist, this writes into the dialog's own argument
                            // bundle, so the bundle passed on holds every original argument plus
                            // the phone.
                            val nextPwdArguments = (arguments ?: Bundle())
                            nextPwdArguments.putString(
                                "INTENT_CONTENT_DATA_1",
                                editPhone.text.toString()
                            )
                            findNavController().navigate(R.id.nav_reset_password, nextPwdArguments, null)
                        }
                    }
                }

                ApiRequest(this.context).request(url = baseUrl, isEncrypt = true, data = requestObj, callbacks = callbacks)
            }
        }
    }
}
