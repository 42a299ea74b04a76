package androidx.room

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

/**
 * The flow block of MenuFilterCoroutine's pair branch: kind 4 (the only kind built) emits the two
 * results it was given as one pair. [owner] is the view model the results belong to; the
 * continuation argument is never used (always null at the call site).
 */
class v0_2(
    private val first: Any?,
    private val owner: Any?,
    private val second: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(Pair(first, second))
    }
}
