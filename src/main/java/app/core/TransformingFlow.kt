package app.core

import app.usage.DataUsageLoader
import app.usage.UsageRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that collects [upstream] through a collector chosen by [kind], with [arg] as that collector's extra input.
 * (Only kinds 3 and 4 are constructed; the other kinds of the merged class are left out.)
 */
class TransformingFlow(
    val upstream: Flow<Any?>,
    val arg: Any?,
    val kind: Int
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            3 -> upstream.collect(DataUsageLoader(collector, arg as UsageRepository, 0))
            // Like kind 3, but it passes mode 1: the upstream is the combined (data, service) flow.
            else -> upstream.collect(DataUsageLoader(collector, arg as UsageRepository, 1))
        }
    }
}
