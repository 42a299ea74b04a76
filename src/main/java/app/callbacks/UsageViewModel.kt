package app.callbacks

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flow.UsageFetchLambda
import app.result.ErrorResult
import app.result.NetworkErrorResult
import app.result.SuccessResult
import app.usage.AccountRequestFlow
import app.usage.UsageRepository
import com.prilenor.app.NWApplication
import com.prilenor.app.R
import com.prilenor.app.http.json.ErrorMessages
import com.prilenor.app.http.json.dto.User
import com.prilenor.app.v3.model.UsageData
import com.prilenor.app.v3.model.VasModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import ui.vas.VasActionFunction

/**
 * View model of the v3 home screen: the customer's usage (data left, voice, bill, renewal) and
 * the VAS cards, loaded through [repository], and the screen state (progress, errors, session
 * expiry, maintenance). As a [PanelController] it reloads the VAS list for a VAS card that needs
 * a sid.
 */
class UsageViewModel(context: Context, val repository: UsageRepository) : ViewModel(), PanelController {

    val application: NWApplication = context.applicationContext as NWApplication

    @JvmField
    val _uiState = MutableStateFlow(UiState(false, false, false, false, null, null))
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _usageData = MutableStateFlow<UsageData?>(null)

    /** The last usage loaded; null until a load succeeds. */
    val usageData: StateFlow<UsageData?> = _usageData.asStateFlow()

    private val _vasList = MutableStateFlow<List<VasModel>>(emptyList())

    /** The customer's active VAS, as cards. */
    val vasList: StateFlow<List<VasModel>> = _vasList.asStateFlow()

    private var loading = false
    private var handler: VasActionFunction? = null

    fun getUser(): User? = application.customer

    fun isGuest(): Boolean = application.customer == null

    /** The customer roams in China ("1" on the user record): the China circle is shown too. */
    fun isChinaRoaming(): Boolean = "1" == application.customer?.chinaRoaming

    /** HK data top-up (VBP) is open to the customer ("1" on the user record). */
    fun isHkDataTopup(): Boolean = "1" == application.customer?.vbp

    fun isLoading(): Boolean = loading

    /**
     * Loads the usage and the VAS list from the server; without a customer nothing is requested.
     * [force] skips the repository's throttle for the VAS list.
     */
    fun load(force: Boolean) {
        val user = application.customer ?: return
        loading = true
        _uiState.update { UiState(it.sessionExpired, it.maintenance, true, true, null, null) }
        viewModelScope.launch {
            val usage = withContext(repository.dispatcher, UsageFetchLambda(NWApplication.currentLanguage.code, user, repository))
            when (usage) {
                is SuccessResult -> _usageData.value = usage.data as UsageData?
                else -> handleError(usage)
            }
            _uiState.update { UiState(it.sessionExpired, it.maintenance, true, false, it.errorMessage, it.errorMessageId) }
            loadVas(force, null)
            loading = false
        }
    }

    fun refresh() = load(true)

    /**
     * Loads the VAS list; [callback], when given, gets the first VAS that has a sid (or null).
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
                    val list = (result.data as List<VasModel>?).orEmpty()
                    _vasList.value = list
                    first = list.firstOrNull { !it.sid.isNullOrEmpty() }
                }
                null -> first = _vasList.value.firstOrNull { !it.sid.isNullOrEmpty() }
                else -> handleError(result)
            }
            AppLogger.log("loadVas sid=${first?.sid}")
            _uiState.update { UiState(it.sessionExpired, it.maintenance, false, it.isUsageProgressBar, it.errorMessage, it.errorMessageId) }
            handler?.invoke(first?.sid)
            handler = null
            callback?.invoke(first)
        }
    }

    /** Code 9 is an expired session; any other error shows its message, a network error a fixed one. */
    fun handleError(result: Any?) {
        when (result) {
            is ErrorResult -> {
                val dto = result.response
                if (dto.responseCode.toString() == ErrorMessages.getCode(9)) {
                    _uiState.update { UiState(true, it.maintenance, false, false, dto.responseMessage, null) }
                } else {
                    _uiState.update { UiState(it.sessionExpired, it.maintenance, false, false, dto.responseMessage, null) }
                }
            }
            is NetworkErrorResult -> _uiState.update {
                UiState(it.sessionExpired, it.maintenance, false, false, null, R.string.service_not_available)
            }
        }
    }

    fun clearError() {
        _uiState.update { UiState(false, it.maintenance, it.isShowProgressBar, it.isUsageProgressBar, null, null) }
    }

    override fun bind(view: VasActionFunction) {
        handler = view
    }

    override fun isExpanded(): Boolean = handler != null

    /** Reloads the VAS list when enabled; [execute] gets the first VAS with a sid. */
    override fun setEnabled(enabled: Boolean, execute: Function1<*, *>) {
        if (!enabled) return
        _uiState.update { UiState(it.sessionExpired, it.maintenance, true, it.isUsageProgressBar, it.errorMessage, it.errorMessageId) }
        @Suppress("UNCHECKED_CAST")
        loadVas(true, execute as (Any?) -> Any?)
    }
}
