/*
 * Resume frame for a suspended TransformingCollector.emit: it stores the value it is resumed with
 * in result, sets the sign bit of label while keeping its lower bits, and re-enters emit with null
 * and itself.
 */
package app.usage;

import app.core.TransformingCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowCollectContinuation extends ContinuationImpl {
    public Object result;
    public final TransformingCollector owner;
    public int label;

    public FlowCollectContinuation(TransformingCollector transformingCollector, Continuation continuation) {
        super(continuation);
        this.owner = transformingCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
