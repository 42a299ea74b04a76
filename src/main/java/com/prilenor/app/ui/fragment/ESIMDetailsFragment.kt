/*
 * Shows the details of one eSIM and, when its status allows, fetches an activation code from the
 * server and turns it into a QR image. Setup runs in lifecycle order: onCreateView stores the root
 * view, onViewCreated binds the widgets and click listeners, and onActivityCreated fills them from
 * the "isAdd" and "enquiry" arguments and may start the request. activationCodeCallback then fills
 * activationCode and qrBitmap, which the copy and share buttons read. changeSimCallback handles
 * change-SIM responses in the same code-driven way, ending in a waiting-for-SMS dialog on success.
 */
package com.prilenor.app.ui.fragment

import common.ResourceUtils

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.EventBus

import com.prilenor.app.R
import com.prilenor.app.http.json.bean.ActCodeBean
import com.prilenor.app.http.json.bean.ChangeSIMBean
import com.prilenor.app.http.json.dto.EnquiryDetails

import event.NavigationEvent
import extension.FragmentUtils
import helper.AppUtils
import http.ApiCallbacks
import http.ApiRequest
import listener.BackClickListener
import listener.DisableConfirmListener
import listener.WaitingSmsListener
import nav.NavHelper
import tools.DialogUtils
import tools.ImagePicker
import tools.QrCodeGenerator

/**
 * Acts as its own click listener, so the copy, share, re-download and replace buttons all go
 * through onClick and are told apart by view id.
 */
class ESIMDetailsFragment : Fragment(), View.OnClickListener {
    companion object {
        const val defaultRequestCode = 0
    }

    /**
     * Set in onCreateView, and every widget lookup goes through it, so touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mView: View
    private lateinit var phoneNumberTxt: TextView
    private lateinit var statusTxt: TextView
    private lateinit var esimAliasTxt: TextView
    private lateinit var watchEidTxt: TextView
    private lateinit var qrCodeImage: ImageView
    private lateinit var esimPleaseScanTxt: TextView

    /**
     * Assigned in onActivityCreated from the "enquiry" argument; the replace button later reads
     * its eid and iccid from here.
     */
    lateinit var enquiryDetails: EnquiryDetails
    /**
     * Stays null until a successful activation code response, so sharing before then does nothing.
     */
    private var qrBitmap: Bitmap? = null
    /**
     * Holds the code from the last successful response and is what the copy button puts on the
     * clipboard; it is null before that.
     */
    private var activationCode: String? = null

