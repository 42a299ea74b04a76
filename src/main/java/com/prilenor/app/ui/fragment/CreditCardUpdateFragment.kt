/*
 * Lets the user returned by FragmentUtils.getUser pick a new expiry month and year for a stored
 * credit card and submit it. Once the view exists, initViews builds the month and year spinners.
 * Once the activity exists, a deep-link intent or a missing user leads to a NavigationEvent;
 * otherwise card info is requested, and cardInfoCallback preselects the spinners from the card's
 * yyyyMM expiry. Submitting checks the chosen date, asks for confirmation and sends the update,
 * which updateCallback handles. Every other card-info result starts a personal-info request that
 * checks the auto-pay setting, and the callbacks share lastResponseMessage.
 */
package com.prilenor.app.ui.fragment

import common.ResourceUtils
import network.ApiCallbacks
import network.ApiRequest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import org.greenrobot.eventbus.EventBus
import utils.AppUtils
import com.prilenor.app.R
import com.prilenor.app.http.json.bean.CreditCardBean
import com.prilenor.app.http.json.bean.PersonalBean
import com.prilenor.app.http.json.dto.ResponseDTO
import helpers.FragmentUtils
import java.util.Calendar
import dialogs.DialogUtils
import display.ScreenUtils
import events.NavigationEvent

class CreditCardUpdateFragment : Fragment(), View.OnClickListener {

    val TAG = "CreditCardUpdateFragment"
    /**
     * Guards initViews against running twice for one view; onCreateView resets it so each new view
     * is set up again.
     */
    var profileLoaded = false
    /**
     * Read once when the fragment is created; spinner year positions and the expiry comparison are
     * all offsets from this value.
     */
    val currentYear = Calendar.getInstance()[Calendar.YEAR]
    lateinit var mView: View
    lateinit var txtCreditCardInfo: TextView
    lateinit var spinnerMon: Spinner
    lateinit var spinnerYear: Spinner

    /**
     * Set by cardInfoCallback and updateCallback before the availability check.
     * personalInfoCallback shows this stored text instead of its own reply's message.
     */
    var lastResponseMessage: String? = null

    /**
     * Checks the launching intent for a deep link and posts a navigation event when it carries data.
     *
     * @return true when the intent has both a scheme and data.
     */
    fun handleDeepLink(): Boolean {
        // Every intent value is read through nullable chains, so a fragment without an activity or
        // intent yields nulls here rather than throwing.
        val launchScheme = activity?.intent?.scheme
        val launchHost = if (activity?.intent?.data != null) activity?.intent?.data?.host else null
        var launchUri = activity?.intent?.dataString?.toString()
        AppUtils.logDebug(
            TAG,
            "$launchUri, Scheme: $launchScheme, Host: $launchHost, AppHost: ${AppUtils.getAppHost()}"
        )
        try {
            if (launchUri != null) {
                var phone = ""
                // Requires "p=" past index 0, so a URI starting with "p=" leaves phone empty.
                // Everything after the two characters becomes phone, which is only logged.
                val p = launchUri.indexOf("p=")
                if (p > 0) {
                    phone = launchUri.substring(p + 2)
                }
                AppUtils.logDebug(TAG, "ToLogin Phone: $phone")
                // Posted whenever a data string exists, even without a scheme. The return value
                // below also requires a scheme, so such an intent posts the event and still lets
                // onActivityCreated continue.
                EventBus.getDefault().post(
                    NavigationEvent(null, R.id.nav_credit_card_update, null, null, 26)
                )
            }
        } catch (e: Exception) {
            AppUtils.logError(TAG, "Exception: $e, Data=${activity?.intent?.dataString}", e)
            // Any exception while parsing reports "no deep link", so the caller goes on with the
            // normal screen setup.
            return false
        }
        return launchScheme != null && launchUri != null
    }

