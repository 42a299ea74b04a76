/*
 * Continuation for c1_2.c: when resumed, invokeSuspend keeps the result in X, sets the top bit of
 * Z and calls c1_2.c again, on the c1_2 in Y, with this object.
 */
package androidx.room;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class y0_2 extends ContinuationImpl {
    public String[] H;
    public int L;
    public int M;
    public int Q;
    public Object X;
    public int Z;
    public c1_2 p;
    public v_2 x;
    public String y;
    public final c1_2 Y;

    public y0_2(c1_2 dao, ContinuationImpl completion) {
        super(completion);
        this.Y = dao;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.X = obj;
        this.Z |= Integer.MIN_VALUE;
        return c1_2.c(this.Y, null, 0, this);
    }
}
