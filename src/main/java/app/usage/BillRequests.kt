package app.usage

import app.result.ErrorResult
import app.result.NetworkErrorResult
import app.result.SuccessResult
import com.prilenor.app.http.json.dto.User

/**
 * The bill screens' requests. Like the other repository requests, each returns SuccessResult,
 * ErrorResult or NetworkErrorResult (declared as Any); the date is sent as the screen holds it.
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

/** The usage (call) details of the bill of [date]; success carries the whole UsageDetailsBean. */
suspend fun UsageRepository.getUsageDetails(date: String, customer: User): Any {
    return try {
        val res = api.getUsageDetailsShort(UsageRepository.buildFormBody(customer, hashMapOf("postDate" to date)))
        if (res.responseDTO.responseCode == 0) {
            SuccessResult(res)
        } else {
            ErrorResult(res.responseDTO)
        }
    } catch (e: Exception) {
        NetworkErrorResult(e)
    }
}
