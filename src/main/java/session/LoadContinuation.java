/*
 * Holds the suspended state of ConfigLoader.load. When the coroutine resumes, invokeSuspend stores
 * the resumed value, sets the top bit of label, and calls load again with this continuation.
 */
package session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public int label;
    public ConfigLoader loader;
    public Object result;
    public final ConfigLoader owner;

    public LoadContinuation(ConfigLoader configLoader, ContinuationImpl completion) {
        super(completion);
        this.owner = configLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(this);
    }
}
