/*
 * Handles back presses through two public fields that callers fill in. The cancelable field is
 * kept in step by setCancelable, and the context field must be assigned separately because the
 * constructor does not store it.
 */
package app.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

// A ProgressDialog that, when cancelable, passes the back press on to its Activity (or that Activity's parent)
public final class ParentAwareProgressDialog extends ProgressDialog {
    public ParentAwareProgressDialog(Context context) { super(context); }

    public boolean cancelable;
    public Context context;

    @Override
    public void onBackPressed() {
        // When the dialog is not cancelable, the back press is swallowed: the dialog stays open
        // and the Activity never receives it.
        if (this.cancelable) {
            super.onBackPressed();
            if (this.context instanceof Activity) {
                Activity a = (Activity) this.context;
                // Only one level of parent is checked.
                if (a.getParent() != null) {
                    a = a.getParent();
                }
                a.onBackPressed();
            }
        }
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // The field is stored so onBackPressed can read it, and super still runs so Dialog's own
        // cancel behavior matches.
        this.cancelable = cancelable;
        super.setCancelable(cancelable);
    }
}
