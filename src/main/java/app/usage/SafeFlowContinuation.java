/*
 * Resumes TransformingCollector.emit after a suspension: the incoming value is saved in result,
 * label's sign bit is set while its lower bits stay as they were, and emit is re-entered with null
 * plus this frame.
 */
package app.usage;

import app.core.TransformingCollector;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SafeFlowContinuation extends ContinuationImpl {
    public Object result;
    public final TransformingCollector owner;
    public int label;

    public SafeFlowContinuation(TransformingCollector transformingCollector, Continuation continuation) {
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
