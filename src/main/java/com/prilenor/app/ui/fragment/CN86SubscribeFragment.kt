/*
 * Shows a plan subscription screen. When the activity is created it builds a policy text with two
 * clickable link spans, fetches plan details as XML and fills the title, amount and description
 * from the plan matching the user's chinaNoVas value. It stores the fetched plan in
 * FragmentUtils.state and asks the hosting CN86SubscribeActivity to fetch the terms and the
 * application form. The confirm button then posts either a reactivate request or a subscribe
 * request whose plan code is read back from that stored plan. The companion showDisclaimer reveals
 * the hold layout with HTML text and disables confirm. It and the response callback rely on views
 * bound in onCreateView and onActivityCreated.
 */
package com.prilenor.app.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.prilenor.app.NWApplication
import com.prilenor.app.R
import com.prilenor.app.http.dto.Easy86PlanBean
import com.prilenor.app.view.SquareButton
import com.prilenor.app.activity.BaseActivity
import com.prilenor.app.activity.account.CN86SubscribeActivity
import com.prilenor.app.activity.account.LinkSpan
import com.prilenor.app.http.json.JsonRequest2
import com.prilenor.app.http.services.H_XmlTemplate
import com.prilenor.app.http.services.HttpRequestClient
import com.prilenor.app.http.services.XmlResponse
import utils.AppUtils
import helpers.FragmentUtils
import listeners.BackClickListener
import listeners.ClickHandler
import callbacks.ReactivateCallback
import callbacks.SubscribeCallback
import app.text.TextStyler
import common.ViewPostRunnable
import actions.ActionClickListener

class CN86SubscribeFragment : Fragment(), View.OnClickListener {
    /**
     * Set in onCreateView and read by onActivityCreated and showDisclaimer; reading it before
     * inflation throws UninitializedPropertyAccessException.
     */
    lateinit var mView: View
    /**
     * These are bound in onActivityCreated, and the plan response callback and showDisclaimer
     * write through them, so neither may run before that binding.
     */
    lateinit var titleTxt: TextView
    lateinit var amountTxt: TextView
    lateinit var descTxt: TextView
    lateinit var contentLayout: RelativeLayout
 
    var countryCode: String? = null
    var languageTag: String? = null

