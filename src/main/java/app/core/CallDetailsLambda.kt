package app.core

import com.prilenor.app.v3.ui.bill.BillCallDetailsFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The call-detail steps under the name BillDetailsLambda calls them by, run with withContext; they
 * are UiUpdateCoroutine's kinds: 22 pairs one call-detail line with the header's columns ("value|
 * gravity" each), 20 hands all rows to the fragment's list.
 */
class CallDetailsLambda private constructor(private val step: UiUpdateCoroutine) : suspend (CoroutineScope) -> Any? {
    constructor(line: String, header: List<String>, continuation: Continuation<*>?) :
        this(UiUpdateCoroutine(line, header, continuation))

    constructor(fragment: BillCallDetailsFragment, rows: List<List<String>>, continuation: Continuation<*>?, kind: Int) :
        this(UiUpdateCoroutine(fragment, rows, continuation, kind))

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? = (step as suspend (CoroutineScope) -> Any?)(scope)
}
