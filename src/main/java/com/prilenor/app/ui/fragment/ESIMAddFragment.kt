/*
 * Lets the user register a new eSIM profile or replace an existing one, switching between the two
 * modes on the "isChange" argument. The lifecycle methods set up the views, title and clickable
 * policy text, then load plan text over HTTP and prefill the EID field from a scanned-code
 * argument. The confirm handler checks the inputs in a fixed order and posts either a
 * create-profile or a change-SIM request. Each request has its own response callback, which opens
 * a waiting dialog, posts a navigation event or shows the server message, depending on the
 * response code.
 */
package com.prilenor.app.ui.fragment

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import org.greenrobot.eventbus.EventBus
import click.ActionClickListener
import com.prilenor.app.NWApplication
import com.prilenor.app.R
import com.prilenor.app.http.dto.ESIM
import com.prilenor.app.http.json.bean.ChangeSIMBean
import com.prilenor.app.http.json.bean.CreateProfileBean
import common.AppUtils
import dialog.DialogUtils
import event.NavigationEvent
import extension.FragmentUtils
import http.ApiCallbacks
import http.ApiRequest
import http2.HttpCallbacks
import http2.HttpRequest
import java.util.regex.Pattern
import listener.WaitForSmsListener
import listener.WaitForSmsThreeListener
import resource.ResourceUtils
import runnable.PostRunnable
import span.PolicySpan

/**
 * {@link Fragment} that used as ESIM add Service.
 */
class ESIMAddFragment : Fragment(), View.OnClickListener {

    /**
     * To hold the instance of {@link View}.
     */
    private lateinit var mView: View

    /**
     * To hold the instance of {@link TextView}.
     */
    private lateinit var phoneNumberTxt: TextView

    /**
     * To hold the instance of {@link EditText} used for get eSIM alias.
     */
    private lateinit var esimAliasEdit: EditText

    /**
     * To hold the instance of {@link EditText} used for get watch EID number.
     */
    private lateinit var watchEIDNumberEdit: EditText

    /**
     * To hold the instance of {@link CheckBox}.
     */
    private lateinit var policyCheckbox: CheckBox

    /**
     * To hold the instance of {@link TextView} used to show the plans.
     */
    private lateinit var planTxt: TextView

    /**
     * To hold the instance of {@link TextView} used to show the service plans.
     */
    private lateinit var servicePlanTxt: TextView

    /**
     * To hold the instance of {@link RelativeLayout}.
     */
    private lateinit var holdLayout: RelativeLayout

    /**
     * To hold the value of isChange used as boolean.
     */
    private var isChange = false
    /**
     * Filled from the tc field of the ESIM bean in the plan-text response from onActivityCreated.
     * It stays null until a response arrives with a non-null bean.
     */
    var tc: String? = null

    /**
     * Tag used for logging.
     */
    private val logTag = "AddESIMFragment"

    /**
     * Constant that defined as NO FLAG.
     */
    companion object {
        const val NO_FLAG = 0
    }

    /**
     * To hold the instance of {@link ResponseCallback}.
     */
    private val createProfileListener = object : ApiCallbacks.ResponseCallback {
        // A non-empty server message wins over the exception text. When the message is empty and
        // there is no exception, the method returns without showing anything.
        override fun onError(response: ApiCallbacks.ApiResponse, exp: Exception?) {
            var message = response.message
            if (message.isNullOrEmpty()) {
                if (exp == null) {
                    return
                }
                message = exp.message
            }
            FragmentUtils.showError(this@ESIMAddFragment, message)
        }

        override fun onSuccess(bean: Any?) {
            // The "as" cast throws ClassCastException if a non-null bean of another type arrives,
            // so the request must be paired with a parser that yields CreateProfileBean.
            val createProfileBean = bean as CreateProfileBean?
            if (createProfileBean != null) {
                val fragment = this@ESIMAddFragment
                val respCode = createProfileBean.responseDTO.responseCode.toString()
                val respMsg = createProfileBean.responseDTO.responseMessage

                // Results that arrive while the fragment is hidden are dropped, so no dialog or
                // message appears.
                if (!fragment.isHidden) {
                    // Code 1 opens a cancelable waiting-for-SMS dialog, and code 9 posts a
                    // navigation event naming the add screen. Any other code only shows the
                    // server's message.
                    if (ResourceUtils.getCodeString(1) == respCode) {
                        DialogUtils.createDialog(fragment.context, fragment.getString(R.string.esim_waiting_for_sms), WaitForSmsListener(fragment, 2), true).show()
                    } else if (ResourceUtils.getCodeString(9) == respCode) {
                        EventBus.getDefault().post(NavigationEvent(null, R.id.nav_esim_add, null, null))
                    } else {
                        FragmentUtils.showMessage(fragment, respMsg)
                    }
                }
            }
        }
    }

