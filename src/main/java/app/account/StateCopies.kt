/*
 * Each function here builds a new state from the receiver. Every parameter defaults to the
 * receiver's current value, so a caller names only the fields it changes. The arguments go to the
 * Java constructor by position, so their order must match that constructor's parameter order. A
 * mismatch between two parameters of the same type, such as the two Booleans, would still compile
 * but would silently swap the fields.
 */
package app.account

import com.prilenor.app.http.json.dto.Personal
import com.prilenor.app.http.json.dto.ResponseDTO
import com.prilenor.app.v3.model.DataUsage

// The screen states are Java classes; Kotlin callers change them field by field through these copies.

fun AccountUiState.copy(
    errorMessageId: Int? = this.errorMessageId,
    errorMessage: String? = this.errorMessage,
    sessionExpired: Boolean = this.sessionExpired,
    loadingProgressBar: Boolean = this.loadingProgressBar,
    loadingProgressSvcBar: Boolean = this.loadingProgressSvcBar,
    personal: Personal? = this.personal,
    contractExpiryDate: String? = this.contractExpiryDate,
    servicePlanName: String? = this.servicePlanName,
    list: List<*> = this.list,
    localData: DataUsage? = this.localData,
    vasData: DataUsage? = this.vasData,
) = AccountUiState(errorMessageId, errorMessage, sessionExpired, loadingProgressBar, loadingProgressSvcBar,
    personal, contractExpiryDate, servicePlanName, list, localData, vasData)

/**
 * For the two nullable responses, passing null clears the field rather than keeping it. Only
 * leaving the argument out keeps the receiver's value, for example copy(loadingProgressBar =
 * false).
 */
fun EditInfoResultState.copy(
    errorMessageId: Int? = this.errorMessageId,
    errorMessage: String? = this.errorMessage,
    sessionExpired: Boolean = this.sessionExpired,
    loadingProgressBar: Boolean = this.loadingProgressBar,
    emailAndBillMethodResponse: ResponseDTO? = this.emailAndBillMethodResponse,
    languageResponse: ResponseDTO? = this.languageResponse,
) = EditInfoResultState(errorMessageId, errorMessage, sessionExpired, loadingProgressBar,
    emailAndBillMethodResponse, languageResponse)

/**
 * The data parameter is a non-null List<*>, so a caller can replace the list but cannot set it to
 * null.
 */
fun EditInfoUiState.copy(
    errorMessageId: Int? = this.errorMessageId,
    errorMessage: String? = this.errorMessage,
    sessionExpired: Boolean = this.sessionExpired,
    loadingProgressBar: Boolean = this.loadingProgressBar,
    data: List<*> = this.data,
) = EditInfoUiState(errorMessageId, errorMessage, sessionExpired, loadingProgressBar, data)
