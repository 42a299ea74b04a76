/*
 * Maps cached usage rows to model objects and passes them to a wrapped flow collector. It acts as
 * a mapping stage between a database flow and its consumer. The mode fixed at construction picks
 * the input shape on every emit. When the rows yield nothing, the repository's data usage DAO is
 * queried for non-local rows, which decides between an empty result and null.
 */
package app.usage

import android.util.Log
import com.prilenor.app.v3.data.db.DataUsageEntity
import com.prilenor.app.v3.data.db.ServiceUsageEntity
import com.prilenor.app.v3.data.db.asBillModel
import com.prilenor.app.v3.data.db.asModel
import com.prilenor.app.v3.data.db.asRenewalModel
import com.prilenor.app.v3.data.db.asVoiceModel
import com.prilenor.app.v3.model.UsageData
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger
import logging.LogLevel

/**
 * Maps cached usage rows to models and forwards the result to [downstream].
 * Mode 0 takes a list of data usage rows and emits a (local, china, vas) triple;
 * any other mode takes a pair of data and service usage rows and emits [UsageData].
 */
class DataUsageLoader(
    val downstream: FlowCollector<Any?>,
    val repository: UsageRepository,
    val mode: Int,
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // The cast checks only that the value is a List; a wrong element type shows up as
                // ClassCastException when it.type is read below.
                val entities = value as List<DataUsageEntity>
                // When several rows share a type, firstOrNull takes the earliest in list order.
                val localBundle = entities.firstOrNull { it.type == "localData" }?.asModel()
                val chinaBundle = entities.firstOrNull { it.type == "chinaData" }?.asModel()
                val vasBundle = entities.firstOrNull { it.type == "vasData" }?.asModel()
                // This bundle only counts in the non-null test below and is not emitted, so a list
                // holding just a nonLocalData row emits Triple(null, null, null).
                val nonLocalBundle = entities.firstOrNull { it.type == "nonLocalData" }?.asModel()

                val snapshot = if (localBundle != null || vasBundle != null || chinaBundle != null || nonLocalBundle != null) {
                    Triple(localBundle, chinaBundle, vasBundle)
                } else {
                    // Nothing matched by type; only report when non-local rows are stored
                    val nonLocal = repository.database.dataUsageDao().getNonLocalData()
                    // All three bundles are null here, so the result is either an all-null triple
                    // or null itself.
                    if (nonLocal.isEmpty()) null else Triple(localBundle, chinaBundle, vasBundle)
                }
                downstream.emit(snapshot)
            }
            else -> {
                // The first list feeds the data bundles and the second the voice, bill and renewal
                // models.
                val rows = value as Pair<List<DataUsageEntity>, List<ServiceUsageEntity>>
                val usageEntities = rows.first
                val serviceEntities = rows.second
                AppLogger.debug("loadDataUsage: loadFromDb \nusage=$usageEntities, \nsvc=$serviceEntities")

                // One non-empty list is enough; for example, no usage rows but a bill row yields
                // UsageData with only bill set.
                val data: UsageData? = if (usageEntities.isNotEmpty() || serviceEntities.isNotEmpty()) {
                    val localBundle = usageEntities.firstOrNull { it.type == "localData" }?.asModel()
                    val chinaBundle = usageEntities.firstOrNull { it.type == "chinaData" }?.asModel()
                    val vasBundle = usageEntities.firstOrNull { it.type == "vasData" }?.asModel()
                    val voice = serviceEntities.firstOrNull { it.serviceType == "voice" }?.asVoiceModel()
                    val bill = serviceEntities.firstOrNull { it.serviceType == "bill" }?.asBillModel()
                    val renewal = serviceEntities.firstOrNull { it.serviceType == "renewal" }?.asRenewalModel()
                    UsageData(localBundle, chinaBundle, voice, bill, renewal, vasBundle)
                } else {
                    val nonLocal = repository.database.dataUsageDao().getNonLocalData()
                    if (nonLocal.isNotEmpty()) {
                        // The warning is written only when compareWith returns zero or less.
                        if (AppLogger.minLevel.compareWith(LogLevel.WARN) <= 0) {
                            Log.w(
                                "DEBUG",
                                "Found other language data is not empty, will be apply it placeholder with it for like: non Local Data."
                            )
                        }
                        // An all-null UsageData signals that non-local rows exist though nothing
                        // mapped, unlike the null sent when the DAO result is empty.
                        UsageData(null, null, null, null, null, null)
                    } else {
                        null
                    }
                }
                downstream.emit(data)
            }
        }
    }
}
