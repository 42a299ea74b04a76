/*
 * Holds one immutable snapshot of the account screen: loading flags, an error as a resource id or
 * as text, a session-expiry flag, personal details, contract and plan text, the row list and two
 * data-usage values. copy builds a changed snapshot by taking each field either from its argument
 * or from the old state, as chosen by a bitmask. equals and hashCode cover all eleven fields, so
 * snapshots with equal fields compare equal and hash alike.
 */
package app.account;

import constants.ActionCodes;
import com.prilenor.app.http.json.dto.Personal;
import com.prilenor.app.v3.model.DataUsage;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

public final class AccountUiState {

    /**
     * When set, the screen shows this resource's string in preference to errorMessage.
     */
    public final Integer errorMessageId;

    public final String errorMessage;

    public final boolean sessionExpired;

    /**
     * The screen's loading bar shows while either this flag or loadingProgressSvcBar is true.
     */
    public final boolean loadingProgressBar;

    public final boolean loadingProgressSvcBar;

    public final Personal personal;

    /**
     * The screen reformats this with AppUtils.reformatDateDefault(4, …) into a view tag; an empty
     * string is passed on as empty without reformatting.
     */
    public final String contractExpiryDate;

    public final String servicePlanName;

    /**
     * Must be non-null, because copy checks it and hashCode calls list.hashCode() without a null
     * guard.
     */
    public final List list;

    public final DataUsage localData;

    public final DataUsage vasData;

    public AccountUiState(Integer errorMessageId, String errorMessage, boolean sessionExpired,
            boolean loadingProgressBar, boolean loadingProgressSvcBar, Personal personal, String str,
            String str2, List list, DataUsage localData, DataUsage vasData) {
        this.errorMessageId = errorMessageId;
        this.errorMessage = errorMessage;
        this.sessionExpired = sessionExpired;
        this.loadingProgressBar = loadingProgressBar;
        this.loadingProgressSvcBar = loadingProgressSvcBar;
        this.personal = personal;
        this.contractExpiryDate = str;
        this.servicePlanName = str2;
        this.list = list;
        this.localData = localData;
        this.vasData = vasData;
    }

    /**
     * Each set bit in i keeps the old value of one field, in declaration order from 0x1
     * (errorMessageId) to 0x400 (vasData). Example: i = 0x7F7, all eleven bits except 0x8, keeps
     * every field except loadingProgressBar, which comes from the argument. Only the resulting
     * list is null-checked.
     */
    public static AccountUiState copy(AccountUiState accountUiState, Integer errorMessageId, String errorMessage,
            boolean sessionExpired, boolean loadingProgressBar, boolean loadingProgressSvcBar, Personal personal,
            String str, String str2, List list, DataUsage localData, DataUsage vasData, int i) {
        if ((i & 1) != 0) {
            errorMessageId = accountUiState.errorMessageId;
        }
        if ((i & 2) != 0) {
            errorMessage = accountUiState.errorMessage;
        }
        if ((i & 4) != 0) {
            sessionExpired = accountUiState.sessionExpired;
        }
        if ((i & 8) != 0) {
            loadingProgressBar = accountUiState.loadingProgressBar;
        }
        if ((i & 0x10) != 0) {
            loadingProgressSvcBar = accountUiState.loadingProgressSvcBar;
        }
        if ((i & 0x20) != 0) {
            personal = accountUiState.personal;
        }
        if ((i & 0x40) != 0) {
            str = accountUiState.contractExpiryDate;
        }
        if ((i & 0x80) != 0) {
            str2 = accountUiState.servicePlanName;
        }
        if ((i & 0x100) != 0) {
            list = accountUiState.list;
        }
        if ((i & 0x200) != 0) {
            localData = accountUiState.localData;
        }
        if ((i & 0x400) != 0) {
            vasData = accountUiState.vasData;
        }
        // Fails with a NullPointerException on a null source state even when i is 0 and no field
        // was read from it.
        accountUiState.getClass();
        Intrinsics.checkNotNullParameter(list, "list");
        return new AccountUiState(errorMessageId, errorMessage, sessionExpired, loadingProgressBar,
                loadingProgressSvcBar, personal, str, str2, list, localData, vasData);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AccountUiState)) {
            return false;
        }
        AccountUiState other = (AccountUiState) o;
        if (!Intrinsics.areEqual(this.errorMessageId, other.errorMessageId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.errorMessage, other.errorMessage)) {
            return false;
        }
        if (this.sessionExpired != other.sessionExpired) {
            return false;
        }
        if (this.loadingProgressBar != other.loadingProgressBar) {
            return false;
        }
        if (this.loadingProgressSvcBar != other.loadingProgressSvcBar) {
            return false;
        }
        if (!Intrinsics.areEqual(this.personal, other.personal)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contractExpiryDate, other.contractExpiryDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.servicePlanName, other.servicePlanName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.list, other.list)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.localData, other.localData)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.vasData, other.vasData)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = 0;
        Integer errorMessageId = this.errorMessageId;
        // Folds the fields in declaration order with multiplier 31; null fields count as 0 and
        // booleans as 1231 or 1237, the values Boolean.hashCode uses.
        int h1 = (errorMessageId == null ? 0 : errorMessageId.hashCode()) * 31;
        String errorMessage = this.errorMessage;
        int h2 = ((((h1 + (errorMessage == null ? 0 : errorMessage.hashCode())) * 31
                + (this.sessionExpired ? 1231 : 1237)) * 31 + (this.loadingProgressBar ? 1231 : 1237)) * 31
                + (this.loadingProgressSvcBar ? 1231 : 1237)) * 31;
        Personal personal = this.personal;
        int h3 = (h2 + (personal == null ? 0 : personal.hashCode())) * 31;
        String contractExpiryDate = this.contractExpiryDate;
        int h4 = (h3 + (contractExpiryDate == null ? 0 : contractExpiryDate.hashCode())) * 31;
        String servicePlanName = this.servicePlanName;
        int h5 = (h4 + (servicePlanName == null ? 0 : servicePlanName.hashCode())) * 31;
        int h6 = (this.list.hashCode() + h5) * 31;
        DataUsage localData = this.localData;
        int h7 = (h6 + (localData == null ? 0 : localData.hashCode())) * 31;
        DataUsage vasData = this.vasData;
        return h7 + (vasData != null ? vasData.hashCode() : i);
    }

    @Override
    public final String toString() {
        // The output starts with "UiState(" rather than the class name.
        StringBuilder sb = new StringBuilder("UiState(errorMessageId=");
        sb.append(this.errorMessageId);
        sb.append(", errorMessage=");
        sb.append(this.errorMessage);
        sb.append(", sessionExpired=");
        sb.append(this.sessionExpired);
        sb.append(", loadingProgressBar=");
        sb.append(this.loadingProgressBar);
        sb.append(", loadingProgressSvcBar=");
        sb.append(this.loadingProgressSvcBar);
        sb.append(", personal=");
        sb.append(this.personal);
        sb.append(", contractExpiryDate=");
        // contractExpiryDate, the servicePlanName label and value, and the list label are appended
        // through ActionCodes.append.
        ActionCodes.append(sb, this.contractExpiryDate, ", servicePlanName=", this.servicePlanName, ", list=");
        sb.append(this.list);
        sb.append(", localData=");
        sb.append(this.localData);
        sb.append(", vasData=");
        sb.append(this.vasData);
        sb.append(")");
        return sb.toString();
    }
}
