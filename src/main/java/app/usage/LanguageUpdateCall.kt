package app.usage

import app.result.ErrorResult
import app.result.NetworkErrorResult
import app.result.SuccessResult
import com.prilenor.app.http.json.dto.User
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The language update run as a block of withContext: [operation] is the language id to send.
 * [bundle] is the continuation slot of the lambda and is not used.
 */
class LanguageUpdateCall(
    val operation: Int,
    val customerInfo: User?,
    val bundle: Continuation<*>?,
    val repository: UsageRepository,
) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any = repository.updateLanguage(customerInfo, operation)
}

/** Sends the user's chosen language; response code 0 means success. */
suspend fun UsageRepository.updateLanguage(user: User?, languageId: Int): Any {
    // Any exception, even one from building the form, becomes NetworkErrorResult; a nonzero code
    // returns ErrorResult.
    return try {
        val map = hashMapOf("language" to languageId.toString())
        val form = UsageRepository.buildFormBody(user, map)
        val r = api.setLanguage(form)
        if (r.responseCode == 0) SuccessResult(r) else ErrorResult(r)
    } catch (e: Exception) {
        NetworkErrorResult(e)
    }
}
