/*
 * Selects one of the home view model's flows by index and collects it into a HomeUsageCollector
 * for the fragment.
 */
package app.callbacks

import com.prilenor.app.v3.ui.home.HomeFragment
import kotlinx.coroutines.flow.collectLatest

class HomeFlowCollector(
    private val fragment: HomeFragment,
    private val index: Int
) {
    suspend operator fun invoke() {
        val vm = fragment.viewModel
        // Indexes above 2, and negative ones, fall through to uiState with tag 3. collectLatest
        // cancels an unfinished handler call when a newer value arrives.
        when (index) {
            0 -> vm.dataUsageFlow.collectLatest(HomeUsageCollector(fragment, 0))
            1 -> vm.serviceUsageFlow.collectLatest(HomeUsageCollector(fragment, 1))
            2 -> vm.allUsageFlow.collectLatest(HomeUsageCollector(fragment, 2))
            else -> vm.uiState.collectLatest(HomeUsageCollector(fragment, 3))
        }
    }
}
