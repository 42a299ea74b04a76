/*
 * A screen that confirms and submits a topup for the current user's mobile number. When the
 * activity is created it reads the plan text and a China-roaming flag from its arguments. It then
 * preloads the matching terms text over HTTP into the shared application object and picks the
 * screen title. The terms button reuses those cached terms, or fetches them first, and shows them
 * in an animated overlay. Submit proceeds only with the terms box ticked, posts a China-roaming or
 * brand-specific request, and lets submitCallback swap the submit container for the result
 * container based on the response code.
 */
package com.prilenor.app.ui.fragment

import android.os.Bundle
import android.text.Html
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.EventBus
import api.ApiCallbacks
import api.ApiRequest
import clicks.DelegateClickListener
import com.prilenor.app.R
import com.prilenor.app.http.dto.Topup
import com.prilenor.app.http.json.dto.ResponseDTO
import com.prilenor.app.view.SquareButton
import events.NavigationEvent
import helpers.ResourceUtils
import listeners.BackClickListener
import navigation.NavHelper
import network.HttpCallbacks
import network.HttpRequest
import screen.FragmentUtils
import tasks.PostRunnable
import textstyle.TextViewHelper
import utils.AppUtils

class DataTopupSubmitFragment : Fragment(), View.OnClickListener {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    private lateinit var mView: View

    private lateinit var txtMobileNumLabel: TextView
    private lateinit var txtPlanValue: TextView
    private lateinit var chkTC: CheckBox
    private lateinit var containerSubmit: View
    private lateinit var containerResult: View
    private lateinit var txtResult: TextView
    private lateinit var contentLayout: RelativeLayout

    private lateinit var txtTopupTitle: TextView

    /**
     * Stays false only until onActivityCreated reads the argument. From then on it selects the
     * terms endpoint and cache slot, the title, the submit URL and body, and the result strings.
     */
    private var chinaRoaming = false

    private val logTag = "DataTopupSubmitFragment"


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Kept in mView because onActivityCreated, the callbacks and showDisclaimer look up their
        // views through it rather than through the view parameter.
        mView = inflater.inflate(R.layout.fragment_data_topup_submit, container, false)
        return mView
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {


        super.onViewCreated(view, savedInstanceState)

        // The back arrow goes through DelegateClickListener, so it is not one of the ids handled
        // by the when in onClick below.
        view.findViewById<View>(R.id.btn_back_left_arrow)
            .setOnClickListener(DelegateClickListener(this, 0))

        val name = arguments?.getString("NAME")
        // The NAME argument wins; without it the current navigation destination's label is used,
        // and both can be null.
        val title = name ?: NavHelper.getNavController(this).currentDestination?.label
        FragmentUtils.setTitle(this, title)

        val contactLayout = mView.findViewById<LinearLayout>(R.id.phone_number_layout)
        // Queued on the layout's message queue, so the runnable runs after the current view setup
        // has finished rather than inside it.
        contactLayout.post(PostRunnable(this, 25, contactLayout))

        txtMobileNumLabel = mView.findViewById(R.id.txt_mobile_nmuber)
        txtPlanValue = mView.findViewById(R.id.txt_planValue)
        chkTC = mView.findViewById(R.id.chkTC)

        mView.findViewById<View>(R.id.btn_submit).setOnClickListener(this@DataTopupSubmitFragment)
        mView.findViewById<View>(R.id.btn_cancel).setOnClickListener(this@DataTopupSubmitFragment)
        mView.findViewById<View>(R.id.btn_return).setOnClickListener(this@DataTopupSubmitFragment)
        mView.findViewById<View>(R.id.btn_tc).setOnClickListener(this@DataTopupSubmitFragment)


        txtResult = mView.findViewById(R.id.txt_result)

        txtTopupTitle = mView.findViewById(R.id.txt_title);

        containerSubmit = mView.findViewById(R.id.container_submit)
        containerResult = mView.findViewById(R.id.container_result)
        // Only one of the two containers is shown at a time; submit starts visible and the result
        // panel stays hidden until a submit response arrives.
        containerSubmit.visibility = View.VISIBLE
        containerResult.visibility = View.GONE

        // Same view that showDisclaimer later fetches again as holdLayout; it starts hidden and is
        // the overlay that holds the terms text.
        contentLayout = mView.findViewById(R.id.hold_layout)
    }

