package com.prilenor.app;

import android.os.Bundle;

import dc.k_2;

import f3.z_2;

import constants.ActionCodes;

/**
 * Navigation action to bill detail: b() gives the action ID and a() packs the arguments.
 */
public final class ActionToBillDetail implements z_2 {

    public final String amount;

    public final String billDate;

    public ActionToBillDetail(String billDate, String amount) {
        k_2.e(billDate, "billDate");
        k_2.e(amount, "amount");
        this.billDate = billDate;
        this.amount = amount;
    }

    @Override
    public int b() {
        return R.id.action_to_bill_detail;
    }

    @Override
    public Bundle a() {
        Bundle bundle = new Bundle();
        // These keys must match the names the destination reads back.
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
        if (!k_2.a(this.billDate, actionToBillDetail.billDate)) {
            return false;
        }
        return k_2.a(this.amount, actionToBillDetail.amount);
    }

    public int hashCode() {
        // Both fields are dereferenced, so a null would throw here; the result is billDate * 31 +
        // amount.
        return this.amount.hashCode() + (this.billDate.hashCode() * 31);
    }
}
