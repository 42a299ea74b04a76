/*
 * Carries a bill date and an amount as one navigation request, with a fixed action ID and both
 * strings in a new Bundle. Instances act as values: two requests with equal strings compare equal
 * and hash alike.
 */
package com.prilenor.app;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import kotlin.jvm.internal.Intrinsics;

import constants.ActionCodes;

/**
 * Navigation action to bill detail: getActionId() gives the action ID and getArguments() packs the
 * arguments.
 */
public final class ActionToBillDetail implements NavDirections {

    public final String amount;

    public final String billDate;

    public ActionToBillDetail(String billDate, String amount) {
        // Both strings are required, so a null throws here. That is why hashCode can call hashCode
        // on each field without null checks.
        Intrinsics.checkNotNullParameter(billDate, "billDate");
        Intrinsics.checkNotNullParameter(amount, "amount");
        this.billDate = billDate;
        this.amount = amount;
    }

    @Override
    public int getActionId() {
        return R.id.action_to_bill_detail;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("billDate", this.billDate);
        bundle.putString("amount", this.amount);
        return bundle;
    }

    public String toString() {
        return ActionCodes.concat("ActionToBillDetail(billDate=", this.billDate, ", amount=", this.amount, ")");
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ActionToBillDetail)) {
            return false;
        }
        ActionToBillDetail actionToBillDetail = (ActionToBillDetail) other;
        if (!Intrinsics.areEqual(this.billDate, actionToBillDetail.billDate)) {
            return false;
        }
        return Intrinsics.areEqual(this.amount, actionToBillDetail.amount);
    }

    public int hashCode() {
        // For example, billDate "a" (hash 97) and amount "b" (hash 98) give 97 × 31 + 98 = 3105.
        // Int overflow simply wraps.
        return this.amount.hashCode() + (this.billDate.hashCode() * 31);
    }
}
