package lambdas;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The cancel-button listener of the account screen's VAS cards (kind 3): the account screen offers
 * no cancel action there (the home screen's cards do), so a click does nothing.
 */
public final class ItemDiffCallback implements Function0<Unit> {
    private final int kind;

    public ItemDiffCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
