/*
 * Immutable snapshot of the edit-info screen's save state. It holds an optional error as a string
 * resource id or as text, a session-expired flag, a loading flag, and the server responses for the
 * email/bill-method update and for the language update. copy$default builds a changed copy in
 * which a bit mask picks which fields keep their old value, so callers can reset some fields while
 * keeping others. equals and hashCode cover all six fields.
 */
package app.account;

import com.prilenor.app.http.json.dto.ResponseDTO;

import kotlin.jvm.internal.Intrinsics;

public final class EditInfoResultState {
    public final ResponseDTO emailAndBillMethodResponse;
    public final String errorMessage;
    public final Integer errorMessageId;
    public final boolean loadingProgressBar;
    public final ResponseDTO languageResponse;
    public final boolean sessionExpired;

    public EditInfoResultState(Integer errorMessageId, String errorMessage, boolean sessionExpired, boolean loadingProgressBar, ResponseDTO emailAndBillMethodResponse, ResponseDTO languageResponse) {
        this.errorMessageId = errorMessageId;
        this.errorMessage = errorMessage;
        this.sessionExpired = sessionExpired;
        this.loadingProgressBar = loadingProgressBar;
        this.emailAndBillMethodResponse = emailAndBillMethodResponse;
        this.languageResponse = languageResponse;
    }

    /**
     * Each set bit keeps the existing field instead of the passed one: 1 errorMessageId, 2
     * errorMessage, 4 sessionExpired, 8 loadingProgressBar, 16 emailAndBillMethodResponse, 32
     * languageResponse. Example: mask 48 with null, null, false, false keeps both responses and
     * clears the two error fields and both flags. This is how the save handler resets state after
     * showing a message.
     */
    public static EditInfoResultState copy$default(EditInfoResultState editInfoResultState, Integer errorMessageId, String errorMessage, boolean sessionExpired, boolean loadingProgressBar, ResponseDTO emailAndBillMethodResponse, ResponseDTO languageResponse, int mask) {
        Integer newErrorMessageId = errorMessageId;
        String newErrorMessage = errorMessage;
        boolean newSessionExpired = sessionExpired;
        boolean newLoadingProgressBar = loadingProgressBar;
        ResponseDTO newEmailAndBillMethodResponse = emailAndBillMethodResponse;
        ResponseDTO newLanguageResponse = languageResponse;
        if ((mask & 1) != 0) {
            newErrorMessageId = editInfoResultState.errorMessageId;
        }
        if ((mask & 2) != 0) {
            newErrorMessage = editInfoResultState.errorMessage;
        }
        if ((mask & 4) != 0) {
            newSessionExpired = editInfoResultState.sessionExpired;
        }
        if ((mask & 8) != 0) {
            newLoadingProgressBar = editInfoResultState.loadingProgressBar;
        }
        if ((mask & 16) != 0) {
            newEmailAndBillMethodResponse = editInfoResultState.emailAndBillMethodResponse;
        }
        if ((mask & 32) != 0) {
            newLanguageResponse = editInfoResultState.languageResponse;
        }
        // Dereferences the source, so a null source fails even when mask is 0 and no field was
        // read from it.
        editInfoResultState.getClass();
        return new EditInfoResultState(newErrorMessageId, newErrorMessage, newSessionExpired, newLoadingProgressBar, newEmailAndBillMethodResponse, newLanguageResponse);
    }

    /**
     * Nullable fields are compared with Intrinsics.areEqual, which treats two nulls as equal. The
     * two flags are compared directly.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EditInfoResultState)) {
            return false;
        }
        EditInfoResultState editInfoResultState = (EditInfoResultState) other;
        if (!Intrinsics.areEqual(this.errorMessageId, editInfoResultState.errorMessageId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errorMessage, editInfoResultState.errorMessage)) {
            return false;
        }
        if (this.sessionExpired != editInfoResultState.sessionExpired) {
            return false;
        }
        if (this.loadingProgressBar != editInfoResultState.loadingProgressBar) {
            return false;
        }
        if (!Intrinsics.areEqual(this.emailAndBillMethodResponse, editInfoResultState.emailAndBillMethodResponse)) {
            return false;
        }
        return Intrinsics.areEqual(this.languageResponse, editInfoResultState.languageResponse);
    }

    /**
     * Folds the fields in declaration order with multiplier 31, using 0 for null and 1231/1237 for
     * true/false, the same values Boolean.hashCode gives. Example: with every field null or false
     * the result is ((1237*31 + 1237)*31)*31 = 38040224.
     */
    public final int hashCode() {
        Integer errorMessageId = this.errorMessageId;
        int hashCode = (errorMessageId == null ? 0 : errorMessageId.hashCode()) * 31;
        String errorMessage = this.errorMessage;
        int combined = (((hashCode + (errorMessage == null ? 0 : errorMessage.hashCode())) * 31 + (this.sessionExpired ? 1231 : 1237)) * 31 + (this.loadingProgressBar ? 1231 : 1237)) * 31;
        ResponseDTO responseDTO = this.emailAndBillMethodResponse;
        int hashCode2 = (combined + (responseDTO == null ? 0 : responseDTO.hashCode())) * 31;
        ResponseDTO responseDTO2 = this.languageResponse;
        return hashCode2 + (responseDTO2 != null ? responseDTO2.hashCode() : 0);
    }

    public final String toString() {
        return "UiState(errorMessageId=" + this.errorMessageId + ", errorMessage=" + this.errorMessage + ", sessionExpired=" + this.sessionExpired + ", loadingProgressBar=" + this.loadingProgressBar + ", emailAndBillMethodresponseDTO=" + this.emailAndBillMethodResponse + ", languageresponseDTO=" + this.languageResponse + ")";
    }
}
