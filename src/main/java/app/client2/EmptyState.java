/*
 * Marker value with one shared instance, EMPTY. Its hash code is a constant computed from a fixed
 * nine-element array, so every instance hashes the same.
 */
package app.client2;

import h6.v_2;

import java.util.Arrays;

public final class EmptyState {
    public static final EmptyState EMPTY = new EmptyState();

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EmptyState)) return false;
        // Any other EmptyState gets the result of the v_2.k chain.
        return v_2.k(null, null) && v_2.k(null, null) && v_2.k(null, null) && v_2.k(null, null) && v_2.k(null, null);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