    private fun shareQrCode() {
        try {
            qrBitmap?.let {
                // Passes null title and description, and the result is a content URI string that
                // is then parsed back into a Uri.
                val b = MediaStore.Images.Media.insertImage(activity?.contentResolver, it, null, null)
                val uri = Uri.parse(b)
                startActivity(Intent().apply {
                    this.action = Intent.ACTION_SEND
                    this.putExtra(Intent.EXTRA_STREAM, uri)
                    this.type = "image/*"
                }.let { i ->
                    Intent.createChooser(i, getString(R.string.esim_share), null)
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs after onViewCreated, so the lateinit widgets are already bound here. It needs the
     * "enquiry" argument, because a missing one fails the non-null cast below.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // QR code display differs depending on whether we came from the add screen or not
        val isAdd = arguments?.getBoolean("isAdd", true) ?: true
        // "isAdd" defaults to true, both when the key is absent and when there are no arguments at
        // all.
        if (isAdd) {
            esimPleaseScanTxt.text = getString(R.string.esim_please_scanqrcode)
            mView.findViewById<View>(R.id.redwon_layout).visibility = View.GONE
            // Replaces the image's layout params outright, so only gravity and bottom margin stay
            // from this block. For example, 20dp becomes 40px on a density of 2.0.
            qrCodeImage.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                this.gravity = Gravity.CENTER_HORIZONTAL
                this.bottomMargin = dpToPx(20)
            }
        } else {
            esimPleaseScanTxt.text = getString(R.string.esim_not_downloaded_esim)
            mView.findViewById<View>(R.id.redwon_layout).visibility = View.VISIBLE
            qrCodeImage.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                this.gravity = Gravity.CENTER_HORIZONTAL
                this.bottomMargin = dpToPx(0)
            }
        }

        // display phone number
        phoneNumberTxt.text = FragmentUtils.getUser(this).getPhoneNumber()

        // the "enquiry" argument carries the ICCID and EID of the device
        enquiryDetails = arguments?.getSerializable("enquiry") as EnquiryDetails

        // retrieve detail and populate into view
        enquiryDetails.let {
            // The status string decides below whether an activation code is requested at all.
            val sts = it.status
            statusTxt.text = sts
            esimAliasTxt.text = it.nickname
            // show only the last 8 characters of a long EID
            val eid = it.eid
            // With a 20-character EID, only "...." plus its last 8 characters are shown. An EID of
            // 8 characters or fewer, or null, is shown unchanged.
            if (eid != null && eid.length > 8) {
                val s = eid.substring(eid.length - 8)
                watchEidTxt.text = "....$s"
            } else {
                watchEidTxt.text = eid
            }

            // the activation code is only requested for connected/normal statuses, except for rate plan MRP0001622
            if (it.ratePlanCode != "MRP0001622" && (sts == "已連結" || sts == "已連接" || sts == "連接" || sts == "正常" || sts == "可用" || sts == "Connected" || sts == "Connect" || sts == "Normal" || sts == "Usable")) {
                // The reply arrives in activationCodeCallback, which fills the copy layout and the
                // QR image. The JSON body comes from the login info and the EID.
                esimPleaseScanTxt.visibility = View.VISIBLE

                // The host comes from AppUtils at call time, and only the path is fixed.
                val url = String.format("https://%s/nwhs/getEsimActCode", AppUtils.getHost())
                val eid2 = it.eid
                val jsonParam = AppUtils.buildActCodeParams(FragmentUtils.getLoginInfo(this), eid2)
                ApiRequest(this.activity).request(url, true, jsonParam, activationCodeCallback)
            } else {
                // With no code requested, the copy controls and the scan prompt are hidden, so
                // there is nothing to copy or scan.
                mView.findViewById<View>(R.id.copy_layout).visibility = View.GONE
                esimPleaseScanTxt.visibility = View.GONE
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.copy_btn -> {
                // The toast appears before the clip is set, and it appears even when
                // activationCode is still null.
                Toast.makeText(context, getString(R.string.esim_copy_success), Toast.LENGTH_LONG).show()
                // Needs an attached activity, because a null result fails the non-null
                // ClipboardManager cast.
                val cmb = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cmb.setPrimaryClip(ClipData.newPlainText("copy", activationCode))
            }

            R.id.share_btn ->
                // share the QR code
                // below Android 10 the storage permission is requested first
                if (Build.VERSION.SDK_INT < 29) {
                    // The callback receives whether the permission was granted. On denial nothing
                    // happens and no message is shown.
                    ImagePicker.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                        if (it) {
                            shareQrCode()
                        }
                    }
                } else {
                    // From API 29 on, the MediaStore insert is done without asking for this
                    // storage permission.
                    shareQrCode()
                }

            // Only the confirm button has a listener (DisableConfirmListener), and cancel just
            // closes the dialog.
            R.id.redown_btn ->
                // confirm before re-downloading
                DialogUtils.showConfirmDialog(
                    context,
                    getString(R.string.nw_prompt),
                    getString(R.string.esim_will_be_disable),
                    getString(R.string.nw_cancel),
                    null,
                    getString(R.string.nw_space_confirm),
                    DisableConfirmListener(this, 6)
                )

            // Sends "isChange", "eid" and "iccid" to the add screen, which reads them to run in
            // change mode.
            R.id.replace_btn ->
                // open the add screen in change mode for this eSIM
                with(Bundle()) {
                    this.putBoolean("isChange", true)
                    this.putString("eid", enquiryDetails.eid)
                    this.putString("iccid", enquiryDetails.iccid)
                    NavHelper.findNavController(this@ESIMDetailsFragment).navigate(R.id.nav_esim_add, this, null)
                }
        }
    }

    /**
     * Keeps the inflated root in mView for the later lookups in onViewCreated and the callbacks.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_esim_details, container, false).also { mView = it }
    }

    override fun onResume() {
        super.onResume()
        // Updates the page label each time the fragment resumes, using the current navigation
        // destination's label.
        FragmentUtils.setPageLabel(this, NavHelper.findNavController(this).currentDestination?.label.toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // BackClickListener handles the back arrow, and the title comes from the current nav
        // destination.
        view.findViewById<View>(R.id.btn_back_left_arrow).setOnClickListener(BackClickListener(this, 15))
        // set current active screen
        val currentScreen = NavHelper.findNavController(this).currentDestination
        FragmentUtils.setTitle(this, currentScreen?.label)

        // elements of UI
        phoneNumberTxt = mView.findViewById(R.id.phone_number_txt)
        // These bindings must run before onActivityCreated, which writes to these views.
        statusTxt = mView.findViewById(R.id.status_txt)
        esimAliasTxt = mView.findViewById(R.id.esim_alias_txt)
        watchEidTxt = mView.findViewById(R.id.watch_eid_txt)
        qrCodeImage = mView.findViewById(R.id.arcode_img)
        esimPleaseScanTxt = mView.findViewById(R.id.esim_please_scanqrcode_text)

        // All four buttons share this fragment as listener and are dispatched in onClick.
        mView.findViewById<View>(R.id.copy_btn).setOnClickListener(this)
        mView.findViewById<View>(R.id.share_btn).setOnClickListener(this)
        mView.findViewById<View>(R.id.redown_btn).setOnClickListener(this)
        mView.findViewById<View>(R.id.replace_btn).setOnClickListener(this)
    }

    /**
     * Handles the reply to the getEsimActCode request made in onActivityCreated.
     */
    private val activationCodeCallback = object : ApiCallbacks.ResponseCallback {
        override fun onFailure(response: ApiCallbacks.ApiResponse, e: Exception) {
            // Shows the server's message, or the exception's message when the server's is null or
            // empty.
            FragmentUtils.showMessage(
                this@ESIMDetailsFragment,
                response.message.let { errorMessage ->
                    if (errorMessage.isNullOrEmpty()) {
                        e.message
                    } else {
                        errorMessage
                    }
                }
            )
        }

        // Compares the response code, as a string, with ResourceUtils codes 1 and 9; any other
        // code is treated as an error.
        override fun onSuccess(result: Any?) {
            (result as ActCodeBean?)?.let {
                // get response and also diagnose what it means for the QR Code
                val rspCode = it.responseDTO.responseCode.toString()
                val rspMsg = it.responseDTO.responseMessage
                // When FragmentUtils.isUnavailable reports true, the response is dropped without
                // touching any views.
                if (!FragmentUtils.isUnavailable(this@ESIMDetailsFragment)) {
                    when {
                        // normal; activation ready: has code and copy, share buttons visible
                        ResourceUtils.responseCode(1) == rspCode -> {
                            // If actCodeDTO is null, code 1 changes nothing on screen.
                            it.actCodeDTO?.let { code ->
                                // populate the codes and display image in screen; enable copy/share buttons
                                mView.findViewById<View>(R.id.copy_layout).visibility = View.VISIBLE
                                activationCode = code.activationCode
                                // make QR code size different depending on prev screen
                                val prev = arguments
                                // The QR is 200dp when "isAdd" is true, missing, or there are no
                                // arguments (null != false), and 140dp only when "isAdd" is false.
                                val qrSize = if (prev?.getBoolean("isAdd", true) != false) dpToPx(200) else dpToPx(140)
                                qrBitmap = QrCodeGenerator.encode(activationCode, qrSize, qrSize)
                                qrCodeImage.setImageBitmap(qrBitmap)
                            }
                        }

                        // post a navigation event for this screen
                        ResourceUtils.responseCode(9) == rspCode -> {
                            // Code 9 posts a NavigationEvent aimed at this details destination
                            // instead of updating the view.
                            EventBus.getDefault().post(
                                NavigationEvent(
                                    null,
                                    R.id.nav_esim_details,
                                    null
                                )
                            )
                        }

                        // otherwise hide copy/share and display the error message
                        else -> {
                            // remove the copy share
                            mView.findViewById<View>(R.id.copy_layout).visibility = View.INVISIBLE
                            // INVISIBLE hides the copy/share buttons but keeps their space, so the
                            // layout does not shift.
                            FragmentUtils.showErrorMessage(this@ESIMDetailsFragment, rspMsg)
                        }
                    }
                }
            }
        }
    } // end activationCallback

    /**
     * Uses the system display metrics and truncates toward zero. For example, 140dp at density
     * 2.625 is 367.5, which becomes 367px.
     */
    private fun dpToPx(dp: Int): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics)
            .toInt()
    }

