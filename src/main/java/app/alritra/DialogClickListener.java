/*
 * A dialog button listener that runs a stored Function0 when clicked. Which branch runs depends on
 * the which value fixed at construction, not on the button index that onClick receives. Cases 0
 * and 1 skip a null action, while every other value invokes the action directly.
 */
package app.alritra;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final Function0 action;
    public final int which;

    public DialogClickListener(int i, Function0 function) {
        this.which = i;
        this.action = function;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Switches on the field chosen at construction; the dialogInterface and i arguments are
        // not used.
        switch (this.which) {
            case 0:
                Function0 firstAction = this.action;
                if (firstAction != null) {
                    firstAction.invoke();
                    return;
                }
                return;
            case 1:
                Function0 secondAction = this.action;
                if (secondAction != null) {
                    secondAction.invoke();
                    return;
                }
                return;
            default:
                this.action.invoke();
                return;
        }
    }
}
