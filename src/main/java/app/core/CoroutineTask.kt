@file:Suppress("UNCHECKED_CAST")

package app.core

import com.prilenor.app.R
import com.prilenor.app.http.json.dto.DaypassDetail
import com.prilenor.app.v3.model.DataUsage
import com.prilenor.app.v3.model.TopupHistory
import com.prilenor.app.v3.ui.account.DataUsageFragment
import com.prilenor.app.v3.ui.account.DaypassFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.camera.AppUtils

// Suspend lambdas of several callers, selected by taskId; run as the block of a launch. Only the
// kinds callers construct (9 and 10) are kept of the merged class. [completion] is the
// continuation slot of the lambda and is not used; for task 10 [resumeLabel] carries the day count.
class CoroutineTask @JvmOverloads constructor(
    var owner: Any?, val firstArg: Any?, val secondArg: Any?,
    val completion: Continuation<Any?>?, val taskId: Int, var resumeLabel: Int = 0
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = when (taskId) {
        9 -> {
            val dataUsage = firstArg as DataUsage
            val usageFragment = owner as DataUsageFragment
            val titleVasFree = usageFragment.getString(R.string.topup_data_plan)
            val top = TopupHistory(titleVasFree, AppUtils.formatDataEntitlement(dataUsage.dataEntitlement, null))
            val top2 = (secondArg as DataUsage?)?.let {
                val title = usageFragment.getString(R.string.topup_data_vasfree)
                TopupHistory(title, AppUtils.formatDataEntitlement(it.dataEntitlement, null))
            }
            // A missing or non-positive topup leaves out the topup row. A value that does not
            // parse counts as 0.
            val topupH = if ((AppUtils.extractDigits(dataUsage.dataTopup).toFloatOrNull() ?: 0f) > 0f) {
                val title = usageFragment.getString(R.string.topup_data_topup)
                TopupHistory(title, AppUtils.formatDataEntitlement(dataUsage.dataTopup, null))
            } else null
            // The rows are handed to the UI on the main dispatcher (UiUpdateCoroutine kind 13).
            val list = ArrayList(listOfNotNull(top, top2, topupH))
            val function2 = UiUpdateCoroutine(usageFragment, list, null, 13)
            withContext(Dispatchers.Main, function2 as suspend CoroutineScope.() -> Any?)
            Unit
        }
        else -> {
            val list = secondArg as List<*>?
            val daypassFragment = owner as DaypassFragment
            // The binding must still be set when this runs; otherwise `!!` throws.
            val binding = daypassFragment.binding!!
            val appCompatTextView = binding.M
            // The label carries the number of days. A count above 1 gets the plural unit, so 3
            // shows as "3" followed by the plural unit string; 0 and 1 get the singular.
            val dayCount = resumeLabel
            val dayUnit = if (dayCount > 1) R.string.my_account_days else R.string.my_account_day

            appCompatTextView.text = "$dayCount${daypassFragment.getString(dayUnit)}"
            daypassFragment.dayPassAdapter?.submitList(firstArg as List<Any?>)
            // When no detail adapter is set, the result is null instead of Unit.
            daypassFragment.detailAdapter?.let {
                var dayPass = list
                // A null or empty detail list is replaced by a single placeholder row showing
                // the no-record text, so the adapter is never handed an empty list.
                if (dayPass == null || dayPass.isEmpty()) {
                    val detail = DaypassDetail()
                    detail.setUsedArea(daypassFragment.getString(R.string.daypass_no_record))
                    dayPass = listOf(detail)
                }
                it.submitList(dayPass)
                Unit
            }
        }
    }
}
