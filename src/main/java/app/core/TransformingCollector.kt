package app.core

import androidx.datastore.preferences.core.Preferences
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
 */
class TransformingCollector(
    val downstream: FlowCollector<Any?>,
    val kind: Int
) : FlowCollector<Any?> {

    /** Creates the preference-reading collector; [repository] is not used by the transformation. */
    constructor(downstream: FlowCollector<Any?>, repository: PreferencesRepository) : this(downstream, 0)

    override suspend fun emit(value: Any?) {
        when (kind) {
            // A value that is not Preferences throws ClassCastException. A missing key reaches
            // downstream as a PreferenceRead holding null.
            0 -> downstream.emit(PreferenceRead((value as Preferences)[PreferenceKeys.key]))
            // Only the b_2 state forwards a value. The h and g_2 states rethrow their held
            // throwable, which ends collection. A null state matches no listed branch and throws.
            1 -> when (val state = value as p2.z_2?) {
                is p2.h -> throw state.a
                is p2.g_2 -> throw state.a
                is p2.b_2 -> downstream.emit(state.a)
                is p2.a0_2 -> throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                else -> throw NoWhenBranchMatchedException()
            }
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
