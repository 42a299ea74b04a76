/*
 * Forwards each scroll change on a view tree to a stored home fragment action. Both kind values
 * run the same action, so the kind does not change behaviour.
 */
package app.callbacks;

import android.view.ViewTreeObserver;

import kotlin.jvm.functions.Function0;

public final class ScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final int kind;
    public final Function0 action;

    public ScrollListener(HomeFragmentAction homeFragmentAction, int kind) {
        this.kind = kind;
        this.action = homeFragmentAction;
    }

    @Override // android.view.ViewTreeObserver.OnScrollChangedListener
    public final void onScrollChanged() {
        switch (this.kind) {
            case 0:
                this.action.invoke();
                return;
            default:
                this.action.invoke();
                return;
        }
    }
}
