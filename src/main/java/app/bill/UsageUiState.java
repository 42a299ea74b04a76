/*
 * Immutable snapshot of the usage screen. It holds an error id or text, a session-expired flag, a
 * progress flag, and a UsageDetailsBean in place of a list. Updates go through copy, and equals
 * and hashCode cover all five fields, so a state holder sees a change only when one of them
 * differs.
 */
package app.bill;

import com.prilenor.app.http.json.bean.UsageDetailsBean;

import kotlin.jvm.internal.Intrinsics;

public final class UsageUiState {
    public final Integer errorMessageId;
    public final String errorMessage;
    public final boolean sessionExpired;
    public final boolean isShowProgressBar;
    public final UsageDetailsBean bean;

    public UsageUiState(Integer errorMessageId, String errorMessage, boolean sessionExpired, boolean isShowProgressBar, UsageDetailsBean bean) {
        this.errorMessageId = errorMessageId;
        this.errorMessage = errorMessage;
        this.sessionExpired = sessionExpired;
        this.isShowProgressBar = isShowProgressBar;
        this.bean = bean;
    }

    /**
     * A set bit keeps the old field: 1 errorMessageId, 2 errorMessage, 4 sessionExpired, 8
     * isShowProgressBar, 16 bean. For example, i = 17 (1+16) keeps the error id and the bean and
     * takes the other three from the arguments.
     */
    public static UsageUiState copy(UsageUiState usageUiState, Integer errorMessageId, String errorMessage, boolean sessionExpired, boolean isShowProgressBar, UsageDetailsBean bean, int i) {
        if ((i & 1) != 0) {
            errorMessageId = usageUiState.errorMessageId;
        }
        if ((i & 2) != 0) {
            errorMessage = usageUiState.errorMessage;
        }
        if ((i & 4) != 0) {
            sessionExpired = usageUiState.sessionExpired;
        }
        if ((i & 8) != 0) {
            isShowProgressBar = usageUiState.isShowProgressBar;
        }
        if ((i & 16) != 0) {
            bean = usageUiState.bean;
        }
        // Forces a NullPointerException for a null source even when i is 0.
        usageUiState.getClass();
        return new UsageUiState(errorMessageId, errorMessage, sessionExpired, isShowProgressBar, bean);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UsageUiState)) {
            return false;
        }
        UsageUiState usageUiState = (UsageUiState) obj;
        if (!Intrinsics.areEqual(this.errorMessageId, usageUiState.errorMessageId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errorMessage, usageUiState.errorMessage)) {
            return false;
        }
        if (this.sessionExpired != usageUiState.sessionExpired) {
            return false;
        }
        if (this.isShowProgressBar != usageUiState.isShowProgressBar) {
            return false;
        }
        // Equality of the bean follows UsageDetailsBean's own equals; two null beans count as
        // equal.
        if (!Intrinsics.areEqual(this.bean, usageUiState.bean)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Integer num = this.errorMessageId;
        int hashCode = (num == null ? 0 : num.hashCode()) * 31;
        String str = this.errorMessage;
        // Same scheme as the other state classes: 31 multiplier, 1231 for true and 1237 for false.
        // For example, with null id and message and both flags false, the result before the bean
        // term is (38347+1237)·31 = 1227104.
        int hashCode2 = (((hashCode + (str == null ? 0 : str.hashCode())) * 31) + (this.sessionExpired ? 1231 : 1237)) * 31;
        int i = this.isShowProgressBar ? 1231 : 1237;
        UsageDetailsBean usageDetailsBean = this.bean;
        return ((hashCode2 + i) * 31) + ( usageDetailsBean == null ? 0 : usageDetailsBean.hashCode() );
    }

    @Override
    public final String toString() {
        // The label reads UiState, not UsageUiState, so this type is not distinguishable by label
        // in logs.
        return "UiState(errorMessageId=" + this.errorMessageId + ", errorMessage=" + this.errorMessage + ", sessionExpired=" + this.sessionExpired + ", isShowProgressBar=" + this.isShowProgressBar + ", bean=" + this.bean + ")";
    }
}
