/*
 * Hands out and takes back subscriber slots for a shared flow, with subclasses supplying the slot
 * and array factories. Both methods change the array, the count and the scan start under a lock on
 * this object, so allocation and release are serialised. freeSlot resumes the continuations
 * returned by the slot only after leaving the lock.
 */
package app.flow

import kotlinx.coroutines.flow.internal.AbstractSharedFlowSlot
import kotlin.coroutines.Continuation

@Suppress("UNCHECKED_CAST")
abstract class SharedFlowSlots {
    var slots: Array<AbstractSharedFlowSlot<*>?>? = null
    var subscriberCount: Int = 0
    var nextSlotIndex: Int = 0

    abstract fun createSlot(): AbstractSharedFlowSlot<*>

    abstract fun createSlotArray(): Array<AbstractSharedFlowSlot<*>?>

    fun allocateSlot(): AbstractSharedFlowSlot<*> {
        return synchronized(this) {
            val existing = slots
            val current: Array<AbstractSharedFlowSlot<*>?> = when {
                existing == null -> {
                    createSlotArray().also { slots = it }
                }
                // When every slot is taken, the array doubles: two subscribers in a size-2 array
                // give a size-4 copy, whose new entries stay null until createSlot fills them.
                subscriberCount >= existing.size -> {
                    existing.copyOf(existing.size * 2).also { slots = it }
                }
                else -> {
                    existing
                }
            }
            // The scan starts where the last allocation stopped and wraps to 0, leaving
            // nextSlotIndex just past the chosen slot.
            var index = nextSlotIndex
            var slot: AbstractSharedFlowSlot<*>
            while (true) {
                slot = current[index] ?: createSlot().also { current[index] = it }
                index++
                if (index >= current.size) index = 0
                if ((slot as AbstractSharedFlowSlot<Any>).allocateLocked(this)) break // break when found and allocated free slot
            }
            nextSlotIndex = index
            subscriberCount++
            slot
        }
    }

    fun freeSlot(slot: AbstractSharedFlowSlot<*>): Unit {
        val toResume: Array<Continuation<Unit>?> = synchronized(this) {
            subscriberCount-- // Release slot
            if (subscriberCount == 0) nextSlotIndex = 0
            (slot as AbstractSharedFlowSlot<Any>).freeLocked(this) // Return array of continuation to resume
        }

        toResume.forEach { continuation ->
            if (continuation != null) {
                continuation.resumeWith(Result.success(Unit))
            }
        }
    }
}
