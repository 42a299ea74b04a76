/*
 * Navigation arguments for TopupFragment: a non-null title and type plus usage and vas DataUsage
 * values, with value-based equals, hashCode and toString. fromBundle reads the keys in the order
 * title, type, usage, vas and throws IllegalArgumentException on the first absent one. A null
 * title or type is rejected, while usage and vas may be null.
 */
package app.topup;

import android.os.Bundle;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;
import androidx.navigation.NavArgs;
import constants.ActionCodes;

import com.prilenor.app.v3.model.DataUsage;

import java.io.Serializable;

public final class TopupFragmentArgs implements NavArgs {
    public final String title;
    public final String type;
    public final DataUsage usage;
    public final DataUsage vas;

    /**
     * Stores the values without null checks; hashCode needs title and type to be non-null, which
     * fromBundle ensures.
     */
    public TopupFragmentArgs(String str, String str2, DataUsage dataUsage, DataUsage dataUsage2) {
        title = str;
        type = str2;
        usage = dataUsage;
        vas = dataUsage2;
    }

    public static final TopupFragmentArgs fromBundle(Bundle bundle) {
        String string;
        DataUsage dataUsage;
        DataUsage dataUsage2;
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Sets the class loader before any read so that DataUsage values stored in the bundle can
        // be rebuilt with the app's classes.
        bundle.setClassLoader(TopupFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("title")) {
            string = bundle.getString("title");
            // A key that is present but holds null is rejected with its own message, separate from
            // a missing key.
            if (string == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("type")) {
            String string2 = bundle.getString("type");
            if (string2 == null) {
                throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
            }
            if (!bundle.containsKey("usage")) {
                throw new IllegalArgumentException("Required argument \"usage\" is missing and does not have an android:defaultValue");
            } else if (Parcelable.class.isAssignableFrom(DataUsage.class) || Serializable.class.isAssignableFrom(DataUsage.class)) {
                // A usage key that is present but holds null gives a null usage, which is
                // accepted.
                dataUsage = (DataUsage) bundle.get("usage");
                if (bundle.containsKey("vas")) {
                    if (Parcelable.class.isAssignableFrom(DataUsage.class) || Serializable.class.isAssignableFrom(DataUsage.class)) {
                        dataUsage2 = (DataUsage) bundle.get("vas");
                        return new TopupFragmentArgs(string, string2, dataUsage, dataUsage2);
                    }
                    throw new UnsupportedOperationException(DataUsage.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
                throw new IllegalArgumentException("Required argument \"vas\" is missing and does not have an android:defaultValue");
            } else {
                throw new UnsupportedOperationException(DataUsage.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TopupFragmentArgs)) {
            return false;
        }
        TopupFragmentArgs topupFragmentArgs = (TopupFragmentArgs) obj;
        // Fields are compared with Intrinsics.areEqual, so two null usage or vas values count as
        // equal.
        if (!Intrinsics.areEqual(title, topupFragmentArgs.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(type, topupFragmentArgs.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(usage, topupFragmentArgs.usage)) {
            return false;
        }
        if (!Intrinsics.areEqual(vas, topupFragmentArgs.vas)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the four fields with a multiplier of 31, and a null usage or vas counts as 0.
        // Example: title "a" (97), type "b" (98) and both usages null give ((97*31+98)*31+0)*31+0
        // = 2983905.
        int k = (title.hashCode() * 31 + type.hashCode()) * 31;
        Object obj = usage;
        int i = 0;
        int hashCode = (k + (obj == null ? 0 : obj.hashCode())) * 31;
        obj = vas;
        if (obj != null) {
            i = obj.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public final String toString() {
        return ActionCodes.builder("TopupFragmentArgs(title=", title, ", type=", type, ", usage=").append(usage)
                .append(", vas=").append(vas).append(")").toString();
    }
}
