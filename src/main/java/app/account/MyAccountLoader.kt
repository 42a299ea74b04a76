/*
 * Collects one of the fragment's view-model flows into a MyAccountStateUpdater: readOnlyState
 * tagged 0 for INVOKE_KIND_LOAD, otherwise vasFlow tagged 1. collectLatest cancels an unfinished
 * update when a newer value arrives.
 */
package app.account

import com.prilenor.app.v3.ui.account.MyAccountFragment
import kotlinx.coroutines.flow.collectLatest

class MyAccountLoader(
    private val fragment: MyAccountFragment,

    private val kind: Int


) {

    companion object {
        const val INVOKE_KIND_LOAD = 0
        const val INVOKE_KIND_FLOW = 1
    }

    suspend operator fun invoke() = when (kind) {

        INVOKE_KIND_LOAD -> fragment.getViewModel().readOnlyState.collectLatest(MyAccountStateUpdater(fragment, null, 0) as suspend (Any?) -> Unit)
        else -> fragment.getViewModel().vasFlow.collectLatest(MyAccountStateUpdater(fragment, null, 1) as suspend (Any?) -> Unit)
    }

}
