package app.account

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callbacks.PanelController
import logging.AppLogger
import app.result.ErrorResult
import app.result.LoadResult
import app.result.NetworkErrorResult
import app.result.SuccessResult
import app.usage.UsageFetcher
import app.usage.UsageRepository
import app.usage.contractServiceFee
import app.usage.dayPass
import app.usage.personalDetails
import app.usage.vasStatus
import com.prilenor.app.http.json.dto.User
import com.prilenor.app.v3.model.DataUsage
import com.prilenor.app.v3.model.VoiceSummary
import com.prilenor.app.v3.model.SvcFee
import com.prilenor.app.NWApplication
import com.prilenor.app.R
import com.prilenor.app.http.json.ErrorMessages
import com.prilenor.app.http.json.dto.Personal
import com.prilenor.app.http.json.dto.ResponseDTO
import com.prilenor.app.v3.model.MyAccountModel
import com.prilenor.app.v3.model.TypeItem
import com.prilenor.app.v3.model.VasModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ui.vas.VasActionFunction

/**
 * Several coroutines write _state independently; each update changes only its own fields, except
 * that several replace list, so the last writer wins.
 */
class MyAccountViewModel(
    context: Context,
    val repository: UsageRepository
) : ViewModel(), PanelController {

    //內部填充的狀態，適用於可讀寫
    internal val _state = MutableStateFlow(
            AccountUiState(
                null, null, false, false, false, null, null, null,
                listOf(
                    MyAccountModel(
                        TypeItem.PLAN,
                        R.string.my_account_monthly_fee,
                        "--"
                    )
                ),
                null, null
            )
        )

    //外部呼叫的狀態，適用於唯讀
    val readOnlyState: StateFlow<AccountUiState> = _state.asStateFlow()
    @JvmField val uiState: StateFlow<AccountUiState> = readOnlyState

    /**
     * This is a one-off read of the current value; it does not observe later changes.
     */
    fun getState() = readOnlyState.value

    /**
     * Only the application context is kept, so the ViewModel does not hold an Activity. The cast
     * fails if the application is not NWApplication.
     */
    @JvmField val app = context.applicationContext as NWApplication

        // VAS 列表（VasModel 卡片；MY_FILE 在方案列表）；未登入時為空 flow
        val vasFlow = app.customer?.let { customer ->
            AppLogger.debug("loadVas allVasFlow: sid=${customer.sid}")
            // The customer is captured once, when the ViewModel is created; logging in later does
            // not rebuild vasFlow.
            val usageFetcher = UsageFetcher(repository, customer, 1)
            val allVasFlow = flow { emit(usageFetcher.fetchAll<List<VasModel>>()) }
                .distinctUntilChanged()
                .flowOn(repository.dispatcher)
            // The fetch runs on repository.dispatcher. The cards are VasModels; the my-files card
            // is a plan row (see applyItems).
            allVasFlow
        } ?: emptyFlow()

    override fun bind(handler: VasActionFunction) {
        this.handler = handler
    }

    private var handler: VasActionFunction? = null

    private var swipeRefreshing:Boolean = false
    override fun isExpanded(): Boolean {
        return swipeRefreshing
    }

    override fun setEnabled(enabled: Boolean, net_work: Function1<*, *>) {
        // With no customer, it returns before swipeRefreshing or the progress bar change.
        val user = app.customer ?: return
        AppLogger.info("loadVasRefreshNetwork swipeRefresh=true sid=${user.sid}")
        swipeRefreshing = true

        // The progress bar is shown before the refresh is launched, so it appears at once.
        _state.update {
            //直接顯示進度條
            it.copy(loadingProgressBar = true)
        }

        viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            refreshVas(user, net_work as (Any?) -> Any?)
        }
    }

    private fun handleError(result: LoadResult) {
        if (result is ErrorResult) {
            val info: ResponseDTO = result.response
            // The response code is compared as a string against the session-expired code. Results
            // that are neither ErrorResult nor NetworkErrorResult leave the state untouched.
            if (info.responseCode.toString() == ErrorMessages.getCode(9)) {
                // session 過期
                _state.update { current->
                    current.copy(
                        errorMessage = info.responseMessage,
                        sessionExpired = true,
                        loadingProgressBar = false
                        )
                }
            } else {
                // 服務返回報錯資訊
                _state.update { current->
                    current.copy(
                        errorMessage = info.responseMessage,
                        loadingProgressBar = false
                    )
                }
            }
        } else if (result is NetworkErrorResult) {
            // 網路原因導致的失敗
            _state.update { current->
                current.copy(
                    errorMessageId = R.string.service_not_available,
                    loadingProgressBar = false
                )
            }
        }
    }

    /**
     * These loads run concurrently and finish in no fixed order.
     */
    fun loadAll() {
        viewModelScope.launch {
            loadMonthlyFee()
        }

        viewModelScope.launch {
            loadDailyFee()
        }

        viewModelScope.launch {
            loadAvailableBalance()
        }

        viewModelScope.launch {
            loadTelcoBill()
        }

        viewModelScope.launch {
            val customer = app.customer
            val result: LoadResult = withContext(repository.dispatcher) {
                if (customer == null) NetworkErrorResult(IllegalStateException("no customer"))
                else repository.dayPass(customer) as LoadResult
            }
            if (result is SuccessResult) {
                val myAccount = result.data as MyAccountModel?
                _state.update { current->
                    //clone data value to UI item.
                    current.copy(
                        list = withContext(Dispatchers.Default) { buildVasEntries(myAccount) } )
                }
            } else {
                // Failures here leave the state unchanged and raise no message.
                if (result is ErrorResult) {
                    return@launch
                }
                if (result is NetworkErrorResult) {
                    return@launch
                }
            }
        }

        viewModelScope.launch(Dispatchers.Default) {
            loadAdministrativeContract()
        }
    }

    /**
     * 載入個人資料，成功時更新 personal。
     */
    suspend fun loadPersonal() {
        val customer = app.customer
        if (customer == null) {
            _state.update {
                //未登入時標記 session 過期
                it.copy(sessionExpired = true)
            }
            return
        }

        _state.update { it.copy(loadingProgressBar = true) }

        val result: LoadResult =
            withContext(repository.dispatcher) {
                repository.personalDetails(customer) as LoadResult
            }
        if (result is SuccessResult) {
            val personal = result.data as Personal?
            var personal2: Personal? = personal ?: run {
                _state.update { it.copy(loadingProgressBar = false) }
                return
            }
            app.personal = personal2

            //update UI if personal is available from network, otherwise keep old data to UI
            _state.update {
                it.copy(
                    loadingProgressBar = false,
                    personal = personal2
                )
            }
        } else {
            if (result is ErrorResult || result is NetworkErrorResult) {
                // 服務返回報錯信息、網路原因導致的失敗
                handleError(result)
            }
        }
    }

    /**
     * The loading flag is left as it is.
     */
    fun clearErrorMessage() {
        // 使用 update 進行局部清理
        _state.update {
            it.copy(errorMessageId = null, errorMessage = null, sessionExpired = false)
        }
    }

    /** Monthly plan fee, contract expiry date and plan name, from the contract service fees. */
    private suspend fun loadMonthlyFee() {
        AccountDataLoader(this, AccountDataLoader.Kind.VAS)()
    }

    /** Administrative charge (service code "17" with an amount above 0). */
    private suspend fun loadAdministrativeContract() {
        val fees = loadServiceFees() ?: return
        val adminFee = fees.firstOrNull { it.svc_code == "17" && (it.charge_amt ?: 0) > 0 }
        val row = adminFee?.let { MyAccountModel(TypeItem.PLAN_EXTEND, R.string.my_account_administrative_charge, it.charge_amt.toString()) }
        _state.update { it.copy(list = applyItems(this, replaceRows(it.list, TypeItem.PLAN_EXTEND, row))) }
    }

    /** Personal details: e-mail, autopay and bill method of the account. */
    private suspend fun loadTelcoBill() {
        AccountDataLoader(this, AccountDataLoader.Kind.PERSONAL)()
    }

    /** Voice usage saved by the home screen's usage request, as it changes. */
    private suspend fun loadDailyFee() {
        AccountDataLoader(this, AccountDataLoader.Kind.VOICE)()
    }

    /** Local and China data left, saved by the home screen's usage request, as they change. */
    private suspend fun loadAvailableBalance() {
        AccountDataLoader(this, AccountDataLoader.Kind.TOPUP)()
    }

    /** The state, for the loaders that update it ([AccountDataLoader]). */
    internal val state: MutableStateFlow<AccountUiState> get() = _state

    /**
     * The monthly plan fee row (service code "2") of [fees], if any, its contract expiry date and
     * the plan's name in the app's language.
     */
    fun toServiceDetails(fees: List<*>): Triple<List<MyAccountModel>, String?, String?> {
        val planFee = fees.filterIsInstance<SvcFee>().firstOrNull { it.svc_code == "2" }
        val planName = if (NWApplication.isNotEnglish()) planFee?.charge_desc else planFee?.charge_desc_eng
        val row = planFee?.let { MyAccountModel(TypeItem.PLAN, R.string.my_account_monthly_fee, it.charge_amt.toString()) }
        return Triple(listOfNotNull(row), planFee?.contract_expiry_date, planName)
    }

    /**
     * [current] with [rows] in place of its rows of the same kinds: loaders that worked out their
     * rows earlier keep the rows other loaders added in the meantime.
     */
    fun mergeRows(current: List<*>, rows: List<*>): ArrayList<MyAccountModel> {
        val kinds = rows.filterIsInstance<MyAccountModel>().map { it.item }
        return applyItems(this, current.filterIsInstance<MyAccountModel>().filter { it.item !in kinds } + rows)
    }

    /** The rows with the local and China data of [snapshot] (local, China, VAS data). */
    fun buildDataEntries(snapshot: Triple<DataUsage?, *, DataUsage?>?): List<MyAccountModel> {
        val localRow = snapshot?.first?.let { MyAccountModel(TypeItem.LOCAL_DATA, R.string.local_hk_date_usage, it.dataEntitlement) }
        val chinaRow = (snapshot?.second as DataUsage?)?.let { MyAccountModel(TypeItem.CHINA_DATA, R.string.china_date_usage, it.dataEntitlement) }
        return applyItems(this, replaceRows(replaceRows(_state.value.list, TypeItem.LOCAL_DATA, localRow), TypeItem.CHINA_DATA, chinaRow))
    }

    /** The rows with the voice entitlement of [voiceSummary]. */
    fun loadVoiceEntries(voiceSummary: VoiceSummary): List<MyAccountModel> =
        applyItems(this, replaceRows(_state.value.list, TypeItem.VOICE, MyAccountModel(TypeItem.VOICE, R.string.voice_call_summary, voiceSummary.voiceEntitlement)))

    /** The contract service fees, or null (with the error shown) when they cannot be had. */
    private suspend fun loadServiceFees(): List<SvcFee>? {
        val customer = app.customer ?: return null
        _state.update { it.copy(loadingProgressSvcBar = true) }
        val result = withContext(repository.dispatcher) { repository.contractServiceFee(customer) as LoadResult }
        if (result !is SuccessResult) {
            _state.update { it.copy(loadingProgressSvcBar = false) }
            handleError(result)
            return null
        }
        _state.update { it.copy(loadingProgressSvcBar = false) }
        @Suppress("UNCHECKED_CAST")
        return result.data as List<SvcFee>? ?: emptyList()
    }

    /** The day-pass row from the day-pass request. */
    private fun buildVasEntries(model: MyAccountModel?): List<MyAccountModel> =
        applyItems(this, replaceRows(_state.value.list, TypeItem.DAYPASS, model))

    /**
     * Fetches the VAS list again from the server (saved to the offline DB), then ends the refresh
     * and hands the first VAS entry that has a sid to the callback (not called when none has one
     * or the refresh failed).
     */
    private suspend fun refreshVas(user: User, net_work: (Any?) -> Any?) {
        val result = withContext(repository.dispatcher) { repository.vasStatus(user) }
        swipeRefreshing = false
        _state.update { it.copy(loadingProgressBar = false) }
        ((result as? SuccessResult)?.data as List<*>?)?.firstOrNull { !(it as VasModel).sid.isNullOrEmpty() }?.let { net_work(it) }
    }

    companion object {
        /** The rows of the account screen in card order (plan first, the my-files card last). */
        @JvmStatic
        fun applyItems(viewModel: MyAccountViewModel, items: List<*>): ArrayList<MyAccountModel> =
            ArrayList(excludeMyFile(items.filterIsInstance<MyAccountModel>().sortedBy { it.item.ordinal }))

        /** The rows without those of [type], plus [row] when there is one. */
        private fun replaceRows(items: List<*>, type: TypeItem, row: MyAccountModel?): List<MyAccountModel> =
            items.filterIsInstance<MyAccountModel>().filter { it.item != type } + listOfNotNull(row)

        /**
         * A single shared instance is appended by every excludeMyFile call.
         */
        val myFileItem = MyAccountModel(
            TypeItem.MY_FILE,
            R.string.nw_account_myfile,
            "",
            null
        )

        /**
         * The result always has exactly one MY_FILE entry, at the end. For example, [PLAN,
         * MY_FILE, X] becomes [PLAN, X, myFileItem], and an empty list becomes [myFileItem].
         */
        fun excludeMyFile(list: List<MyAccountModel>): List<MyAccountModel> {
            //剔除 MY_FILE 項目，再把 myFileItem 補在末尾
            val entriesWithoutMyFile = ArrayList<MyAccountModel>()
            list.forEach {
                if(it.item == TypeItem.MY_FILE){
                    return@forEach
                }
                entriesWithoutMyFile.add(it)
            }
            return entriesWithoutMyFile + myFileItem
        }
    }
}
