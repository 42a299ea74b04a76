package app.usage

import com.prilenor.app.v3.data.db.DataUsageEntity
import com.prilenor.app.v3.data.db.ServiceUsageEntity
import com.prilenor.app.v3.data.db.asVoiceModel
import com.prilenor.app.v3.model.DataUsage
import com.prilenor.app.v3.model.VoiceSummary
import kotlinx.coroutines.flow.FlowCollector

/** The saved service usage rows, read for the service of [serviceType] (e.g. "voice"). */
class UsageSnapshot(val rows: List<ServiceUsageEntity>, val serviceType: String) {
    /** The voice summary of the first row of the service, or null when there is none. */
    fun voice(): VoiceSummary? = rows.firstOrNull { it.serviceType == serviceType }?.asVoiceModel()
}

/**
 * The (local, China, VAS) data of the saved data usage rows, or null when nothing usable is saved,
 * as [DataUsageLoader] mode 0 gives them.
 */
suspend fun UsageRepository.toUsageSnapshot(rows: List<DataUsageEntity>): Triple<DataUsage?, DataUsage?, DataUsage?>? {
    var snapshot: Any? = null
    DataUsageLoader(FlowCollector { snapshot = it }, this, 0).emit(rows)
    @Suppress("UNCHECKED_CAST")
    return snapshot as Triple<DataUsage?, DataUsage?, DataUsage?>?
}
