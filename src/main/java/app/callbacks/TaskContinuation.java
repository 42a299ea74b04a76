/*
 * Keeps the suspended state of UsageFlowCollector.emit. When the awaited call finishes,
 * invokeSuspend stores its result and calls emit again with this continuation so emit can resume
 * where it stopped.
 */
package app.callbacks;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TaskContinuation extends ContinuationImpl {
    /**
     * The value delivered on resume, left here for emit to read.
     */
    public Object result;
    public int state;
    public final UsageFlowCollector owner;

    public TaskContinuation(UsageFlowCollector collector, Continuation completion) {
        super(completion);
        this.owner = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit so that emit, reading state, can tell a resumed call from a fresh one;
        // OR keeps the other bits as emit stored them.
        this.state |= Integer.MIN_VALUE;
        // Passes null as the emitted value; emit gets this continuation along with its stored
        // result.
        return this.owner.emit(null, this);
    }
}
