package app.account

/**
 * UI state of the contract-info screen (MyAccountConExpFragment): a one-off error (resource id or
 * text), session expiry, and whether the debit-note web view is shown (null leaves it as it is).
 */
data class ContractInfoUiState(
    @JvmField val errorMessageId: Int? = null,
    @JvmField val errorMessage: String? = null,
    @JvmField val sessionExpired: Boolean = false,
    @JvmField val debitNoteVisible: Boolean? = null,
)
