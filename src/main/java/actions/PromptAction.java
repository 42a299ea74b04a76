package actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Confirm action of a prompt dialog. Kind 3 (the only kind built, by the OTP request's error
 * prompt) only acknowledges the message: the dialog closes and nothing else happens.
 */
public final class PromptAction implements Function0<Unit> {
    public final int kind;

    public PromptAction(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