    /**
     * A public callback for change-SIM requests that follows the same code 1 / code 9 / other
     * dispatch as activationCodeCallback.
     */
    val changeSimCallback = object : ApiCallbacks.ResponseCallback {
        override fun onFailure(response: ApiCallbacks.ApiResponse, e: Exception?) {
            // generic handle error by giving request cause as the error message
            val errorMsg = response.message.let {
                if (it.isNullOrEmpty()) {
                    // When the server message is empty and there is no exception, it returns early
                    // and shows nothing.
                    if (e == null) return
                    e.message
                } else {
                    it
                }
            }
            FragmentUtils.showMessage(this@ESIMDetailsFragment, errorMsg)
        }

        override fun onSuccess(result: Any?) {
            // perform actions based on response code
            (result as ChangeSIMBean?)?.let {
                val rspCode = it.responseDTO.responseCode.toString()
                val rspMsg = it.responseDTO.responseMessage
                if (!FragmentUtils.isUnavailable(this@ESIMDetailsFragment)) {
                    when {
                        // success: show the waiting-for-SMS dialog
                        ResourceUtils.responseCode(1) == rspCode -> {
                            // A code 1 response opens a message dialog whose action is handled by
                            // WaitingSmsListener.
                            DialogUtils.createMessageDialog(
                                this@ESIMDetailsFragment.context,
                                getString(R.string.esim_waiting_for_sms_two),
                                WaitingSmsListener(this@ESIMDetailsFragment, 3),
                                true
                            ).show()
                        }

                        // post a navigation event for this screen
                        ResourceUtils.responseCode(9) == rspCode -> {
                            EventBus.getDefault().post(
                                NavigationEvent(
                                    null,
                                    R.id.nav_esim_details,
                                    null
                                )
                            )
                        }

                        // otherwise display the error message
                        else -> {
                            // Unlike the activation callback, this path uses showMessage and
                            // leaves the copy layout as it is.
                            FragmentUtils.showMessage(this@ESIMDetailsFragment, rspMsg)
                        }
                    }
                }

            }
        }
    }
}
