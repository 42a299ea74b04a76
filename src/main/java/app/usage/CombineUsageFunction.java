package app.usage;

import cc.q_2;

import dc.a_2;

import java.util.List;

import ob.g_2;

/**
 * Shared stateless combiner that merges the two DAO flow values into one g_2.
 */
public final class CombineUsageFunction extends a_2 implements q_2 {
    public static final CombineUsageFunction INSTANCE = new CombineUsageFunction(g_2.class);

    public CombineUsageFunction(Class cls) {
        super(cls);
    }

    @Override
    public final Object c(Object obj, Object obj2, Object obj3) {
        // Only the first two arguments are used; obj3 is ignored.
        return new g_2((List) obj, (List) obj2);
    }
}
