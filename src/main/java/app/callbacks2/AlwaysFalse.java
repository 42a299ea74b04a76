/*
 * Stateless function shared through INSTANCE that returns Boolean.FALSE on every call.
 */
package app.callbacks2;

import kotlin.jvm.functions.Function0;

public final class AlwaysFalse implements Function0 {
    public static final AlwaysFalse INSTANCE = new AlwaysFalse();

    @Override
    public final Object invoke() {
        Boolean result = Boolean.FALSE;
        return result;
    }
}
