/*
 * Because getFunctionDelegate always returns the same AlwaysFalse instance, every pair of
 * SingletonKey objects compares equal and they all share one hash code. An object of any other
 * class is never equal to a SingletonKey, even if it adapts the same function.
 */
package app.callbacks2;

import kotlin.Function;
import kotlin.jvm.internal.FunctionAdapter;

// Equality and hash are delegated to the shared AlwaysFalse function.
public final class SingletonKey implements FunctionAdapter {
    @Override
    public final Function getFunctionDelegate() {
        return AlwaysFalse.INSTANCE;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof SingletonKey) {
            // The cast to FunctionAdapter cannot fail here because the instanceof check has
            // already passed.
            if (this.getFunctionDelegate().equals(((FunctionAdapter) obj).getFunctionDelegate())) return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }
}
