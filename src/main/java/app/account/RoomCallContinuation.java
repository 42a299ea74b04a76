package app.account;

/**
 * Resuming stores the result, sets the sign bit on label and passes this object back to database.g
 * with a null first argument.
 */
public final class RoomCallContinuation extends ub.c_2 {
    public RoomCallContinuation(androidx.room.m_2 database, sb.d_2 continuation) {
        super(continuation);
        this.database = database;
    }

    public pc.i_2 pendingFlow;

    public int label;
    public Object result;
    public int resultCount;
    public final androidx.room.m_2 database;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit tells the suspending call that it is being resumed with this continuation.
        this.label = Integer.MIN_VALUE | label;
        return this.database.g(null, this);
    }
}
