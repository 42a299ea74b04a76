/*
 * Wraps an upstream flow so each downstream collector receives its values through a
 * UsageFlowCollector bound to the owning view model, in one of two variants picked by kind.
 */
package app.callbacks;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class FlowTransform implements Flow {
    /**
     * 0 selects collector variant 0; any other value selects variant 1.
     */
    public final int kind;
    public final Flow upstream;
    public final UsageViewModel owner;

    public FlowTransform(Flow upstream, UsageViewModel viewModel, int kind) {
        this.kind = kind;
        this.upstream = upstream;
        this.owner = viewModel;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                Object result = this.upstream.collect(new UsageFlowCollector(flowCollector, this.owner, 0), continuation);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                return Unit.INSTANCE;
            }
            default: {
                Object result = this.upstream.collect(new UsageFlowCollector(flowCollector, this.owner, 1), continuation);
                if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return result;
                }
                return Unit.INSTANCE;
            }
        }
    }
}
