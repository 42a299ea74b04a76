package listeners;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.prilenor.app.activity.GenericActivity;

/**
 * Cancel of the logout message: the screen goes back (or home) as on OK. In the drawer, chosen by
 * kind: 3 (contact details saved) back to the drawer's home, as on OK.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final GenericActivity activity;
    public final Fragment fragment;
    public final int kind;

    public DialogCancelListener(GenericActivity activity) {
        this.activity = activity;
        this.fragment = null;
        this.kind = 0;
    }

    public DialogCancelListener(Fragment fragment, int kind) {
        this.activity = null;
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity != null) {
            activity.navigateBackOrHome();
        } else if (kind == 3) {
            DialogClickListener.backHome(fragment);
        } else {
            throw new IllegalArgumentException("No cancel listener of kind " + kind);
        }
    }
}
