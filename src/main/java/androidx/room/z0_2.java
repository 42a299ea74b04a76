/*
 * Continuation for c1_2.d, set up like y0_2: on resume, invokeSuspend stores the result in M, sets
 * the top bit of X and calls c1_2.d on Q with this object.
 */
package androidx.room;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class z0_2 extends ContinuationImpl {
    public int H;
    public int L;
    public Object M;
    public int X;
    public v_2 p;
    public String x;
    public String[] y;
    public final c1_2 Q;

    public z0_2(c1_2 dao, ContinuationImpl completion) {
        super(completion);
        this.Q = dao;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.M = obj;
        this.X |= Integer.MIN_VALUE;
        return c1_2.d(this.Q, null, 0, this);
    }
}
