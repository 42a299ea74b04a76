package app.details

import app.flow.BillDetailsLambda
import com.prilenor.app.http.json.dto.Detail
import com.prilenor.app.v3.ui.bill.BillCallDetailsFragment
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Launched block that prepares the call-detail rows of [detail] and hands them to [fragment]
 * (BillDetailsLambda's call-details mode). [continuation] is the continuation slot of the lambda
 * and is not used.
 */
class CallDetailsLoader(
    val detail: Detail,
    val fragment: BillCallDetailsFragment,
    val continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { BillDetailsLambda(detail, fragment).invoke(scope) }
}
