package app.usage

import app.result.ErrorResult
import app.result.NetworkErrorResult
import app.result.SuccessResult
import app.result.LoadResult
import com.prilenor.app.http.json.dto.User
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/*
 * The repository's calls that the view models make; each returns SuccessResult, ErrorResult (the
 * server's status) or NetworkErrorResult (any exception on the way).
 */

/** The statement lines of the bill of [billDate] (`/nwhs/getStatementDetails`). */
suspend fun UsageRepository.statementDetails(user: User, billDate: String): Any = DataUsageRequest(billDate, this, user).fetch()

/** The usage details of the bill of [date] (`/nwhs/getDetailsShort`). */
suspend fun UsageRepository.getUsageDetails(date: String, customer: User): Any = UsageDetailsRequest(date, this, customer).fetch()

/** The VAS list from the server; [force] skips the throttle (see [UsageRepository.fetchVas]). */
suspend fun UsageRepository.getVasFromNetwork(user: User, force: Boolean): Any? =
    suspendCoroutineUninterceptedOrReturn { UsageRepository.fetchVas(this, user, force, it) }

/**
 * Tops up the charge [parmValue], sent under the page's [parmName]: "china" through
 * `/nwhs/chinaRoamingTopupV4`, any other type through `/nwhs/doTopupV4`.
 */
suspend fun UsageRepository.topup(user: User?, type: String?, parmName: String?, parmValue: String): Any =
    try {
        val params = HashMap<String, String>()
        if (parmName != null) params[parmName] = parmValue
        val body = UsageRepository.buildFormBody(user, params)
        val dto = if (type == "china") api.chinaRoamingTopup(body) else api.doTopup(body)
        if (dto.responseCode == 0) SuccessResult(dto) else ErrorResult(dto)
    } catch (e: Exception) {
        NetworkErrorResult(e)
    }

/** The contract service fees of [user] (`/nwhs/contractSvcFee`); no user gives NetworkErrorResult. */
suspend fun UsageRepository.getVASNetworkData(user: User?): LoadResult =
    if (user == null) NetworkErrorResult(IllegalStateException("no customer")) else contractServiceFee(user) as LoadResult
