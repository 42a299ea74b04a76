package app.bill

import com.prilenor.app.http.json.bean.UsageDetailsBean

/*
 * The Kotlin copy of the bill screens' states, with the fields named (the classes' static copy,
 * for the Java callers, takes a mask of the fields to keep instead).
 */

fun BillUiState.copy(
    errorMessageId: Int? = this.errorMessageId,
    errorMessage: String? = this.errorMessage,
    sessionExpired: Boolean = this.sessionExpired,
    isShowProgressBar: Boolean = this.isShowProgressBar,
    list: List<*>? = this.list,
) = BillUiState(errorMessageId, errorMessage, sessionExpired, isShowProgressBar, list)

fun UsageUiState.copy(
    errorMessageId: Int? = this.errorMessageId,
    errorMessage: String? = this.errorMessage,
    sessionExpired: Boolean = this.sessionExpired,
    showProgressBar: Boolean = this.isShowProgressBar,
    bean: UsageDetailsBean? = this.bean,
) = UsageUiState(errorMessageId, errorMessage, sessionExpired, showProgressBar, bean)
