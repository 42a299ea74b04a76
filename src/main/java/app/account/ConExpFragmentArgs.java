/*
 * Carries one required navigation argument, a date string. fromBundle reads it from the argument
 * Bundle and rejects both a missing key and a null value. Equality and hashing go by that string
 * alone.
 */
package app.account;

import android.os.Bundle;

import androidx.navigation.NavArgs;


import kotlin.jvm.internal.Intrinsics;

public final class ConExpFragmentArgs implements NavArgs {
    public final String date;

    public ConExpFragmentArgs(String date) {
        this.date = date;
    }

    /**
     * Sets the class loader before reading so the Bundle unmarshals with the app's loader. A
     * Bundle that holds "date" mapped to null passes the key check and fails the null check
     * instead, so fromBundle only builds instances with a non-null date.
     */
    public static final ConExpFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        bundle.setClassLoader(ConExpFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("date")) {
            throw new IllegalArgumentException("Required argument \"date\" is missing and does not have an android:defaultValue");
        }
        String string = bundle.getString("date");
        if (string != null) {
            return new ConExpFragmentArgs(string);
        }
        throw new IllegalArgumentException("Argument \"date\" is marked as non-null but was passed a null value.");
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConExpFragmentArgs)) {
            return false;
        }
        return Intrinsics.areEqual(this.date, ((ConExpFragmentArgs) other).date);
    }

    public final int hashCode() {
        return this.date.hashCode();
    }

    public final String toString() {
        return "MyAccountConExpFragmentArgs(date=" + this.date + ")";
    }
}
