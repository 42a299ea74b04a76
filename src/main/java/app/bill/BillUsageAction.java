/*
 * Navigation action to the bill usage destination. It carries billDate and amount as Bundle string
 * arguments under those key names, and uses value equality over both fields.
 */
package app.bill;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.prilenor.app.R;

import constants.ActionCodes;
import kotlin.jvm.internal.Intrinsics;

public final class BillUsageAction implements NavDirections {
    public final String amount;
    public final String billDate;

    public BillUsageAction(String billDate, String amount) {
        // Only amount is checked; billDate may be null, and equals and hashCode both allow for
        // that.
        Intrinsics.checkNotNullParameter(amount, "amount");
        this.billDate = billDate;
        this.amount = amount;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // A null billDate is stored in the Bundle as a null string value.
        bundle.putString("billDate", this.billDate);
        bundle.putString("amount", this.amount);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_to_bill_usage;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BillUsageAction)) {
            return false;
        }
        BillUsageAction other = (BillUsageAction) obj;
        if (!Intrinsics.areEqual(this.billDate, other.billDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.amount, other.amount)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is amount's hash plus 31 times billDate's hash, with 0 used for a null
        // billDate.
        return this.amount.hashCode() + ((this.billDate == null ? 0 : this.billDate.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return ActionCodes.concat("ActionToBillUsage(billDate=", this.billDate, ", amount=", this.amount, ")");
    }
}