    /**
     * Initialize views.
     */
    fun initViews() {
        // On a repeat call the view is reused unless the arguments carry INTENT_CONTENT_DATA;
        // onViewCreated and then onActivityCreated both call this, so the second call normally
        // stops here.
        if (profileLoaded) {
            arguments?.getString("INTENT_CONTENT_DATA") ?: return
        }
        // Without a user nothing is set up and profileLoaded stays false. The lateinit views then
        // stay unassigned, and a later click or callback that touches them would throw.
        val user = FragmentUtils.getUser(this) ?: return
        profileLoaded = true
        val txtPhone = mView.findViewById<View>(R.id.txt_phone_number) as TextView
        txtPhone.text = user.phone

        txtCreditCardInfo = mView.findViewById<View>(R.id.txt_welcome_info2) as TextView

        mView.findViewById<View>(R.id.btnSubmit).setOnClickListener(this)

        // Set up spinner adapter.
        val years = arrayOfNulls<String>(10)
        // Ten two-digit labels, one per year: position 0 is the last two digits of currentYear,
        // position 9 nine years later. substring(2) assumes a four-digit year.
        for (i in years.indices) {
            years[i] = (currentYear + i).toString().substring(2)
        }
        val adapterMon = ArrayAdapter(
            requireContext(),
            R.layout.nw_simple_spinner_dropdown_item,
            resources.getStringArray(R.array.month_items)
        )
        adapterMon.setDropDownViewResource(R.layout.nw_simple_spinner_dropdown_item)
        val adapterYear = ArrayAdapter(
            requireContext(),
            R.layout.nw_simple_spinner_dropdown_item, years
        )
        adapterYear.setDropDownViewResource(R.layout.nw_simple_spinner_dropdown_item)

        spinnerMon = mView.findViewById<View>(R.id.spinnerMon) as Spinner
        spinnerMon.adapter = adapterMon
        val now = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so the selected position is the current month's index in
        // month_items, with position 0 for January.
        val thisMonth = now[Calendar.MONTH]
        spinnerMon.setSelection(thisMonth)
        spinnerYear = mView.findViewById<View>(R.id.spinnerYear) as Spinner
        spinnerYear.adapter = adapterYear
    }

