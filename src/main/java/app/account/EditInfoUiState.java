/*
 * Immutable snapshot of a screen's load state. It holds an optional error as a resource id or
 * text, a session-expired flag, a loading flag, and the list of loaded data. copy$default builds a
 * copy in which bits of a mask choose the fields kept from the source. equals and hashCode cover
 * all five fields.
 */
package app.account;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class EditInfoUiState {
    public final List data;
    public final String errorMessage;
    public final Integer errorMessageId;
    public final boolean loadingProgressBar;
    public final boolean sessionExpired;

    public EditInfoUiState(Integer errorMessageId, String errorMessage, boolean sessionExpired, boolean loadingProgressBar, List data) {
        this.errorMessageId = errorMessageId;
        this.errorMessage = errorMessage;
        this.sessionExpired = sessionExpired;
        this.loadingProgressBar = loadingProgressBar;
        this.data = data;
    }

    /**
     * Bits 1, 2, 4, 8 and 16 keep errorMessageId, errorMessage, sessionExpired, loadingProgressBar
     * and data from the source. Example: mask 16 with null, null, false, true replaces both error
     * fields and both flags but keeps the existing list.
     */
    public static EditInfoUiState copy$default(EditInfoUiState editInfoUiState, Integer errorMessageId, String errorMessage, boolean sessionExpired, boolean loadingProgressBar, ArrayList data, int mask) {
        Integer newErrorMessageId = errorMessageId;
        String newErrorMessage = errorMessage;
        boolean newSessionExpired = sessionExpired;
        boolean newLoadingProgressBar = loadingProgressBar;
        List newData = data;
        if ((mask & 1) != 0) {
            newErrorMessageId = editInfoUiState.errorMessageId;
        }
        if ((mask & 2) != 0) {
            newErrorMessage = editInfoUiState.errorMessage;
        }
        if ((mask & 4) != 0) {
            newSessionExpired = editInfoUiState.sessionExpired;
        }
        if ((mask & 8) != 0) {
            newLoadingProgressBar = editInfoUiState.loadingProgressBar;
        }
        if ((mask & 16) != 0) {
            newData = editInfoUiState.data;
        }
        // Fails on a null source even when mask is 0.
        editInfoUiState.getClass();
        return new EditInfoUiState(newErrorMessageId, newErrorMessage, newSessionExpired, newLoadingProgressBar, newData);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EditInfoUiState)) {
            return false;
        }
        EditInfoUiState editInfoUiState = (EditInfoUiState) other;
        if (!Intrinsics.areEqual(this.errorMessageId, editInfoUiState.errorMessageId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errorMessage, editInfoUiState.errorMessage)) {
            return false;
        }
        if (this.sessionExpired != editInfoUiState.sessionExpired) {
            return false;
        }
        if (this.loadingProgressBar != editInfoUiState.loadingProgressBar) {
            return false;
        }
        return Intrinsics.areEqual(this.data, editInfoUiState.data);
    }

    /**
     * Null counts as 0 and true/false as 1231/1237, folded with multiplier 31. data is added last
     * without a multiplier and must be non-null here. Example: no error, both flags false and an
     * empty list give 1227104 + 1 = 1227105, since an empty List hashes to 1.
     */
    public final int hashCode() {
        Integer errorMessageId = this.errorMessageId;
        int hashCode = (errorMessageId == null ? 0 : errorMessageId.hashCode()) * 31;
        String errorMessage = this.errorMessage;
        int combined = (((hashCode + (errorMessage != null ? errorMessage.hashCode() : 0)) * 31 + (this.sessionExpired ? 1231 : 1237)) * 31 + (this.loadingProgressBar ? 1231 : 1237)) * 31;
        return this.data.hashCode() + combined;
    }

    public final String toString() {
        return "UiState(errorMessageId=" + this.errorMessageId + ", errorMessage=" + this.errorMessage + ", sessionExpired=" + this.sessionExpired + ", loadingProgressBar=" + this.loadingProgressBar + ", data=" + this.data + ")";
    }
}
