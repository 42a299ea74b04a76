/*
 * Typed navigation arguments for a data-usage screen, holding two DataUsage values read from a
 * Bundle under the keys usage and vas. fromBundle is the entry point. equals, hashCode and
 * toString give the class value semantics over both fields.
 */
package app.account;

import android.os.Bundle;
import android.os.Parcelable;

import com.prilenor.app.v3.model.DataUsage;

import kotlin.jvm.internal.Intrinsics;
import androidx.navigation.NavArgs;

import java.io.Serializable;

public final class DataUsageFragmentArgs implements NavArgs {
    public final DataUsage usage;
    public final DataUsage vas;

    public DataUsageFragmentArgs(DataUsage usage, DataUsage vas) {
        this.usage = usage;
        this.vas = vas;
    }

    public static final DataUsageFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Setting the class loader first lets the bundle rebuild DataUsage objects when it reads
        // them.
        bundle.setClassLoader(DataUsageFragmentArgs.class.getClassLoader());
        // Both keys are required, but a key that is present with a null value is accepted and
        // yields a null field.
        if (!bundle.containsKey("usage")) {
            throw new IllegalArgumentException("Required argument \"usage\" is missing and does not have an android:defaultValue");
        }
        // Checked before reading, so an unsupported type fails with a clear message rather than a
        // cast error.
        if (!Parcelable.class.isAssignableFrom(DataUsage.class) && !Serializable.class.isAssignableFrom(DataUsage.class)) {
            throw new UnsupportedOperationException(DataUsage.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
        }
        DataUsage usage = (DataUsage) bundle.get("usage");
        if (!bundle.containsKey("vas")) {
            throw new IllegalArgumentException("Required argument \"vas\" is missing and does not have an android:defaultValue");
        }
        if (!Parcelable.class.isAssignableFrom(DataUsage.class) && !Serializable.class.isAssignableFrom(DataUsage.class)) {
            throw new UnsupportedOperationException(DataUsage.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
        }
        DataUsage vas = (DataUsage) bundle.get("vas");
        return new DataUsageFragmentArgs(usage, vas);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DataUsageFragmentArgs)) {
            return false;
        }
        DataUsageFragmentArgs other = (DataUsageFragmentArgs) obj;
        // The comparison is null-safe: two argument objects whose fields are both null are equal.
        return Intrinsics.areEqual(this.usage, other.usage) && Intrinsics.areEqual(this.vas, other.vas);
    }

    public final int hashCode() {
        DataUsage usage = this.usage;
        // Nulls hash as 0; for example, usage null and vas hashing to 7 gives 0 * 31 + 7 = 7.
        int hashCode = (usage == null ? 0 : usage.hashCode()) * 31;
        DataUsage vas = this.vas;
        return hashCode + (vas != null ? vas.hashCode() : 0);
    }

    public final String toString() {
        return "DataUsageFragmentArgs(usage=" + this.usage + ", vas=" + this.vas + ")";
    }
}
