package item

/** An object a pool holds: the pools keep any object, unchecked. */
typealias PooledItem = Any
