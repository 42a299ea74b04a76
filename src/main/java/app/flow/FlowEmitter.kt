package app.flow

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield

// Sends every value of one flow, tagged with its index, into the shared channel
class FlowEmitter(
    val channel: Channel<IndexedValue<Any?>>,
    val index: Int
) : FlowCollector<Any?> {
    /**
     * send suspends while the channel buffer is full, so a fast flow waits for the receiver.
     */
    override suspend fun emit(value: Any?): Unit {
        channel.send(IndexedValue(index, value))
        // Give the other flows a chance to emit
        yield()
    }
}
