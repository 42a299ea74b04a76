/*
 * Flow wrapper whose collect routes each value of the source flow through a TransformingCollector
 * built around the downstream collector. The collector gets argument 4 for variant 0 and 5 for any
 * other variant. UsageFetcher uses variant 1 over the VAS DAO flow.
 */
package app.usage;

import app.core.TransformingCollector;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class WrappedFlow implements Flow {
    public final Flow source;
    public final int variant;

    public WrappedFlow(Flow flow, int i) {
        this.variant = i;
        this.source = flow;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object suspended;
        switch (variant) {
            case 0:
                TransformingCollector usageCollector = new TransformingCollector(flowCollector, 4);
                Object usageResult = this.source.collect(usageCollector, continuation);
                suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // A suspended source collect passes COROUTINE_SUSPENDED up so the caller suspends
                // as well; any other result means collection ended and is reported as Unit.
                return usageResult != suspended ? Unit.INSTANCE : usageResult;
            default:
                TransformingCollector vasCollector = new TransformingCollector(flowCollector, 5);
                Object vasResult = this.source.collect(vasCollector, continuation);
                suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                return vasResult != suspended ? Unit.INSTANCE : vasResult;
        }
    }
}
