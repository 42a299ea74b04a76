package app.usage

import app.result.ErrorResult
import app.result.NetworkErrorResult
import app.result.SuccessResult
import com.prilenor.app.http.json.dto.User

/** Sends the user's chosen language; response code 0 means success. */
suspend fun UsageRepository.updateLanguage(user: User, languageId: Int): Any {
    // Any exception, even one from building the form, becomes NetworkErrorResult; a nonzero code
    // returns ErrorResult.
    return try {
        val map = mapOf("language" to languageId.toString())
        val form = buildFormBody(user, map)
        val r = api.setLanguage(form)
        if (r.responseCode == 0) SuccessResult(r) else ErrorResult(r)
    } catch (e: Exception) {
        NetworkErrorResult(e)
    }
}
