package app.core

import app.account.MyAccountViewModel
import app.usage.DataUsageLatestLoader
import app.usage.UsageRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pc.f

/**
 * Flow that collects [upstream] through a collector chosen by [kind], with [arg] as that collector's extra input.
 */
class TransformingFlow(
    val upstream: Flow<Any?>,
    val arg: Any?,
    val kind: Int
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            // Upstream must itself be a TransformingFlow, or the cast throws.
            0 -> (upstream as TransformingFlow).collect(TransformingCollector(collector, arg as PreferencesRepository))
            1 -> upstream.collect(androidx.room.m_2(collector, arg as Array<String>, 0))
            2 -> {
                // A non-null result goes to the handler with the same collector. A null result
                // ends collection normally.
                val e = upstream.f(collector)
                if (e != null) {
                    (arg as ErrorHandler).handle(collector, e)
                }
            }
            3 -> upstream.collect(DataUsageLatestLoader(collector, arg as UsageRepository, 0))
            // Like kind 3, but it passes mode 1 and requires a pc.s_2 upstream.
            4 -> (upstream as pc.s_2).collect(DataUsageLatestLoader(collector, arg as UsageRepository, 1))
            5 -> upstream.collect(androidx.room.m_2(collector, arg as String, 1))
            else -> upstream.collect(androidx.room.m_2(collector, arg as MyAccountViewModel, 2))
        }
    }
}
