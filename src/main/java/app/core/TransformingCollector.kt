package app.core

import logging.AppLogger
import app.result.SuccessResult
import com.prilenor.app.v3.data.db.ServiceUsageEntity
import com.prilenor.app.v3.data.db.VasEntity
import com.prilenor.app.v3.data.db.asBillModel
import com.prilenor.app.v3.data.db.asModelByStatus
import com.prilenor.app.v3.data.db.asRenewalModel
import com.prilenor.app.v3.data.db.asVoiceModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that transforms each value according to [kind] and emits the result to [downstream].
 * (Kinds 0 and 1 of the merged class, a preferences read and a DataStore state collector that
 * nothing constructs, are left out.)
 */
class TransformingCollector(
    val downstream: FlowCollector<Any?>,
    val kind: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            // Kinds 2 and 3 emit the same SuccessResult wrapper and differ only in the log line.
            2 -> {
                AppLogger.log("loadFromDb-emitAll-after(saveCallResult)")
                downstream.emit(SuccessResult(value))
            }
            3 -> {
                AppLogger.log("loadFromDb-emitAll-did not fetch.")
                downstream.emit(SuccessResult(value))
            }
            4 -> {
                val list = value as List<ServiceUsageEntity>
                // Each slot takes the first entity of its type, or null if there is none. Later
                // duplicates are ignored.
                downstream.emit(
                    Triple(
                        list.firstOrNull { it.serviceType == "voice" }?.asVoiceModel(),
                        list.firstOrNull { it.serviceType == "bill" }?.asBillModel(),
                        list.firstOrNull { it.serviceType == "renewal" }?.asRenewalModel()
                    )
                )
            }
            else -> {
                // Entities whose mapping returns null are dropped, so the output may be shorter.
                downstream.emit((value as List<VasEntity>).mapNotNull { it.asModelByStatus() })
            }
        }
    }
}
