/*
 * Reads the day pass list from the fragment's arguments and splits it into two lists. One has a
 * single entry per asDpId, with the count of unused passes stored in svcNo. The other holds the
 * used passes. Both lists and the total of unused passes go to a CoroutineTask run on the main
 * thread. LOAD only re-invokes the UI_STATE path on Dispatchers.Default, so the parsing stays off
 * the main thread.
 */
package app.account

import android.os.Build
import app.core.CoroutineTask
import app.core.getDaypassDetails
import logging.AppLogger
import com.prilenor.app.http.json.dto.DaypassDetail
import com.prilenor.app.v3.ui.account.DaypassFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DaypassLoader(
    private val fragment: DaypassFragment,

    private val kind: Int,

    ) {

    object Kind {
        const val LOAD = 0

        const val UI_STATE = 1
    }

    suspend operator fun invoke(): Unit = when (kind) {

        Kind.LOAD -> withContext(Dispatchers.Default) {
            DaypassLoader(fragment, Kind.UI_STATE).invoke()
        }
        else -> {

            // Any exception while reading the arguments is logged and yields null, which later
            // gives a category list holding one default DaypassDetail.
            val currentList = try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    fragment.arguments?.getDaypassDetails()
                else {
                    (fragment.arguments?.getSerializable("list") as? List<DaypassDetail>)
                }
            } catch (e: Exception) {
                AppLogger.warn("current android version can not support getParcelableArrayList.")
                null
            }

            // An empty usedDate marks a pass as unused; e.g. three such passes with asDpId A, A, B
            // give activated 3 and counts {A=2, B=1}.
            val activatedList = currentList?.filter { it.usedDate.isEmpty() }
            val activated =
                activatedList?.size ?: 0

            val verified = activatedList?.groupingBy { it.asDpId }?.eachCount()

            // distinctBy runs over all passes, so an id seen only in used passes gets svcNo "0";
            // onEach overwrites svcNo on the list's own objects.
            val categoryList = currentList?.distinctBy { it.asDpId }?.onEach {
                it.svcNo = (verified?.get(it.asDpId) ?: 0).toString()
            } ?: listOf(DaypassDetail())

            val pastList = currentList?.filter { it.usedDate.isNotEmpty() }

            withContext(Dispatchers.Main, CoroutineTask(fragment, categoryList, pastList, 10, null, activated) as suspend CoroutineScope.() -> Any?)
            // withContext returns Any?, so Unit is returned explicitly to match the declared
            // return type.
            Unit


        }

    }

}
