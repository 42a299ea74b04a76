/*
 * Runs account-related requests against the repository's api and wraps each outcome in a result
 * object. AccountRequestFlow is a suspend function object whose invoke picks one of the
 * UsageRepository extension functions below by its operation code, so it can be passed wherever a
 * suspend CoroutineScope block is expected. Each extension builds a form from the user, calls one
 * endpoint, and returns SuccessResult with a payload taken from the response when the response
 * code is 0, or ErrorResult with the response DTO otherwise. NetworkErrorResult is returned when
 * any Exception escapes. Every function returns Any, so callers must check which result type they
 * got.
 */
package app.usage

import app.result.ErrorResult
import app.result.NetworkErrorResult
import app.result.SuccessResult
import com.prilenor.app.http.json.dto.ResponseDTO
import com.prilenor.app.http.json.dto.User
import com.prilenor.app.v3.data.db.VasEntity
import com.prilenor.app.v3.data.db.asModelByStatus
import com.prilenor.app.v3.model.asModel
import app.core.UiUpdateCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * One repository request run as a block of withContext: [operation] picks the request, in the
 * order of the functions below (0 login, 1 VAS status, 2 China roaming, 3 VBP top-up, 4 personal
 * details, 5 day pass, 6 contract service fee, 7 e-contracts, any other the statement summary).
 * [bundle] is the continuation slot of the lambda and is not used.
 */
class AccountRequestFlow(
    val operation: Int,
    val customerInfo: User,
    val bundle: Continuation<*>?,
    val repository: UsageRepository,
) : suspend (CoroutineScope) -> Any {
    /**
     * The else branch takes every code outside 0 to 7, negatives included, so for example
     * operation 42 requests the statement summary rather than failing.
     */
    override suspend fun invoke(scope: CoroutineScope): Any = when (operation) {
        0 -> repository.accountLogin(customerInfo)
        1 -> repository.vasStatus(customerInfo)
        2 -> repository.chinaRoaming(customerInfo)
        3 -> repository.vbpTopup(customerInfo)
        4 -> repository.personalDetails(customerInfo)
        5 -> repository.dayPass(customerInfo)
        6 -> repository.contractServiceFee(customerInfo)
        7 -> repository.econtracts(customerInfo)
        else -> repository.statementSummary(customerInfo)
    }
}

suspend fun UsageRepository.accountLogin(user: User): Any {
    return try {
        // No extra fields are added here. chinaRoaming, vbpTopup and statementSummary build their
        // forms the same way, while the other requests use buildUserFormBody with the repository.
        val form = UsageRepository.buildFormBody(user, null)
        val res = api.getUserByUser(form)
        val resDto = res?.responseDTO
        // There are three ways to fail. A null response or a null DTO gives ErrorResult with a
        // fallback ResponseDTO(-1, "Not respond"). A DTO with code 3 gives ErrorResult carrying
        // that DTO unchanged.
        if (res == null || resDto == null || resDto.responseCode != 0) {
            ErrorResult(resDto ?: ResponseDTO(-1, "Not respond"))
        } else {
            val st = res.user
            // Combines the user returned by the login call with the current one:
            // UiUpdateCoroutine kind 10 copies the returned user's values into the current one.
            @Suppress("UNCHECKED_CAST")
            val fcm = withContext(Dispatchers.IO, UiUpdateCoroutine(st, user, null, 10) as suspend CoroutineScope.() -> Any?)
            // The payload is the value produced by the merge block, not the raw login response.
            SuccessResult(fcm)
        }
    } catch (e: Exception) {
        // Any Exception from building the form, making the call or running the merge is turned
        // into NetworkErrorResult here, so the caller receives a value instead of a thrown error.
        NetworkErrorResult(e)
    }
}

suspend fun UsageRepository.vasStatus(user: User): Any {
    return try {
        val form = UsageRepository.buildUserFormBody(this, user)
        val res = api.getVasServiceStatus(form)
        if (res.responseDTO.responseCode != 0) {
            ErrorResult(res.responseDTO)
        } else {
            // Each saved item is cast to VasEntity, and a failed cast throws and lands in the
            // catch below. mapNotNull drops items whose asModelByStatus gives null. If
            // saveVasResult returns null, the success payload is null.
            val rows = UsageRepository.saveVasResult(this, res)?.mapNotNull { (it as VasEntity).asModelByStatus() }
            SuccessResult(rows)
        }
    } catch (e: Exception) {
        NetworkErrorResult(e)
    }
}

