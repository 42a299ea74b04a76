/*
 * Shows the current billing period's unbilled usage for the signed-in number: a cut-off date,
 * voice and data progress circles, SMS lines and, for users flagged vbp or voicePlan, a VBP data
 * circle with top-up buttons. onActivityCreated first draws any usage details and VBP labels
 * cached in the session data. It then starts up to three requests: usage details always, VBP usage
 * for flagged users, and the plan when none is cached. On a success code each callback stores its
 * result in the session data and redraws if the fragment is still available. Totals come from the
 * plan through applyPlanLabels and used amounts from the usage summary, so whichever response
 * lands second completes the voice circle, and the data circle for other users, with both numbers.
 * The HK and CN buttons swap the visible usage layout and trigger a VBP reload or a China roaming
 * request.
 */
package com.prilenor.app.ui.fragment

import actions.ActionClickListener
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.EventBus
import callbacks.ChinaRoamingUsageCallback
import com.prilenor.app.NWApplication
import com.prilenor.app.R
import com.prilenor.app.http.json.bean.PlanBean
import com.prilenor.app.http.json.bean.UsageDetailsBean
import com.prilenor.app.http.json.bean.VBPTopupBean
import com.prilenor.app.http.json.dto.Lable
import com.prilenor.app.http.json.dto.Plan
import com.prilenor.app.utils.CircleProgressView
import common.AppUtils
import constants.ResourceUtils
import events.NavigationEvent
import http.ApiCallbacks
import http.ApiRequest
import java.util.regex.Matcher
import java.util.regex.Pattern
import listeners.ClickHandler
import navigation.NavHelper
import support.FragmentUtils

/**
 * Registered as the click listener of the HK and CN buttons only; the back arrow and the top-up
 * buttons use their own listener objects.
 */
class UnbilledUsageFragment : Fragment(), View.OnClickListener {
    /**
     * Root view from onCreateView; onViewCreated and onActivityCreated look up child views through
     * it, so it must be set first.
     */
    lateinit var mView: View
    lateinit var txtCutOffDate: TextView
    lateinit var voiceCircleProgressView: CircleProgressView
    lateinit var dataCircleProgressView: CircleProgressView
    lateinit var chinaRoamingCircleProgress: CircleProgressView
    lateinit var dataCircleProgressLayout: LinearLayout
    lateinit var txtLocalVoice: TextView
    lateinit var txtLocalMobility: TextView
    lateinit var txtIntraSMS: TextView
    lateinit var txtInterSMS: TextView
    lateinit var usageHKLayout: View
    lateinit var usageCNLayout: View
    lateinit var hkButton: Button
    lateinit var cnButton: Button

    lateinit var txtMouthLable: TextView
    lateinit var layoutMouth: LinearLayout
    lateinit var layoutvbp: LinearLayout
    /**
     * Last successful VBP response. It is null until loadVbpUsage succeeds on this instance, and
     * while it is null updateVbpProgress draws the circle but builds no top-up buttons.
     */
    var vbpTopupBean: VBPTopupBean? = null

    /**
     * Each flag is set true just before its request and cleared in its callbacks. isCnLoading also
     * gates drawing: while it is true, the usage summary and plan paths leave the data circle
     * alone. Within this class the CN tab sets it, and only loadVbpUsage clears it.
     */
    var isPlanLoading = false
    var isDataLoading = false
    var isCnLoading = false

    private val TAG = UnbilledUsageFragment::class.java.simpleName
    /**
     * One listener shared by every top-up button built in updateVbpProgress; each button carries
     * its buttonList entry as its view tag.
     */
    private val mouthClickListener = ActionClickListener(this, 24)

    /**
     * Plan allowances kept as float strings and parsed with toFloat when a circle is drawn. They
     * start at "0" and become "-1" when sumValues sees an unlimited value. applyPlanLabels
     * rescales the data total for T and GB values.
     */
    var voiceTotal = "0"
    var dataTotal = "0"

    /**
     * Passed to the circles with the totals. It stays empty unless the plan value is unlimited or,
     * for data, carries a T or GB unit; nothing in this class empties it again once set.
     */
    var voiceUnlimitedText = ""
    var dataUnlimitedText = ""

