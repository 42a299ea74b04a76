/*
 * Resume frame for DataUsageLoader.invoke with slots for a FlowCollector and an index. On resume
 * it saves the value in result, sets label's sign bit and calls invoke with null and itself.
 */
package app.usage;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.FlowCollector;

public final class VasCollectContinuation extends ContinuationImpl {
    public Object result;
    public final DataUsageLoader owner;
    public int label;
    public FlowCollector collector;
    public int index;

    public VasCollectContinuation(DataUsageLoader loader, Continuation continuation) {
        super(continuation);
        this.owner = loader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(null, this);
    }
}
