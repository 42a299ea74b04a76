/*
 * Immutable snapshot of a screen's state: session expiry, maintenance, two progress-bar flags, an
 * optional error message and an optional message id. Equality, hashing and the text form all cover
 * the same six fields, so two states built from equal values compare equal. A change means
 * building a new instance, either directly or through copy$default.
 */
package app.callbacks;

import kotlin.jvm.internal.Intrinsics;

public final class UiState {
    public final String errorMessage;
    public final Integer errorMessageId;
    public final boolean isShowProgressBar;
    public final boolean isUsageProgressBar;
    public final boolean maintenance;
    public final boolean sessionExpired;

    public UiState(boolean sessionExpired, boolean maintenance, boolean isShowProgressBar, boolean isUsageProgressBar, String errorMessage, Integer errorMessageId) {
        this.sessionExpired = sessionExpired;
        this.maintenance = maintenance;
        this.isShowProgressBar = isShowProgressBar;
        this.isUsageProgressBar = isUsageProgressBar;
        this.errorMessage = errorMessage;
        this.errorMessageId = errorMessageId;
    }

    /** Kotlin reads sessionExpired as isSessionExpired through this. */
    public final boolean isSessionExpired() {
        return sessionExpired;
    }

    // Each set bit in the mask keeps the matching value of the given state.
    public static UiState copy$default(UiState uiState, boolean sessionExpired, boolean maintenance, boolean isShowProgressBar, boolean isUsageProgressBar, String errorMessage, Integer errorMessageId, int mask) {
        // Example: mask 62 (bits 2 through 32 set, bit 1 clear) gives a copy of uiState in which
        // only sessionExpired comes from the argument; mask 0 takes every argument.
        boolean newSessionExpired = (mask & 1) != 0 ? uiState.sessionExpired : sessionExpired;
        boolean newMaintenance = (mask & 2) != 0 ? uiState.maintenance : maintenance;
        boolean newShowProgressBar = (mask & 4) != 0 ? uiState.isShowProgressBar : isShowProgressBar;
        boolean newUsageProgressBar = (mask & 8) != 0 ? uiState.isUsageProgressBar : isUsageProgressBar;
        String newErrorMessage = (mask & 16) != 0 ? uiState.errorMessage : errorMessage;
        Integer newErrorMessageId = (mask & 32) != 0 ? uiState.errorMessageId : errorMessageId;
        return new UiState(newSessionExpired, newMaintenance, newShowProgressBar, newUsageProgressBar, newErrorMessage, newErrorMessageId);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UiState)) {
            return false;
        }
        UiState uiState = (UiState) other;
        // The flags are compared directly and the two nullable fields through areEqual, so two
        // nulls count as equal and a null never equals a value.
        if (this.sessionExpired != uiState.sessionExpired) {
            return false;
        }
        if (this.maintenance != uiState.maintenance) {
            return false;
        }
        if (this.isShowProgressBar != uiState.isShowProgressBar) {
            return false;
        }
        if (this.isUsageProgressBar != uiState.isUsageProgressBar) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errorMessage, uiState.errorMessage)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errorMessageId, uiState.errorMessageId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the hash codes Java's Boolean gives true and false. The fields are
        // folded in the same order as in equals, with multiplier 31, and a null message or id adds
        // 0. Example: all flags false and both fields null give
        // ((((1237*31+1237)*31+1237)*31+1237)*31)*31, wrapped on int overflow.
        int result = (((((((this.sessionExpired ? 1231 : 1237) * 31) + (this.maintenance ? 1231 : 1237)) * 31) + (this.isShowProgressBar ? 1231 : 1237)) * 31) + (this.isUsageProgressBar ? 1231 : 1237)) * 31;
        String message = this.errorMessage;
        int withMessage = (result + (message == null ? 0 : message.hashCode())) * 31;
        Integer messageId = this.errorMessageId;
        return withMessage + (messageId != null ? messageId.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Produces, for example, UiState(sessionExpired=false, maintenance=true,
        // isShowProgressBar=false, isUsageProgressBar=false, errorMessage=null,
        // errorMessageId=null); null fields print as the word null.
        StringBuilder builder = new StringBuilder();
        builder.append("UiState(sessionExpired=");
        builder.append(this.sessionExpired);
        builder.append(", maintenance=");
        builder.append(this.maintenance);
        builder.append(", isShowProgressBar=");
        builder.append(this.isShowProgressBar);
        builder.append(", isUsageProgressBar=");
        builder.append(this.isUsageProgressBar);
        builder.append(", errorMessage=");
        builder.append(this.errorMessage);
        builder.append(", errorMessageId=");
        builder.append(this.errorMessageId);
        builder.append(')');
        return builder.toString();
    }
}