    // NON_DIGITS_REGEX = [^0-9]含义为: 非数字，匹配任何不是  0-9 的字符 {0123456789}。
    private val NON_DIGITS_REGEX = "[^0-9]"
    /**
     * Matches an integer without leading zeros, or a lone 0, with an optional decimal fraction.
     * Stripping it removes the number and keeps the unit, so "120 mins" becomes "mins".
     */
    private val NUMBER_UNIT_REGEX ="([1-9]+[0-9]*|0)(\\.[\\d]+)?"
    // 一个或多个非 a-zA-Z 字符
    private val NON_LETTERS_REGEX = "[^a-zA-Z]+"

    /**
     * Stripping with this class removes every character except digits, '.', backslash and '^', so
     * "2.5GB" becomes "2.5". The result goes to toFloat, which throws if nothing numeric is left.
     */
    private val NON_NUMBER_DOT_REGEX = "[^0-9\\\\.\\\\^0-9]"

    companion object {
        const val ZERO = 0
        /**
         * Adds up a plan value whose parts are joined by '+': each part is reduced with the given
         * regex and parsed as a float. With NON_DIGITS_REGEX, "300 mins + 200 mins" gives parts
         * "300" and "200" and the result "500.0". Null or empty gives "0", and an unlimited value
         * gives "-1" without parsing. A part that strips to an empty string makes toFloat throw,
         * and nothing here catches it.
         */
        fun sumValues(value: String?, regex: String): String = if (value.isNullOrEmpty()) "0" else {
            if (NavHelper.isUnlimited(value)) "-1" else {
                var result = 0F
                value.split("[+]".toRegex()).forEach {
                    val num = stripRegex(it, regex)
                    AppUtils.log("BG: $it, $num")
                    result += num.toFloat() }
                result.toString()
            }
        }

        fun containsUnit(source: String, unit: String): Boolean {
            // The brackets form a character class, so this matches a single digit, '*' or '.'
            // directly followed by the unit. "20GB" and "1.5T" match; "20 GB" does not. The unit
            // is inserted into the pattern as it is, and any occurrence is enough, so "5TB" also
            // counts as containing "T".
            val p = Pattern.compile("([\\d*\\.\\d*])($unit)")
            val m = p.matcher(source)
            return m.find()
        }

        /**
         * Deletes every match of the pattern and trims what is left; the pattern is compiled again
         * on each call.
         */
        fun stripRegex(str: String, regEx: String): String {
            val p: Pattern = Pattern.compile(regEx)
            val m: Matcher = p.matcher(str)
            return m.replaceAll("").trim()
        }
    }

