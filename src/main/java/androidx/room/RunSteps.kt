/*
 * Walks the steps in array order and, by each step's ordinal, skips it, passes the runner, driver
 * and step position to c1_2.c or c1_2.d, or throws for any other ordinal.
 */
package androidx.room

import androidx.datastore.preferences.protobuf.j1_2

internal suspend fun b1_2(
    steps: Array<r_2>,
    runner: c1_2,
    driver: p0_2
) {
    val length = steps.size
    var index = 0
    var indexStep = 0
    while (index < length) {
        val step = steps[index]
        val nextIndexStep = indexStep + 1
        when (step.ordinal) {
            0 -> {}
            1 -> c1_2.c(runner, driver, indexStep)
            2 -> c1_2.d(runner, driver, indexStep)
            else -> throw j1_2(0)
        }
        index++
        indexStep = nextIndexStep
    }
}
