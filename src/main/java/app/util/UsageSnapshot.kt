package app.util

/**
 * The home screen's usage of one kind as the cache gives it: HK data, China data and VAS data
 * (DataUsageLoader mode 0), or voice, bill and renewal summaries (TransformingCollector kind 4).
 */
typealias UsageSnapshot = Triple<Any?, Any?, Any?>

/** A view tag holding two values (the HK top-up button's HK and VAS usage). */
typealias KeyValuePair<A, B> = Pair<A, B>
