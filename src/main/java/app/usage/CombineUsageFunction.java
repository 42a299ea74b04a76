package app.usage;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.AdaptedFunctionReference;

/**
 * Shared stateless combiner that merges the two DAO flow values into one Pair (the adapted
 * suspend reference ::Pair).
 */
public final class CombineUsageFunction extends AdaptedFunctionReference implements Function3 {
    public static final CombineUsageFunction INSTANCE = new CombineUsageFunction(Pair.class);

    public CombineUsageFunction(Class cls) {
        super(3, cls, "<init>", "<init>(Ljava/lang/Object;Ljava/lang/Object;)V", 4);
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Only the first two arguments are used; obj3 is ignored.
        return new Pair((List) obj, (List) obj2);
    }
}
