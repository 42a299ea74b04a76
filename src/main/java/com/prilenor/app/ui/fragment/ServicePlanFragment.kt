/*
 * Shows the user's service plan: a header with mobile number, monthly fee and contract expiry, and
 * below it a list of label/value rows. The views are bound in onViewCreated, and onActivityCreated
 * then fills them, first from the plan cached on the app object and then from a fresh plan request
 * whose callback trims the rows and calls populateList. For users with roamingDayPass equal to
 * "1", a second request fetches day passes and hands them to DaypassRunnable. planLables is one
 * list shared by populateList and ServicePlanAdapter: it is rebuilt in place and the list view is
 * refreshed, so it is never replaced.
 */
package com.prilenor.app.ui.fragment

import a0.ResourceUtils
import a9.ApiCallbacks
import a9.ApiRequest
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import c1.AppUtils
import com.prilenor.app.R
import com.prilenor.app.http.json.bean.DaypassDetailsBean
import com.prilenor.app.http.json.bean.PlanBean
import com.prilenor.app.http.json.dto.DaypassDetail
import com.prilenor.app.http.json.dto.Lable
import com.prilenor.app.http.json.dto.Plan
import com.prilenor.app.view.LinearListView
import e.DaypassRunnable
import h9.FragmentUtils
import java.io.Serializable
import java.util.concurrent.Executors
import l8.ClickHandler
import l9.TcActionListener
import q6.ActionClickListener
import v6.NavHelper
import x8.NavigationEvent
import org.greenrobot.eventbus.EventBus

/**
 * The lateinit views are assigned in onViewCreated, which runs before onActivityCreated and before
 * either request starts, so the callbacks can write to them.
 */
class ServicePlanFragment : Fragment() {
    private lateinit var txtMobileNumLabel: TextView
    private lateinit var txtMonthlyFeeLable: TextView
    private lateinit var txtMonthlyFeeValue: TextView
    private lateinit var txtConExpiry: TextView
    private lateinit var servicePlanlistView: LinearListView
    private lateinit var mView: View
    private lateinit var servicePlanAdapter: ServicePlanAdapter
    /**
     * Only appended to the list when the current user's roamingDayPass is "1". The shown code
     * reads it but never sets it.
     */
    var extraLables: List<Lable>? = null

    private val logTag = "ServicePlanFragment"

    /**
     * ServicePlanAdapter keeps this same instance as its items, so clearing and refilling it here
     * is how the list content changes.
     */
    private val planLables = ArrayList<Lable>()
    /**
     * Read by openTermsLink, which takes the first DaypassDetail stored under the given tag.
     */
    val daypassMap = HashMap<String, List<DaypassDetail>>()