    /**
     * Reads the plan's label/value pairs into voiceTotal, dataTotal and the unlimited texts; a
     * null plan or label list leaves them unchanged. Labels that match neither the voice test nor
     * one of the two data names are ignored, and a later matching label overwrites an earlier one.
     */
    private fun applyPlanLabels(plan: Plan?) {
        plan?.rspLable?.forEach { label ->
            val key = label.lable
            val value = label.value
            when {
                NavHelper.isLocalVoiceLabel(key) -> {
                    voiceTotal = sumValues(value, NON_DIGITS_REGEX)
                    if (NavHelper.isUnlimited(value)) voiceUnlimitedText = value
                    AppUtils.log("VoiceCall: $voiceTotal, $voiceUnlimitedText")
                }
                key == "Local Data Usage" || key == "本地流動數據" -> {
                    // Digits and dots are kept so fractional amounts such as "1.5GB" survive as
                    // "1.5".
                    dataTotal = sumValues(value, NON_NUMBER_DOT_REGEX)
                    if (NavHelper.isUnlimited(value)) dataUnlimitedText = value
                    // T and GB totals are scaled by 1024 per step
                    try {
                        // T is tested before GB, so "1TB" takes the T branch. Example: "20GB"
                        // gives dataTotal "20.0", then dataUnlimitedText "20.0GB" and dataTotal
                        // "20480.0"; "1T" ends as "1048576.0". A toFloat failure is logged and
                        // leaves dataTotal as sumValues returned it.
                        when {
                            containsUnit(value, "T") -> {
                                dataUnlimitedText = "${dataTotal}T"
                                dataTotal = (dataTotal.toFloat()*1024*1024).toString()
                            }
                            containsUnit(value, "GB") -> {
                                dataUnlimitedText = "${dataTotal}GB"
                                dataTotal = (dataTotal.toFloat()*1024).toString()
                            }
                        }
                    } catch (e: Exception) {
                        AppUtils.logError("DataTraffic: ${e.message}", e)
                    }
                    AppUtils.log("DataTraffic: $dataTotal, $dataUnlimitedText")
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mView = inflater.inflate(R.layout.fragment_unbilled_usage, container, false)
        return mView
    }

    override fun onResume() {
        super.onResume()
        // The title is the current navigation destination's label; if that label is null, the
        // string template yields the text "null".
        val currentDestination = NavHelper.navController(this).currentDestination
        FragmentUtils.setScreenTitle(this, "${currentDestination?.label}")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.btn_back_left_arrow).setOnClickListener(
            ClickHandler(this, 19))

        val txtL: TextView = view.findViewById(R.id.txt_navigation_title)
        val currentDestination = NavHelper.navController(this).currentDestination
        txtL.text = currentDestination?.label

        mView.findViewById<TextView>(R.id.txt_mobile_nmuber).text = FragmentUtils.sessionData(this).mobileNumber()
        txtCutOffDate = mView.findViewById(R.id.txt_cut_off_date)

        voiceCircleProgressView = mView.findViewById(R.id.voice_circle_progress)
        dataCircleProgressView = mView.findViewById(R.id.data_circle_progress)
        chinaRoamingCircleProgress = mView.findViewById(R.id.chinaroaming_circle_progress)
        dataCircleProgressLayout = mView.findViewById(R.id.data_circle_progress_layout)

        txtLocalVoice = mView.findViewById(R.id.txt_local_voice)
        txtLocalMobility = mView.findViewById(R.id.txt_local_mobility)
        txtIntraSMS = mView.findViewById(R.id.txt_intra_sms)
        txtInterSMS = mView.findViewById(R.id.txt_inter_sms)

        usageHKLayout = mView.findViewById(R.id.usage_hk_layout)
        usageCNLayout = mView.findViewById(R.id.usage_cn_layout)
        hkButton = mView.findViewById(R.id.usage_hk_btn)
        hkButton.setOnClickListener(this)
        cnButton = mView.findViewById(R.id.usage_cn_btn)
        cnButton.setOnClickListener(this)

        val tabLayout = mView.findViewById<View>(R.id.tab_layout)
        val user = FragmentUtils.currentUser(this)
        // The HK/CN tab row is shown only when the current user's chinaRoaming is "1"; with no
        // user it stays hidden.
        tabLayout.visibility = if ("1" == user?.chinaRoaming) View.VISIBLE else View.GONE

        txtMouthLable = mView.findViewById(R.id.txt_mouth_lable)
        layoutMouth = mView.findViewById(R.id.layout_mouth)
        layoutvbp = mView.findViewById(R.id.layout_vbp)
        // The top-up area starts hidden. Only updateVbpProgress shows it, when a VBP response is
        // stored and the user has the vbp or voicePlan flag.
        layoutvbp.visibility = View.GONE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Cached results from an earlier response are drawn first, so the screen is filled before
        // the new requests return.
        val usageBean = FragmentUtils.sessionData(this).usageDetails
        if (usageBean != null){
            showUsageSummary(usageBean)
            if (hasVbpOrVoicePlan()) {
                // Redraws the data circle from cached VBP labels. vbpTopupBean is still null here
                // unless this instance already received a VBP response, so this pass normally
                // builds no top-up buttons.
                updateVbpProgress(
                    dataCircleProgressView,
                    FragmentUtils.sessionData(this).vbpLables,
                    vbpTopupBean
                )
            }
        }
        // The usage request always runs, even when cached details were just drawn.
        val usageUrl = String.format("https://%s/nwhs/getDetailsCurrent", AppUtils.apiHost())
        val usageParam = AppUtils.usageDetailsParams(FragmentUtils.currentUser(this))
        isDataLoading = true
        ApiRequest(context).request(usageUrl, true, usageParam,
            object : ApiCallbacks.ResponseCallback {
                override fun onFailure(response: ApiCallbacks.ApiResponse, e: Exception?) {
                    isDataLoading = false
                    FragmentUtils.showError(this@UnbilledUsageFragment, response.message ?: e?.message ?: "")
                }
                override fun onSuccess(p0: Any?) {
                    val bean = p0 as UsageDetailsBean?
                    isDataLoading = false
                    if (bean != null) {
                        val rspData = bean.responseDTO
                        AppUtils.logWithTag(TAG, "HS_UsageReq_Response=>$rspData")
                        val code = rspData.responseCode.toString()
                        val msg = rspData.responseMessage
                        // When the fragment is no longer available, a success only updates the
                        // cache for a later visit, and no view is touched.
                        if (FragmentUtils.isUnavailable(this@UnbilledUsageFragment)) {
                            if (ResourceUtils.responseCode(1) == code) {
                                FragmentUtils.sessionData(this@UnbilledUsageFragment).usageDetails = bean
                            }
                        } else {
                            if (ResourceUtils.responseCode(1) == code) {
                                FragmentUtils.sessionData(this@UnbilledUsageFragment).usageDetails = bean
                                showUsageSummary(bean)
                                FragmentUtils.showMessage(
                                    this@UnbilledUsageFragment,
                                    rspData.displayMessage
                                )
                            } else if(ResourceUtils.responseCode(9) == code) {
                                val eventBus = EventBus.getDefault()
                                eventBus.post(
                                    NavigationEvent(
                                        id_ = R.id.nav_unbilled_usage
                                    )
                                )
                            } else
                                FragmentUtils.showError(this@UnbilledUsageFragment, msg)
                        }
                    }
                }
            })

        loadVbpUsage()

        // The plan is fetched only when none is cached; with a cached plan, showUsageSummary
        // applies its labels itself.
        if (FragmentUtils.sessionData(this).plan == null) {
            val planUrl = AppUtils.planUrl()
            val planParam = AppUtils.planParams(
                FragmentUtils.currentUser(this), ""
            )
            isPlanLoading = true
            ApiRequest(context).request(planUrl, true, planParam,
                object : ApiCallbacks.ResponseCallback {
                    override fun onFailure(response: ApiCallbacks.ApiResponse, e: Exception?) {
                        isPlanLoading = false
                        // Shows ResourceUtils.errorMessage(3) and falls back to the exception
                        // message only when that is null.
                        FragmentUtils.showError(this@UnbilledUsageFragment, ResourceUtils.errorMessage(3) ?: e?.message)
                    }
                    override fun onSuccess(p0: Any?) {
                        val bean = p0 as PlanBean?
                        isPlanLoading = false
                        if (bean != null) {
                            val rspData = bean.responseDTO
                            AppUtils.logWithTag(TAG, "HS_PlanReq_Response=>$rspData")
                            val code = rspData.responseCode.toString()
                            val msg = rspData.responseMessage
                            if (FragmentUtils.isUnavailable(this@UnbilledUsageFragment)) {
                                if (ResourceUtils.responseCode(1) == code) {
                                    FragmentUtils.sessionData(this@UnbilledUsageFragment).plan = bean.plan
                                }
                            } else {
                                if (ResourceUtils.responseCode(1) == code) {
                                    FragmentUtils.sessionData(this@UnbilledUsageFragment).plan = bean.plan
                                    // applyPlanLabels fills the totals, and the circles are then
                                    // redrawn with the progressValue and progressUnit they already
                                    // hold. A used amount drawn earlier by showUsageSummary is
                                    // kept; only the total and the unlimited text change.
                                    applyPlanLabels(bean.plan)
                                    AppUtils.log("SendProgress-Plan: plan=$isPlanLoading, data=$isDataLoading")
                                    try {
                                        AppUtils.log("Voice:setTotalUnlimitedText max=$voiceTotal, current=${voiceCircleProgressView.currentValue}, unit=${voiceCircleProgressView.unit}, unlimited=$voiceUnlimitedText")
                                        val total = voiceTotal.toFloat()
                                        voiceCircleProgressView.unlimitedText = voiceUnlimitedText
                                        voiceCircleProgressView.setTotalUnlimitedText(total,
                                            voiceCircleProgressView.progressValue,
                                            voiceCircleProgressView.progressUnit,
                                            voiceUnlimitedText)
                                    } catch (e: Exception) { AppUtils.logError("Plan-VoiceProgress: ${e.message}", e) }

                                    // For vbp or voicePlan users the data circle belongs to
                                    // updateVbpProgress, and while a China roaming request is
                                    // pending it is left untouched. The plan total is applied only
                                    // outside both cases.
                                    if (!hasVbpOrVoicePlan() && !isCnLoading) {
                                        try {
                                            AppUtils.log("Data:setTotalUnlimitedText max=$dataTotal, current=${dataCircleProgressView.currentValue}, unit=${dataCircleProgressView.unit}, unlimited=$dataUnlimitedText")
                                            val total = dataTotal.toFloat()
                                            dataCircleProgressView.unlimitedText = dataUnlimitedText
                                            dataCircleProgressView.setTotalUnlimitedText(total,
                                                dataCircleProgressView.progressValue,
                                                dataCircleProgressView.progressUnit,
                                                dataUnlimitedText)
                                        } catch (e: Exception) { AppUtils.logError("Plan-DataProgress: ${e.message}", e) }
                                    }
                                } else if(ResourceUtils.responseCode(9) == code) {
                                    val eventBus = EventBus.getDefault()
                                    eventBus.post(
                                        NavigationEvent(
                                            id_ = R.id.nav_unbilled_usage
                                        )
                                    )
                                } else
                                    FragmentUtils.showError(this@UnbilledUsageFragment, msg)
                            }
                        }
                    }
                })
        }
    }

    /**
     * Each tab marks its own button as selected and the other as unselected, then swaps the
     * visible layout.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.usage_hk_btn -> {
                hkButton.setBackgroundResource(R.drawable.usage_select_bg)
                hkButton.setTextColor(Color.WHITE)
                cnButton.setBackgroundResource(R.drawable.nw_charge_text_bg)
                cnButton.setTextColor(ContextCompat.getColor(cnButton.context, R.color.color_usage))
                usageHKLayout.visibility = View.VISIBLE
                usageCNLayout.visibility = View.GONE
                // Selecting HK refreshes VBP usage, which sends nothing for users without the vbp
                // or voicePlan flag.
                loadVbpUsage()
            }
            R.id.usage_cn_btn -> {
                hkButton.setBackgroundResource(R.drawable.nw_charge_text_bg)
                hkButton.setTextColor(ContextCompat.getColor(hkButton.context, R.color.color_usage))
                cnButton.setBackgroundResource(R.drawable.usage_select_bg)
                cnButton.setTextColor(Color.WHITE)
                usageHKLayout.visibility = View.GONE
                usageCNLayout.visibility = View.VISIBLE
                val url = AppUtils.chinaRoamingUsageUrl()
                val param = AppUtils.chinaRoamingUsageParams(FragmentUtils.currentUser(this))
                // Set before the request so that a usage or plan response arriving in the meantime
                // skips the data circle.
                isCnLoading = true
                ApiRequest(context).request(url, true, param, ChinaRoamingUsageCallback(this))
            }
        }
    }

    /**
     * Synchronized on the fragment instance, like updateVbpProgress, so the two drawing methods
     * never run at once on it. An exception outside the inner try blocks is printed, and the
     * remaining entries are not drawn.
     */
    @Synchronized
    private fun showUsageSummary(usageDetailsBean: UsageDetailsBean) {
        try {
            var title = usageDetailsBean.summary.title
            // Only the title's digits are kept. For an eight-digit run abcdefgh, the text becomes
            // efgh/cd/ab. With fewer than eight digits, substring throws and the outer catch ends
            // the whole summary.
            title = stripRegex(title, NON_DIGITS_REGEX)
            title = String.format(getString(R.string.cut_off_date),
                "${title.substring(4, 8)}/${title.substring(2, 4)}/${title.substring(0, 2)}")
            txtCutOffDate.text = title

            // Applies the cached plan so the totals match it before any circle is drawn; with no
            // cached plan the totals keep their previous values.
            applyPlanLabels(FragmentUtils.sessionData(this).plan)
            AppUtils.log("SendProgress-Data: plan=$isPlanLoading, data=$isDataLoading")
            // Each entry is "tag;value", and a missing part stays empty. Entries whose tag matches
            // no branch are ignored.
            usageDetailsBean.summary.summary.forEach { sum ->
                val datas = sum.split(";")
                var tag = ""
                if (datas.isNotEmpty()) {
                    tag = datas[0]
                }
                var value = ""
                if (datas.size > 1) {
                    value = datas[1]
                }
                when {
                    NavHelper.isLocalVoiceLabel(tag) -> {
                        txtLocalVoice.text = tag
                        val used = stripRegex(value, NON_NUMBER_DOT_REGEX)
                        // The voice unit is what remains after the number is removed, so "120
                        // mins" gives used "120" and unit "mins"; unlike the data unit, inner
                        // spaces and non-Latin letters are kept.
                        val unit = stripRegex(value, NUMBER_UNIT_REGEX)
                        try {
                            AppUtils.log("setVoiceProgress: $voiceTotal, used=$used, unit=$unit, $voiceUnlimitedText")
                            voiceCircleProgressView
                                .setTotalUnlimitedText(voiceTotal.toFloat(), used.toFloat(), unit, voiceUnlimitedText)
                        } catch (e:Exception) { AppUtils.logError("setVoiceProgress: ${e.message}", e) }
                    }
                    tag == "Local Data Usage" || tag == "本地流動數據" -> {
                        // The data row is shown whenever the summary has a data entry, even when
                        // its circle is drawn by updateVbpProgress.
                        dataCircleProgressLayout.visibility = View.VISIBLE
                        txtLocalMobility.text = tag
                        if (!hasVbpOrVoicePlan() && !isCnLoading) {
                            // The used amount keeps digits and '.' and the unit keeps only letters,
                            // so "500MB" gives 500 and "MB".
                            val used = stripRegex(value, NON_NUMBER_DOT_REGEX)
                            val unit = stripRegex(value, NON_LETTERS_REGEX)
                            //设置进度条
                            try {
                                AppUtils.log("setDataProgress: $dataTotal, consumption=$used, unit=$unit, $dataUnlimitedText")
                                dataCircleProgressView
                                    .setTotalUnlimitedText(dataTotal.toFloat(), used.toFloat(), unit, dataUnlimitedText)
                            } catch (e:Exception) { AppUtils.logError("setDataProgress: ${e.message}", e) }
                        }
                    }
                    // Only English puts a space between the tag and the value; other languages
                    // join them directly.
                    NavHelper.isIntraSmsLabel(tag) ->
                        txtIntraSMS.text = "$tag${if (!NWApplication.isNotEnglish()) " " else ""}$value"
                    tag.contains("Inter SMS") || tag.contains("網外短訊") ->
                        txtInterSMS.text = "$tag${if (!NWApplication.isNotEnglish()) " " else ""}$value"
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Draws a circle from the flattened VBP labels, then rebuilds the top-up buttons for flagged
     * users with a stored response; a null label list does nothing. The total comes from a label
     * with the plan-traffic prefix, otherwise from the label at index 1. Example: "Data (HK)",
     * "Plan Data Traffic"="10GB", "Total Consumption"="2.5GB" give the row title "Data ", total
     * 10, consumption 2.5, unit "GB" and unlimited text "10GB".
     */
    @Synchronized
    private fun updateVbpProgress(
        progressView: CircleProgressView,
        lables: List<Lable>?,
        vbpTopupBean: VBPTopupBean?
    ) {
        // Consumption defaults to "0" but the total defaults to empty. If neither a plan-traffic
        // label nor a second label exists, toFloat fails, the error is logged and the circle is
        // left as it was.
        var total = ""
        var consumption = "0"
        var unit = ""
        var unlimitedText = ""
        if (lables != null) {
            lables.forEachIndexed { index, lable ->
                val key: String = lable.lable
                val value = lable.value
                if (key.startsWith("Plan Data Traffic") || key.startsWith("服務計劃所包括之用量")) {
                    total = stripRegex(value, NON_NUMBER_DOT_REGEX)
                    unlimitedText = value
                }
                when (index) {
                    0 -> {
                        if (progressView == dataCircleProgressView) {
                            var lable1 = key
                            // Text before the first '(' becomes the data row title; with no '(' or
                            // one at position 0, the whole label is kept.
                            val i = key.indexOf("(")
                            if (i > 0) {
                                lable1 = key.substring(0, i)
                            }
                            txtLocalMobility.text = lable1
                        }
                    }
                    1 -> {
                        if (TextUtils.isEmpty(total)) {
                            total = stripRegex(value, NON_NUMBER_DOT_REGEX)
                            unlimitedText = value
                        }
                    }
                }
                // This prefix test runs for every label, including those at index 0 and 1.
                if (key.startsWith("Total Consumption") || key.startsWith("已使用之用量")) {
                    consumption = stripRegex(value, NON_NUMBER_DOT_REGEX)
                    unit = stripRegex(value, NON_LETTERS_REGEX)
                }
            }
            try {
                AppUtils.log("setVBPDataProgress: total=$total, consumption=$consumption, unit=$unit, $unlimitedText")
                progressView.setTotalUnlimitedText(total.toFloat(), consumption.toFloat(), unit, unlimitedText)
            } catch(e: Exception) { AppUtils.logError("setVBPDataProgress: ${e.message}", e) }
            if (progressView == dataCircleProgressView) {
                dataCircleProgressLayout.visibility = View.VISIBLE
            }
            // The buttons are rebuilt only when the user has a flag and a response is stored;
            // otherwise the area keeps its current state.
            FragmentUtils.currentUser(this)?.let {
                if ("1" == it.vbp || "1" == it.voicePlan) {
                    vbpTopupBean?.let { vbp->
                        layoutvbp.visibility = View.VISIBLE
                        txtMouthLable.text = vbp.buttonText
                        // Clearing first stops repeated VBP loads, such as selecting the HK tab
                        // again, from stacking duplicate buttons.
                        layoutMouth.removeAllViews()
                        val list = vbp.buttonList
                        list.forEach {
                            val view = LayoutInflater.from(context).inflate(R.layout.item_usage_mouth,
                                layoutMouth, false)
                            layoutMouth.addView(view)
                            view.findViewById<TextView>(R.id.txt_mouth).text = it.value
                            view.tag = it
                            view.setOnClickListener(mouthClickListener)
                        }
                    }
                }
            }
        }
    }

    /**
     * A null current user counts as having neither flag.
     */
    private fun hasVbpOrVoicePlan(): Boolean = FragmentUtils.currentUser(this)?.let {
        "1" == it.vbp || "1" == it.voicePlan
    } ?: false

    /**
     * Requests VBP usage for vbp or voicePlan users only; for others, nothing is sent and
     * isCnLoading is not touched.
     */
    private fun loadVbpUsage() {
        if (hasVbpOrVoicePlan()) {
            val vbpUrl = AppUtils.vbpTopupUrl()
            val vbpParam = AppUtils.vbpTopupParams(FragmentUtils.currentUser(this))
            isCnLoading = false
            ApiRequest(context).request(vbpUrl, true, vbpParam,
                object : ApiCallbacks.ResponseCallback {
                    override fun onFailure(response: ApiCallbacks.ApiResponse, e: Exception?) {
                        isCnLoading = false
                        FragmentUtils.showError(this@UnbilledUsageFragment, response.message ?: e?.message ?: "")
                    }
                    override fun onSuccess(p0: Any?) {
                        val bean = p0 as VBPTopupBean?
                        isCnLoading = false
                        if (bean != null) {
                            val rspData = bean.responseDTO
                            AppUtils.logWithTag(TAG, "HS_VBPUsageReq_Response=>$rspData")
                            val code = rspData.responseCode.toString()
                            if (ResourceUtils.responseCode(1) == code) {
                                // bmsLable holds groups of labels, which are joined in order into
                                // one list, so the indexes used in updateVbpProgress count across
                                // all groups.
                                val bmsLable = bean.bmsLable
                                val lables = ArrayList<Lable>()
                                for (lable in bmsLable) {
                                    lables.addAll(lable)
                                }
                                // The response and labels are stored before the availability
                                // check, so onActivityCreated can redraw them on a later visit
                                // even if the fragment is gone now.
                                vbpTopupBean = bean
                                FragmentUtils.sessionData(this@UnbilledUsageFragment).vbpLables = lables
                                if (FragmentUtils.isUnavailable(this@UnbilledUsageFragment)) return
                                updateVbpProgress(dataCircleProgressView, lables, vbpTopupBean)
                                FragmentUtils.showMessage(this@UnbilledUsageFragment, rspData.displayMessage)
                            } else if (!FragmentUtils.isUnavailable(this@UnbilledUsageFragment)) {
                                // A non-success code hides the top-up area; a null bean changes
                                // nothing.
                                layoutvbp.visibility = View.GONE
                            }
                        }
                    }
                })
        }
    }
}
