package app.usage

import app.result.ErrorResult
import app.result.NetworkErrorResult
import app.result.SuccessResult
import com.prilenor.app.http.json.dto.User

/*
 * The repository's calls that the view models make; each returns SuccessResult, ErrorResult (the
 * server's status) or NetworkErrorResult (any exception on the way).
 */

/** The statement lines of the bill of [billDate] (`/nwhs/getStatementDetails`). */
suspend fun UsageRepository.statementDetails(user: User?, billDate: String): Any =
    DataUsageRequest(billDate, this, user!!).fetch()

/** The usage details of the bill of [date] (`/nwhs/getDetailsShort`). */
suspend fun UsageRepository.getUsageDetails(date: String, customer: User?): Any =
    UsageDetailsRequest(date, this, customer!!).fetch()

/** Changes the logged-in customer's password (`/nwhs/changePwdWhileLogin`). */
suspend fun UsageRepository.updateVASNetworkData(user: User, oldPassword: String, newPassword: String): Any =
    try {
        val body = UsageRepository.buildFormBody(user, hashMapOf("oldPwd" to oldPassword, "newPwd" to newPassword))
        val response = api.changePassword(body)
        if (response.responseCode == 0) SuccessResult(response) else ErrorResult(response)
    } catch (e: Exception) {
        NetworkErrorResult(e)
    }
