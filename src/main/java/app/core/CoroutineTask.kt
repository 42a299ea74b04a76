/*
 * Runs one of several suspend bodies inside a single SuspendLambda, picking the body by taskId and
 * keeping its progress in resumeLabel. A caller builds an instance with an owner and two
 * arguments; invoke copies it through create and then drives invokeSuspend with a success Unit
 * result. A body that suspends first stores what it needs later in owner, sets resumeLabel to 1
 * and returns COROUTINE_SUSPENDED. Resuming re-enters invokeSuspend with the awaited value or
 * failure, which takes the label-1 branch. Most kinds return Unit, kind 7 returns a wrapped API
 * result, and kind 10 reuses resumeLabel as plain data.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.core

import android.content.Intent
import android.net.Uri
import android.os.Messenger
import android.util.Log
import android.view.InputEvent
import com.prilenor.app.R
import com.prilenor.app.http.json.bean.UsageDetailsBean
import com.prilenor.app.http.json.dto.DaypassDetail
import com.prilenor.app.http.json.dto.ResponseDTO
import com.prilenor.app.http.json.dto.StatSummaryDtailsList
import com.prilenor.app.http.json.dto.User
import com.prilenor.app.v3.model.DataUsage
import com.prilenor.app.v3.model.TopupHistory
import com.prilenor.app.v3.model.VasModel
import com.prilenor.app.v3.ui.account.ChangePasswordFragment
import com.prilenor.app.v3.ui.account.DataUsageFragment
import com.prilenor.app.v3.ui.account.DaypassFragment
import com.prilenor.app.v3.ui.topup.TopupFragment
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import listener.VasListener
import logging.AppLogger
import androidx.privacysandbox.ads.adservices.measurement.MeasurementManager
import app.usage.UsageRepository
import app.usage.getVasFromNetwork
import app.result.ErrorResult as ApiError
import app.result.NetworkErrorResult as ApiException
import app.result.LoadingResult as ApiLoading
import app.result.LoadResult as ApiResult
import app.result.SuccessResult as ApiSuccess
import store.ValueProducer
import app.camera.AppUtils
import app.account.ServiceRequestViewModel as ChangePasswordViewModel
import viewmodel.VasViewModel

// Suspend lambdas of several callers, selected by taskId.
@OptIn(InternalCoroutinesApi::class)
class CoroutineTask(
    var owner: Any?, val firstArg: Any?, val secondArg: Any?, val taskId: Int,
    completion: Continuation<Any?>?, var resumeLabel: Int = 0
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Builds the instance that actually runs. Kind 10 keeps resumeLabel because it carries a day
     * count rather than a state label, and every other kind starts at label 0. Kinds 4 and 6 take
     * the scope passed as value as their owner. Kinds 1 and 5 start with a null owner and fill it
     * during the run. The rest keep the caller's owner.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val resumeLabel2 = if (taskId == 10) resumeLabel else 0
        val owner2 = when (taskId) {
            4, 6 -> value
            1, 5 -> null
            else -> owner
        }
        return CoroutineTask(owner2, firstArg, secondArg, taskId, completion as Continuation<Any?>, resumeLabel2)
    }

    /**
     * The scope reaches the body only through create, and the success Unit result lets every
     * label-0 branch pass its result.getOrThrow() check.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        return (create(scope, completion) as CoroutineTask).invokeSuspend(Result.success<Any?>(Unit))
    }

    /**
     * Called once at label 0 and, after a suspension, again with the awaited outcome in result;
     * label-1 branches rethrow a failed result through getOrThrow. Any label other than 0 or 1
     * throws IllegalStateException.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineUnit: Unit = Unit
        when (taskId) {
            0 -> {
                // Kind 0 bound Firebase Sessions' lifecycle service (library code merged into this
                // class); firebase-sessions is not in the build and no caller constructs kind 0.
                throw UnsupportedOperationException("CoroutineTask kind 0 needs firebase-sessions")
            }
            // Refreshes the Room invalidation tracker for the table names in firstArg. The set of
            // names is kept in owner so it survives a suspension. Duplicate names collapse in the
            // set, but refresh still receives the full array, so ["a", "a", "b"] passes three
            // names.
            1 -> {
                val client = secondArg as androidx.room.InvalidationTracker
                val invalidations = when (resumeLabel) {
                    0 -> {
                        result.getOrThrow()
                        val tables = firstArg as Array<String>
                        val tableSet = setOf(*tables)
                        owner = tableSet
                        resumeLabel = 1
                        // startCoroutineUninterceptedOrReturn runs the refresh with this task as
                        // its continuation, so a suspended refresh later resumes here with label
                        // 1.
                        if (suspend { client.refresh(*tables) }
                                .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                        ) return COROUTINE_SUSPENDED
                        tableSet
                    }
                    1 -> {
                        val tableSet = owner as Set<*>
                        result.getOrThrow()
                        tableSet
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The tracker's refresh notifies the observers of the invalidated tables.
                return coroutineUnit
            }
            // Builds up to three rows for TopupFragment: the plan entitlement, the free VAS
            // entitlement from the optional secondArg, and the top-up volume. It then hands the
            // rows to UiUpdateCoroutine on the main dispatcher.
            2 -> {
                val dataUsage = firstArg as DataUsage
                val fragment = owner as TopupFragment
                when (resumeLabel) {
                    0 -> {
                        result.getOrThrow()
                        val title = fragment.getString(R.string.topup_data_plan)
                        val top = TopupHistory(title, AppUtils.formatDataEntitlement(dataUsage.dataEntitlement, null))
                        val top2 = (secondArg as DataUsage?)?.let {
                            val title = fragment.getString(R.string.topup_data_vasfree)
                            TopupHistory(title, AppUtils.formatDataEntitlement(it.dataEntitlement, null))
                        }
                        // The top-up row appears only when the digits kept by extractDigits parse
                        // to a float above zero. Text that does not parse falls back to 0f, so it
                        // adds no row.
                        val top3 = if ((AppUtils.extractDigits(dataUsage.dataTopup).toFloatOrNull() ?: 0f) > 0f) {
                            // Fragments whose args type is "china" get their own top-up title
                            // string.
                            val title = fragment.getString(if (fragment.args.type == "china") R.string.topup_data_topup_china else R.string.topup_data_topup)
                            TopupHistory(title, AppUtils.formatDataEntitlement(dataUsage.dataTopup, null))
                        }
                        else null
                        // listOfNotNull drops the absent rows, so the list holds one to three
                        // entries and the plan row is always first.
                        val list = listOfNotNull(top, top2, top3)
                        // Kind 7 of UiUpdateCoroutine gets the fragment and the list. It runs
                        // under Dispatchers.Main, so any view work it does happens on the main
                        // thread.
                        val function2 = UiUpdateCoroutine(fragment, list, null, 7)
                        resumeLabel = 1
                        if (suspend { withContext(Dispatchers.Main, function2 as suspend CoroutineScope.() -> Any?) }
                                .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                        ) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return coroutineUnit
            }
            // Registers an attribution source with MeasurementManager for the URI and input event.
            // The call's own return value is discarded, and only a thrown failure surfaces.
            3 -> {
                when (resumeLabel) {
                    0 -> {
                        result.getOrThrow()
                        val manager = owner as MeasurementManager
                        val uri = firstArg as Uri
                        val inputEvent = secondArg as InputEvent
                        resumeLabel = 1
                        if (suspend { manager.registerSource(uri, inputEvent) }
                                .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                        ) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return coroutineUnit
            }
            // Opens a producer channel from the ChannelFlow in the scope given to create. It
            // forwards every element to the collector until the channel closes.
            4 -> {
                when (resumeLabel) {
                    0 -> {
                        result.getOrThrow()
                        val scope = owner as CoroutineScope
                        val collector = firstArg as FlowCollector<Any?>
                        val emitter = (secondArg as ChannelFlow<Any?>).produceImpl(scope)
                        resumeLabel = 1
                        if (suspend { collector.emitAll(emitter) }
                                .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                        ) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return coroutineUnit
            }
            // Runs the ValueProducer and stores its value in the shared ObjectRef from firstArg,
            // so anyone holding that reference sees the value.
            5 -> {
                val sd: Ref.ObjectRef<Any?>
                val value: Any?
                when (resumeLabel) {
                    0 -> {
                        result.getOrThrow()
                        val sd2 = firstArg as Ref.ObjectRef<Any?>
                        val task = secondArg as ValueProducer
                        sd = sd2
                        owner = sd2
                        resumeLabel = 1
                        val p = suspend { task.produce() }.startCoroutineUninterceptedOrReturn(this)
                        if (p === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        value = p
                    }
                    1 -> {
                        sd = owner as Ref.ObjectRef<Any?>
                        value = result.getOrThrow()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Both paths meet here. On the direct path the value came back without suspending,
                // and on the resumed path it came from result. A failed result throws before the
                // reference is written.
                sd.element = value
                return coroutineUnit
            }
            // Runs the block from secondArg in the scope and completes the deferred from firstArg
            // with the block's value or its exception, so code awaiting the deferred sees the same
            // outcome.
            6 -> {
                val deferred: CompletableDeferred<Any?>
                val outcome: Result<Any?>
                when (resumeLabel) {
                    0 -> {
                        result.getOrThrow()
                        val scope = owner as CoroutineScope
                        deferred = firstArg as CompletableDeferred<Any?>
                        val block = secondArg as Function2<CoroutineScope, Continuation<Any?>, Any?>
                        // The catch covers only a throw before the first suspension. After a
                        // suspension, a failure arrives as a failed result and is passed on
                        // unchanged at label 1.
                        outcome = try {
                            // owner and the label are switched before the call because the block
                            // gets this task as its continuation and may resume it at label 1.
                            owner = deferred
                            resumeLabel = 1
                            val value = block.invoke(scope, this)
                            if (value === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                            Result.success(value)
                        } catch (th: Throwable) {
                            Result.failure(th)
                        }
                    }
                    1 -> {
                        deferred = owner as CompletableDeferred<Any?>
                        outcome = result
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                deferred.completeWith(outcome)
                return coroutineUnit
            }
            // Requests usage details for one bill summary row and wraps the reply. Response code 0
            // gives ApiSuccess, any other code gives ApiError, and an exception, including a
            // failed cast, gives ApiException.
            7 -> {
                val list = secondArg as StatSummaryDtailsList
                val response: Any? = when (resumeLabel) {
                    0 -> {
                        result.getOrThrow()
                        try {
                            val api = (owner as UsageRepository).api
                            val user = firstArg as User
                            // buildFormBody combines the user with the six bill fields of the
                            // summary row.
                            val body = UsageRepository.buildFormBody(
                                user,
                                hashMapOf(
                                    "svcNo" to list.svcNo,
                                    "billAmount" to list.billAmount,
                                    "billEndDate" to list.billEndDate,
                                    "billStartDate" to list.billStartDate,
                                    "charge" to list.charge,
                                    "con" to list.con
                                )
                            )
                            resumeLabel = 1
                            val details = suspend { api.getUsageDetails(body) }.startCoroutineUninterceptedOrReturn(this)
                            if (details === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                            details
                        } catch (e: Exception) {
                            return ApiException(e)
                        }
                    }
                    // A failure delivered on resume becomes ApiException, the same as one thrown
                    // before the suspension.
                    1 -> try {
                        result.getOrThrow()
                    } catch (e: Exception) {
                        return ApiException(e)
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return try {
                    val bean = response as UsageDetailsBean
                    // A missing responseDTO makes this comparison false, so the reply goes to the
                    // else branch.
                    if (bean.responseDTO?.responseCode == 0) {
                        ApiSuccess(bean)
                    } else {
                        val responseDTO: ResponseDTO = bean.responseDTO
                        ApiError(responseDTO)
                    }
                } catch (e: Exception) {
                    ApiException(e)
                }
            }
            // Submits the username from firstArg and the password from secondArg through the
            // fragment's view model. If the model is not a ChangePasswordViewModel, the cast
            // throws ClassCastException.
            8 -> {
                when (resumeLabel) {
                    0 -> {
                        result.getOrThrow()
                        val changePwd = (owner as ChangePasswordFragment).viewModel.value as ChangePasswordViewModel
                        val password = secondArg as String
                        val username = firstArg as String
                        resumeLabel = 1
                        if (suspend { changePwd.submit(username, password) }
                                .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                        ) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return coroutineUnit
            }
            // Same row building as kind 2, but for DataUsageFragment, with one top-up title and
            // UiUpdateCoroutine kind 13.
            9 -> {
                val dataUsage = firstArg as DataUsage
                val usageFragment = owner as DataUsageFragment
                when (resumeLabel) {
                    0 -> {
                        result.getOrThrow()
                        val titleVasFree = usageFragment.getString(R.string.topup_data_plan)
                        val top = TopupHistory(titleVasFree, AppUtils.formatDataEntitlement(dataUsage.dataEntitlement, null))
                        val top2 = (secondArg as DataUsage?)?.let {
                            val title = usageFragment.getString(R.string.topup_data_vasfree)
                            TopupHistory(title, AppUtils.formatDataEntitlement(it.dataEntitlement, null))
                        }
                        val topupH = if ((AppUtils.extractDigits(dataUsage.dataTopup).toFloatOrNull() ?: 0f) > 0f) {
                            val title = usageFragment.getString(R.string.topup_data_topup)
                            TopupHistory(title, AppUtils.formatDataEntitlement(dataUsage.dataTopup, null))
                        } else null
                        val list = listOfNotNull(top, top2, topupH)
                        val function2 = UiUpdateCoroutine(usageFragment, list, null, 13)
                        resumeLabel = 1
                        if (suspend { withContext(Dispatchers.Main, function2 as suspend CoroutineScope.() -> Any?) }
                                .startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED
                        ) return COROUTINE_SUSPENDED
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return coroutineUnit
            }
            // Never suspends. resumeLabel holds the day count kept by create, firstArg is the
            // day-pass list and secondArg is the optional detail list.
            10 -> {
                val list = secondArg as List<*>?
                result.getOrThrow()
                val daypassFragment = owner as DaypassFragment
                // binding must be non-null at this point, because the !! throws
                // NullPointerException otherwise.
                val binding = daypassFragment.binding!!
                val appCompatTextView = binding.textSvcNo
                val dayCount = resumeLabel
                // A count of exactly 1 takes the singular string. Any other count, 0 included,
                // takes the plural, so 3 shows as "3" followed by the days text.
                val dayUnit = if (dayCount != 1) R.string.my_account_days else R.string.my_account_day

                appCompatTextView.text = "$dayCount${daypassFragment.getString(dayUnit)}"
                daypassFragment.dayPassAdapter?.submitList(firstArg as List<*>)
                // When detailAdapter is null, nothing is submitted and the task returns null
                // instead of Unit.
                return daypassFragment.detailAdapter?.let {
                    var dayPass = list
                    // A null or empty detail list is replaced by one placeholder DaypassDetail
                    // whose used area shows the no-record string, so the detail list is never
                    // submitted empty.
                    if (dayPass == null || dayPass.isEmpty()) {
                        val detail = DaypassDetail()
                        detail.setUsedArea(daypassFragment.getString(R.string.daypass_no_record))
                        dayPass = listOf(detail)
                    }
                    it.submitList(dayPass)
                    coroutineUnit
                }
            }
            else -> {
                // Any other taskId loads VAS entries for the user through the view model's
                // repository. The result then drives the loading state, the pending callback and
                // the listener.
                val loadVasFromNetwork = firstArg as User
                val viewModel = owner as VasViewModel
                val state = viewModel.state
                val response = when (resumeLabel) {
                    0 -> {
                        result.getOrThrow()
                        val repository = viewModel.repository
                        resumeLabel = 1
                        val c = suspend { repository.getVasFromNetwork(loadVasFromNetwork, true) }
                            .startCoroutineUninterceptedOrReturn(this)
                        if (c === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
                        c
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                } as ApiResult
                AppLogger.debug("getVasFromNetwork sid=" + loadVasFromNetwork.sid + " result=" + response)
                // isFetching is cleared for every result type, before the branch on it.
                viewModel.isFetching = false
                if (response is ApiLoading) {
                    state.update { it.copy(isLoading = true) }
                } else if (response is ApiSuccess) {
                    // The pending callback gets the sid of the first entry, which may be null,
                    // while the listener gets the first entry with a non-empty sid. For entries [A
                    // with null sid, B with sid "x"], the callback receives null and the listener
                    // receives B.
                    viewModel.pendingCallback?.onResult(((response.data as List<*>?)?.let {
                        it.firstOrNull() as VasModel?
                    })?.sid)
                    state.update { it.copy(isLoading = false) }
                    val vasList = response.data as List<*>?
                    val firstVasUseMyApp = vasList?.firstOrNull() as VasModel?
                    AppLogger.info("loadVasRefreshNetwork sid=" + firstVasUseMyApp?.sid)
                    val listener = secondArg as VasListener
                    if (vasList == null) return coroutineUnit
                    val vasModel = vasList.firstOrNull { !(it as VasModel).sid.isNullOrEmpty() } as VasModel?
                        ?: return coroutineUnit
                    listener.onVasLoaded(vasModel)
                } else if (response is ApiError || response is ApiException) {
                    // Error results report null to the callback and leave state changes to
                    // handleError. This branch itself does not touch isLoading.
                    viewModel.pendingCallback?.onResult(null)
                    viewModel.handleError(response)
                } else {
                    // Any other result type reports null and clears the loading flag.
                    viewModel.pendingCallback?.onResult(null)
                    state.update { it.copy(isLoading = false) }
                }
                // The callback serves a single load and is dropped once this point is reached.
                viewModel.pendingCallback = null
                return coroutineUnit
            }
        }
    }
}
