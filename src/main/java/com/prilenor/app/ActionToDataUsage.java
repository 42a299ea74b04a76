/*
 * Packs two DataUsage values, usage and vas, into a Bundle for a navigation action with a fixed
 * ID. getArguments chooses how to store each value by asking at run time whether DataUsage is
 * Parcelable, and then whether it is Serializable. Both fields share one type, so the answer is
 * the same for both keys. equals, hashCode and toString treat the pair as one value and accept
 * nulls.
 */
package com.prilenor.app;

import android.os.Bundle;
import android.os.Parcelable;

import com.prilenor.app.v3.model.DataUsage;

import kotlin.jvm.internal.Intrinsics;

import androidx.navigation.NavDirections;

import java.io.Serializable;

public final class ActionToDataUsage implements NavDirections {

    public final DataUsage usage;

    public final DataUsage vas;

    /**
     * Neither value is checked, so either may be null; equals, hashCode and toString all handle
     * that.
     */
    public ActionToDataUsage(DataUsage usage, DataUsage vas) {
        this.usage = usage;
        this.vas = vas;
    }

    @Override
    public int getActionId() {
        return R.id.action_to_data_usage;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The Parcelable form is tried first, so a type that is both Parcelable and Serializable
        // is stored as Parcelable. A type that is neither makes the call throw
        // UnsupportedOperationException instead of returning a bundle.
        if (Parcelable.class.isAssignableFrom(DataUsage.class)) {
            bundle.putParcelable("usage", this.usage);
        } else {
            if (!Serializable.class.isAssignableFrom(DataUsage.class)) {
                throw new UnsupportedOperationException(DataUsage.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            bundle.putSerializable("usage", (Serializable) (Object) this.usage);
        }
        if (Parcelable.class.isAssignableFrom(DataUsage.class)) {
            bundle.putParcelable("vas", this.vas);
            return bundle;
        }
        if (Serializable.class.isAssignableFrom(DataUsage.class)) {
            bundle.putSerializable("vas", (Serializable) (Object) this.vas);
            return bundle;
        }
        throw new UnsupportedOperationException(DataUsage.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ActionToDataUsage)) {
            return false;
        }
        ActionToDataUsage actionToDataUsage = (ActionToDataUsage) other;
        if (!Intrinsics.areEqual(this.usage, actionToDataUsage.usage)) {
            return false;
        }
        return Intrinsics.areEqual(this.vas, actionToDataUsage.vas);
    }

    public int hashCode() {
        DataUsage usage = this.usage;
        // A null field counts as 0, so an action with both fields null hashes to 0.
        int hashCode = (usage == null ? 0 : usage.hashCode()) * 31;
        DataUsage vas = this.vas;
        return hashCode + (vas != null ? vas.hashCode() : 0);
    }

    public String toString() {
        return "ActionToDataUsage(usage=" + this.usage + ", vas=" + this.vas + ")";
    }

}
