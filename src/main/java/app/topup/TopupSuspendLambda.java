/*
 * Coroutine lambda with four kinds that all behave the same way: it finishes with Unit after
 * rethrowing any failure in the result it is resumed with. create makes a fresh instance of the
 * same kind with arity 2. invoke builds one through create and runs it at once.
 */
package app.topup;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;

public final class TopupSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;

    /**
     * n is the arity handed to SuspendLambda; create always passes 2, which matches Function2.
     */
    public TopupSuspendLambda(int n, Continuation continuation, int n2) {
        super(n, continuation);
        kind = n2;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        switch (kind) {
            case 0:
                return new TopupSuspendLambda(2, continuation, 0);
            case 1:
                return new TopupSuspendLambda(2, continuation, 1);
            case 2:
                return new TopupSuspendLambda(2, continuation, 2);
            default:
                return new TopupSuspendLambda(2, continuation, 3);
        }
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        switch (kind) {
            case 0: {
                // Kind 1 expects a FlowCollector as the first argument and the other kinds a Unit;
                // any other type throws ClassCastException at the cast.
                TopupSuspendLambda lambda = (TopupSuspendLambda) create((Unit) object, (Continuation) object2);
                // invokeSuspend receives Unit as a successful result, so throwOnFailure passes and
                // Unit comes back at once, with no suspension.
                lambda.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 1: {
                TopupSuspendLambda lambda = (TopupSuspendLambda) create((FlowCollector) object, (Continuation) object2);
                lambda.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 2: {
                TopupSuspendLambda lambda = (TopupSuspendLambda) create((Unit) object, (Continuation) object2);
                lambda.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            default: {
                TopupSuspendLambda lambda = (TopupSuspendLambda) create((Unit) object, (Continuation) object2);
                lambda.invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object object) {
        Object object2 = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Every kind takes the same path: the incoming result goes through ResultKt.throwOnFailure,
        // then Unit is returned.
        switch (kind) {
            case 0: {
                ResultKt.throwOnFailure(object);
                return Unit.INSTANCE;
            }
            case 1: {
                ResultKt.throwOnFailure(object);
                return Unit.INSTANCE;
            }
            case 2: {
                ResultKt.throwOnFailure(object);
                return Unit.INSTANCE;
            }
        }
        ResultKt.throwOnFailure(object);
        return Unit.INSTANCE;
    }
}
