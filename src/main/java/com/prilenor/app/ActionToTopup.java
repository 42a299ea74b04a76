/*
 * Bundles a title, a type and two DataUsage values for a navigation action with a fixed ID.
 * getArguments writes the two strings directly. It stores usage and vas as Parcelable or
 * Serializable, whichever DataUsage turns out to be at run time, and throws if it is neither.
 * equals, hashCode and toString treat all four fields as one value, taken in the order title,
 * type, usage, vas.
 */
package com.prilenor.app;

import android.os.Bundle;
import android.os.Parcelable;

import com.prilenor.app.v3.model.DataUsage;

import androidx.navigation.NavDirections;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

import constants.ActionCodes;

public final class ActionToTopup implements NavDirections {

    public final DataUsage usage;

    public final DataUsage vas;

    public final String type;

    public final String title;

    /**
     * In the parameter order, title comes before type. Nothing is checked, so any field may be
     * null.
     */
    public ActionToTopup(String title, String type, DataUsage usage, DataUsage vas) {
        this.title = title;
        this.type = type;
        this.usage = usage;
        this.vas = vas;
    }

    @Override
    public int getActionId() {
        return R.id.action_to_topup;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("title", this.title);
        bundle.putString("type", this.type);
        // The cast to Parcelable runs only in this branch, after the class check, so a DataUsage
        // that is only Serializable never reaches it.
        if (Parcelable.class.isAssignableFrom(DataUsage.class)) {
            bundle.putParcelable("usage", (Parcelable) this.usage);
        } else {
            // If DataUsage is neither kind, the call throws here at usage, and vas is never
            // written.
            if (!Serializable.class.isAssignableFrom(DataUsage.class)) {
                throw new UnsupportedOperationException(DataUsage.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            bundle.putSerializable("usage", (Serializable) (Object) this.usage);
        }
        if (Parcelable.class.isAssignableFrom(DataUsage.class)) {
            bundle.putParcelable("vas", (Parcelable) this.vas);
        } else {
            if (!Serializable.class.isAssignableFrom(DataUsage.class)) {
                throw new UnsupportedOperationException(DataUsage.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            bundle.putSerializable("vas", (Serializable) (Object) this.vas);
        }
        return bundle;
    }

    public int hashCode() {
        // A null title, type, usage or vas adds 0, as equals accepts nulls.
        int hashWith = ((this.title == null ? 0 : this.title.hashCode()) * 31 + (this.type == null ? 0 : this.type.hashCode())) * 31;
        DataUsage usage = this.usage;
        DataUsage vas = this.vas;
        return ((hashWith + (usage == null ? 0 : usage.hashCode())) * 31) + (vas != null ? vas.hashCode() : 0);
    }

    public String toString() {
        StringBuilder builder = ActionCodes.builder("ActionToTopup(title=", this.title, ", type=", this.type, ", usage=");
        // Both values are appended as objects, so each DataUsage prints through its own toString,
        // and a null prints as "null".
        builder.append((Object) this.usage);
        builder.append(", vas=");
        builder.append(this.vas);
        builder.append(")");
        return builder.toString();
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ActionToTopup)) {
            return false;
        }
        ActionToTopup actionToTopup = (ActionToTopup) other;
        if (!Intrinsics.areEqual(this.title, actionToTopup.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.type, actionToTopup.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.usage, actionToTopup.usage)) {
            return false;
        }
        return Intrinsics.areEqual(this.vas, actionToTopup.vas);
    }
}
