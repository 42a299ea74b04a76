package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

// A Dialog that, when cancelable, passes the back press on to its Activity (or that Activity's parent)
public final class ParentAwareDialog extends Dialog {
    public ParentAwareDialog(Context context) { super(context); }

    public boolean cancelable;
    public Context context;

    /**
     * Does nothing when not cancelable. Otherwise the dialog closes and the back press goes on to
     * the hosting Activity, or to its parent when it has one.
     */
    @Override
    public void onBackPressed() {
        if (this.cancelable) {
            super.onBackPressed();
            if (this.context instanceof Activity) {
                Activity a = (Activity) this.context;
                if (a.getParent() != null) {
                    a = a.getParent();
                }
                a.onBackPressed();
            }
        }
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // Kept locally because onBackPressed reads this field.
        this.cancelable = cancelable;
        super.setCancelable(cancelable);
    }
}
