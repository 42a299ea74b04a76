/*
 * Resume frame for a suspended call to g on an m_2 owner: it keeps the resumed value in result,
 * sets the sign bit of label and calls g again with null and itself.
 */
package app.usage;

import androidx.room.m_2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RoomFlowContinuation extends ContinuationImpl {
    public Object result;
    public final m_2 owner;
    public int label;

    public RoomFlowContinuation(m_2 source, Continuation continuation) {
        super(continuation);
        this.owner = source;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.g(null, this);
    }
}
