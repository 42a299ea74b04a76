package recharge

import app.core.UiUpdateCoroutine
import com.prilenor.app.v3.ui.topup.TopupFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlin.coroutines.Continuation

/**
 * Coroutine blocks of TopupFragment, launched on its view lifecycle scope as
 * new TopupTask(fragment, null, kind). Kind 1 loads the top-up data of the current type again
 * (after a new login); kind 2 renders each TopupUiState through UiUpdateCoroutine kind 6 until the
 * view is destroyed.
 */
class TopupTask(
    private val fragment: TopupFragment,
    completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            1 -> fragment.getTopupViewModel().loadForCurrentType()
            else -> fragment.getTopupViewModel().uiState.collectLatest(
                UiUpdateCoroutine(fragment, null, 6) as suspend (Any?) -> Unit
            )
        }
    }
}