    @Suppress("NULL_FOR_NONNULL_TYPE", "KotlinConstantConditions")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A deep link ends setup here, so no card info is requested.
        if (handleDeepLink()) {
            return
        }
        if (FragmentUtils.getUser(this) == null) {
            // No user available, navigate away.
            EventBus.getDefault().post(
                NavigationEvent(null, R.id.nav_credit_card_update, null, null, 26)
            )
        } else {
            // initViews runs before the request so the spinners and info text exist when
            // cardInfoCallback fills them in.
            initViews()
            // Request credit card info.
            ApiRequest(activity).send(
                AppUtils.doGetCreditCardInfo(), true,
                AppUtils.createParamRequestCreditCardInfo(FragmentUtils.getUser(this)), cardInfoCallback
            )
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btnProvision -> DialogUtils.showHtmlDialog(
                context,
                Handler(),
                ScreenUtils.screenWidth(),
                ScreenUtils.screenHeight(),
                getString(R.string.nw_credit_card_provision_details_html)
            )

            R.id.btnSubmit -> {
                // A position, not a year: the four-digit year is rebuilt as currentYear plus this
                // offset, matching how the labels were generated.
                val selectedYear = spinnerYear.selectedItemPosition
                val selectedMon = spinnerMon.selectedItem.toString()
                val yearStr = (currentYear + selectedYear).toString()
                AppUtils.logDebug(TAG, "Submit Mon=$selectedMon, Year=$yearStr")

                // Check selected year and month.
                if (selectedYear == 0) {
                    // Current year is selected, compare the month
                    val thisMonth = Calendar.getInstance()[Calendar.MONTH]
                    // The month label must parse as an integer, or toInt throws
                    // NumberFormatException.
                    val m = selectedMon.toInt()
                    // thisMonth is zero-based while m is the label value. For example, with
                    // thisMonth 5, any month up to 8 in the current year is refused, so the
                    // earliest accepted month is 9. Later years skip this check entirely.
                    if (m <= thisMonth + 3) {
                        // Not enough time.
                        FragmentUtils.showMessage(this, getString(R.string.nw_creditcard_expiry_date_update_requried))
                        return
                    }
                }
                // Set up dialog content
                FragmentUtils.showConfirmDialog(
                    this,
                    String.format(
                        getString(R.string.nw_creditcard_expiry_date_update_confirm),
                        selectedMon, yearStr
                    )
                ) { dialogInterface: DialogInterface?, i: Int ->
                    // Confirmed, send the update request
                    ApiRequest(activity).send(
                        AppUtils.doUpdateCreditCardInfo(), false,
                        AppUtils.createParamRequestUpdateCreditCardInfo(
                            FragmentUtils.getUser(
                                this
                            ), selectedMon, yearStr
                        ), updateCallback
                    )
                }
            }

            else -> {}
        }
    }

    /**
     * Callback for auto pay check
     */
    val personalInfoCallback: ApiCallbacks.ResponseCallback = object : ApiCallbacks.ResponseCallback {
        override fun onError(response: ApiCallbacks.ApiResponse, e: Exception?) {
            // The server message wins. The exception message is the fallback, and when both are
            // absent nothing is shown.
            var errorMsg: String? = response.message
            if (errorMsg.isNullOrEmpty()) {
                e ?: return
                errorMsg = e.message
            }
            FragmentUtils.showError(this@CreditCardUpdateFragment, errorMsg)
        }

        override fun onResponse(data: Any?) {
            // A null body is ignored with no feedback to the user.
            val response = data as PersonalBean?
            if (response != null) {
                val responseMsg = this@CreditCardUpdateFragment.lastResponseMessage
                // Any non-success code shows the message stored from the earlier card-info reply,
                // not this reply's own message.
                if (ResourceUtils.responseCode(1) !=
                    response.responseDTO.responseCode.toString()
                ) {
                    // Not success, display message
                    FragmentUtils.showError(this@CreditCardUpdateFragment, responseMsg)
                } else {
                    val autopay = response.personal.autopayDTO.value
                    // Matches the auto-pay value against a string resource. Both dialog buttons
                    // leave the screen, so the user cannot stay and edit.
                    if (getString(R.string.nw_not_auto_pay) == autopay) {
                        // Not allowed to change
                        DialogUtils.createDialog(
                            context,
                            getString(R.string.nw_not_auto_pay_error_msg),
                            { dialogInterface: DialogInterface?, i: Int ->
                                // Leave this screen
                                activity?.onBackPressed()
                            }) { dialogInterface: DialogInterface?, i: Int ->
                            // Leave this screen
                            activity?.onBackPressed()
                        }.show()
                    } else {
                        // Show the last response message
                        FragmentUtils.showError(this@CreditCardUpdateFragment, responseMsg)
                    }
                }
            }
        }
    }

    /**
     * Callback for credit card info
     */
    val cardInfoCallback: ApiCallbacks.ResponseCallback = object : ApiCallbacks.ResponseCallback {
        override fun onError(response: ApiCallbacks.ApiResponse, e: Exception?) {
            // Card-info failures go through the shared helper with isCCUpdate false, so they
            // appear as errors.
            reportCallbackResult(this@CreditCardUpdateFragment, response, e, false)
        }

        override fun onResponse(data: Any?) {
            val jsonBean = data as CreditCardBean?
            if (jsonBean != null) {
                val responseDTO = jsonBean.responseDTO
                AppUtils.logInfo(TAG, "HS_ReqResult_Response=>$responseDTO")
                val responseCode = responseDTO.responseCode.toString()
                // Stored before the availability check, so personalInfoCallback can show it even
                // if this fragment can no longer be updated now.
                lastResponseMessage = responseDTO.responseMessage
                // Stops before any view work when FragmentUtils reports the fragment unavailable.
                if (FragmentUtils.isUnavailable(this@CreditCardUpdateFragment)) return
                if (ResourceUtils.responseCode(1) == responseCode) {
                    val card = jsonBean.creditCardDTO
                    // Uses the year captured at creation, so spinner offsets and the comparison
                    // below agree with the year labels.
                    val year = currentYear
                    if (null != card) {
                        txtCreditCardInfo.text = String
                            .format(
                                getString(R.string.nw_creditcard_expiry_date_msg),
                                card.cardNo, card.cardType
                            )
                        AppUtils.logDebug(TAG, "UpdateCreditCardInfo: ${txtCreditCardInfo.text}")

                        // Expiry date from the card, as yyyyMM.
                        val expiry = card.cardExpiry
                        try {
                            val now = Calendar.getInstance()
                            var month = now[Calendar.MONTH]
                            val mon = (month + 1).toString()
                            // Builds yyyyMM for today, padding the one-based month. For example,
                            // month index 2 gives mon "3", padded to "03", so now2 is the year
                            // followed by "03".
                            val now2 = "" + year + if (month + 1 < 10) "0$mon" else mon
                            AppUtils.logDebug(TAG, "UpdateCreditCardInfo: cardexpiry=$expiry, Now=$now2")
                            // Both sides are yyyyMM integers, so a plain numeric comparison orders
                            // them by date. An expiry equal to now2 counts as still valid.
                            if (expiry.toInt() < now2.toInt()) {
                                // Expired, select the current month and year
                                spinnerMon.setSelection(month)
                                spinnerYear.setSelection(0)
                            } else {
                                // set spinner to expiry from card object
                                val cardYear = expiry.substring(0, 4).toInt()
                                val cardMon = expiry.substring(4).toInt()
                                spinnerMon.setSelection(cardMon - 1)
                                spinnerYear.setSelection(cardYear - year)
                            }
                        } catch (e: Exception) {
                            // Non-numeric or too-short expiry strings end here, leaving the
                            // spinners at the defaults from initViews.
                            AppUtils.logWarn(TAG, "UpdateCreditCardInfo spinner default: $e")
                        }
                    }
                    // Shown after every success, even when the reply carries no card.
                    FragmentUtils.showMessage(this@CreditCardUpdateFragment, responseDTO.displayMessage)
                } else if (ResourceUtils.responseCode(9) == responseCode) {
                    // Not authenticated, navigate away
                    EventBus.getDefault().post(
                        NavigationEvent(null, R.id.nav_credit_card_update, null, null, 27)
                    )
                    // Unlike other results, this code gets a NavigationEvent with 27 instead of a
                    // personal-info request.
                    return
                } else {
                    // Other results: check the auto pay setting
                    val argument = arguments
                    argument?.getString("INTENT_CONTENT_DATA")
                    // Called again here, so a deep-link intent can post its navigation event
                    // before the personal-info request goes out.
                    handleDeepLink()
                    var autopayUrl = AppUtils.doGetPersonal()
                    var requestParam = AppUtils.createParamRequestPersonal(
                        FragmentUtils.getUser(this@CreditCardUpdateFragment),
                        null, -1
                    )
                    // The reply goes to personalInfoCallback, which decides between the auto-pay
                    // dialog and the stored message.
                    ApiRequest(activity).send(
                        autopayUrl, true,
                        requestParam, personalInfoCallback
                    )
                }
            }
        }
    }

    /**
     * Callback for update credit card info
     */
    val updateCallback: ApiCallbacks.ResponseCallback = object : ApiCallbacks.ResponseCallback {
        override fun onError(response: ApiCallbacks.ApiResponse, e: Exception?) {
            // Update failures use isCCUpdate true, so they appear through showMessage instead of
            // showError.
            reportCallbackResult(this@CreditCardUpdateFragment, response, e, true)
        }

        override fun onResponse(data: Any?) {
            val jsonBean = data as ResponseDTO?
            AppUtils.logInfo(TAG, "HS_ReqResult_Response=>$jsonBean")
            // A null body becomes the text "null" here and is compared like any other code.
            val responseCode = jsonBean?.responseCode.toString()
            lastResponseMessage = jsonBean?.responseMessage
            if (FragmentUtils.isUnavailable(this@CreditCardUpdateFragment)) return
            if (ResourceUtils.responseCode(1) == responseCode) {
                // The dialog leaves the screen on either button. The display message below is
                // shown alongside it.
                DialogUtils.createDialog(
                    context,
                    getString(R.string.info_expiry_date_update_success),
                    { dialogInterface: DialogInterface?, i: Int ->
                        // Leave this screen
                        activity?.onBackPressed()
                    }) { dialogInterface: DialogInterface?, i: Int ->
                    // Leave this screen
                    activity?.onBackPressed()
                }.show()
                FragmentUtils.showMessage(this@CreditCardUpdateFragment, jsonBean?.displayMessage)
            } else if (ResourceUtils.responseCode(9) == responseCode) {
                // Not authenticated, navigate away
                EventBus.getDefault().post(
                    NavigationEvent(null, R.id.nav_credit_card_update, null, null, 27)
                )
                return
            } else {
                // Show the response message for other results
                FragmentUtils.showMessage(this@CreditCardUpdateFragment, lastResponseMessage)
            }
        }
    }

    /**
     * Inflate the layout for this fragment
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A new view needs a fresh initViews run, so the guard is cleared before inflating.
        profileLoaded = false
        mView = inflater.inflate(R.layout.fragment_credit_card_update_reqest, container, false)
        return mView
    }

    /**
     * Show the current destination label as title.
     */
    override fun onResume() {
        super.onResume()
        val navDestination = NavHostFragment.findNavController(this).currentDestination
        // The label can be null; toString then turns it into the text "null".
        FragmentUtils.setTitle(this, navDestination?.label.toString())
    }

    /**
     * This event is triggered soon after onCreateView().
     * Any view setup should occur here. E.g., view lookups and attaching view listeners.
     */
    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btn_back_left_arrow).setOnClickListener {
            // Back arrow returns to the previous screen
            activity?.onBackPressed()
        }
        val txtNavigationTitleView = view.findViewById<View>(R.id.txt_navigation_title) as TextView
        val navDestination = NavHostFragment.findNavController(this).currentDestination
        txtNavigationTitleView.text = navDestination?.label
        // Looked up through mView, which onCreateView has just returned as this same view.
        val btnProvision = (mView.findViewById<View>(R.id.btnProvision) as TextView)
        btnProvision.text = Html.fromHtml("<u>" + getString(R.string.nw_credit_card_provision) + "</u>")
        btnProvision.setOnClickListener(this)
        // First of two initViews calls; the one from onActivityCreated is normally skipped by
        // profileLoaded.
        initViews()
    }

    /**
     * Helper function to report update credit card result.
     *
     * @param nwFragment update fragment
     * @param response response from server
     * @param e exception
     * @param isCCUpdate true result from update credit card info, false from request credit card info.
     */
    companion object {
        const val NO_FLAG = 0
        @JvmStatic
        fun reportCallbackResult(
            nwFragment: CreditCardUpdateFragment, response: ApiCallbacks.ApiResponse,
            e: Exception?, isCCUpdate: Boolean
        ) {
            // Same fallback as personalInfoCallback: the server message first, then the exception
            // message, otherwise it returns silently.
            var errorMsg: String? = response.message
            if (errorMsg.isNullOrEmpty()) {
                e ?: return
                errorMsg = e.message
            }
            // Update failures go through showMessage and card-info failures through showError.
            if (isCCUpdate) {
                // Failed to update credit card info
                FragmentUtils.showMessage(nwFragment, errorMsg)
            } else {
                // Failed to request credit card info
                FragmentUtils.showError(nwFragment, errorMsg)
            }
        }
    }
}
