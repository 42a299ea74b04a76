package e

import android.os.Handler
import android.os.Looper
import com.prilenor.app.NWApplication
import com.prilenor.app.R
import com.prilenor.app.http.json.dto.DaypassDetail
import com.prilenor.app.http.json.dto.Lable
import com.prilenor.app.ui.fragment.ServicePlanFragment
import helper.FragmentUtils

/**
 * Day passes of the service plan, chosen by kind: 24 groups the customer's day pass records by
 * their name (in the UI language) into the screen's daypassMap, and adds one row per day pass
 * (its name, with the look icon) under the plan.
 */
class DaypassRunnable(
    private val fragment: ServicePlanFragment,
    private val kind: Int,
    private val passes: List<DaypassDetail>,
) : Runnable {
    override fun run() {
        when (kind) {
            24 -> {
                val byName = LinkedHashMap<String, MutableList<DaypassDetail>>()
                for (pass in passes) {
                    val name = (if (NWApplication.isNotEnglish()) pass.cdesc else pass.edesc) ?: continue
                    byName.getOrPut(name) { ArrayList() }.add(pass)
                }
                Handler(Looper.getMainLooper()).post {
                    if (FragmentUtils.isUnavailable(fragment)) return@post
                    fragment.daypassMap.clear()
                    fragment.daypassMap.putAll(byName)
                    val look = fragment.getString(R.string.icon_placeholder)
                    fragment.extraLables = byName.keys.map { name -> Lable().apply { lable = name; value = look } }
                    val app = FragmentUtils.getApp(fragment)
                    app.plan?.let { fragment.populateList(it, app.charge, app.tc, fragment.extraLables) }
                }
            }
            else -> throw IllegalArgumentException("No day pass task of kind $kind")
        }
    }
}
