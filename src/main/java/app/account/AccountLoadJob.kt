package app.account

import app.usage.UsageSnapshot
import logging.AppLogger
import com.prilenor.app.v3.model.DataUsage
import com.prilenor.app.v3.model.VoiceSummary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * A null snapshot still rebuilds the list and clears both localData and vasData. update may rerun
 * its block if the state changes concurrently, so the build can run more than once.
 */
suspend fun MyAccountViewModel.loadDataUsage(snapshot: Triple<DataUsage?, *, DataUsage?>?) {
    AppLogger.debug("loadDataUsage: $snapshot")

    //根據已取得的 snapshot（可能為 null）更新 UI
    _state.update { current ->
        current.copy(
            list = withContext(Dispatchers.Default) { buildDataEntries(snapshot) },
            localData = snapshot?.first,
            vasData = snapshot?.third
        )
    }
}

/**
 * 依語音摘要重建列表並更新 UI。
 */
suspend fun MyAccountViewModel.loadVoiceUsage(voiceSummary: VoiceSummary) {
            AppLogger.debug("loadVoiceUsage: $voiceSummary")
    // Only the list is replaced here; localData and vasData keep their values from the last data
    // load.
    _state.update { current->
        current.copy(
            list = withContext(Dispatchers.Default) { loadVoiceEntries(voiceSummary) }
        )
    }
}

/**
 * Applies each snapshot of the saved usage to the view model as [AccountDataLoader] collects it:
 * kind 0 the (local, China, VAS) data, any other kind the voice usage ([UsageSnapshot]).
 */
class AccountLoadJob(private val viewModel: MyAccountViewModel, private val kind: Int) : suspend (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(snapshot: Any?) {
        when (kind) {
            0 -> viewModel.loadDataUsage(snapshot as Triple<DataUsage?, *, DataUsage?>?)
            else -> (snapshot as UsageSnapshot).voice()?.let { viewModel.loadVoiceUsage(it) }
        }
    }
}
