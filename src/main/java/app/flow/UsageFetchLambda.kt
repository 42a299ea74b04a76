/*
 * Packs three suspend tasks into one callable object, and each constructor fixes the mode and the
 * fields that mode reads. In mode 0, each flow's collector forwards its values into the channel,
 * and the shared counter closes the channel after the last flow ends, which stops the combine loop
 * in BillDetailsLambda. Modes 1 and 2 send a form built from the user to the repository's api and
 * map the reply to SuccessResult, ErrorResult or NetworkErrorResult by response code and thrown
 * exceptions. Mode 2 also saves the loaded data before returning it.
 */
package app.flow

import com.prilenor.app.http.json.dto.ResponseDTO
import com.prilenor.app.http.json.dto.User
import com.prilenor.app.v3.model.UsageBean
import com.prilenor.app.v3.model.UsageData
import ib.LogUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import okhttp3.RequestBody
import app.result.ErrorResult
import app.result.NetworkErrorResult
import app.result.SuccessResult
import app.usage.UsageRepository
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation

// Mode 0 collects one of the combined flows, mode 1 posts the bill method, mode 2 loads the usage.
// Modes 1 and 2 also run as a block of withContext.
class UsageFetchLambda private constructor(
    val mode: Int,
    private val email: String?,
    private val user: User?,
    private val billMethod: Int,
    private val usageRepository: UsageRepository?,
    private val flows: Array<Flow<Any?>>?,
    private val index: Int,
    private val nonClosed: AtomicInteger?,
    private val resultChannel: Channel<IndexedValue<Any?>>?
) : suspend (CoroutineScope) -> Any {
    constructor(billMethod: Int, user: User, usageRepository: UsageRepository) :
        this(2, null, user, billMethod, usageRepository, null, 0, null, null)

    constructor(email: String?, usageRepository: UsageRepository, user: User, billMethod: Int) :
        this(1, email, user, billMethod, usageRepository, null, 0, null, null)

    /** Mode 1 under the names [app.account.RefreshUserDataCoroutine] passes: the email and the bill method's key. */
    constructor(operation: String?, repository: UsageRepository, customerInfo: User?, bundle: Continuation<*>?, token: Int) :
        this(1, operation, customerInfo, token, repository, null, 0, null, null)

    constructor(
        flows: Array<Flow<Any?>>,
        index: Int,
        nonClosed: AtomicInteger,
        resultChannel: Channel<IndexedValue<Any?>>
    ) : this(0, null, null, 0, null, flows, index, nonClosed, resultChannel)

    /**
     * The scope is ignored, so the object behaves the same whether it runs as a withContext block
     * or is called directly.
     */
    override suspend fun invoke(scope: CoroutineScope): Any = invoke()

    suspend operator fun invoke(): Any {
        return when (mode) {
            0 -> collectFlow()
            1 -> fetchUsageResult()
            else -> fetchUsage()
        }
    }

    private suspend fun collectFlow(): Any {
        try {
            // The finally runs on a normal end, on an exception and on cancellation, so a failed
            // flow still counts as finished.
            flows!![index].collect(FlowEmitter(resultChannel!!, index))
        } finally {
            // Close the channel once the last flow is done
            if (nonClosed!!.decrementAndGet() == 0) {
                resultChannel!!.close()
            }
        }
        return Unit
    }

    private suspend fun fetchUsageResult(): Any {
        try {
            // The form carries the email, which may be null, and the bill method as text, so 2
            // becomes "2".
            val requestBody: RequestBody = UsageRepository.buildFormBody(user!!, hashMapOf<String, String?>(
                "email" to email,
                "billMethod" to "$billMethod",
            ))

            val responseDTO: ResponseDTO = usageRepository!!.api.updatePersonalDetails(requestBody)
            try {
                // Response code 0 means success. Any other code returns the DTO inside ErrorResult
                // instead of throwing.
                if (responseDTO.responseCode == 0) {
                    return SuccessResult(responseDTO)
                } else {
                    return ErrorResult(responseDTO)
                }
            } catch (e: Exception) {
                return NetworkErrorResult(e)
            }
        } catch (e: Exception) {
            // Failures while building the body or calling updatePersonalDetails end up here as a
            // NetworkErrorResult.
            return NetworkErrorResult(e)
        }
    }

    private suspend fun fetchUsage(): Any {
        LogUtil.log("getUsageFromNetwork: loadUsage")
        try {
            val requestBody: RequestBody = UsageRepository.buildUserFormBody(usageRepository!!, user!!)
            val bean: UsageBean = usageRepository.api.getMyService(requestBody)
            // A non-zero code returns at once, so nothing is saved.
            if (bean.responseDTO.responseCode != 0) {
                return ErrorResult(bean.responseDTO)
            }
            val data: UsageData? = bean.data
            // The usage is stored under the language id (billMethod in this mode) before the data
            // is returned.
            UsageRepository.saveUsage(usageRepository, data, billMethod)
            // The data is nullable and is passed as it is to saveUsage and to SuccessResult.
            return SuccessResult(bean.data)
        } catch (e: Exception) {
            // Exceptions from the form, the request or saveUsage become a NetworkErrorResult.
            return NetworkErrorResult(e)
        }
    }
}
