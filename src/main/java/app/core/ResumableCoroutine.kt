package app.core

import androidx.recyclerview.widget.ListAdapter
import app.account.MyAccountViewModel
import app.account.UserFilesViewModel
import app.result.ErrorResult
import app.result.LoadingResult
import app.result.NetworkErrorResult
import app.result.SuccessResult
import app.topup.TopupUiState
import app.topup.TopupViewModel
import app.usage.UsageRepository
import app.usage.topup
import app.vas.CommonUtils
import com.prilenor.app.NWApplication
import com.prilenor.app.R
import com.prilenor.app.http.json.ErrorMessages
import com.prilenor.app.v3.model.ChargeModel
import com.prilenor.app.v3.ui.account.MyFileFragment
import kotlinx.coroutines.CancellationException
import com.prilenor.app.v3.model.BillModel
import com.prilenor.app.v3.model.getMsgText
import com.prilenor.app.v3.ui.bill.BillPayFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import logging.AppLogger
import viewmodels.RepositoryProvider
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Coroutine bodies chosen by kind (run with launch, withContext or as a flow's body):
 * 5 tops up the chosen charge (target: TopupViewModel, arg: the ChargeModel) and ends the
 * confirmation with success, the server's message, session expiry or a network error;
 * 16 is the body of a flow of cached rows refreshed from the server (target: a fetcher, see
 * [CommonUtils]; run with the flow's collector): the cached value as [LoadingResult], then, when
 * the fetcher says a fetch is due, the answer stored and the cache as [SuccessResult] while it
 * changes (or the server's [ErrorResult] / a [NetworkErrorResult]), else the cache unfetched;
 * 17 asks the server for the 86Easy line status of a sid86 (target: UsageRepository, arg: the
 * sid86) and gives a LoadResult; 20 reloads the account's personal data and then runs the
 * callback on the main thread (target: MyAccountViewModel, arg: the callback); 22 shows the
 * customer's files in the list while the screen lives (target: MyFileFragment, arg: its adapter);
 * 23 gives the call-details text of a bill row (target: its BillModel, arg: the BillPayFragment).
 */
class ResumableCoroutine(
    private val target: Any?,
    private val arg: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    /** A body that needs only its target (kind 16). */
    constructor(target: Any?, kind: Int) : this(target, null, null, kind)

    override suspend fun invoke(scope: CoroutineScope) { run(scope) }

    /** [scope] is the coroutine scope, or for kind 16 the flow's collector. */
    @Suppress("UNCHECKED_CAST")
    suspend fun run(scope: Any?): Any? = when (kind) {
        5 -> {
            val viewModel = target as TopupViewModel
            val charge = arg as ChargeModel
            val repository = RepositoryProvider.provideUsageRepository(NWApplication.instance)
            val result = withContext(repository.dispatcher) {
                repository.topup(NWApplication.instance.customer, viewModel.typeFlow.value,
                    viewModel.uiState.value.topupModel?.parmName, charge.parmValue)
            }
            // Every outcome ends the confirmation, so the charge can be confirmed again.
            when (result) {
                is SuccessResult -> viewModel.state.update { TopupUiState(null, null, false, false, false, it.topupModel, true) }
                is ErrorResult -> if (result.response.responseCode.toString() == ErrorMessages.getCode(9)) {
                    viewModel.state.update { TopupUiState(null, null, false, false, true, it.topupModel, false) }
                } else {
                    viewModel.state.update { TopupUiState(null, result.response.responseMessage, false, false, false, it.topupModel, false) }
                }
                else -> viewModel.state.update { TopupUiState(R.string.service_not_available, null, false, false, false, it.topupModel, false) }
            }
        }
        16 -> {
            val fetcher = target as CommonUtils
            val collector = scope as FlowCollector<Any?>
            val cached = fetcher.getRepository().first()
            collector.emit(LoadingResult(cached))
            if (fetcher.isEnabled(cached)) {
                var failure: Exception? = null
                val response = try {
                    suspendCoroutineUninterceptedOrReturn<Any?> { fetcher.buildRequest(it) }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    AppLogger.warn("fetch failed: $e")
                    failure = e
                    null
                }
                when {
                    failure != null -> collector.emit(NetworkErrorResult(failure))
                    fetcher.isValid(response) -> {
                        suspendCoroutineUninterceptedOrReturn<Unit> { fetcher.bindData(response, it as Continuation<Any?>) }
                        fetcher.getRepository().collect(TransformingCollector(collector, 2))
                    }
                    else -> collector.emit(ErrorResult(fetcher.parseResponse(response)))
                }
            } else {
                fetcher.getRepository().collect(TransformingCollector(collector, 3))
            }
        }
        17 -> {
            val repository = target as UsageRepository
            try {
                val bean = repository.api.getLlStatus(arg as String)
                // The line status answers with its own code; any code but 0 is the server's error.
                if (bean.code != 0) ErrorResult(com.prilenor.app.http.json.dto.ResponseDTO(bean.code, bean.status))
                else SuccessResult(bean)
            } catch (e: Exception) {
                NetworkErrorResult(e)
            }
        }
        20 -> {
            (target as MyAccountViewModel).loadPersonal()
            withContext(Dispatchers.Main) { (arg as () -> Any?).invoke() }
        }
        22 -> {
            val fragment = target as MyFileFragment
            val adapter = arg as ListAdapter<Any?, *>
            (fragment.viewModel.value as UserFilesViewModel).state.collect { state ->
                adapter.submitList(state.data as List<Any?>?)
            }
        }
        23 -> (target as BillModel).dto!!.getMsgText((arg as BillPayFragment).requireContext())
        else -> throw IllegalArgumentException("No coroutine of kind $kind")
    }
}
