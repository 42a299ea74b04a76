/*
 * A two-argument suspend lambda. invoke builds a fresh block bound to the caller's continuation
 * and runs its body at once. The body calls the deferred task synchronously and returns Unit
 * without suspending.
 */
package tasks;

import app.callbacks.DeferredTask;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine block that runs a deferred task (kind 1 is the only kind); launched on the main
 * dispatcher once the whitelist check passed.
 */
public final class DeferredTaskCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DeferredTask handler;
    public final int kind;

    public DeferredTaskCoroutine(DeferredTask handler, Continuation continuation, int kind) {
        super(2, continuation);
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each start gets a new instance with the same handler and kind, so coroutine state is not
        // shared between runs. The scope value passed in is not kept.
        return new DeferredTaskCoroutine(handler, continuation, kind);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        DeferredTaskCoroutine block = (DeferredTaskCoroutine) create(scope, (Continuation) continuation);
        return block.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        handler.invoke();
        return Unit.INSTANCE;
    }
}
