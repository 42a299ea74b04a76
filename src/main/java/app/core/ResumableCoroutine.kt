package app.core

import androidx.recyclerview.widget.ListAdapter
import app.account.MyAccountViewModel
import app.account.UserFilesViewModel
import app.result.ErrorResult
import app.result.NetworkErrorResult
import app.result.SuccessResult
import app.usage.UsageRepository
import com.prilenor.app.v3.model.BillModel
import com.prilenor.app.v3.model.getMsgText
import com.prilenor.app.v3.ui.account.MyFileFragment
import com.prilenor.app.v3.ui.bill.BillPayFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Coroutine bodies chosen by kind (run with launch or withContext):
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

    override suspend fun invoke(scope: CoroutineScope) { run(scope) }

    @Suppress("UNCHECKED_CAST")
    suspend fun run(scope: CoroutineScope): Any? = when (kind) {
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
