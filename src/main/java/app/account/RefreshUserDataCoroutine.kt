/*
 * Forms the body of a flow that runs one repository request on the repository's dispatcher and
 * emits its single result. Variants 0 and 1 send message with messageRes or selectedIndex as the
 * token, 2 sends the profile email, and any other value sends methodIndex through
 * LanguageUpdateCall. All inputs are read from PaymentViewModel when invoke runs, and bundle is
 * null in every branch.
 */
package app.account

import app.flow.UsageFetchLambda
import app.usage.LanguageUpdateCall
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/** Emits the result of one of [PaymentViewModel]'s repository requests; [variant] selects which. */
class RefreshUserDataCoroutine(
    private val viewModel: PaymentViewModel,
    private val variant: Int,
) {
    suspend fun invoke(collector: FlowCollector<Any?>) {
        when (variant) {
            0 -> {
                val repository = viewModel.repository
                val user = viewModel.app.customer
                // withContext suspends the caller, runs the request lambda on the repository's
                // dispatcher and returns its result.
                val result = withContext(
                    repository.dispatcher,
                    UsageFetchLambda(
                        operation = viewModel.message,
                        repository = repository,
                        customerInfo = user,
                        bundle = null,
                        token = viewModel.messageRes,
                    ),
                )
                // emit runs after withContext has returned, in the collector's own context;
                // emitting from inside the switched context would break the flow's
                // context-preservation rule and throw.
                collector.emit(result)
            }

            1 -> {
                val repository = viewModel.repository
                val user = viewModel.app.customer
                // Same request as variant 0 except that selectedIndex is sent as the token.
                val result = withContext(
                    repository.dispatcher,
                    UsageFetchLambda(
                        operation = viewModel.message,
                        repository = repository,
                        customerInfo = user,
                        bundle = null,
                        token = viewModel.selectedIndex,
                    ),
                )
                collector.emit(result)
            }

            2 -> {
                val repository = viewModel.repository
                val app = viewModel.app
                val user = app.customer
                // Variant 2 sends the profile email as the operation instead of message.
                // The bill method sent is the picked one's key (messageRes).
                val email = app.personal.email
                val result = withContext(
                    repository.dispatcher,
                    UsageFetchLambda(
                        operation = email,
                        repository = repository,
                        customerInfo = user,
                        bundle = null,
                        token = viewModel.messageRes,
                    ),
                )
                collector.emit(result)
            }

            else -> {
                val repository = viewModel.repository
                val user = viewModel.app.customer
                // Here methodIndex is the operation, and no token is passed.
                val result = withContext(
                    repository.dispatcher,
                    LanguageUpdateCall(
                        operation = viewModel.methodIndex,
                        customerInfo = user,
                        bundle = null,
                        repository = repository,
                    ),
                )
                collector.emit(result)
            }
        }
    }
}
