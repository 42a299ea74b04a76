package util.pool

import androidx.core.util.Pools.Pool
import item.PooledItem

/**
 * Simple (non-synchronized) pool of objects.
 *
 * @param <T> The pooled type.
 */
open class SimplePool<T : Any> : Pool<T> {
    // Pooled objects
    private val pool: Array<Any?>
    // Number of objects in the pool
    private var size = 0

    /**
     * Creates a new instance.
     *
     *
     * @param maxPoolSize The max pool size.
     *
     * @throws IllegalArgumentException If the max pool size is not greater than zero.
     */
    constructor(maxPoolSize: Int) {
        if (maxPoolSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
        pool = arrayOfNulls<Any>(maxPoolSize)
    }

    // Creates a pool holding up to 256 objects
    constructor() {
        pool = arrayOfNulls(256)
    }

    /**
     * Last in, first out: returns the most recently released object, or null when empty.
     */
    public override fun acquire(): T? {
        if (size > 0) {
            val lastPooledIndex: Int = size - 1
            val instance = pool[lastPooledIndex] as T
            // Clears the slot so the pool keeps no reference to an object it has handed out.
            pool[lastPooledIndex] = null
            size--
            return instance
        }
        return null
    }

    /**
     * Identity check over every pooled slot; returns false and keeps nothing once the pool is
     * full.
     */
    override fun release(instance: T): Boolean {
        // Check if the instance is already in the pool
        for (i in 0 until size) {
            if (pool[i] === instance) {
                throw IllegalStateException("Already in the pool!")
            }
        }
        if (size < pool.size) {
            pool[size] = instance
            size++
            return true
        }
        return false
    }

    /**
     * Skips the duplicate check and silently drops the instance when full.
     */
    fun addUnchecked(instance: PooledItem) {
        if (size < pool.size) {
            pool[size] = instance
            size++
        }
    }
}
