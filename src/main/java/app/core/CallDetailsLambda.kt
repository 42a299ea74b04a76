package app.core

import com.prilenor.app.v3.ui.bill.BillCallDetailsFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Call-detail steps run with withContext, chosen by kind: 3 splits one call-detail line into its
 * columns (as many as the header has, missing ones empty); 20 hands all rows to the fragment's
 * list. [continuation] is the continuation slot of the lambda and is not used.
 */
class CallDetailsLambda private constructor(
    val kind: Int,
    private val line: String?,
    private val header: List<String>?,
    private val fragment: BillCallDetailsFragment?,
    private val rows: List<List<String>>?,
    val continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Any? {
    constructor(line: String, header: List<String>, continuation: Continuation<*>?) :
        this(3, line, header, null, null, continuation)

    constructor(fragment: BillCallDetailsFragment, rows: List<List<String>>, continuation: Continuation<*>?, kind: Int) :
        this(kind, null, null, fragment, rows, continuation)

    override suspend fun invoke(scope: CoroutineScope): Any? {
        if (kind == 3) {
            val columns = line!!.split(";")
            return List(header!!.size) { columns.getOrElse(it) { "" } }
        }
        fragment!!.adapter?.submitList(rows)
        return Unit
    }
}
