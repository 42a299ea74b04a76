/*
 * Runs one of two suspend jobs, chosen by the constructor used. The flow constructor sets mode 0:
 * combineFlows starts one UsageFetchLambda collector per flow, all feeding one channel, and calls
 * the transform with an array of every flow's latest value once each flow has emitted. The detail
 * constructor sets mode 1: prepareCallDetails builds one row per text line on Dispatchers.Default,
 * then hands all rows and the fragment to CallDetailsLambda on Dispatchers.Main.
 */
package app.flow

import app.core.CallDetailsLambda
import com.prilenor.app.http.json.dto.Detail
import com.prilenor.app.v3.ui.bill.BillCallDetailsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicInteger

// Mode 0 combines the latest values of several flows, mode 1 prepares the call details
class BillDetailsLambda private constructor(
    val mode: Int,
    private val detail: Detail?,
    private val fragment: BillCallDetailsFragment?,
    private val flows: Array<Flow<Any?>>?,
    private val transform: (suspend FlowCollector<Any?>.(Array<Any?>) -> Unit)?,
    private val collector: FlowCollector<Any?>?
) {
    constructor(detail: Detail, fragment: BillCallDetailsFragment) :
        this(1, detail, fragment, null, null, null)

    constructor(
        flows: Array<Flow<Any?>>,
        transform: suspend FlowCollector<Any?>.(Array<Any?>) -> Unit,
        collector: FlowCollector<Any?>
    ) : this(0, null, null, flows, transform, collector)

    suspend operator fun invoke(scope: CoroutineScope): Any {
        return when (mode) {
            0 -> combineFlows(scope)
            else -> prepareCallDetails()
        }
    }

    private suspend fun combineFlows(scope: CoroutineScope): Any {
        val flows = flows!!
        val size = flows.size
        // With no flows, nothing is launched and the transform never runs.
        if (size == 0) return Unit
        val latestValues = arrayOfNulls<Any?>(size)
        latestValues.fill(UNINITIALIZED, 0, size)
        // The capacity equals the flow count, so pending updates can buffer while the loop is
        // busy. The counter closes the channel when the last collector ends, which makes
        // receiveCatching give null and ends the loop.
        val resultChannel = Channel<IndexedValue<Any?>>(size)
        val nonClosed = AtomicInteger(size)
        for (i in 0 until size) {
            scope.launch { UsageFetchLambda(flows, i, nonClosed, resultChannel)() }
        }
        // A flow stamped with the current round has already delivered in that round. The Byte
        // counter wraps after 256 rounds, and a stale match only ends draining early, since the
        // value is stored before the check.
        val lastReceivedEpoch = ByteArray(size)
        var remainingAbsentValues = size
        var currentEpoch: Byte = 0
        while (true) {
            ++currentEpoch
            var element = resultChannel.receiveCatching().getOrNull() ?: return Unit
            // Take the already buffered updates, at most one per flow in this round
            while (true) {
                val index = element.index
                val previous = latestValues[index]
                latestValues[index] = element.value
                // Example with two flows: flow 0 emits a, the count drops to 1 and there is no
                // transform. Flow 1 then emits b, the count drops to 0, and the transform gets [a,
                // b], then runs after every later round.
                if (previous === UNINITIALIZED) --remainingAbsentValues
                if (lastReceivedEpoch[index] == currentEpoch) break
                lastReceivedEpoch[index] = currentEpoch
                element = resultChannel.tryReceive().getOrNull() ?: break
            }
            if (remainingAbsentValues == 0) {
                transform!!.invoke(collector!!, latestValues)
            }
        }
    }

    private suspend fun prepareCallDetails(): Any {
        val detail = detail!!
        val list = ArrayList<String>()
        list.addAll(detail.detailList)
        val remarkList = detail.remarkList
        if (remarkList != null && remarkList.isNotEmpty()) {
            list.add("")
            list.add(detail.remarkTitle)
            list.addAll(detail.remarkList)
        }
        // list[0] needs at least one line. Its semicolon-separated fields, with trailing empties
        // dropped, form the header: "Date;Number;;" gives [Date, Number].
        val first = list[0]
        val rows = ArrayList<List<String>>(list.size)
        for (callDetail in list) {
            // Columns of the first line
            val header = listOf(*first.split(Regex("[;]")).dropLastWhile { it.isEmpty() }.toTypedArray())
            rows.add(withContext(Dispatchers.Default, CallDetailsLambda(callDetail, header, null)) as List<String>)
        }
        withContext(Dispatchers.Main, CallDetailsLambda(fragment!!, rows, null, 20))
        return Unit
    }

    private companion object {
        /** Marks a flow that has not emitted yet. */
        val UNINITIALIZED = Any()
    }
}
