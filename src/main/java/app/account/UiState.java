/*
 * Immutable state for a screen that submits a change. It holds an error, either as a
 * string-resource ID or as a text message, plus flags for an expired session, a visible progress
 * bar and a successful change. Updates create new instances through copy$default, and equals and
 * hashCode compare all five fields.
 */
package app.account;

import kotlin.jvm.internal.Intrinsics;

public final class UiState {
    /**
     * Nullable, as is errorMessage; equals and hashCode both handle null for these two fields.
     */
    public final Integer errorMessageId;
    public final String errorMessage;
    public final boolean sessionExpired;
    public final boolean loadingProgressBar;
    public final boolean isSuccessfulChange;

    public UiState(Integer errorMessageId, String errorMessage, boolean sessionExpired, boolean loadingProgressBar, boolean isSuccessfulChange) {
        this.errorMessageId = errorMessageId;
        this.errorMessage = errorMessage;
        this.sessionExpired = sessionExpired;
        this.loadingProgressBar = loadingProgressBar;
        this.isSuccessfulChange = isSuccessfulChange;
    }

    // Each set bit of mask takes that value from uiState instead of the argument.
    public static UiState copy$default(UiState uiState, Integer errorMessageId, String errorMessage, boolean sessionExpired, boolean loadingProgressBar, boolean isSuccessfulChange, int mask) {
        // For example, mask 27 (bits 1, 2, 8 and 16) keeps everything from uiState except
        // sessionExpired, which comes from the argument; mask 0 uses only the arguments.
        if ((mask & 1) != 0) {
            errorMessageId = uiState.errorMessageId;
        }
        if ((mask & 2) != 0) {
            errorMessage = uiState.errorMessage;
        }
        if ((mask & 4) != 0) {
            sessionExpired = uiState.sessionExpired;
        }
        if ((mask & 8) != 0) {
            loadingProgressBar = uiState.loadingProgressBar;
        }
        if ((mask & 16) != 0) {
            isSuccessfulChange = uiState.isSuccessfulChange;
        }
        return new UiState(errorMessageId, errorMessage, sessionExpired, loadingProgressBar, isSuccessfulChange);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UiState)) {
            return false;
        }
        UiState uiState = (UiState) obj;
        // Booleans are compared directly, and the two nullable fields are compared null-safely.
        return Intrinsics.areEqual(this.errorMessageId, uiState.errorMessageId) && Intrinsics.areEqual(this.errorMessage, uiState.errorMessage) && this.sessionExpired == uiState.sessionExpired && this.loadingProgressBar == uiState.loadingProgressBar && this.isSuccessfulChange == uiState.isSuccessfulChange;
    }

    public final int hashCode() {
        Integer id = this.errorMessageId;
        int hashCode = (id == null ? 0 : id.hashCode()) * 31;
        String message = this.errorMessage;
        // Each step multiplies by 31 and adds the next field. Booleans contribute 1231 for true
        // and 1237 for false, the values Boolean.hashCode uses, and null fields contribute 0.
        return ((((((hashCode + (message != null ? message.hashCode() : 0)) * 31) + (this.sessionExpired ? 1231 : 1237)) * 31) + (this.loadingProgressBar ? 1231 : 1237)) * 31) + (this.isSuccessfulChange ? 1231 : 1237);
    }

    public final String toString() {
        // Lists the fields in constructor order.
        StringBuilder builder = new StringBuilder("UiState(errorMessageId=");
        builder.append(this.errorMessageId);
        builder.append(", errorMessage=");
        builder.append(this.errorMessage);
        builder.append(", sessionExpired=");
        builder.append(this.sessionExpired);
        builder.append(", loadingProgressBar=");
        builder.append(this.loadingProgressBar);
        builder.append(", isSuccessfulChange=");
        builder.append(this.isSuccessfulChange);
        builder.append(")");
        return builder.toString();
    }
}