    /**
     * Handles the main plan request. On a success code it stores plan, charge and tc on the app
     * object and redraws; on code 9 it posts a navigation event; on any other code it shows the
     * server message.
     */
    private val planCallback = object : ApiCallbacks.ResponseCallback {
        override fun onError(response: ApiCallbacks.ApiResponse, cause: Exception?) {
            // Prefers the resource message for code 3 and falls back to the exception's message.
            // With neither, nothing is shown.
            var message: String? = ResourceUtils.getCodeMessage(3)
            if (message.isNullOrEmpty()) {
                if (cause == null) {
                    return
                }
                message = cause.message
            }
            FragmentUtils.showMessage(this@ServicePlanFragment, message)
        }

        override fun onSuccess(data: Any?) {
            // A null payload ends the callback without any message.
            val planBean = data as PlanBean? ?: return
            val res = planBean.responseDTO
            AppUtils.logDebug(logTag, "HS_PlanReq_Response=>$res")
            val responseCode = res.responseCode.toString()
            val message = res.responseMessage

            // If the fragment can no longer show views, a successful plan is still cached on the
            // app object so that a later onActivityCreated can show it at once.
            if (FragmentUtils.isUnavailable(this@ServicePlanFragment)) {
                if (ResourceUtils.getCodeString(1) == responseCode) {
                    FragmentUtils.getApp(this@ServicePlanFragment).plan = planBean.plan
                }
            } else {
                if (ResourceUtils.getCodeString(1) == responseCode) {
                    val plan = planBean.plan
                    FragmentUtils.getApp(this@ServicePlanFragment).plan = plan
                    val charge = planBean.charge
                    val tc = planBean.tc
                    FragmentUtils.getApp(this@ServicePlanFragment).apply {
                        this.charge = charge
                        this.tc = tc
                    }
                    // Assumes at least two rows. Row 1 is moved into the monthly fee header and
                    // then removed, so it does not also appear in the list.
                    txtMonthlyFeeLable.text = plan.rspLable[1].lable
                    var monthlyFeeValue = plan.rspLable[1].value
                    plan.rspLable.removeAt(1)
                    // Leave out the committed-period rows
                    var i = 0
                    // After removeAt the next row shifts into slot i, so i-- cancels the following
                    // i++. Example: [A, 承諾期, 承諾期完結日, B] removes index 1 twice and keeps [A, B].
                    while (i < plan.rspLable.size) {
                        val label = plan.rspLable[i].lable
                        if (("承諾期" == label || "承諾期完結日" == label)
                            || ("My Committed Period" == label || "Expiry date of Committed Period" == label)
                        ) {
                            plan.rspLable.removeAt(i)
                            i--
                        }
                        i++
                    }
                    // Both an empty string and null show as "---". conExpiry below follows the
                    // same rule.
                    if (monthlyFeeValue == "" || monthlyFeeValue == null) {
                        monthlyFeeValue = "---"
                    }
                    txtMonthlyFeeValue.text = monthlyFeeValue
                    var conExpiry = plan.conExpiry
                    if (conExpiry == "" || conExpiry == null) {
                        conExpiry = "---"
                    }
                    txtConExpiry.text = conExpiry
                    // By this point the list source no longer holds the monthly fee row or the
                    // committed-period rows.
                    populateList(plan, charge, tc, extraLables)
                    FragmentUtils.showDisplayMessage(this@ServicePlanFragment, res.displayMessage)
                } else if (ResourceUtils.getCodeString(9) == responseCode) {
                    // Posts a navigation event whose target is this screen's own destination id.
                    EventBus.getDefault().post(NavigationEvent(null, R.id.nav_service_plan))
                } else {
                    FragmentUtils.showMessage(this@ServicePlanFragment, message)
                }
            }
        }
    }

    private val tcActionClick = TcActionListener()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        txtMobileNumLabel.text = FragmentUtils.getApp(this).mobileNumber

        val plan = FragmentUtils.getApp(this).plan
        // The cached plan is drawn immediately, and the request below replaces it when its success
        // callback runs.
        if (plan != null) {
            populateList(plan, FragmentUtils.getApp(this).charge, FragmentUtils.getApp(this).tc, extraLables)
        }

        val urlString = AppUtils.getServiceUrl()
        val queryString = AppUtils.getRequestParams(FragmentUtils.getUser(this), "")
        AppUtils.logDebug(logTag, "urlString: $urlString")
        ApiRequest(activity).execute(urlString, true, queryString, planCallback)