    /**
     * To hold the instance of {@link ResponseCallback}.
     */
    private val changeSimListener = object : ApiCallbacks.ResponseCallback {
        // Same fallback as the create-profile callback: the server message first, then the
        // exception message, otherwise nothing.
        override fun onError(response: ApiCallbacks.ApiResponse, exp: Exception?) {
            var message = response.message
            if (message.isNullOrEmpty()) {
                if (exp == null)
                    return
                message = exp.message
            }
            FragmentUtils.showError(this@ESIMAddFragment, message)
        }

        override fun onSuccess(bean: Any?) {
            val changeSimBean = bean as ChangeSIMBean?
            if (changeSimBean != null) {
                val fragment = this@ESIMAddFragment
                val respCode = changeSimBean.responseDTO.responseCode.toString()
                val respMsg = changeSimBean.responseDTO.responseMessage

                // This callback checks FragmentUtils.isUnavailable, while the create-profile
                // callback checks isHidden.
                if (!FragmentUtils.isUnavailable(fragment)) {
                    if (ResourceUtils.getCodeString(1) == respCode) {
                        // Uses the "three" waiting text and WaitForSmsThreeListener with 9, where
                        // the create-profile path uses WaitForSmsListener with 2.
                        DialogUtils.createDialog(fragment.context, fragment.getString(R.string.esim_waiting_for_sms_three), WaitForSmsThreeListener(fragment, 9), true).show()
                    } else if (ResourceUtils.getCodeString(9) == respCode) {
                        EventBus.getDefault().post(NavigationEvent(null, R.id.nav_esim_add, null, null))
                    } else {
                        FragmentUtils.showMessage(fragment, respMsg)
                    }
                }
            }
        }
    }

    /**
     * This will return the instance of inflate view.
     * @param inflater      {@link LayoutInflater}
     * @param container     {@link ViewGroup}
     * @param savedInstanceState {@link Bundle}
     *
     * @return View
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Sets the soft input mode on the whole activity window, so the keyboard pans the screen
        // rather than resizing it. The mode stays in effect after this fragment is gone.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        mView = inflater.inflate(R.layout.fragment_esim_add, container, false)
        return mView
    }

    /**
     * This will be called when onResume() is called.
     */
    override fun onResume() {
        super.onResume()
        // Computed again on each resume from the same "isChange" argument that onViewCreated uses,
        // so both titles stay in step.
        val title = getString(if (arguments?.getBoolean("isChange", false) == true) R.string.esim_replace_existing else R.string.esim_new_esim_services)
        FragmentUtils.setTitle(this, title)
    }

