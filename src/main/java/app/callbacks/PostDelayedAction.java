/*
 * Runnable that passes a state code to Dispatcher.applyState for one text view of a
 * ScreenDetailBinding, chosen by mode. Mode 0 applies 13 to dateText, 1 applies 13 to statusText,
 * 2 applies 16 to dateText, and any other value applies 16 to statusText.
 */
package app.callbacks;

import app.binding.ScreenDetailBinding;
import app.dispatch.Dispatcher;

public final class PostDelayedAction implements Runnable {

    public final ScreenDetailBinding owner;
    public final int mode;

    public PostDelayedAction(ScreenDetailBinding binding, int mode) {
        this.mode = mode;
        this.owner = binding;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                Dispatcher.applyState(owner.dateText, 13);
                return;
            case 1:
                Dispatcher.applyState(owner.statusText, 13);
                return;
            case 2:
                Dispatcher.applyState(owner.dateText, 16);
                return;
            default:
                Dispatcher.applyState(owner.statusText, 16);
                return;
        }
    }
}