        // The day-pass request runs only when roamingDayPass equals "1". A null user skips it.
        if ("1" == FragmentUtils.getUser(this)?.roamingDayPass) {
            ApiRequest(null).execute(
                String.format("https://%s/nwhs/dayPass", AppUtils.getHost()),
                true, AppUtils.getDaypassParams(FragmentUtils.getUser(this)), object : ApiCallbacks.ResponseCallback {
                    override fun onError(response: ApiCallbacks.ApiResponse, cause: Exception?) {
                        // Unlike planCallback, this callback first uses the response's own message
                        // and only then the exception message.
                        var message: String? = response.message
                        if (message.isNullOrEmpty()) {
                            if (cause == null) {
                                return
                            }
                            message = cause.message
                        }
                        FragmentUtils.showMessage(this@ServicePlanFragment, message)
                    }

                    override fun onSuccess(data: Any?) {
                        val daypassDetailsBean = data as DaypassDetailsBean?
                        AppUtils.logInfo(logTag, "onResponse: $daypassDetailsBean")
                        // The passes are handed to DaypassRunnable on a new single-thread
                        // executor. Calling shutdown right after execute lets the queued task
                        // finish but accepts no further tasks.
                        if (daypassDetailsBean?.roamingDayPasses != null) {
                            val executor = Executors.newSingleThreadExecutor()
                            executor.execute(DaypassRunnable(
                                this@ServicePlanFragment,
                                24,
                                daypassDetailsBean.roamingDayPasses))
                            executor.shutdown()
                        }
                    }
                })
        }
    }

    /**
     * Locks on the fragment instance so that two callers cannot interleave the clear and the adds
     * on the shared list. Order of the result: plan rows, then charge, then tc, then extraLables.
     */
    @Synchronized
    fun populateList(
        plan: Plan,
        charge: String?,
        tc: String?,
        extraLables: List<Lable>?,
    ) {
        planLables.clear()
        // Throws if rspLable is null.
        planLables.addAll(plan.rspLable!!)

        // charge and tc each become one extra row, with the text as the label and the details-icon
        // string as the value. Each is skipped when null, empty or the literal text "null".
        if (charge != null && "null" != charge && charge.isNotEmpty()) {
            val tempLabel = Lable()
            tempLabel.lable = charge
            tempLabel.value = context?.getString(R.string.nw_bills_details_ic)
            planLables.add(tempLabel)
        }
        if (tc != null && "null" != tc && tc.isNotEmpty()) {
            val tempLabel = Lable()
            tempLabel.lable = tc
            tempLabel.value = context?.getString(R.string.nw_bills_details_ic)
            planLables.add(tempLabel)
        }
        val user = FragmentUtils.getUser(this)
        if ("1" == user?.roamingDayPass && extraLables != null) {
            planLables.addAll(extraLables)
        }
        // The adapter already holds planLables, so redrawing is enough to show the new rows.
        servicePlanlistView.refresh()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val fragmentView = inflater.inflate(R.layout.fragment_serviceplan, container, false)
        mView = fragmentView

        return fragmentView
    }

    override fun onResume() {
        super.onResume()
        // Sets the title from the current navigation destination's label on every resume.
        val navController = NavHelper.getNavController(this)
        val destination = navController.currentDestination
        FragmentUtils.setTitle(this, destination?.label.toString())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back arrow's click goes to ClickHandler, with this fragment and 18 as its arguments.
        view.findViewById<View>(R.id.btn_back_left_arrow).setOnClickListener(ClickHandler(this, 18))
        val titleTv = view.findViewById<TextView>(R.id.txt_navigation_title)
        val navController = NavHelper.getNavController(this)
        val destination = navController.currentDestination
        titleTv.text = destination?.label

        // The adapter gets planLables by reference, and the two listeners are attached before the
        // adapter goes to the view.
        servicePlanAdapter = ServicePlanAdapter(context, planLables).apply {
            this.tcActionClickListener = tcActionClick
            this.viewDetailsClickListener = ActionClickListener(this@ServicePlanFragment, 23)
        }
        // mView was set in onCreateView and is the same view passed in here.
        servicePlanlistView = mView.findViewById(R.id.service_listview)
        txtMobileNumLabel = mView.findViewById(R.id.txt_mobile_nmuber)
        txtMonthlyFeeLable = mView.findViewById(R.id.txt_monthly_fee_lable)
        txtMonthlyFeeValue = mView.findViewById(R.id.txt_monthly_fee_value)
        txtConExpiry = mView.findViewById(R.id.txt_conExpiry)
        servicePlanlistView.setAdapter(servicePlanAdapter)
    }

    /**
     * Draws one row per Lable. Depending on the label and value text, a row is plain, an
     * expandable charges row, a terms row, or a view-details row.
     */
    internal class ServicePlanAdapter(val context: Context?, val items: List<Lable>) : BaseAdapter() {
        private val inflater = LayoutInflater.from(context)

        var viewDetailsClickListener: View.OnClickListener? = null

        var tcActionClickListener: View.OnClickListener? = null

        override fun getCount(): Int {
            return items.size
        }

        /**
         * Returns the position itself, not the Lable. Callers index items directly.
         */
        override fun getItem(p0: Int): Any {
            return p0
        }

        override fun getItemId(p0: Int): Long {
            return p0.toLong()
        }

        /**
         * Uses the holder pattern: a fresh view stores an ItemView in its tag, and a recycled view
         * reuses the holder from that tag.
         */
        override fun getView(position: Int, convertViewParam: View?, parent: ViewGroup?): View {
            var convertView: View? = convertViewParam
            var itemView = ItemView()
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_list_service_plan, null)
                itemView.txtLabel = convertView!!.findViewById(R.id.txt_label)
                itemView.txtValue = convertView.findViewById(R.id.txt_value)
                // The sub-list container is optional in the row layout. When it is absent,
                // subListContainer stays null and the charges branch adds no sub-rows.
                if (convertView.findViewById<View>(R.id.sub_listview_conatiner) != null) {
                    val subListContainer: LinearLayout =
                        convertView.findViewById(R.id.sub_listview_conatiner)
                    itemView.subListContainer = subListContainer
                }
                convertView.setTag(itemView)
            } else {
                itemView = convertView.tag as ItemView
            }
            val item = items[position]
            // Trimming turns a null label or value into "---", so the later contains checks never
            // see null.
            val label = trimWhitespace(item.lable)
            val value = trimWhitespace(item.value)

            itemView.txtLabel?.let { it.text = Html.fromHtml(label) }
            itemView.txtValue?.let { it.text = Html.fromHtml(value) }

            // Clears any listener a recycled view kept from an earlier row before the branches
            // below set a new one.
            itemView.txtValue?.setOnClickListener(null)
            // The charges row is split on "<br>" and each piece on ":". A piece with a value
            // becomes a sub-row; a piece without one becomes this row's label and turns the value
            // into a toggle. Example: "其後收費<br>A:$10" gives the label 其後收費 and one sub-row A/$10.
            // Parts after a second colon are dropped.
            if ("" != label && label.contains("其後收費")) {
                // Sub-rows are rebuilt on every bind, so a recycled container must be emptied
                // first.
                itemView.subListContainer?.removeAllViews()
                if (itemView.subListContainer != null) {
                    val labelPairs: Array<String> = label.split("<br>").toTypedArray()
                    val pairCount: Int = labelPairs.size
                    for (index in 0 until pairCount) {
                        val labelPair = labelPairs[index].trim { it <= ' ' }
                        val labelParts: Array<String> = labelPair.split(":").toTypedArray()
                        val subLabel = Lable()
                        subLabel.lable = labelParts[0]
                        if (labelParts.size > 1) {
                            subLabel.value = labelParts[1]
                            val service_plan_item_view =
                                inflater.inflate(R.layout.item_list_service_plan_conatiner, null)
                            val txtSubLabel =
                                service_plan_item_view.findViewById<TextView>(R.id.txt_label)
                            val txtSubValue =
                                service_plan_item_view.findViewById<TextView>(R.id.txt_value)
                            txtSubLabel.text = Html.fromHtml(subLabel.lable)
                            txtSubValue.text = Html.fromHtml(subLabel.value)
                            itemView.subListContainer?.addView(service_plan_item_view)
                        } else {
                            subLabel.value = context?.getString(R.string.nw_bills_details_ic)
                            val valueSpanned = "<font color=black>" +
                                context?.getString(R.string.nw_bills_details_ic_down) + "</font>"
                            val labelSpanned = "<font color=black>" +
                                context?.getString(R.string.nw_bills_details_ic) + "</font>"
                            itemView.txtLabel?.text = subLabel.lable
                            // The plain tag holds the sub-list container, and the keyed tags hold
                            // both icon markups, for tcActionClickListener to read on click.
                            itemView.txtValue?.tag = itemView.subListContainer
                            itemView.txtValue?.setTag(R.id.txt_value, R.id.txt_label)
                            itemView.txtValue?.setTag(R.id.txt_label, labelSpanned)
                            itemView.txtValue?.setTag(R.id.btn_label, valueSpanned)
                            itemView.txtValue?.setOnClickListener(tcActionClickListener)
                        }
                    }
                }
            } else if ("" != label && label.contains("條款及細則")) {
                // The label must contain "<br>". Text before it becomes the row label, and the
                // text from "<br>" on is appended after the down icon in the value tag.
                val indexValue = label.indexOf("<br>")
                val labelTem = label.substring(0, indexValue)
                val valueTem = label.substring(indexValue)
                val valueSpanned = "<font color=black>" +
                    context?.getString(R.string.nw_bills_details_ic_down) + "</font>" + valueTem
                val labelSpanned = "<font color=black>" +
                    context?.getString(R.string.nw_bills_details_ic) + "</font>"
                itemView.txtLabel?.text = Html.fromHtml(labelTem)
                itemView.txtValue?.setTag(R.id.txt_value, R.id.txt_label)
                itemView.txtValue?.setTag(R.id.txt_label, labelSpanned)
                itemView.txtValue?.setTag(R.id.btn_label, valueSpanned)
                itemView.txtValue?.setOnClickListener(tcActionClickListener)
            } else if (value == context?.getString(R.string.icon_placeholder)) {
                // Puts a line break before each ASCII or full-width opening parenthesis. Both
                // views carry the raw label as their tag for viewDetailsClickListener.
                itemView.txtLabel?.text = label.replace("(", "\n(").replace("（", "\n（")
                itemView.txtLabel?.tag = label
                itemView.txtLabel?.setOnClickListener(viewDetailsClickListener)
                itemView.txtValue?.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.ic_look_view, 0)
                itemView.txtValue?.tag = label
                // The placeholder text is removed and the ic_look_view drawable on the right side
                // is shown in its place.
                itemView.txtValue?.text = value.replace(context!!.getString(R.string.icon_placeholder), "")
                itemView.txtValue?.setOnClickListener(viewDetailsClickListener)
            }

            return convertView
        }

        /**
         * Holder stored in each row view's tag. A field stays null when the layout lacks that
         * view.
         */
        internal inner class ItemView {
            var txtLabel: TextView? = null
            var txtValue: TextView? = null
            var subListContainer: LinearLayout? = null
        }

        companion object {
            /**
             * Strips leading and trailing chars at or below a space. It first advances start past
             * them, then moves end back from the right. Example: "  ab \n" gives start 2 and end
             * 3, so "ab". An all-whitespace string gives "", and null gives "---".
             */
            private fun trimWhitespace(string: String?): String {
                if (string == null) {
                    return "---"
                }
                var start = 0
                var end = string.length - 1
                var startFound = false
                while (start <= end) {
                    val startChar = string[if (startFound) end else start]
                    val isWhitespace = startChar.code <= ' '.code
                    if (!startFound) {
                        if (!isWhitespace) {
                            startFound = true
                        } else {
                            start++
                        }
                    } else {
                        if (!isWhitespace) {
                            break
                        }
                        end--
                    }
                }
                return string.subSequence(start, end + 1).toString()
            }
        }
    }

    /**
     * Builds the terms URL from the base URL and the first day pass's tcLink, then opens the
     * webview destination with it under "URL". Exceptions thrown here, such as one from an empty
     * list, are printed and no navigation happens.
     */
    fun openTermsLink(extraTag: String) {
        try {
            val list = daypassMap[extraTag]
            val day = list?.get(0)
            val link = AppUtils.getBaseUrl() + day?.tcLink

            val bundle = Bundle()
            bundle.putString("URL", link)
            NavHelper.getNavController(this).navigate(R.id.nav_webview, bundle, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Wraps the day-pass map in a Serializable type so it can be stored in a Bundle or an Intent.
     */
    class DaypassHolder : Serializable {
        var daypasses: Map<String, List<DaypassDetail>>? = null
    }

    /** The day passes by name, as the day pass records dialog receives them. */
    typealias SerializableMap = DaypassHolder

    companion object {
        const val defaultCode = 0
    }
}
