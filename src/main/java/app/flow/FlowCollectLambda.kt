/*
 * Holds the arguments for one suspend step of a TransformLatestFlow and runs it when invoked,
 * returning Unit in both modes.
 */
package app.flow

import androidx.room.u0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

// Mode 0 runs the transform for one value, mode 1 collects the upstream flow
class FlowCollectLambda private constructor(
    val mode: Int,
    val owner: TransformLatestFlow,
    val collector: FlowCollector<Any?>,
    val value: Any?
) {
    constructor(owner: TransformLatestFlow, collector: FlowCollector<Any?>, value: Any?) :
        this(0, owner, collector, value)

    constructor(owner: TransformLatestFlow, collector: FlowCollector<Any?>) :
        this(1, owner, collector, null)

    /**
     * Mode 1 passes u0_2 a new empty Job reference together with the scope, the owner and the
     * collector.
     */
    suspend operator fun invoke(scope: CoroutineScope): Any {
        when (mode) {
            0 -> owner.transform(collector, value)
            else -> owner.flow.collect(u0_2(Ref.ObjectRef<Job?>(), scope, owner, collector))
        }
        return Unit
    }
}
