/*
 * Function reference to the ResultPair constructor, in the three-argument form a suspending
 * two-value combiner takes. invoke casts the first two arguments to LoadResult and returns a new
 * pair right away without suspending. A single shared INSTANCE is exposed.
 */
package app.account;

import app.result.LoadResult;
import app.util.ResultPair;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.AdaptedFunctionReference;

public final class ResultPairFactory extends AdaptedFunctionReference implements Function3 {
    public static final ResultPairFactory INSTANCE = new ResultPairFactory(ResultPair.class);

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        LoadResult first = (LoadResult) obj;
        LoadResult second = (LoadResult) obj2;
        Continuation continuation = (Continuation) obj3;
        return new ResultPair(first, second);
    }

    public ResultPairFactory(Class owner) {
        super(3, owner, "<init>", "<init>(Lapp/result/LoadResult;Lapp/result/LoadResult;)V", 4);
    }
}
