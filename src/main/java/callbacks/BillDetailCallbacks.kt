package callbacks

import com.prilenor.app.R
import com.prilenor.app.http.json.bean.StatementBean
import com.prilenor.app.http.json.bean.UsageDetailsBean
import com.prilenor.app.ui.fragment.BillDetailFragment
import helper.FragmentUtils
import http.ApiCallbacks

/** A failed bill details request: the server's message, else the cause's. */
private fun showFailure(fragment: BillDetailFragment, response: ApiCallbacks.ApiResponse, e: Exception?) {
    FragmentUtils.showError(fragment, if (response.message.isNullOrEmpty()) e?.message else response.message)
}

/** Whether an answer can go on the screen (it is still shown, and the answer is OK). */
private fun usable(fragment: BillDetailFragment, bean: UsageDetailsBean?): Boolean {
    if (bean == null || FragmentUtils.isUnavailable(fragment)) return false
    val code = bean.responseDTO?.responseCode.toString()
    if (common.ResourceUtils.responseCode(1) != code) {
        FragmentUtils.showMessage(fragment, bean.responseDTO?.responseMessage)
        return false
    }
    return true
}

/** The bill's summary (getDetailsShort): its title and its "label;value" lines, first in the list. */
class ShortDetailCallback(private val fragment: BillDetailFragment) : ApiCallbacks.ResponseCallback {
    override fun onSuccess(result: Any?) {
        val bean = result as UsageDetailsBean?
        if (!usable(fragment, bean)) return
        val summary = bean!!.summary ?: return
        val rows = ArrayList<String>()
        summary.title?.let { rows.add("$it;${summary.period ?: ""}") }
        summary.summary?.let { rows.addAll(it) }
        fragment.firstAdapter.submitList(rows)
    }

    override fun onError(response: ApiCallbacks.ApiResponse, e: Exception?) = showFailure(fragment, response, e)
}

/** The bill's charges (getDetailsLong): each group's title and its lines, after the total. */
class LongDetailCallback(private val fragment: BillDetailFragment) : ApiCallbacks.ResponseCallback {
    override fun onSuccess(result: Any?) {
        val bean = result as UsageDetailsBean?
        if (!usable(fragment, bean)) return
        val rows = ArrayList(fragment.secondAdapter.currentList)
        for (detail in bean!!.details.orEmpty()) {
            detail.title?.let { rows.add("<b>$it</b>;") }
            detail.detailList?.let { rows.addAll(it) }
        }
        bean.remarks?.remark?.takeIf { it.isNotEmpty() }?.let { remarks ->
            rows.add("<b>${bean.remarks.title ?: fragment.getString(R.string.nw_bills_remarks)}</b>;")
            remarks.forEach { rows.add("$it;") }
        }
        fragment.secondAdapter.submitList(rows)
    }

    override fun onError(response: ApiCallbacks.ApiResponse, e: Exception?) = showFailure(fragment, response, e)
}

/** The customer's statement summaries (getStatementSummary), newest first: kept in the shared state, then the bill shown. */
class SummaryCallback(private val fragment: BillDetailFragment) : ApiCallbacks.ResponseCallback {
    override fun onSuccess(result: Any?) {
        val bean = result as StatementBean? ?: return
        if (FragmentUtils.isUnavailable(fragment)) return
        if (common.ResourceUtils.responseCode(1) != bean.responseDTO?.responseCode.toString()) {
            FragmentUtils.showMessage(fragment, bean.responseDTO?.responseMessage)
            return
        }
        FragmentUtils.sharedState(fragment).statSummaryList = bean.statSummaryList
        fragment.showBill()
    }

    override fun onError(response: ApiCallbacks.ApiResponse, e: Exception?) = showFailure(fragment, response, e)
}
