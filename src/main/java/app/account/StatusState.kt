package app.account

/**
 * State of the contract-expiry screen ([StatusViewModel]): a message to show (resource id or
 * server text), whether the session expired, whether the last request completed, and whether the
 * debit-note banner is shown (null leaves it as it is).
 */
data class StatusState(
    val errorMessageId: Int?,
    val errorMessage: String?,
    val sessionExpired: Boolean,
    val completed: Boolean,
    val debitNoteVisible: Boolean?,
)
