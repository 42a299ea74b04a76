package producers;

import kotlin.jvm.functions.Function0;

/**
 * The ownerProducer of a screen's view models: kinds 21, 23, 25 and 27 give the fragment itself;
 * kinds 22, 24, 26 and 28 ask the given ownerProducer (the lazily taken store owner).
 */
public final class FragmentOwnerLambda implements Function0 {
    private final Object target;
    private final int kind;

    public FragmentOwnerLambda(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind % 2 == 0) {
            return ((Function0) target).invoke();
        }
        return target;
    }
}