    /**
     * This will be called when onViewCreated() is called.
     * @param view      {@link View}
     * @param savedInstanceState {@link Bundle}
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back arrow gets an ActionClickListener, whereas the confirm button and scan image go
        // through this fragment's onClick.
        view.findViewById<View>(R.id.btn_back_left_arrow).setOnClickListener(ActionClickListener(this, 19))

        val titleRes = if (arguments?.getBoolean("isChange", false) == true) R.string.esim_replace_existing else R.string.esim_new_esim_services
        FragmentUtils.setActionBarTitle(this, getString(titleRes))

        val phoneNumberLayout = mView.findViewById<LinearLayout>(R.id.phone_number_layout)
        // The runnable is posted to the layout's queue, so it runs only after the layout has been
        // attached.
        phoneNumberLayout.post(PostRunnable(this, 26, phoneNumberLayout))
        // All lateinit views are bound here, before onActivityCreated and onClick read them;
        // touching one before this point throws UninitializedPropertyAccessException.
        holdLayout = mView.findViewById(R.id.hold_layout)

        phoneNumberTxt = mView.findViewById(R.id.phone_number_txt)
        esimAliasEdit = mView.findViewById(R.id.esim_alias_edit)
        watchEIDNumberEdit = mView.findViewById(R.id.watch_number_edit)
        policyCheckbox = mView.findViewById(R.id.policy_checkbox)

        val confirmBtn = mView.findViewById<Button>(R.id.confirm_btn)
        confirmBtn.setOnClickListener(this)

        mView.findViewById<ImageView>(R.id.scan_img).setOnClickListener(this)

        planTxt = mView.findViewById(R.id.plan_radiobtn)
        servicePlanTxt = mView.findViewById(R.id.service_plan_text)

        val policyTxt = mView.findViewById<TextView>(R.id.policy_txt)
        val polyText = SpannableString(resources.getString(R.string.esim_Policy))
        // The clickable policy link covers a different part of the text per language
        val startIndex = if (!NWApplication.isNotEnglish()) 42 else 8
        val endIndex = if (!NWApplication.isNotEnglish()) 60 else polyText.length

        // The span is applied to a copy of the resource text before it is assigned, so the link
        // exists as soon as the text is shown.
        polyText.setSpan(PolicySpan(this), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        policyTxt.text = polyText
        // A highlight colour of 0 is fully transparent, so tapping the link shows no highlight
        // behind it.
        policyTxt.highlightColor = 0
        // Without LinkMovementMethod the TextView would not deliver taps to the PolicySpan.
        policyTxt.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * This will be called when onActivityCreated() is called.
     * @param savedInstanceState {@link Bundle}
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
            // onClick reads this flag to skip alias validation and to choose the change-SIM
            // request. Any click handled before this line runs sees the default false.
            isChange = arguments?.getBoolean("isChange", false) ?: false


            val eidLabel = mView.findViewById<TextView>(R.id.txt_eid_label)
            val aliasLayout = mView.findViewById<LinearLayout>(R.id.alias_layout)
            // In change mode the alias row is hidden and never validated; in add mode it is shown
            // and required.
            if (isChange) {
                eidLabel.setText(R.string.esim_watch_number_new)
                aliasLayout.visibility = View.GONE
            } else {
                eidLabel.setText(R.string.esim_watch_number)
                aliasLayout.visibility = View.VISIBLE
            }


        phoneNumberTxt.text = FragmentUtils.getSession(this).phoneNumber


        // Picks the non-English or the "/eng/" path of the plan document on the host from
        // AppUtils.getHost().
        val url = String.format(if (NWApplication.isNotEnglish()) "https://%s/app/esimtc.xml" else "https://%s/eng/app/esimtc.xml", AppUtils.getHost())
        val httpRequests = HttpRequest(context)
        httpRequests.get(url, object : HttpCallbacks.ResponseCallback {
            override fun onResponse(response: HttpCallbacks.HttpResponse?, bean: Any?) {
                val esim = bean as ESIM?
                val fragment = this@ESIMAddFragment

                // Any exception while reading the bean or updating views is logged and then
                // swallowed, so a malformed response leaves the plan texts unchanged.
                try {
                    AppUtils.logDebug(fragment.logTag, "onResponse: $response")
                    if (esim != null) {
                        fragment.tc = esim.tc
                        fragment.servicePlanTxt.text = fragment.getString(R.string.esim_service_plan)
                        // Trimming with it <= ' ' strips control characters as well as spaces from
                        // both ends of the plan text.
                        fragment.planTxt.text = esim.plan.trim { it <= ' ' }
                    } else {
                        // With no bean, response codes "0" and "200" count as success and stay
                        // silent. A null response gives a null code, which fails both checks and
                        // shows an error with a null message.
                        if ("0" != response?.code && "200" != response?.code) {
                            FragmentUtils.showError(fragment, response?.message)
                        }
                    }
                } catch (ex: Exception) {
                    AppUtils.logError(fragment.logTag, ex.message, ex)
                }
            }
        })

        val url1 = arguments?.getString("INTENT_EXTRA_KEY_QR_SCAN")
        // setText(null) leaves the field empty. When a scanned value exists, the field takes focus
        // and the cursor moves to the end of that value.
        watchEIDNumberEdit.setText(url1)
        url1?.let {
            watchEIDNumberEdit.requestFocus()
            watchEIDNumberEdit.setSelection(it.length)
        }

    }

    /**
     * This used to handle onClick action of views.
     * @param v {@link View}
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.scan_img -> {
                // Goes up one level first, so the scan screen replaces this screen instead of
                // stacking on top of it.
                NavHostFragment.findNavController(this).navigateUp()
                NavHostFragment.findNavController(this).navigate(R.id.nav_esim_scancode, null, null)
            }
            R.id.confirm_btn -> {
                val esimAlias = esimAliasEdit.text.toString().trim()
                val watchEIDNumber = watchEIDNumberEdit.text.toString().trim()

                if (!isChange) {
                    // Alias must be one or more ASCII letters or digits. For example, "Watch1"
                    // passes, but "my watch" (space) and "表1" fail.
                    val pattern = Pattern.compile("^[A-Za-z0-9]+\$")
                    val matcher = pattern.matcher(esimAlias)

                    // Checks stop at the first failure: alias blank, then alias pattern (both only
                    // when not changing), then EID blank, then EID digits, then the policy
                    // checkbox.
                    if (esimAlias.isBlank()) {
                        esimAliasEdit.requestFocus()
                        esimAliasEdit.error = getString(R.string.esim_please_enter_esim_alias)
                        return
                    } else if (!matcher.matches()) {
                        FragmentUtils.showMessage(this, getString(R.string.esim_only_english_numbers))
                        return
                    }
                }

                if (watchEIDNumber.isBlank()) {
                    watchEIDNumberEdit.requestFocus()
                    watchEIDNumberEdit.error = getString(R.string.esim_please_enter_watch_number)
                    return
                } else if (!TextUtils.isDigitsOnly(watchEIDNumber)) {
                    watchEIDNumberEdit.requestFocus()
                    watchEIDNumberEdit.error = getString(R.string.esim_please_enter_watch_number_error)
                    return
                } else if (!policyCheckbox.isChecked) {
                    Toast.makeText(context, getString(R.string.esim_please_tick_acceptance), Toast.LENGTH_SHORT).show()
                    return
                }

                // These are trimmed with it <= ' ', unlike the whitespace trim used for
                // validation. Both give the same result for the digit-only EID and the
                // letter-or-digit alias checked above.
                val aliasName = esimAliasEdit.text.toString().trim { it <= ' ' }
                val eidNumber = watchEIDNumberEdit.text.toString().trim { it <= ' ' }

                if (!isChange) {
                    val apiRequestURL = String.format("https://%s/nwhs/createProfile", AppUtils.getHost())
                    // Sends the account id, the entered EID and the alias. The waiting text passed
                    // next also appears in the dialog that opens when the response code is 1.
                    val requestRawData = AppUtils.buildCreateProfileData(FragmentUtils.getAccountId(this), eidNumber, aliasName)
                    val apiRequest = ApiRequest(context)
                    apiRequest.sendRequest(apiRequestURL, requestRawData, createProfileListener, getString(R.string.esim_waiting_for_sms))
                } else {
                    val apiRequestURL_changeSim = AppUtils.getChangeSimUrl()
                    // Here eid is the existing value passed in the arguments, while eidNumber is
                    // the new one typed by the user. Calling toString on a missing argument yields
                    // the literal text "null".
                    val eid = arguments?.getString("eid").toString()
                    val iccid = arguments?.getString("iccid").toString()

                    // ChangeSIM post raw data
                    val requestRawData = AppUtils.buildChangeSimData(FragmentUtils.getAccountId(this), eid, eidNumber, iccid)
                    val apiRequest = ApiRequest(context)
                    // The response goes to changeSimListener, whose code-1 case opens the "three"
                    // waiting dialog.
                    apiRequest.sendRequest(apiRequestURL_changeSim, requestRawData, changeSimListener, getString(R.string.esim_waiting_for_sms_three))
                }
            }
        }
    }
}
