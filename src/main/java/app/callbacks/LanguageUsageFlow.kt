/*
 * Builds the inner flow for one language and emits all of it into the given collector, as the body
 * of a flatMapLatest would. The index picks the source: data usage, service usage, or the combined
 * usage fetched for the customer. Each branch falls back to an empty flow while the application
 * has no customer, so nothing is emitted until one exists.
 */
package app.callbacks

import app.core.ResumableCoroutine
import app.core.TransformingFlow
import logging.AppLogger
import app.usage.UsageFetcher
import app.usage.WrappedFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow

class LanguageUsageFlow(
    private val viewModel: UsageViewModel,
    private val index: Int
) {
    // Switches to the usage flow for the given language; stays empty while no customer is signed in.
    suspend operator fun invoke(flow: FlowCollector<Any?>, lang: Int) {
        when (index) {
            0 -> flow.emitAll(
                when {
                    viewModel.application.customer != null -> {
                        AppLogger.log("dataUsageFlow: flatMapLatest lang=$lang")
                        val repository = viewModel.repository
                        val source = repository.database.dataUsageDao().loadAll(lang)
                        // The database query runs on the repository's dispatcher.
                        // distinctUntilChanged, applied after flowOn, drops consecutive equal
                        // values so that a repeated snapshot does not reach the collector twice.
                        TransformingFlow(source, repository, 3).flowOn(repository.dispatcher).distinctUntilChanged()
                    }
                    else -> emptyFlow()
                }
            )
            1 -> flow.emitAll(
                when {
                    viewModel.application.customer != null -> {
                        AppLogger.log("svcUsageFlow: flatMapLatest lang=$lang")
                        val repository = viewModel.repository
                        val source = repository.database.serviceUsageDao().loadAll(lang)
                        WrappedFlow(source, 0).flowOn(repository.dispatcher).distinctUntilChanged()
                    }
                    else -> emptyFlow()
                }
            )
            else -> {
                // The customer is read into a local once, so the null check, the sid in the log
                // and the fetcher all see the same object.
                val customer = viewModel.application.customer
                flow.emitAll(
                    when {
                        customer != null -> {
                            AppLogger.log("allUsageFlow: flatMapLatest lang=$lang sid=${customer.sid}")
                            val repository = viewModel.repository
                            val fetcher = UsageFetcher(repository, customer, 0)
                            // Here distinctUntilChanged sits before flowOn, so duplicate filtering
                            // runs on the repository dispatcher. The FlowTransform output is then
                            // deduplicated again, downstream of flowOn.
                            val source = flow<Any?> { ResumableCoroutine(fetcher, 16).run(this) }.distinctUntilChanged().flowOn(repository.dispatcher)
                            FlowTransform(source, viewModel, 0).distinctUntilChanged()
                        }
                        else -> emptyFlow()
                    }
                )
            }
        }
    }
}