    private val TAG = CN86SubscribeFragment::class.java.simpleName

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btn_back_left_arrow)!!.setOnClickListener(BackClickListener(this, 9))
        val tv_toolbar_title = view.findViewById<TextView>(R.id.txt_navigation_title)!!
        // The toolbar title comes from the activity's title here and is set again in onResume.
        tv_toolbar_title.text = requireActivity().title
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val policy = mView.findViewById<TextView>(R.id.policy_txt)!!
        // The span offsets below are character positions in nw_plicy_content and differ between
        // the non-English and English texts. If the resource length changes, setSpan throws
        // IndexOutOfBoundsException or links the wrong words. For example, the English terms link
        // covers characters 13 to 19, because the end of 20 is exclusive.
        var spannable = SpannableString(resources.getString(R.string.nw_plicy_content))
        val termsSpan = LinkSpan(requireActivity() as BaseActivity, 0)
        val formSpan = LinkSpan(requireActivity() as BaseActivity, 1)
        //chinese is different position of hyperlink
        if (NWApplication.isNotEnglish()) {
            spannable.setSpan(termsSpan, 42, 73, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            spannable.setSpan(termsSpan, 13, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (NWApplication.isNotEnglish()) {
            spannable.setSpan(formSpan, 78, 116, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            spannable.setSpan(formSpan, 21, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        policy.text = spannable
        // The transparent highlight hides the tap highlight on the links, and LinkMovementMethod
        // is what lets the spans receive clicks.
        policy.highlightColor = Color.TRANSPARENT
        policy.movementMethod = LinkMovementMethod.getInstance()
        titleTxt = mView.findViewById<TextView>(R.id.title_txt)!!
        amountTxt = mView.findViewById<TextView>(R.id.amount_txt)!!
        descTxt = mView.findViewById<TextView>(R.id.desc_txt)!!

        val checkServerText: TextView = mView.findViewById<TextView>(R.id.check_server_txt)!!
        // The runnable is queued on the view and runs later on the UI thread, not during this
        // call.
        checkServerText.post(ViewPostRunnable(this,24,checkServerText))

        contentLayout = mView.findViewById<RelativeLayout>(R.id.hold_layout)!!
        val confrimBtn = mView.findViewById<View>(R.id.confirm_btn)!!
        confrimBtn.setOnClickListener(this)

        //chinamobil get plan
        val httpRequest = HttpRequestClient(context)
        // Non-English users get the /app/ path and others the /eng/app/ path, both on the host
        // from AppUtils.getHost().
        val url = String.format(
            if (NWApplication.isNotEnglish()) "https://%s/app/86EasyChargeVoice.xml" else "https://%s/eng/app/86EasyChargeVoice.xml",
            AppUtils.getHost()
        )
        httpRequest.sendRequest(url, object : H_XmlTemplate.ResultCallback<Easy86PlanBean>() {
            override fun onResponse(result: XmlResponse, obj: Easy86PlanBean?) {
                val easy86PlanBean = obj as Easy86PlanBean?
                try {
                    // A null plan object means nothing is shown or stored. A chinaNoVas of "1"
                    // shows plan and "2" shows voiceplan, while any other value leaves the layout
                    // texts unchanged but still stores the plan.
                    easy86PlanBean?.let {
                        val easy86Plan = easy86PlanBean.easy86Plan
                        if ("1" == FragmentUtils.getUser(this@CN86SubscribeFragment)?.chinaNoVas) {
                            titleTxt.text = easy86Plan.plan.title
                            amountTxt.text =
                                getString(R.string.mw_china_mouth) + easy86Plan.plan.amount
                            descTxt.text = easy86Plan.plan.desc
                        } else if ("2" == FragmentUtils.getUser(this@CN86SubscribeFragment)?.chinaNoVas) {
                            titleTxt.text = easy86Plan.voiceplan.title
                            amountTxt.text =
                                getString(R.string.mw_china_mouth) + easy86Plan.voiceplan.amount
                            descTxt.text = easy86Plan.voiceplan.desc
                        }
                        // The plan is stored so that onClick can later read an mspcode from it.
                        FragmentUtils.state(this@CN86SubscribeFragment).easy86Plan = easy86Plan
                    }
                } catch (e: java.lang.Exception) {
                    AppUtils.logError(TAG, e.message, e)
                }
            }
        })


        // get terms and conditions
        val httpRequestt = requireActivity() as CN86SubscribeActivity
        val urlStr = String.format(
            if (NWApplication.isNotEnglish()) "https://%s/app/86easy_tc.xml" else "https://%s/eng/app/86easy_tc.xml", AppUtils.getHost()
        )
        // The hosting activity performs the terms and form fetches, and the cast throws
        // ClassCastException if this fragment sits in another activity.
        httpRequestt.fetchTermsAndConditions(false)

        //get application form from server
        val httpRequestz = requireActivity() as CN86SubscribeActivity
        val appFormUrl = String.format(
            if (NWApplication.isNotEnglish()) "https://%s/app/86easy_appform.xml" else "https://%s/eng/app/86easy_appform.xml", AppUtils.getHost()
        )
        httpRequestz.fetchAppForm(false)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.confirm_btn -> {
                // Reactivation sends only sid86 and returns before any plan code is looked up.
                if (FragmentUtils.state(this).isReactivation) {
                    val url = String.format("https://%s/86Easy/reactivate", AppUtils.getHost())
                    val data =
                        String.format("sid86=%s", FragmentUtils.getUser(this@CN86SubscribeFragment)?.sid86)
                    JsonRequest2(context).send(url, data, ReactivateCallback(this))
                    return
                }


                val url = String.format("https://%s/86Easy/subscribe", AppUtils.getHost())
                var planCode = ""
                try {
                    // A chinaNoVas of "0" selects the voice plan's mspcode, and every other value,
                    // null included, selects the plan's. If reading the stored plan throws,
                    // planCode stays empty and the request is still sent.
                    if ("0" == FragmentUtils.getUser(this@CN86SubscribeFragment)?.chinaNoVas) {
                        planCode = FragmentUtils.state(this).easy86Plan.voiceplan.mspcode
                    } else {
                        planCode = FragmentUtils.state(this).easy86Plan.plan.mspcode
                    }
                } catch (e: Exception) {
                }
                AppUtils.log("planCode $planCode")

                // The body has the form sid86=S&plancode=P&lang=L&devicetype=2, with the values
                // filled in order.
                val data =
                    String.format(
                        "sid86=%s&plancode=%s&lang=%s&devicetype=2",
                         FragmentUtils.getUser(this@CN86SubscribeFragment)?.sid86,
                        planCode,
                        NWApplication.currentLanguage.code
                    )
                JsonRequest2(context).send(url, data, SubscribeCallback(this))
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        mView = inflater.inflate(R.layout.fragment_cn86_not_esay, container, false)
        return mView
    }

    override fun onResume() {
        super.onResume()
        // The title is reapplied on every resume, after onViewCreated has already set it once.
        val nameResId = requireActivity().title
        (requireView().findViewById<View>(R.id.txt_navigation_title) as TextView).text = nameResId.toString()
    }

    companion object {
        @JvmStatic
        fun showDisclaimer(fragment: CN86SubscribeFragment, text: String?) {
            // While the layout is visible, repeated calls do nothing.
            if (!fragment.contentLayout.isShown) {
                fragment.mView.findViewById<View>(R.id.confirm_btn)!!.setEnabled(false)
                fragment.contentLayout.setVisibility(View.VISIBLE)
                // This finds by id the same view held in contentLayout, and bottom gravity pins
                // its children to the bottom.
                fragment.mView.findViewById<RelativeLayout>(R.id.hold_layout)!!.setGravity(Gravity.BOTTOM)
                fragment.contentLayout.requestLayout()
                val disclaimerTxt = fragment.mView.findViewById<TextView>(R.id.txtDisclaimerDesc)
                if (disclaimerTxt != null) {
                    // The text is parsed as HTML markup before display.
                    disclaimerTxt.setText(Html.fromHtml(text))
                }
                TextStyler.applyStyle(disclaimerTxt)
                val fromInstitutionsBtn =
                    fragment.mView.findViewById<SquareButton>(R.id.btnAgreeConfirm)!!
                fromInstitutionsBtn.setOnClickListener(ClickHandler(fragment, 12))
                val closeImg = fragment.mView.findViewById<ImageView>(R.id.close_btn)!!
                closeImg.setOnClickListener(ActionClickListener(fragment, 14))
            }
        }
    }
}
