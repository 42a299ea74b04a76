/*
 * Resume frame for DataUsageLoader.invoke that, besides result and label, has slots for the local,
 * China and VAS DataUsage values, a FlowCollector and an index. These let invoke carry that state
 * across a suspension. On resume it calls invoke again with null and itself.
 */
package app.usage;

import com.prilenor.app.v3.model.DataUsage;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlinx.coroutines.flow.FlowCollector;

public final class UsageCollectContinuation extends ContinuationImpl {
    public DataUsage localData;
    public DataUsage chinaData;
    public DataUsage vasData;
    public Object result;
    public final DataUsageLoader owner;
    public int label;
    public FlowCollector collector;
    public int index;

    public UsageCollectContinuation(DataUsageLoader loader, Continuation continuation) {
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
