package app.core;

public final class ValueEmitter implements pc.i_2 {

    public final int kind;
    public final Object target;

    public ValueEmitter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 publishes the preference read to the cache's state flow; any other kind stores the
     * value on the target, then throws.
     */
    @Override
    public final Object g(Object value, sb.d_2 continuation) {
        switch (kind) {
            case 0:
                PreferenceRead preferenceRead = (PreferenceRead) value;
                ((CacheConfig) target).stateFlow.set(preferenceRead);
                return ob.n_2.a;
            default:
                ((dc.s_2) target).p = value;
                throw new qc.a_2(this);
        }
    }
}
