package store

/** A suspending source of one value; CoroutineTask kind 5 stores what it produces in a ref. */
fun interface ValueProducer {
    suspend fun produce(): Any?
}