suspend fun UsageRepository.chinaRoaming(user: User): Any {
    return try {
        val form = UsageRepository.buildFormBody(user, null)
        val res = api.getChinaRoaming(form)
        if (res.responseDTO.responseCode != 0) {
            ErrorResult(res.responseDTO)
        } else {
            // The payload is the whole response converted by asModel, not one nested field.
            SuccessResult(res.asModel())
        }
    } catch (e: Exception) {
        NetworkErrorResult(e)
    }
}

suspend fun UsageRepository.vbpTopup(user: User): Any {
    return try {
        val form = UsageRepository.buildFormBody(user, null)
        val res = api.vbpTopup(form)
        if (res.responseDTO.responseCode != 0) {
            ErrorResult(res.responseDTO)
        } else {
            SuccessResult(res.asModel())
        }
    } catch (e: Exception) {
        NetworkErrorResult(e)
    }
}

suspend fun UsageRepository.personalDetails(user: User): Any {
    return try {
        val form = UsageRepository.buildUserFormBody(this, user)
        val res = api.getPersonalDetails(form)
        // This test is written as == 0 with the branches swapped, which gives the same outcomes as
        // the != 0 checks above.
        if (res.responseDTO.responseCode == 0) {
            SuccessResult(res.personal)
        } else {
            ErrorResult(res.responseDTO)
        }
    } catch (e: Exception) {
        NetworkErrorResult(e)
    }
}

suspend fun UsageRepository.dayPass(user: User): Any {
    return try {
        val form = UsageRepository.buildUserFormBody(this, user)
        val res = api.getDayPass(form)
        if (res.responseDTO.responseCode != 0) {
            ErrorResult(res.responseDTO)
        } else {
            SuccessResult(res.asModel())
        }
    } catch (e: Exception) {
        NetworkErrorResult(e)
    }
}

suspend fun UsageRepository.contractServiceFee(user: User): Any {
    return try {
        val form = UsageRepository.buildUserFormBody(this, user)
        val res = api.getContractServiceFee(form)
        if (res.responseDTO.responseCode == 0) {
            // Only fee entries with svc_code "2" or "17" are kept, so codes 2, 5 and 17 give a
            // list of two entries. A null svcFee gives a null payload.
            val svcAve2Or17 = res.svcFee?.filter {
                it.svc_code == "2" || it.svc_code == "17"
            }
            SuccessResult(svcAve2Or17)
        } else {
            ErrorResult(res.responseDTO)
        }
    } catch (e: Exception) {
        NetworkErrorResult(e)
    }
}

suspend fun UsageRepository.econtracts(user: User): Any {
    return try {
        val form = UsageRepository.buildUserFormBody(this, user)
        val res = api.getAllEcontract(form)
        if (res.responseDTO.responseCode == 0) {
            SuccessResult(res.econtractItems)
        } else {
            ErrorResult(res.responseDTO)
        }
    } catch (e: Exception) {
        NetworkErrorResult(e)
    }
}

suspend fun UsageRepository.statementSummary(user: User): Any {
    return try {
        val form = UsageRepository.buildFormBody(user, null)
        val res = api.getStatementSummary(form)
        if (res.responseDTO.responseCode == 0) {
            SuccessResult(res.statSummaryList)
        } else {
            ErrorResult(res.responseDTO)
        }
    } catch (e: Exception) {
        NetworkErrorResult(e)
    }
}

/** Changes the logged-in user's password (/nwhs/changePwdWhileLogin); the field names are a guess. */
suspend fun UsageRepository.updateVASNetworkData(user: User, oldPassword: String, newPassword: String): Any {
    return try {
        // The old and new passwords go in as extra fields under the keys oldpwd and pwd, alongside
        // whatever the builder takes from the user.
        val form = UsageRepository.buildFormBody(user, hashMapOf<Any?, Any?>("oldpwd" to oldPassword, "pwd" to newPassword))
        val res = api.changePassword(form)
        // The top-level response code is checked here, not a nested responseDTO, and the whole
        // response is the payload in both branches.
        if (res.responseCode == 0) SuccessResult(res) else ErrorResult(res)
    } catch (e: Exception) {
        NetworkErrorResult(e)
    }
}
