/*
 * Resume point for SessionRepository.refresh. invokeSuspend records the resumed value, sets the
 * sign bit of label, and re-enters refresh with this object, which carries data and lock across
 * the suspension.
 */
package session;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LockedContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final SessionRepository owner;
    public Object data;
    public uc.a_2 lock;

    public LockedContinuation(SessionRepository sessionRepository, ContinuationImpl completion) {
        super(completion);
        this.owner = sessionRepository;
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.refresh(this);
    }
}
