/*
 * Runs one of several account loading routines, chosen by the integer kind given at construction,
 * each time the object is invoked as a suspend function. The TOPUP branch and the fallback branch
 * stream usage rows from the database for the current language, turn them into a UsageSnapshot on
 * the repository dispatcher, and feed each latest snapshot to an AccountLoadJob tagged 0 or 1.
 * PERSONAL hands off to the view model. VAS fetches service data over the network and writes
 * progress, expiry date, plan name and merged rows into the view model's shared state.
 */
package app.account

import app.usage.UsageSnapshot
import app.usage.getVASNetworkData
import app.usage.toUsageSnapshot
import app.result.ErrorResult
import app.result.LoadingResult
import app.result.NetworkErrorResult
import app.result.SuccessResult
import com.prilenor.app.NWApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class AccountDataLoader(
    private val viewModel: MyAccountViewModel,

    private val kind: Int,

) {

    /**
     * These values are matched against kind; VOICE has no branch of its own and, like any unlisted
     * value, reaches the else branch.
     */
    object Kind {
        const val TOPUP = 1
        const val PERSONAL = 0
        const val VAS = 2
        const val VOICE = 3
    }


    suspend operator fun invoke() = when (kind) {
        Kind.TOPUP -> {
            val repository = viewModel.repository
            // flowOn moves the query and mapping onto repository.dispatcher, conflate drops
            // snapshots the collector has not reached yet, and collectLatest cancels a running
            // AccountLoadJob when a newer snapshot arrives, so invoke stays suspended while the
            // flow keeps emitting.
            repository.database.dataUsageDao().loadAll(NWApplication.currentLanguage.code)
                .map { usages -> repository.toUsageSnapshot(usages) }
                .flowOn(repository.dispatcher)
                .conflate()
                .collectLatest(AccountLoadJob(viewModel, 0))
        }

        Kind.PERSONAL -> {
            viewModel.loadPersonal()
        }

        Kind.VAS -> {
            val state = viewModel.state
            // The progress flag is raised before the network call; the ErrorResult,
            // NetworkErrorResult and SuccessResult branches each lower it again.
            state.update { it.copy(loadingProgressSvcBar = true) }
            val repository = viewModel.repository
            val customer = viewModel.app.customer
            val result = withContext(repository.dispatcher) {
                repository.getVASNetworkData(customer)
            }

            when (result) {
                is LoadingResult -> {

                }

                is ErrorResult -> {
                    // A server error also blanks the contract expiry date, while a network error
                    // keeps whatever values the state already held.
                    state.update { it.copy(loadingProgressSvcBar = false, contractExpiryDate = "") }
                }

                is NetworkErrorResult -> {
                    state.update { it.copy(loadingProgressSvcBar = false) }
                }

                is SuccessResult -> {

                    // Yields the service list, the contract expiry date and the plan name
                    val (list, contractExpiryDate, servicePlanName) = withContext(Dispatchers.Default) {
                        // Row conversion runs on Dispatchers.Default, with result.value cast to
                        // List<*> before it is passed on.
                        viewModel.toServiceDetails(result.value as List<*>)
                    }

                    state.update {

                        // mergeRows reads it.list inside the update lambda, so the merge always
                        // uses the current rows, even if update retries; a null expiry date is
                        // stored as an empty string.
                        it.copy(
                            loadingProgressSvcBar = false,
                            contractExpiryDate = contractExpiryDate ?: "",
                            servicePlanName = servicePlanName,
                            list = viewModel.mergeRows(it.list, list)
                        )
                    }

                }
            }

        }

        else -> {
            val repository = viewModel.repository
            // Same pipeline as TOPUP, but the raw rows are wrapped directly in a UsageSnapshot
            // labelled "voice" and the job is tagged 1.
            repository.database.serviceUsageDao().loadAll(NWApplication.currentLanguage.code)
                .map { usages -> UsageSnapshot(usages, "voice") }
                .flowOn(repository.dispatcher)
                .conflate()
                .collectLatest(AccountLoadJob(viewModel, 1))
        }


    }
}
