/*
 * Wraps four account API calls, each built from a user and one form parameter through
 * UsageRepository.buildFormBody and sent through repository.api. Each fetch maps a response code
 * of 0 to SuccessResult, any other code to ErrorResult, and any thrown Exception to
 * NetworkErrorResult, so callers receive a result object instead of an exception.
 */
package app.usage

import app.camera.AppUtils
import com.prilenor.app.http.json.dto.User
import app.result.ErrorResult
import app.result.NetworkErrorResult
import app.result.SuccessResult

/**
 * One account API call. [fetch] returns a [SuccessResult], an [ErrorResult] holding the
 * response status, or a [NetworkErrorResult] holding any exception thrown on the way.
 */
sealed class UsageRequest {
    /**
     * The return type is Any, so callers must test the result against the three result classes.
     */
    abstract suspend fun fetch(): Any
}

class DataUsageRequest(
    private val fromDate: String,
    private val repository: UsageRepository,
    private val user: User,
) : UsageRequest() {
    override suspend fun fetch(): Any {
        return try {
            // Formatting runs inside the try, so a date that fails to reformat also ends up as
            // NetworkErrorResult rather than escaping.
            val formatted = AppUtils.reformatDateDefault(2, fromDate)
            val api = repository.api
            val body = UsageRepository.buildFormBody(user, hashMapOf(Pair("billDate", formatted)))
            val billBean = api.getStatementDetails(body)
            if (billBean.getResponseDTO().getResponseCode() == 0) {
                // Only the statement summary list is wrapped, not the whole response bean.
                SuccessResult(billBean.getStatSummaryDtailsListBean())
            } else {
                ErrorResult(billBean.getResponseDTO())
            }
        } catch (e: Exception) {
            NetworkErrorResult(e)
        }
    }
}

class UsageDetailsRequest(
    private val fromDate: String,
    private val repository: UsageRepository,
    private val user: User,
) : UsageRequest() {
    override suspend fun fetch(): Any {
        return try {
            val formatted = AppUtils.reformatDateDefault(2, fromDate)
            val api = repository.api
            // Same date handling as DataUsageRequest, but the formatted date is sent under
            // postDate.
            val body = UsageRepository.buildFormBody(user, hashMapOf(Pair("postDate", formatted)))
            val resultBean = api.getUsageDetailsShort(body)
            if (resultBean.getResponseDTO().getResponseCode() == 0) {
                // Unlike DataUsageRequest, the whole response bean is wrapped here.
                SuccessResult(resultBean)
            } else {
                ErrorResult(resultBean.getResponseDTO())
            }
        } catch (e: Exception) {
            NetworkErrorResult(e)
        }
    }
}

class CheckTopupCodeRequest(
    private val repository: UsageRepository,
    private val user: User,
    private val topupCode: String,
) : UsageRequest() {
    override suspend fun fetch(): Any {
        return try {
            val params = hashMapOf(Pair("topupCode", topupCode))
            val body = UsageRepository.buildFormBody(user, params)
            val api = repository.api
            val dto = api.checkTopupCode(body)
            // The response DTO itself carries the code, so both outcomes wrap the same object.
            if (dto.getResponseCode() == 0) {
                SuccessResult(dto)
            } else {
                ErrorResult(dto)
            }
        } catch (e: Exception) {
            NetworkErrorResult(e)
        }
    }
}

class RedeemTopupCodeRequest(
    private val repository: UsageRepository,
    private val user: User,
    private val topupCode: String,
) : UsageRequest() {
    override suspend fun fetch(): Any {
        return try {
            val params = hashMapOf(Pair("topupCode", topupCode))
            val body = UsageRepository.buildFormBody(user, params)
            val api = repository.api
            val dto = api.redeemTopupCode(body)
            // Same handling as CheckTopupCodeRequest; only the API method differs.
            if (dto.getResponseCode() == 0) {
                SuccessResult(dto)
            } else {
                ErrorResult(dto)
            }
        } catch (e: Exception) {
            NetworkErrorResult(e)
        }
    }
}
