package progress;

import android.app.Dialog;

/** Holds the progress dialog of a request that shows its own message. */
public final class ESIMProgressView {
    public Dialog dialog;
}
