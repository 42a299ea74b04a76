package app.usage

import app.result.ErrorResult
import app.result.NetworkErrorResult
import app.result.SuccessResult
import com.prilenor.app.http.json.dto.User

/**
 * The bill list's statement request. Like the other repository requests, it returns SuccessResult,
 * ErrorResult or NetworkErrorResult (declared as Any); the date is sent as the screen holds it.
 * (The usage details request is UsageRepositoryCalls' getUsageDetails, which sends postDate as
 * yyyyMMdd.)
 */
suspend fun UsageRepository.statementDetails(user: User, billDate: String): Any {
    return try {
        val res = api.getStatementDetails(UsageRepository.buildFormBody(user, hashMapOf("billDate" to billDate)))
        if (res.responseDTO.responseCode == 0) {
            SuccessResult(res.statSummaryDtailsListBean)
        } else {
            ErrorResult(res.responseDTO)
        }
    } catch (e: Exception) {
        NetworkErrorResult(e)
    }
}
