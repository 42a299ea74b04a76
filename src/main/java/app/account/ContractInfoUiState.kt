package app.account

/**
 * UI state of the contract-info screen (MyAccountConExpFragment): a one-off error (resource id or
 * text), session expiry, whether the debit-note web view is shown (null leaves it as it is), and
 * whether the service usage load completed.
 */
data class ContractInfoUiState(
    @JvmField val errorMessageId: Int? = null,
    @JvmField val errorMessage: String? = null,
    @JvmField val sessionExpired: Boolean = false,
    @JvmField val debitNoteVisible: Boolean? = null,
    // Set once the service usage has loaded with a renew summary to show.
    @JvmField val completed: Boolean = false,
)
