/*
 * Turns the China roaming plan's label rows into the figures of the tab's progress ring. The
 * nested label lists are flattened into one list. The total and used rows are found by an English
 * or Chinese label prefix, and their values go to setTotalUnlimitedText. A non-OK reply shows an
 * error and stops.
 */
package callbacks

import com.prilenor.app.http.json.bean.VBPTopupBean
import com.prilenor.app.ui.fragment.UnbilledUsageFragment
import helper.FragmentUtils
import http.ApiCallbacks

/**
 * The China roaming tab of the unbilled usage: the China roaming plan's labels give its ring, the
 * plan's data (total) and what was used of it.
 */
class ChinaRoamingUsageCallback(private val fragment: UnbilledUsageFragment) : ApiCallbacks.ResponseCallback {
    override fun onSuccess(result: Any?) {
        val bean = result as VBPTopupBean? ?: return
        if (FragmentUtils.isUnavailable(fragment)) return
        if (common.ResourceUtils.responseCode(1) != bean.responseDTO?.responseCode.toString()) {
            FragmentUtils.showError(fragment, bean.responseDTO?.responseMessage)
            return
        }
        val labels = bean.bmsLable.orEmpty().flatten()
        // With no matching total label, the second row is taken. With fewer than two rows, total
        // stays null and "0" is used.
        var total = labels.firstOrNull { it.lable.startsWith("Plan Data Traffic") || it.lable.startsWith("服務計劃所包括之用量") }
            ?: labels.getOrNull(1)
        val used = labels.firstOrNull { it.lable.startsWith("Total Consumption") || it.lable.startsWith("已使用之用量") }
        try {
            // If toFloat cannot read the stripped text, the exception is logged and the ring is
            // left unset. The display message below is shown either way.
            fragment.chinaRoamingCircleProgress.setTotalUnlimitedText(
                UnbilledUsageFragment.stripRegex(total?.value ?: "0", "[^0-9.]").toFloat(),
                UnbilledUsageFragment.stripRegex(used?.value ?: "0", "[^0-9.]").toFloat(),
                UnbilledUsageFragment.stripRegex(used?.value ?: "", "[^a-zA-Z]+"),
                total?.value ?: "")
        } catch (e: NumberFormatException) {
            common.AppUtils.logError("ChinaRoamingUsage: ${e.message}", e)
        }
        FragmentUtils.showDisplayMessage(fragment, bean.responseDTO?.displayMessage)
    }

    override fun onError(response: ApiCallbacks.ApiResponse, e: Exception?) {
        FragmentUtils.showError(fragment, if (response.message.isNullOrEmpty()) e?.message else response.message)
    }
}
