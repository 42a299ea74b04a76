/*
 * Immutable snapshot of the bill screen, with the same five fields and the same value semantics as
 * BillPayUiState: an error id or text, a session-expired flag, a progress flag and the item list.
 * Updates go through copy, and equals and hashCode compare all five fields, so a holding StateFlow
 * emits only on a real change.
 */
package app.bill;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BillUiState {
    public final Integer errorMessageId;
    public final String errorMessage;
    public final boolean sessionExpired;
    public final boolean isShowProgressBar;
    public final List list;

    public BillUiState(Integer errorMessageId, String errorMessage, boolean sessionExpired, boolean isShowProgressBar, List list) {
        this.errorMessageId = errorMessageId;
        this.errorMessage = errorMessage;
        this.sessionExpired = sessionExpired;
        this.isShowProgressBar = isShowProgressBar;
        this.list = list;
    }

    /**
     * A set bit keeps the old field: 1 errorMessageId, 2 errorMessage, 4 sessionExpired, 8
     * isShowProgressBar, 16 list. For example, i = 8 keeps the current progress flag and takes the
     * other four fields from the arguments.
     */
    public static BillUiState copy(BillUiState billUiState, Integer errorMessageId, String errorMessage, boolean sessionExpired, boolean isShowProgressBar, List list, int i) {
        if ((i & 1) != 0) {
            errorMessageId = billUiState.errorMessageId;
        }
        if ((i & 2) != 0) {
            errorMessage = billUiState.errorMessage;
        }
        if ((i & 4) != 0) {
            sessionExpired = billUiState.sessionExpired;
        }
        if ((i & 8) != 0) {
            isShowProgressBar = billUiState.isShowProgressBar;
        }
        if ((i & 16) != 0) {
            list = billUiState.list;
        }
        // Forces a NullPointerException for a null source even when i is 0.
        billUiState.getClass();
        return new BillUiState(errorMessageId, errorMessage, sessionExpired, isShowProgressBar, list);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BillUiState)) {
            return false;
        }
        BillUiState other = (BillUiState) obj;
        // Intrinsics.areEqual returns true when both sides are null.
        if (!Intrinsics.areEqual(this.errorMessageId, other.errorMessageId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errorMessage, other.errorMessage)) {
            return false;
        }
        if (this.sessionExpired != other.sessionExpired) {
            return false;
        }
        if (this.isShowProgressBar != other.isShowProgressBar) {
            return false;
        }
        if (!Intrinsics.areEqual(this.list, other.list)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Integer num = this.errorMessageId;
        int hashCode = (num == null ? 0 : num.hashCode()) * 31;
        String str = this.errorMessage;
        // Traced for null id, null message, sessionExpired false and progress true: 1237·31 =
        // 38347, then (38347+1231)·31 = 1226918, plus 0 for a null list.
        int hashCode2 = (((hashCode + (str == null ? 0 : str.hashCode())) * 31) + (this.sessionExpired ? 1231 : 1237)) * 31;
        int i = this.isShowProgressBar ? 1231 : 1237;
        List list = this.list;
        return ((hashCode2 + i) * 31) + ( list == null ? 0 : list.hashCode() );
    }

    @Override
    public final String toString() {
        // Prints the same UiState label as the other two state classes.
        return "UiState(errorMessageId=" + this.errorMessageId + ", errorMessage=" + this.errorMessage + ", sessionExpired=" + this.sessionExpired + ", isShowProgressBar=" + this.isShowProgressBar + ", list=" + this.list + ")";
    }
}