    override fun onResume() {
        super.onResume()
        val name = arguments?.getString("NAME")
        val title = name ?: NavHelper.getNavController(this).currentDestination?.label
        // Repeated on every resume so the title is restored when the user comes back to this
        // screen, for example after navigating up from a later screen.
        FragmentUtils.updateTitle(this, title.toString())
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {

        super.onActivityCreated(savedInstanceState)

        val application = FragmentUtils.getApp(this)
        txtMobileNumLabel.text = application.mobileNumber

        // The same text is later formatted into the success message, so the result shows the plan
        // the user saw.
        txtPlanValue.text = arguments?.getString("INTENT_CONTENT_DATA");

        containerSubmit.visibility = View.VISIBLE
        containerResult.visibility = View.GONE

        // Defaults to true both when the key is absent and when there are no arguments at all, so
        // a bare navigation gets the China-roaming flow.
        chinaRoaming = arguments?.getBoolean("INTENT_CHINAROAMING_VALUE", true) ?: true

        // Preloading lets a later terms tap find the terms already cached on the application
        // object. That object outlives this fragment, so the terms are shared with later visits.
        if (chinaRoaming) {

            /**
             * Preload China roaming topup terms.
             */
            HttpRequest(context).execute(AppUtils.getTcUrl(), object : HttpCallbacks.Callback {

                override fun onResponse(response: HttpCallbacks.HttpResponse, body: Any?) {

                    var topup = body as Topup?;
                    // A null body caches nothing, which leaves the lazy fetch in onClick to try
                    // again. Failures while caching or reading the terms are only logged.
                    if (topup != null) {
                        try {
                            FragmentUtils.getApp(this@DataTopupSubmitFragment).chinaRoamingTopups = topup
                            val tc = topup.getTc()
                            AppUtils.logDebug(logTag, "TC=$tc")
                        } catch (e: Exception) {
                            AppUtils.logError(logTag, e.message, e)
                        }
                    }
                }

            })

        } else {

            /**
             * Preload topup terms for the voice plan.
             */
            HttpRequest(context).execute(AppUtils.getTopupUrl(getVoicePlan()), object : HttpCallbacks.Callback {

                override fun onResponse(response: HttpCallbacks.HttpResponse?, body: Any?) {

                    var topup = body as Topup?;
                    if (topup != null) {
                        try {
                            // The plan is read again at response time, so the slot chosen follows
                            // whatever getVoicePlan returns then.
                            FragmentUtils.getApp(this@DataTopupSubmitFragment).saveTopup(getVoicePlan(), topup)
                            val tc = topup.getTc()
                            AppUtils.logDebug(logTag, "TC=$tc")
                        } catch (e: Exception) {
                            AppUtils.logError(logTag, e.message, e)
                        }
                    }
                }
            })
        }

        if (chinaRoaming) {
            txtTopupTitle.setText(R.string.nw_china_topup_submit_title);

        } else {
            txtTopupTitle.setText(R.string.nw_topup_submit_title);
        }
    }

    override fun onClick(view: View?) {

        // A null view yields a null id, which matches no branch, so nothing happens.
        when (view?.id) {
            R.id.btn_return -> NavHelper.getNavController(this).navigateUp();
            R.id.btn_cancel -> NavHelper.getNavController(this).navigateUp();
            R.id.btn_tc -> {
                if (chinaRoaming) {
                    /**
                     * Lazy loading if not loaded yet.
                     */
                    var topup = FragmentUtils.getApp(this).chinaRoamingTopups

                    // On a cache miss the terms are fetched and shown once they arrive; on a hit
                    // they are shown at once with no request.
                    if (topup == null) {

                        HttpRequest(context).execute(AppUtils.getTcUrl(), object : HttpCallbacks.Callback {

                            override fun onResponse(response: HttpCallbacks.HttpResponse?, body: Any?) {

                                var topup = body as Topup?;
                                if (topup != null) {
                                    try {
                                        FragmentUtils.getApp(this@DataTopupSubmitFragment).chinaRoamingTopups  = topup
                                        val tc = topup.getTc()
                                        AppUtils.logInfo(logTag, "TC=$tc")

                                        // Runs from the network callback. If the overlay is
                                        // already showing from an earlier tap, showDisclaimer
                                        // returns without changing anything.
                                        showDisclaimer(tc)
                                    } catch (e: Exception) {
                                        AppUtils.logError(logTag, e.message, e)
                                    }
                                }
                            }

                        })
                    } else {

                        val tc = topup.getTc()
                        showDisclaimer(tc)
                    }
                } else {

                    val application = FragmentUtils.getApp(this)

                    // Chooses the cache slot from the plan value. For example "1" reads
                    // voiceTopup, while "0" or a null plan reads dataTopup.
                    val topup = if ("1" == getVoicePlan()) {
                        application.voiceTopup
                    } else {
                        application.dataTopup
                    }

                    if (topup == null) {

                        HttpRequest(context).execute(AppUtils.getTopupUrl(getVoicePlan()), object : HttpCallbacks.Callback {

                            override fun onResponse(response: HttpCallbacks.HttpResponse?, body: Any?) {

                                var topup = body as Topup?;
                                if (topup != null) {
                                    try {
                                        FragmentUtils.getApp(this@DataTopupSubmitFragment).saveTopup(getVoicePlan(), topup)
                                        val tc = topup.getTc()
                                        AppUtils.logInfo(logTag, "TC=$tc")

                                        showDisclaimer(tc)
                                    } catch (e: Exception) {
                                        AppUtils.logError(logTag, e.message, e)
                                    }
                                }
                            }
                        })
                    } else {

                        val tc = topup.getTc()
                        showDisclaimer(tc)
                    }
                }

            }

            R.id.btn_submit -> {

                // Submit is gated on the terms checkbox; when it is unticked, the two warning
                // strings are joined into one message and nothing is sent.
                if (chkTC.isChecked) {

                    val plan = arguments?.getString("INTENT_CONTENT_DATA")
                    val brand = arguments?.getString("INTENT_CONTENT_DATA_2")

                    val url: String
                    val body: String
                    if (chinaRoaming) {
                        // China roaming posts to a fixed path on the configured host with a body
                        // built from the user and plan. Other plans use a brand-specific URL and
                        // also pass the brand from INTENT_CONTENT_DATA_2.
                        url = String.format("https://%s/nwhs/chinaRoamingTopup", AppUtils.getHost())
                        body = AppUtils.getVBPChinaRoamingTopupParamsBody(FragmentUtils.getUser(this), plan);
                    } else {
                        url = AppUtils.Get_JSON_VBPTopupSubmit_URL(brand);
                        body = AppUtils.getVBPTopupSubmitParamsBody(FragmentUtils.getUser(this), plan, brand)
                    }

                    ApiRequest(context).send(url, true, body, submitCallback)

                } else {
                    FragmentUtils.showWarning(this, getString(R.string.nw_topu_please_confirm) + getString(R.string.nw_home_provision))
                }
            }
        }
    }


    /**
     * Held as a field so both submit paths share one handler. Its success branch writes to this
     * fragment's views, which is why it first checks that the fragment is still available.
     */
    private val submitCallback = object : ApiCallbacks.ResponseCallback {

        override fun onSuccess(body: Any?) {

            val response = body as ResponseDTO?;

            if (response != null) {

                AppUtils.logDebug(logTag, "HS_VBPTopupReq_Response=>$response")

                // The code is compared as a string. A match with codeString(1) is success, a match
                // with codeString(9) posts a navigation event, and anything else is shown as
                // failure; a null response does nothing.
                val code = response.responseCode.toString();

                // Logging happens first, but no view is touched once the fragment is unavailable,
                // for example after the user has left the screen.
                if (FragmentUtils.isUnavailable(this@DataTopupSubmitFragment)) {
                    return
                }

                if (ResourceUtils.codeString(1) == code) {

                    containerSubmit.visibility = View.GONE
                    containerResult.visibility = View.VISIBLE
                    if (chinaRoaming) {

                        txtResult.text = String.format(
                            getString(R.string.nw_china_topup_submit_result_success), txtPlanValue.text.toString()
                        )
                    } else {

                        txtResult.text = String.format(
                            getString(R.string.nw_topup_submit_result_success), txtPlanValue.text.toString()
                        )
                    }
                    // The server's display message is shown in addition to the formatted result
                    // text.
                    FragmentUtils.showMessage(this@DataTopupSubmitFragment, response.displayMessage)

                } else if (ResourceUtils.codeString(9) == code) {
                    // This branch leaves the submit container visible and hands navigation to
                    // whoever handles NavigationEvent on the default bus.
                    EventBus.getDefault().post(NavigationEvent(null, R.id.nav_data_topup_submit))
                } else {
                    containerSubmit.visibility = View.GONE
                    containerResult.visibility = View.VISIBLE
                    if (chinaRoaming) {
                        txtResult.setText(R.string.nw_china_topup_submit_result_fail)
                    } else {
                        txtResult.setText(R.string.nw_topup_submit_result_fail)
                    }
                }
            }

        }

        // The response message is preferred and the exception's message is the fallback. When
        // there is no response message and no exception, the error is dropped silently.
        override fun onFailure(response: ApiCallbacks.ApiResponse, ex: Exception?) {

            var message = response.message
            if (message.isNullOrEmpty()) {
                if (ex != null) {
                    message = ex.message
                } else {
                    return
                }
            }
            FragmentUtils.showError(this@DataTopupSubmitFragment, message)
        }
    }

    /**
     * The isShown guard makes repeated taps or late fetch callbacks no-ops while the overlay is
     * up. isShown is true only when the view and all its ancestors are visible.
     */
    private fun showDisclaimer(disclaimer: String) {

        if (contentLayout.isShown) {
            return
        }

        // Disable buttons while the disclaimer is shown
        (mView.findViewById<View>(R.id.btn_submit) as View).isEnabled = false
        (mView.findViewById<View>(R.id.btn_cancel) as View).isEnabled = false
        // Made visible before animateIn so the animation runs on a visible layout, which is
        // anchored to the bottom just below.
        contentLayout.visibility = View.VISIBLE
        val holdLayout = mView.findViewById<RelativeLayout>(R.id.hold_layout)
        holdLayout.gravity = Gravity.BOTTOM
        val phoneView = mView.findViewById<TextView>(R.id.txt_phone)
        val user = FragmentUtils.getUser(this)
        // With no user the phone text is set to null, which a TextView shows as empty.
        phoneView.text = user?.phone
        FragmentUtils.animateIn(this, contentLayout)


        val txtDisclaimerDesc = mView.findViewById<TextView>(R.id.txtDisclaimerDesc)
        if (txtDisclaimerDesc != null) {
            // The terms arrive as HTML markup and are rendered into styled text rather than shown
            // as raw tags.
            txtDisclaimerDesc.text = Html.fromHtml(disclaimer)
        }

        TextViewHelper.applyStyle(txtDisclaimerDesc)

        val confirmButton = mView.findViewById<SquareButton>(R.id.btnAgreeConfirm)
        // Confirm and close are handled by their own listener classes, not by this fragment's
        // onClick.
        confirmButton.setOnClickListener(BackClickListener(this, 13))

        val closeButton = mView.findViewById<ImageView>(R.id.close_btn)
        closeButton.setOnClickListener(DelegateClickListener(this, 1))
    }

    /**
     * Reads the user on every call, so callbacks see the current user's plan. Returns null when
     * there is no user or when reading it throws, and the exception is swallowed.
     */
    private fun getVoicePlan(): String? {
        var voicePlan: String? = null
        try {
            val user = FragmentUtils.getUser(this)
            if (user != null) {
                voicePlan = user.voicePlan
            }
        } catch (ex: Exception) {
        }
        return voicePlan
    }
}
