package app.callbacks

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.result.ErrorResult
import app.result.NetworkErrorResult
import app.result.SuccessResult
import app.usage.AccountRequestFlow
import app.usage.UsageFetcher
import app.usage.UsageRepository
import app.core.ResumableCoroutine
import com.prilenor.app.NWApplication
import com.prilenor.app.R
import com.prilenor.app.http.json.ErrorMessages
import com.prilenor.app.http.json.dto.User
import com.prilenor.app.v3.data.db.asModelByStatus
import com.prilenor.app.v3.model.VasModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import ui.vas.VasActionFunction

/**
 * View model of the v3 home screen. The screen shows the usage cached in the offline database
 * ([dataUsageFlow]: HK, China and VAS data; [serviceUsageFlow]: voice, bill and renewal) in the
 * app's language, and the VAS cards ([allUsageFlow]); each [load] fetches the usage and the VAS
 * list from the server into that cache when they are due (see [UsageFetcher]). [uiState] carries
 * progress, errors, session expiry and maintenance. As a [PanelController] it reloads the VAS list
 * for a VAS card that needs a sid.
 */
class UsageViewModel(context: Context, val repository: UsageRepository) : ViewModel(), PanelController {

    val application: NWApplication = context.applicationContext as NWApplication

    @JvmField
    val _uiState = MutableStateFlow(UiState(false, false, false, false, null, null))
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /** The language whose cached rows are read; set from the app's language on each [load]. */
    private val language = MutableStateFlow(NWApplication.currentLanguage.code)

    /** One value per [load]: the fetches run again for each. */
    private val loads = MutableSharedFlow<Int>(replay = 1)

    /** HK data, China data and VAS data of the cache (HomeUsageCollector kind 0). */
    val dataUsageFlow: Flow<Any?> = language.transformLatest { LanguageUsageFlow(this@UsageViewModel, 0)(this, it) }

    /** Voice, bill and renewal summaries of the cache (HomeUsageCollector kind 1). */
    val serviceUsageFlow: Flow<Any?> = language.transformLatest { LanguageUsageFlow(this@UsageViewModel, 1)(this, it) }

    /** The usage fetched into the cache when due, then as the cache changes; null after an error. */
    private val usageFetchFlow: Flow<Any?> = loads.transformLatest { LanguageUsageFlow(this@UsageViewModel, 2)(this, language.value) }

    /**
     * The VAS cards (HomeUsageCollector kind 2): the customer's active services, fetched into the
     * cache when due, with the fixed cards; nothing for a guest.
     */
    val allUsageFlow: Flow<Any?> = loads.transformLatest {
        val customer = application.customer
        if (customer != null) {
            val source = flow<Any?> { ResumableCoroutine(UsageFetcher(repository, customer, 1), 16).run(this) }.flowOn(repository.dispatcher)
            emitAll(FlowTransform(source, this@UsageViewModel, 1))
        }
    }

    private var handler: VasActionFunction? = null

    init {
        viewModelScope.launch { usageFetchFlow.collect() }
    }

    fun getUser(): User? = application.customer

    fun isGuest(): Boolean = application.customer == null

    /** The customer roams in China ("1" on the user record): the China circle is shown too. */
    fun isChinaRoaming(): Boolean = "1" == application.customer?.chinaRoaming

    /** HK data top-up (VBP) is open to the customer ("1" on the user record). */
    fun isHkDataTopup(): Boolean = "1" == application.customer?.vbp

    fun isLoading(): Boolean = _uiState.value.isShowProgressBar || _uiState.value.isUsageProgressBar

    /**
     * Fetches the usage and the VAS list into the cache again (each only when due: the repository's
     * throttle and the network decide); without a customer nothing is requested. [force] is kept
     * for the callers: both fetches always ask the throttle.
     */
    fun load(@Suppress("UNUSED_PARAMETER") force: Boolean) {
        if (application.customer == null) return
        language.value = NWApplication.currentLanguage.code
        _uiState.update { it.copy(isShowProgressBar = true, isUsageProgressBar = true) }
        loads.tryEmit((loads.replayCache.firstOrNull() ?: 0) + 1)
    }

    fun refresh() = load(true)

    /** The cache has usage to show: the usage progress ends. */
    fun refreshData() {
        _uiState.update { it.copy(isUsageProgressBar = false) }
    }

    /**
     * Loads the VAS list; [callback], when given, gets the first VAS that has a sid (not called
     * when none has one).
     * Without a fetch (throttled) the cached list answers.
     */
    fun loadVas(force: Boolean, callback: ((Any?) -> Any?)?) {
        val user = application.customer ?: return
        viewModelScope.launch {
            val result = if (force || repository.throttle.shouldFetch("VasModel" + user.phone)) {
                withContext(repository.dispatcher, AccountRequestFlow(1, user, null, repository))
            } else {
                null
            }
            var first: VasModel? = null
            when (result) {
                is SuccessResult -> {
                    @Suppress("UNCHECKED_CAST")
                    first = (result.data as List<VasModel>?).orEmpty().firstOrNull { !it.sid.isNullOrEmpty() }
                }
                null -> first = withContext(repository.dispatcher) {
                    repository.database.vasDao().loadVas().first().mapNotNull { it.asModelByStatus() }.firstOrNull { !it.sid.isNullOrEmpty() }
                }
                else -> handleError(result)
            }
            AppLogger.log("loadVas sid=${first?.sid}")
            _uiState.update { it.copy(isShowProgressBar = false) }
            handler?.invoke(first?.sid)
            handler = null
            if (first != null) callback?.invoke(first)
        }
    }

    /**
     * Code 9 is an expired session; any other error shows its message, a network error a fixed
     * one. The usage progress ends; the other progress stays only when [isShowProgressBar].
     */
    fun handleError(result: Any?, isShowProgressBar: Boolean = false) {
        when (result) {
            is ErrorResult -> {
                val dto = result.response
                val expired = dto.responseCode.toString() == ErrorMessages.getCode(9)
                _uiState.update {
                    it.copy(sessionExpired = expired || it.sessionExpired, isShowProgressBar = isShowProgressBar,
                        isUsageProgressBar = false, errorMessage = dto.responseMessage, errorMessageId = null)
                }
            }
            is NetworkErrorResult -> _uiState.update {
                it.copy(isShowProgressBar = isShowProgressBar, isUsageProgressBar = false, errorMessage = null,
                    errorMessageId = R.string.service_not_available)
            }
        }
    }

    fun clearError() {
        _uiState.update { it.copy(sessionExpired = false, errorMessage = null, errorMessageId = null) }
    }

    override fun bind(view: VasActionFunction) {
        handler = view
    }

    override fun isExpanded(): Boolean = handler != null

    /** Reloads the VAS list when enabled; [execute] gets the first VAS with a sid. */
    override fun setEnabled(enabled: Boolean, execute: Function1<*, *>) {
        if (!enabled) return
        _uiState.update { it.copy(isShowProgressBar = true) }
        @Suppress("UNCHECKED_CAST")
        loadVas(true, execute as (Any?) -> Any?)
    }
}

/** The state with the given fields changed (Kotlin's form of [UiState.copy$default]). */
fun UiState.copy(
    sessionExpired: Boolean = this.sessionExpired,
    maintenance: Boolean = this.maintenance,
    isShowProgressBar: Boolean = this.isShowProgressBar,
    isUsageProgressBar: Boolean = this.isUsageProgressBar,
    errorMessage: String? = this.errorMessage,
    errorMessageId: Int? = this.errorMessageId,
): UiState = UiState(sessionExpired, maintenance, isShowProgressBar, isUsageProgressBar, errorMessage, errorMessageId)
