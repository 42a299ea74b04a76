package app.usage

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
